/*
 * Picks a scanner from the device model name: PE900 or MC32N0, compared ignoring case.
 */
package com.syrilia.w2mo.mobile.library.scanner;

import android.content.Context;
import android.os.Build;

import javax.annotation.Nullable;

public final class ScannerFactory {

	private static final String BARCODE_SCANNER_PE900 = "PE900";
	private static final String BARCODE_SCANNER_MC32N0 = "MC32N0";

	private ScannerFactory() {
	}

	@Nullable
	public static IScanner createScanner(final Context context) {
		// Any other model yields null, so callers must handle having no scanner; BluetoothScanner
		// is never built here.
		return BARCODE_SCANNER_PE900.equalsIgnoreCase(Build.MODEL) ? new PE900Scanner(context) : BARCODE_SCANNER_MC32N0.equalsIgnoreCase(Build.MODEL) ? new MC32N0Scanner(context) : null;
	}
}
