/*
 * Keeps the BluetoothService handed over on bind and clears it on disconnect; isRunning reports
 * false while unbound or when the query throws.
 */
package com.velberio.io;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

public class ATServiceConnection implements ServiceConnection {

	Context openWnn = null;

	public ATServiceConnection(Context context) {
		openWnn = context;
	}

	private BluetoothService service = null;

	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast holds only for an ATServiceBinder, which BluetoothService's onBind returns.
		this.service = ((BluetoothService.ATServiceBinder) service).getService();
	}

	public void onServiceDisconnected(ComponentName name) {
		service = null;
	}

	public BluetoothService getService() {
		return service;
	}

	public boolean isRunning() {
		boolean result = false;

		try {

			if (service != null)
				result = service.isRunning();
		} catch (Exception e) {

		}
		return result;
	}

}
