/*
 * Common contract for device scanners: scan delivers barcodes to a callback, and getKeyCode may be
 * null.
 */
package com.syrilia.w2mo.mobile.library.scanner;

import com.syrilia.w2mo.util.functions.IIn;

import javax.annotation.Nullable;

public interface IScanner {

	void onDestroy();

	void scan(IIn<String> barcode);

	@Nullable
	Integer getKeyCode();

	boolean isScannerEnabled();
}
