/*
 * Reads barcodes from a Bluetooth scanner through the BluetoothConnect and BluetoothSettings
 * helpers. setScanner and connect must both have run before scan does anything. Each of them sets
 * its flag only when the device has a Bluetooth adapter, and disconnect clears both flags. scan
 * installs a data callback that swaps itself back to a no-op before handing on the UTF-8 text, so
 * each scan call delivers at most one barcode.
 */
package com.syrilia.w2mo.mobile.library.scanner;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.widget.Toast;

import com.velberio.io.OnDataReceive;
import com.wellerio.bluetooth.BluetoothConnect;
import com.wellerio.bluetooth.BluetoothSettings;
import com.google.common.base.Charsets;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.util.functions.IIn;

public class BluetoothScanner implements IScanner {

	private final Context context;
	private boolean isConnected;
	private boolean isScannerSet;
	/**
	 * Shared do-nothing callback, installed whenever incoming data should be dropped.
	 */
	private static final OnDataReceive NOP_CALLBACK = new OnDataReceive() {
		@Override
		public void DataReceive(final byte[] dBte) {
		}
	};

	public BluetoothScanner(final Context context) {
		this.context = context;
	}

	@Override
	public void onDestroy() {
		disconnect();
	}

	public void disconnect() {
		BluetoothConnect.Stop(context);
		isConnected = false;
		isScannerSet = false;
	}

	public void setScanner() {
		if (isBluetoothSupported()) {
			BluetoothConnect.BindService(context);
			BluetoothSettings.SetScaner(context);
			isScannerSet = true;
		}
	}

	public void connect() {
		if (isBluetoothSupported()) {
			BluetoothConnect.Connect(context);
			BluetoothConnect.SetOnDataReceive(NOP_CALLBACK);
			isConnected = true;
		}
	}

	/**
	 * Shows a toast as a side effect when there is no Bluetooth adapter, so setScanner and connect
	 * warn the user on every such call.
	 */
	private boolean isBluetoothSupported() {
		boolean suported = true;
		final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter == null) {
			Toast.makeText(context, R.string.bluetooth_not_supported, Toast.LENGTH_LONG).show();
			suported = false;
		}
		return suported;
	}

	@Override
	public Integer getKeyCode() {
		// Not supported.
		return null;
	}

	@Override
	public boolean isScannerEnabled() {
		return isScannerSet;
	}

	@Override
	public void scan(final IIn<String> barcodeHandler) {
		if (!isScannerSet) {
			Toast.makeText(context, R.string.scanner_is_not_set, Toast.LENGTH_LONG).show();
		}
		else if (!isConnected) {
			Toast.makeText(context, R.string.scanner_is_not_connected, Toast.LENGTH_LONG).show();
		} else {
			BluetoothConnect.SetOnDataReceive(new OnDataReceive() {

				@Override
				public void DataReceive(final byte[] barcodeBytes) {
					// Reset first, so further data is ignored until the next scan call.
					BluetoothConnect.SetOnDataReceive(NOP_CALLBACK);
					barcodeHandler.in(new String(barcodeBytes, Charsets.UTF_8));
				}
			});
		}

	}
}
