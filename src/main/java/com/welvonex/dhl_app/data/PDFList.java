/*
 * Declares a type with no fields or methods, so an instance carries no data.
 */
package com.welvonex.dhl_app.data;

public class PDFList {
}
