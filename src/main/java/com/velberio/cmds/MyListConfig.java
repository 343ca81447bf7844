package com.velberio.cmds;

import android.content.Context;

/**
 * A list of commands; choosing one asks the scanner for one of its settings.
 */
public class MyListConfig {

	/**
	 * Listed in this order; each id must be known to MyCMDOperate, or the dialog throws.
	 */
	private static final int[] COMMANDS = {MyCMDOperate.TRIGGER_MODE, MyCMDOperate.BUZZER, MyCMDOperate.LED, MyCMDOperate.OUTPUT_MODE};
	private final Context context;

	public MyListConfig(Context context) {
		this.context = context;
	}

	public void showSingleChoiceDialog() {
		MyCMDOperate.showChoiceDialog(context, "bt_settings", COMMANDS);
	}
}
