package com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick;

import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;

import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Recorded;

/**
 * What the pick cart screens' tests share: the logged-in app in warehouse 7 (campaign 71) of the
 * stand-in server, a barcode handed to the screen as a keyboard-wedge scanner types it, and the
 * dialogs that the screens open.
 */
public final class PickCartTestSupport {

	public static final int WAREHOUSE_ID = 7;
	public static final int CAMPAIGN_ID = 71;

	private PickCartTestSupport() {
	}

	/**
	 * Logs in and chooses the warehouse. Times go to the server in UTC, as the stand-in's data
	 * files name them.
	 */
	public static W2MOBase startInWarehouse() {
		// Both the JDK and the Joda default are set, since times may be formatted with either;
		// done before logging in.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		DateTimeZone.setDefault(DateTimeZone.UTC);
		final W2MOBase app = AppTestSupport.logInTo(WAREHOUSE_ID, CAMPAIGN_ID);
		// Cleared so each test sees only its own requests.
		AppTestSupport.server().clearRecorded();
		return app;
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T find(Activity activity, int id) {
		return (T) activity.findViewById(id);
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T find(View view, int id) {
		return (T) view.findViewById(id);
	}

	/**
	 * Types the barcode and its closing Enter key into the screen, as a keyboard-wedge scanner
	 * does, then lets the screen's calls finish.
	 */
	public static void scan(Activity activity, String barcode) {
		final long now = SystemClock.uptimeMillis();
		// Device id 0 here, where ScreenInput uses the virtual keyboard's id.
		activity.dispatchKeyEvent(new KeyEvent(now, barcode, 0, 0));
		activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0));
		activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER, 0));
		idle();
	}

	/**
	 * Presses the button, then lets the screen's calls finish.
	 */
	public static void click(View view) {
		// A disabled button fails the test instead of silently ignoring the click.
		assertTrue("enabled: " + view, view.isEnabled());
		view.performClick();
		idle();
	}

	/**
	 * @return the list that the dialog shows (the first list with entries in it)
	 */
	public static ListView listOf(Dialog dialog) {
		final ListView list = firstList(dialog.getWindow().getDecorView());
		assertNotNull("a list in the dialog", list);
		return list;
	}

	private static ListView firstList(View view) {
		// Only a list with an adapter and at least one entry counts, so empty lists in the layout
		// are passed over; null when none has entries.
		if (view instanceof ListView && ((ListView) view).getAdapter() != null && ((ListView) view).getAdapter().getCount() > 0) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				final ListView list = firstList(((ViewGroup) view).getChildAt(i));
				if (list != null) {
					return list;
				}
			}
		}
		return null;
	}

	public static void clickItem(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
		idle();
	}

	/**
	 * Runs the main looper a moment, so that calls under way can answer.
	 */
	public static void idle() {
		// 300 ms of wall clock on every call, so each scan, click or press costs at least that.
		final long end = System.currentTimeMillis() + 300;
		waitFor("a moment", () -> System.currentTimeMillis() >= end);
	}

	/**
	 * @return the dialog that shows now, waiting for one that was not shown before
	 */
	public static AlertDialog waitForDialog(Dialog before) {
		// With before null any showing dialog counts; the same dialog shown again never does.
		waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
				&& ShadowDialog.getLatestDialog().isShowing());
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	public static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	public static void pressOk(AlertDialog dialog) {
		press(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * @return the message of the error dialog that the app's dialog holder opened, or null; the
	 * dialog is closed, as the user closes it
	 */
	public static String errorShown(W2MOBase app) {
		Intent intent;
		String message = null;
		// Drains every started activity; other intents are dropped and the last error message
		// wins.
		while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
			if (intent.hasExtra(DialogHolder.ERROR_MESSAGE_CONTENT)) {
				message = intent.getStringExtra(DialogHolder.ERROR_MESSAGE_CONTENT);
				// Dismissed as the user would, so the holder can open the next error.
				app.getDialogHolder().onDismiss();
			}
		}
		return message;
	}

	/**
	 * @return the last request to the path that ends so, after waiting for it
	 */
	public static Recorded sent(String method, String pathSuffix) {
		// Any earlier matching request still recorded ends the wait at once, hence the clearing in
		// startInWarehouse.
		waitFor(method + " " + pathSuffix, () -> AppTestSupport.server().lastRecorded(method, pathSuffix) != null);
		final Recorded recorded = AppTestSupport.server().lastRecorded(method, pathSuffix);
		assertNotNull(recorded);
		// Only a 200 answer counts; the suffix names the failing call.
		assertEquals(pathSuffix, 200, recorded.status);
		return recorded;
	}
}
