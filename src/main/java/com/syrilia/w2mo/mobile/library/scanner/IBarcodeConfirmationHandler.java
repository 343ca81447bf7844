/*
 * Processes one scanned barcode, with a confirmation object to report rejection.
 */
package com.syrilia.w2mo.mobile.library.scanner;

public interface IBarcodeConfirmationHandler {
	void processBarcode(final String scannedBarcode, final IBarcodeConfirmation barcodeConfirmation);
}
