package com.pelrilio.libs.java.jniinterfaces.hw_dapi;

/**
 * This class is a singleton wrapper for the DAPI handle
 */
public final class DapiHandle {

	/**
	 * -1 marks that no handle has been created yet; any value at or below zero causes a new
	 * creation attempt.
	 */
	private static int handle = -1;

	/**
	 * returns the DAPI handle and creates it when there was no handle until
	 * now.
	 * 
	 * @return the DAPI handle. When 0 is returned, the creation of the Handle
	 *         failed.
	 * @see DAPI#HwDApiCreateHandle
	 */
	public static int getDapiHandle() {
		// The check is not synchronized, so two threads calling at the same time can each create a
		// handle, and the later store overwrites the earlier one.
		if (handle <= 0) {
			handle = DAPI.HwDApiCreateHandle();
			// A failed creation stores 0 in handle, so the next call retries the creation instead
			// of returning the stale value.
			if (handle == 0)
				return 0;
		}
		return handle;
	}
}
