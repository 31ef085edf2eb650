/*
 * Declares an empty class with no fields, methods or base type.
 */
package com.welvonex.dhl_app;

public class Live_Streaming_Activity {
	
}
