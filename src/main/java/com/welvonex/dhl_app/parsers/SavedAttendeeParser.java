/*
 * Declares a parser class with no fields or methods.
 */
package com.welvonex.dhl_app.parsers;

public class SavedAttendeeParser {
}
