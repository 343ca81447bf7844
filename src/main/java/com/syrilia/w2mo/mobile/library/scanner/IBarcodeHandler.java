/*
 * Checks one scanned barcode string and says whether it is valid.
 */
package com.syrilia.w2mo.mobile.library.scanner;

public interface IBarcodeHandler {
	public BarcodeValidationStatus processBarcode(final String s);
}
