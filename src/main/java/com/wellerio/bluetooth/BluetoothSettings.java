/*
 * Opens the system Bluetooth settings screen through an explicit component intent, or shows a
 * scanner choice dialog.
 */
package com.wellerio.bluetooth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class BluetoothSettings {

	public static void ACTION_BLUETOOTH_SETTINGS(Context context){
		  Intent  intent = new Intent("/");    
		  intent.setAction("android.intent.action.VIEW");
		  // Names the settings app's BluetoothSettings activity directly rather than resolving it
		  // by action.
		  ComponentName  cName = new ComponentName("com.android.settings", "com.android.settings.bluetooth.BluetoothSettings");
	      intent.setComponent(cName);
	      context.startActivity(intent);	
	}
	
	public static void SetScaner(Context context){
		MyBluetoothUtil myBluetoothUtil = new MyBluetoothUtil(context);
		myBluetoothUtil.showSingleChoiceDialog();
	}
}
