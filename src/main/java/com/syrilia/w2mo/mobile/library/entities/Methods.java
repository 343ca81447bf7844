package com.syrilia.w2mo.mobile.library.entities;

import com.syrilia.w2mo.mobile.library.R;

/**
 * How a manual stock change moves the stock of a bin: picking takes items out, putting adds them.
 * The order is the order of the method spinner, whose first entry (picking) needs stock in the bin.
 */
public enum Methods {
	/**
	 * Keep this entry first: the spinner shows the constants in this order, and its first entry is
	 * the one that needs stock in the bin.
	 */
	PICKING(R.string.method_picking),
	PUTTING(R.string.method_putting);

	/**
	 * A string resource id, not the text itself.
	 */
	private final int title;

	Methods(int title) {
		this.title = title;
	}

	/**
	 * @return the string resource that names the method
	 */
	public int getTitle() {
		return title;
	}
}
