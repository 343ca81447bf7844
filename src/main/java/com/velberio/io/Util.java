package com.velberio.io;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.wellerio.bluetooth.MResource;

class Util {

	/**
	 * The dialog that shows while the scanner is asked for a setting (BluetoothService closes it
	 * when the answer comes or after the waiting time).
	 */
	static AlertDialog getProgressDialog(Context context) {
		// ProgressDialog is an AlertDialog, hence the return type.
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(context.getString(MResource.getIdByName(context, "string", "bt_waiting_for_scanner")));
		// Not cancelable, so the back key and outside touches do not close it.
		dialog.setCancelable(false);
		return dialog;
	}
}
