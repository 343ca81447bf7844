/*
 * Adapts PE900Device to IScanner. scan stores the callback and triggers the device, and the
 * Handler built here receives the decoded barcode and hands it to that callback once.
 */
package com.syrilia.w2mo.mobile.library.scanner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.syrilia.w2mo.util.functions.IIn;

import javax.annotation.Nullable;

public class PE900Scanner implements IScanner {

	private final PE900Device device;

	@Nullable
	private IIn<String> barcodeHandler;

	public PE900Scanner(final Context context) {
		// Handler() binds to the Looper of the constructing thread, so this object must be built
		// on a thread that has one, and the callback runs on that thread.
		device = new PE900Device(context, new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				switch (msg.what) {
				// update barcode
				case 0x1000:
					final IIn<String> localBarcodeHandler = barcodeHandler;
					// Cleared before the call, so later results that arrive without a new scan are
					// dropped.
					barcodeHandler = null;
					if (localBarcodeHandler != null) {
						final String barcode = msg.getData().getString(PE900Device.KEY_BARCODE);
						localBarcodeHandler.in(barcode);
					}
					break;
				}
			}
		});
	}

	@Override
	public Integer getKeyCode() {
		return KeyEvent.KEYCODE_F7;
	}

	@Override
	public boolean isScannerEnabled() {
		return device.isBarcodeServiceActivated();
	}

	@Override
	public void scan(final IIn<String> barcodeHandler) {
		this.barcodeHandler = barcodeHandler;
		device.onScan();
	}

	@Override
	public void onDestroy() {
		device.destroy();
	}
}
