package com.wellerio.bluetooth;

import android.content.Context;

/**
 * Looks up the host app's resources by type and name, so that the Bluetooth library needs no R
 * class of its own.
 */
public class MResource {

	/**
	 * @return the id of the resource, or 0 when the app has none of that name
	 */
	public static int getIdByName(Context context, String className, String name) {
		// getIdentifier returns 0 when nothing matches; names are resolved in the host app's
		// package.
		return context.getResources().getIdentifier(name, className, context.getPackageName());
	}
}
