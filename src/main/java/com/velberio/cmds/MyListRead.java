package com.velberio.cmds;

import android.content.Context;

/**
 * A list of commands; choosing one asks the scanner for its id, battery level or version.
 */
public class MyListRead {

	/**
	 * Listed in this order; each id must be known to MyCMDOperate, or the dialog throws.
	 */
	private static final int[] COMMANDS = {MyCMDOperate.SCANNER_ID, MyCMDOperate.BATTERY, MyCMDOperate.VERSION};
	private final Context context;

	public MyListRead(Context context) {
		this.context = context;
	}

	public void showSingleChoiceDialog() {
		MyCMDOperate.showChoiceDialog(context, "bt_readings", COMMANDS);
	}
}
