package com.syrilia.w2mo.mobile.library.ui.dialogs;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import org.robolectric.shadows.ShadowDialog;

/**
 * What the tests of the library's screens share: a barcode handed to the screen as a keyboard-wedge
 * scanner types it, numbers typed into a picker, the dialogs that the screens show.
 */
public final class ScreenTestSupport {

	private ScreenTestSupport() {
	}

	/**
	 * Runs only the main looper's tasks due now; it does not wait for work on other threads.
	 */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Types the code and Enter as a keyboard-wedge scanner does.
	 */
	public static void scan(Activity activity, String barcode) {
		// One ACTION_MULTIPLE event with the whole code, then Enter to end it.
		activity.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), barcode, KeyCharacterMap.VIRTUAL_KEYBOARD, 0));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		idle();
	}

	public static void click(Activity activity, int id) {
		final View view = activity.findViewById(id);
		// The id's resource name makes the failure readable; an id that is no resource makes
		// getResourceEntryName throw instead.
		assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
		view.performClick();
		idle();
	}

	/**
	 * Types the number into the picker's field and leaves it, as a user does.
	 */
	public static void type(NumberPicker picker, int value) {
		final EditText field = findField(picker);
		field.requestFocus();
		field.setText(String.valueOf(value));
		// Here the value is handed over by leaving the field, where ScreenInput.type presses Done.
		field.clearFocus();
		idle();
	}

	private static EditText findField(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i) instanceof EditText) {
				return (EditText) group.getChildAt(i);
			}
		}
		// An AssertionError makes a picker without a field fail the test as an assertion.
		throw new AssertionError("no field in the picker");
	}

	/**
	 * @return the row view of the list's item, as the list shows it
	 */
	public static View row(ListView list, int position) {
		// A new row built by the adapter with no view to reuse, not the one on screen.
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * @return the list that a dialog shows in its own view (a list of choices built by the screen)
	 */
	public static ListView listIn(Dialog dialog) {
		// Depth-first over the whole window; the first ListView wins, even an empty one.
		final ListView list = listIn(dialog.getWindow().getDecorView());
		assertNotNull("no list in the dialog", list);
		return list;
	}

	private static ListView listIn(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				final ListView found = listIn(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the row of the list as a user does. */
	public static void tap(ListView list, int position) {
		list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
		idle();
	}

	public static AlertDialog latestAlertDialog() {
		final Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", dialog);
		// Throws ClassCastException when the latest dialog is not a support AlertDialog.
		return (AlertDialog) dialog;
	}

	/**
	 * @return the title and message of the latest support AlertDialog
	 */
	public static String dialogText(AlertDialog dialog) {
		final StringBuilder text = new StringBuilder();
		final View title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
		// An empty title is skipped, so a message-only dialog gives no leading newline; title
		// "Error" and message "Not found" give "Error\nNot found".
		if (title instanceof android.widget.TextView && ((android.widget.TextView) title).getText().length() > 0) {
			text.append(((android.widget.TextView) title).getText()).append('\n');
		}
		final View message = dialog.findViewById(android.R.id.message);
		if (message instanceof android.widget.TextView) {
			text.append(((android.widget.TextView) message).getText());
		}
		return text.toString();
	}

	public static void press(AlertDialog dialog, int whichButton) {
		// getButton gives null for a button the dialog lacks, and the click then throws.
		dialog.getButton(whichButton).performClick();
		idle();
	}

	public static void pressPositive(AlertDialog dialog) {
		press(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
