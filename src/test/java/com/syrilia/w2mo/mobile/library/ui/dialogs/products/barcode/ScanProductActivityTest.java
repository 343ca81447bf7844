/*
 * Tests the screen that gives a product, chosen by name, a newly scanned code. start brings the
 * activity up with its window focused and visible and the autocomplete field focused, since only
 * then can the list of matches open. choose types into the field and taps a named match.
 * nextMessage catches the notification activity that the app starts and returns its text. One test
 * checks the updateProductEanCode request and the cleared screen, and the other checks that a
 * non-numeric code is refused without any request.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.products.barcode;

import static com.syrilia.w2mo.mobile.AppTestSupport.server;
import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenInput.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.components.NotificationDialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Recorded;

@RunWith(RobolectricTestRunner.class)
public class ScanProductActivityTest {

	private W2MOBase app;
	private ScanProductActivity activity;
	private AutoCompleteTextView field;

	@Before
	public void start() {
		app = AppTestSupport.logInTo(3, 31);
		// windowFocusChanged(true) gives the activity's window focus, which the field's drop-down
		// needs along with the visibility set below.
		activity = Robolectric.buildActivity(ScanProductActivity.class).setup().windowFocusChanged(true).get();
		// The window manager gives the window focus and tells the app that it shows (Robolectric's
		// doesn't), so the field's list of matches can open.
		((ViewRootImpl) activity.getWindow().getDecorView().getViewRootImpl()).dispatchAppVisibility(true);
		// Runs the main-looper tasks posted by the visibility change before the field is looked
		// up.
		shadowOf(Looper.getMainLooper()).idle();
		field = (AutoCompleteTextView) activity.findViewById(R.id.scan_autocomplete_product);
		// A tap on the field: it takes the focus (Robolectric's activity reports it when told).
		field.requestFocus();
		shadowOf(activity).setCurrentFocus(field);
	}

	/** Types the text and taps the match shown as name in the field's list. */
	private void choose(String text, String name) {
		field.setText(text);
		waitFor("the matches", () -> field.isPopupShowing() && field.getAdapter().getCount() > 0);
		// The app's latest list popup window is the field's drop-down, and a tap has to land on
		// its rows.
		final ListView matches = shadowOf(app).getLatestListPopupWindow().getListView();
		// Positions are matched on the field's adapter and then used unchanged on the popup list.
		for (int i = 0; i < field.getAdapter().getCount(); i++) {
			if (name.equals(field.getAdapter().getItem(i))) {
				// A fresh row view is built for the click, since performItemClick only takes a
				// view, a position and an id.
				matches.performItemClick(matches.getAdapter().getView(i, null, matches), i, field.getAdapter().getItemId(i));
				return;
			}
		}
		// Fails the test when no match equals the name exactly.
		throw new AssertionError(name + " not among the matches");
	}

	/** Waits for the message that the app's dialog holder shows, and closes it. */
	private String nextMessage() {
		// A one-element array, because the polled lambda can only capture effectively final
		// locals.
		final Intent[] shown = new Intent[1];
		waitFor("a message", () -> {
			// Each poll takes the next started activity; intents for other activities are passed
			// over, and the notification one is kept.
			final Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && NotificationDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
				shown[0] = next;
			}
			return shown[0] != null;
		});
		// Closes the message through the app's dialog holder before its text is read from the
		// intent.
		app.getDialogHolder().onDismiss();
		return shown[0].getStringExtra(DialogHolder.ERROR_MESSAGE_CONTENT);
	}

	@Test
	public void givesTheProductChosenByNameTheScannedCode() {
		choose("Bolt", "Bolt M8");
		assertEquals("Bolt M8", field.getText().toString());
		final View scanButton = activity.findViewById(R.id.scan_barcode_button);
		assertEquals(View.VISIBLE, scanButton.getVisibility());

		// Forgets the earlier requests, so the update request checked below is the one this scan
		// made.
		server().clearRecorded();
		scanButton.performClick();
		scan(activity, "4001234500009");
		waitFor("the new code", () -> server().lastRecorded("POST", "api/product/updateProductEanCode") != null);
		final Recorded sent = server().lastRecorded("POST", "api/product/updateProductEanCode");
		// Product 100 is the one chosen as Bolt M8, and the form-encoded body also carries
		// warehouse 3 and the scanned code.
		assertEquals("warehouseId=3&productId=100&eanCode=4001234500009", sent.bodyText());
		// The expected message is formatted with the code as a long.
		assertEquals(activity.getString(R.string.ean_successfully_updated, 4001234500009L, "Bolt M8"), nextMessage());
		// After the update the field is emptied and the scan button is hidden again.
		assertEquals("", field.getText().toString());
		assertEquals(View.GONE, scanButton.getVisibility());
	}

	@Test
	public void aCodeThatIsNotANumberIsRefused() {
		choose("Bolt", "Bolt M8");
		server().clearRecorded();
		activity.findViewById(R.id.scan_barcode_button).performClick();
		scan(activity, "BOLT-M8");
		assertEquals(activity.getString(R.string.invalid_damaged_barcode_please_try_again), nextMessage());
		// A refused code never reaches the server.
		assertNull(server().lastRecorded("POST", "api/product/updateProductEanCode"));
	}
}
