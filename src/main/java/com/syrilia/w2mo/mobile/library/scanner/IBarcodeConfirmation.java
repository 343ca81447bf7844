/*
 * Lets barcode processing report a rejected scan, optionally with a resource id.
 */
package com.syrilia.w2mo.mobile.library.scanner;

public interface IBarcodeConfirmation {
	void reportInvalidBarcode();
	void reportInvalidBarcode(int resId);
}
