/*
 * Outcome of checking a scanned barcode, returned by IBarcodeHandler.processBarcode.
 */
package com.syrilia.w2mo.mobile.library.scanner;

public enum BarcodeValidationStatus {
	VALID_BARCODE, INVALID_BARCODE
}
