package com.syrilia.w2mo.mobile.library.ui.dialogs;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * What a user and a scanner do on the library's screens in the tests: a barcode read by a
 * keyboard-wedge scanner (its characters, then its Enter key, as BarcodeScanActivity receives
 * them when the device has no scanner of its own), and a number typed into a number picker's field.
 */
public final class ScreenInput {

	private ScreenInput() {
	}

	/**
	 * Reads the code as a keyboard-wedge scanner sends it to the screen.
	 */
	public static void scan(Activity activity, String barcode) {
		final long now = SystemClock.uptimeMillis();
		// This constructor builds one ACTION_MULTIPLE event carrying the whole code, as a wedge
		// delivers it.
		activity.dispatchKeyEvent(new KeyEvent(now, barcode, KeyCharacterMap.VIRTUAL_KEYBOARD, 0));
		// Down and up of Enter end the code; all three events share one timestamp.
		activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0));
		activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER, 0));
	}

	/**
	 * Types the value into the picker's field and closes the keyboard with Done, which makes the
	 * picker take the value and tell its listener.
	 */
	public static void type(NumberPicker picker, int value) {
		EditText field = null;
		// The picker's first EditText child is its input field; the loop stops there.
		for (int i = 0; i < picker.getChildCount() && field == null; i++) {
			final View child = picker.getChildAt(i);
			if (child instanceof EditText) {
				field = (EditText) child;
			}
		}
		if (field == null) {
			throw new IllegalStateException("the picker has no field");
		}
		// Focused first, so the edit and Done go to the picker's own field.
		field.requestFocus();
		field.setText(String.valueOf(value));
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}
}
