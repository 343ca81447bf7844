package com.velberio.cmds;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.wellerio.bluetooth.BluetoothSend;
import com.wellerio.bluetooth.MResource;

/**
 * The scanner's commands. A function goes to the scanner as it is. A question opens a settings
 * session ({GB100}) and asks for one value; the scanner answers with the question's code, the value
 * and a closing brace, e.g. "{G2014 80%}", which BluetoothService shows (export) before it ends the
 * session with {GB200}. Ids: functions 11 to 99, questions above 100 (see BluetoothSend).
 */
public class MyCMDOperate {

	public static final int START_SCAN = 11;
	public static final int SLEEP = 12;
	public static final int READING_OFF = 13;
	public static final int READING_ON = 14;
	public static final int DEFAULT_SETTINGS = 15;

	public static final int TRIGGER_MODE = 101;
	public static final int BUZZER = 102;
	public static final int LED = 103;
	public static final int OUTPUT_MODE = 104;
	public static final int SCANNER_ID = 111;
	public static final int BATTERY = 112;
	public static final int VERSION = 113;

	/**
	 * Each command: its id, the text sent, the code that starts the scanner's answer (null for a
	 * function) and the name of the string resource that names it.
	 */
	private enum Command {
		START(START_SCAN, "{Start}", null, "bt_start_scan"),
		SLEEP_NOW(SLEEP, "{off/Sleep}", null, "bt_sleep"),
		READ_OFF(READING_OFF, "{off/Read}", null, "bt_reading_off"),
		READ_ON(READING_ON, "{on/Read}", null, "bt_reading_on"),
		DEFAULTS(DEFAULT_SETTINGS, "{Init}", null, "bt_default_settings"),
		/**
		 * A question's answer code is its text after {GB100}, without the "?" and the closing
		 * brace; byAnswer depends on this.
		 */
		TRIGGER(TRIGGER_MODE, "{GB100}{G1010?}", "{G1010", "bt_trigger_mode"),
		SOUND(BUZZER, "{GB100}{G1020?}", "{G1020", "bt_buzzer"),
		LIGHT(LED, "{GB100}{G1022?}", "{G1022", "bt_led"),
		OUTPUT(OUTPUT_MODE, "{GB100}{G1024?}", "{G1024", "bt_output_mode"),
		ID(SCANNER_ID, "{GB100}{G2012}", "{G2012", "bt_scanner_id"),
		POWER(BATTERY, "{GB100}{G2014}", "{G2014", "bt_battery"),
		FIRMWARE(VERSION, "{GB100}{G2016}", "{G2016", "bt_version");

		final int id;
		final String text;
		final String answerCode;
		final String name;

		Command(int id, String text, String answerCode, String name) {
			this.id = id;
			this.text = text;
			this.answerCode = answerCode;
			this.name = name;
		}

		/**
		 * Linear search over the constants; an unknown id gives null.
		 */
		static Command byId(int id) {
			for (Command command : values()) {
				if (command.id == id) {
					return command;
				}
			}
			return null;
		}

		/**
		 * No answer code is a prefix of another, so at most one command matches.
		 */
		static Command byAnswer(String input) {
			for (Command command : values()) {
				if (command.answerCode != null && input.startsWith(command.answerCode)) {
					return command;
				}
			}
			return null;
		}
	}

	/**
	 * @return the text to send for the command id, or null for an unknown id
	 */
	public static String CreateMyCmd(int cmdId) {
		Command command = Command.byId(cmdId);
		return command == null ? null : command.text;
	}

	/**
	 * Whether the received text is the scanner's answer to a question rather than a scanned code.
	 */
	public static boolean checkMyCmd(String input) {
		// The answer codes are six characters long, so at least one more is required: a bare
		// "{G2014" is not an answer. A null input throws.
		return input.length() >= 7 && Command.byAnswer(input) != null;
	}

	/**
	 * @return a dialog that shows the answer under the question's name, or null when the text is no
	 *         answer
	 */
	public Dialog export(String input, Context context) {
		Command command = Command.byAnswer(input);
		if (command == null) {
			return null;
		}
		// The search starts after the code: "{G2014 80%}" gives end 10 and the value "80%".
		// Without a closing brace the rest of the text is taken.
		int end = input.indexOf('}', command.answerCode.length());
		String value = input.substring(command.answerCode.length(), end < 0 ? input.length() : end).trim();
		return new AlertDialog.Builder(context)
				.setTitle(MResource.getIdByName(context, "string", command.name))
				.setMessage(value)
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}

	/**
	 * The list dialogs of MyListConfig, MyListFunction and MyListRead: choosing a command sends it.
	 */
	static void showChoiceDialog(final Context context, String title, final int[] cmdIds) {
		String[] names = new String[cmdIds.length];
		for (int i = 0; i < cmdIds.length; i++) {
			// Every id has to name a Command whose string the app has; otherwise this throws.
			names[i] = context.getString(MResource.getIdByName(context, "string", Command.byId(cmdIds[i]).name));
		}
		new AlertDialog.Builder(context)
				.setTitle(MResource.getIdByName(context, "string", title))
				.setSingleChoiceItems(names, -1, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						BluetoothSend.SendContent(context, cmdIds[which]);
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
