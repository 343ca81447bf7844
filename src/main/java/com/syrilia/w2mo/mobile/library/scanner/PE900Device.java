/*
 * Talks to the PE900 barcode service through a bound AIDL interface and a broadcast. The
 * constructor binds the service and registers a receiver, and once the service connects it is
 * powered on. onScan restarts the trigger; the service then broadcasts the raw bytes, and the
 * receiver decodes them, posts the text to the caller's Handler and turns the trigger off. destroy
 * powers the service off, unregisters the receiver and unbinds, and must be called exactly once
 * after construction.
 */
package com.syrilia.w2mo.mobile.library.scanner;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.falconroid.core.service.barcode.IBarcodeService;
import com.google.common.base.Throwables;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class PE900Device {

	private final BroadcastReceiver mReceiver = new BarcodeReceiver();
	/**
	 * Action and extra key the service uses for scan results; KEY_BARCODE also names the Bundle
	 * entry sent to the Handler.
	 */
	public static final String ACTION_BARCODE_SERVICE_BROADCAST = "action_barcode_broadcast";
	public static final String KEY_BARCODE = "key_barcode";
	private final Handler mHandler;
	private final Context activity;
	private final ServiceConnection mConnection;
	/**
	 * Null until onServiceConnected and again after a disconnect; every call on it is guarded by a
	 * null check.
	 */
	private IBarcodeService mBarcodeService;

	public PE900Device(final Context activity, final Handler handler) {
		this.activity = activity;
		mHandler = handler;
		mConnection = getServiceConnection();
		final Intent service = new Intent("com.falconroid.core.service.barcode.BarcodeService2D");
		// Android 5 and later bind a service only by an explicit intent: the package of the service
		// that has the action.
		final ResolveInfo serviceInfo = activity.getPackageManager().resolveService(service, 0);
		if (serviceInfo != null) {
			service.setPackage(serviceInfo.serviceInfo.packageName);
		}
		// Binding is asynchronous, so onScan right after construction does nothing until the
		// connection arrives.
		this.activity.bindService(service, mConnection, Context.BIND_AUTO_CREATE);
		final IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_BARCODE_SERVICE_BROADCAST);
		this.activity.registerReceiver(mReceiver, filter);
	}

	public void onScan() {
		try {
			if (mBarcodeService != null) {
				// Turning the trigger off first restarts a trigger that may still be on from an
				// earlier scan.
				mBarcodeService.trigOff();
				mBarcodeService.trigOn();
			}
		} catch (final RemoteException e) {
			throw Throwables.propagate(e);
		}
	}

	public void destroy() {
		try {
			if (mBarcodeService != null) {
				mBarcodeService.powerOff();
			}
		} catch (final RemoteException e) {
			throw Throwables.propagate(e);
		}
		// Unregistering a receiver that is not registered throws, so a second destroy call fails
		// here.
		activity.unregisterReceiver(mReceiver);
		activity.unbindService(mConnection);
	}

	private void updateBarcode(final String barcode) {
		final Message msg = new Message();
		// PE900Scanner's Handler acts only on messages with this what value.
		msg.what = 0x1000;
		final Bundle bd = new Bundle();
		bd.putString(KEY_BARCODE, barcode);
		msg.setData(bd);
		mHandler.sendMessage(msg);
	}

	public class BarcodeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(final Context ctx, final Intent intent) {
			final String action = intent.getAction();
			if (action.equals(ACTION_BARCODE_SERVICE_BROADCAST)) {
				final byte[] bData = intent.getExtras().getByteArray(KEY_BARCODE);
				final String UTF8 = "UTF-8";
				String strBarcode = decode(bData, UTF8);
				if (strBarcode == null) {
					final String GBK = "GBK";
					strBarcode = decode(bData, GBK);
				}
				if (strBarcode != null) {
					updateBarcode(strBarcode);
				}
				// The trigger is turned off after every result broadcast, even when neither
				// charset produced a string.
				try {
					if (mBarcodeService != null) {
						mBarcodeService.trigOff();
					}
				} catch (final RemoteException e) {
					throw Throwables.propagate(e);
				}
			}
		}
	}

	/**
	 * Returns null only when the runtime does not support the charset; otherwise it reads once
	 * into a buffer as long as the input, since neither charset yields more characters than bytes.
	 */
	private static String decode(final byte[] bData, final String charsetName) {
		String strResult = null;
		final ByteArrayInputStream bis = new ByteArrayInputStream(bData);
		InputStreamReader isr = null;
		try {
			isr = new InputStreamReader(bis, charsetName);
		} catch (final UnsupportedEncodingException e) {
			return null;
		}
		final char[] ch = new char[bData.length];
		int iReader;
		try {
			iReader = isr.read(ch, 0, ch.length);
			bis.close();
			isr.close();
		} catch (final IOException e) {
			throw Throwables.propagate(e);
		}
		strResult = new String(ch, 0, iReader);
		return strResult;
	}

	/**
	 * powerOn runs as soon as the binder arrives, and a RemoteException from it is rethrown
	 * unchecked.
	 */
	private ServiceConnection getServiceConnection() {
		return new ServiceConnection() {
			@Override
			public void onServiceConnected(final ComponentName name, final IBinder service) {
				mBarcodeService = IBarcodeService.Stub.asInterface(service);

				try {
					if (mBarcodeService != null) {
						mBarcodeService.powerOn();
					}
				} catch (final RemoteException e) {
					throw Throwables.propagate(e);
				}
			}

			@Override
			public void onServiceDisconnected(final ComponentName name) {
				mBarcodeService = null;
			}
		};
	}

	/**
	 * True only while the service is connected; PE900Scanner reports this as its enabled state.
	 */
	public boolean isBarcodeServiceActivated() {
		return mBarcodeService != null;
	}
}
