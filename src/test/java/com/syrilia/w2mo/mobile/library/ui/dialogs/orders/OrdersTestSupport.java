package com.syrilia.w2mo.mobile.library.ui.dialogs.orders;

import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.scanner.IScanner;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.components.NotificationDialogActivity;
import com.syrilia.w2mo.util.functions.IIn;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the order screens' tests share: the logged-in app in warehouse 3 (campaign 31) of the
 * stand-in server, a device scanner that the test pulls the trigger of, and the messages that the
 * app's dialog holder shows.
 */
public final class OrdersTestSupport {

	private OrdersTestSupport() {
	}

	/** A scanner as the device scanners are: the screen asks for a code, the device delivers it. */
	public static final class TestScanner implements IScanner {
		/**
		 * The request of the screen that asked last; null when no request is waiting.
		 */
		private IIn<String> pending;

		@Override
		public void onDestroy() {
		}

		@Override
		public void scan(IIn<String> barcode) {
			pending = barcode;
		}

		@Override
		public Integer getKeyCode() {
			return null;
		}

		@Override
		public boolean isScannerEnabled() {
			return true;
		}
	}

	/**
	 * Shared by all tests in the same JVM; each test's setup must assign it before the message and
	 * dialog helpers run.
	 */
	public static W2MOBase app;
	public static TestScanner scanner;

	/**
	 * Logs in, installs a TestScanner so scan() can deliver codes, and clears the recorded calls.
	 */
	public static W2MOBase logInToWarehouse() {
		app = AppTestSupport.logInTo(3, 31);
		scanner = new TestScanner();
		app.setScanner(scanner);
		AppTestSupport.server().clearRecorded();
		return app;
	}

	/** Presses the scan button and scans the code. */
	public static void scan(View scanButton, String code) {
		scanButton.performClick();
		// Fails if the button press never asked the scanner for a code.
		assertNotNull("the screen asked for a code", scanner.pending);
		final IIn<String> pending = scanner.pending;
		// Cleared before delivering, so a screen that asks again inside in() leaves a fresh
		// request and an old one is never used twice.
		scanner.pending = null;
		pending.in(code);
		// Runs what the delivered code posted to the main thread before the caller checks the
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the message that the app's dialog holder shows, and closes it. */
	public static String nextMessage() {
		// A one-slot array, because the lambda cannot assign a local variable.
		final Intent[] shown = new Intent[1];
		waitFor("a message", () -> {
			final Intent next = shadowOf(app).getNextStartedActivity();
			// getNextStartedActivity consumes intents, so any other started activity is skipped
			// and lost.
			if (next != null && NotificationDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
				shown[0] = next;
			}
			return shown[0] != null;
		});
		// The message activity never runs under Robolectric, so the holder is told of the
		// dismissal directly.
		app.getDialogHolder().onDismiss();
		return shown[0].getStringExtra(DialogHolder.ERROR_MESSAGE_CONTENT);
	}

	public static void assertMessage(int expected) {
		assertEquals(app.getString(expected), nextMessage());
	}

	/** Waits for an alert dialog with this message (or title) and returns it. */
	public static AlertDialog waitForAlert(int text) {
		return waitForAlert(app.getString(text));
	}

	/** Waits for an alert dialog with this message (or title) and returns it. */
	public static AlertDialog waitForAlert(String expected) {
		final AlertDialog[] found = new AlertDialog[1];
		waitFor("the dialog \"" + expected + "\"", () -> {
			final Dialog latest = ShadowDialog.getLatestDialog();
			// isShowing keeps an older, dismissed dialog with the same text from matching.
			if (latest instanceof AlertDialog && latest.isShowing()
					&& (expected.equals(textOf(latest, android.R.id.message)) || expected.equals(textOf(latest, R.id.alertTitle)))) {
				found[0] = (AlertDialog) latest;
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Waits for a showing alert dialog that holds a view with this id and returns it. */
	public static AlertDialog waitForAlertWith(int viewId) {
		final AlertDialog[] found = new AlertDialog[1];
		waitFor("a dialog", () -> {
			final Dialog latest = ShadowDialog.getLatestDialog();
			if (latest instanceof AlertDialog && latest.isShowing() && latest.findViewById(viewId) != null) {
				found[0] = (AlertDialog) latest;
			}
			return found[0] != null;
		});
		return found[0];
	}

	private static String textOf(Dialog dialog, int id) {
		final View view = dialog.findViewById(id);
		// Null when the view is missing or not a TextView, so the equals checks in waitForAlert
		// fail instead of throwing.
		return view instanceof TextView ? ((TextView) view).getText().toString() : null;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static <T extends View> T view(Activity activity, int id) {
		// Unchecked cast: a wrong T fails only where the caller uses the view.
		final T view = (T) activity.findViewById(id);
		assertNotNull("view " + activity.getResources().getResourceEntryName(id), view);
		return view;
	}
}
