/*
 * Adapts MC32N0Device to IScanner by forwarding scan and the enabled check to a single device
 * created with this object; it reports no key code.
 */
package com.syrilia.w2mo.mobile.library.scanner;

import android.content.Context;

import com.syrilia.w2mo.util.functions.IIn;

import javax.annotation.Nullable;

public class MC32N0Scanner implements IScanner {

	private final MC32N0Device device;

	public MC32N0Scanner(final Context context) {
		device = new MC32N0Device(context);
	}

	@Override
	public void onDestroy() {
	}

	@Override
	@Nullable
	public Integer getKeyCode() {
		return null;
	}

	@Override
	public boolean isScannerEnabled() {
		return device.isScannerEnabled();
	}

	@Override
	public void scan(final IIn<String> barcodeHandler) {
		// Each call replaces the device's barcode handler.
		device.startScan(barcodeHandler);
	}

}
