package com.velberio.cmds;

import android.content.Context;

/**
 * A list of commands; choosing one sends one of the scanner's functions.
 */
public class MyListFunction {

	/**
	 * Shown in this order; every id has to be known to MyCMDOperate, or the dialog throws.
	 */
	private static final int[] COMMANDS = {MyCMDOperate.START_SCAN, MyCMDOperate.SLEEP, MyCMDOperate.READING_OFF, MyCMDOperate.READING_ON, MyCMDOperate.DEFAULT_SETTINGS};
	private final Context context;

	public MyListFunction(Context context) {
		this.context = context;
	}

	public void showSingleChoiceDialog() {
		MyCMDOperate.showChoiceDialog(context, "bt_functions", COMMANDS);
	}
}
