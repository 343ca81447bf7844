package com.wellerio.bluetooth;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the scanner among the paired Bluetooth devices. The choice is kept as the device's
 * address in the default preferences under bluetooth_list_preference, where BluetoothService
 * looks for the device to connect to.
 */
public class MyBluetoothUtil {

	public static final String BLUETOOTH_LIST_PREFERENCE = "bluetooth_list_preference";

	private final Context context;

	public MyBluetoothUtil(Context context) {
		this.context = context;
	}

	/**
	 * Lists the paired devices by name and address, the kept one checked; a choice is kept at
	 * once.
	 */
	public void showSingleChoiceDialog() {
		// Null on a device without Bluetooth; the list is then empty.
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		final List<String> addresses = new ArrayList<String>();
		List<String> names = new ArrayList<String>();
		if (adapter != null) {
			for (BluetoothDevice device : adapter.getBondedDevices()) {
				addresses.add(device.getAddress());
				// addresses and names share their indices, which the click handler relies on; a
				// device without a name is shown as "null".
				names.add(device.getName() + "\n" + device.getAddress());
			}
		}
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// -1, so nothing is checked, when no address is kept or the kept device is no longer
		// paired.
		int checked = addresses.indexOf(prefs.getString(BLUETOOTH_LIST_PREFERENCE, null));
		new AlertDialog.Builder(context)
				.setTitle(MResource.getIdByName(context, "string", "bt_choose_scanner"))
				.setSingleChoiceItems(names.toArray(new String[0]), checked, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// apply writes to disk in the background; the new value can be read at
						// once.
						prefs.edit().putString(BLUETOOTH_LIST_PREFERENCE, addresses.get(which)).apply();
						dialog.dismiss();
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
