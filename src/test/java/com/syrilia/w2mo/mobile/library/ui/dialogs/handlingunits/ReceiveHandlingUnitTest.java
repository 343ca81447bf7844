/*
 * Drives the handling-unit receive screen under Robolectric. Each test scans a barcode and steps
 * through the screen's fragments with the next button, then checks the requests recorded by
 * AppTestSupport's server and what the user is shown. A handling unit that is found leads to one
 * location, whose selection books the stock and ends in an alert. A refused code starts
 * NotificationDialogActivity with the invalid barcode message and leaves the screen where it was.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.handlingunits;

import static com.syrilia.w2mo.mobile.AppTestSupport.server;
import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.click;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.dialogText;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.idle;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.latestAlertDialog;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.row;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.components.NotificationDialogActivity;
import com.syrilia.w2mo.mobile.library.ui.dialogs.handlingunits.process.ReceiveHandlingUnitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Recorded;

@RunWith(RobolectricTestRunner.class)
public class ReceiveHandlingUnitTest {

	private W2MOBase app;

	@Before
	public void logIn() {
		// Each test starts logged into warehouse 3, campaign 31, with the device scanner set to
		// null.
		app = AppTestSupport.logInTo(3, 31);
		app.setScanner(null);
	}

	@Test
	public void aScannedHandlingUnitIsStoredInItsLocation() {
		final ReceiveHandlingUnitActivity activity = Robolectric.buildActivity(ReceiveHandlingUnitActivity.class).setup().get();
		// Next starts disabled, so the later wait on it shows that the scan enabled it.
		assertFalse(activity.findViewById(R.id.button_next_fragment).isEnabled());

		click(activity, R.id.scan_barcode_button);
		scan(activity, "HU-0041");
		// Next is enabled only after the handling unit's location has been fetched, so the click
		// must wait for it rather than follow the scan directly.
		waitFor("the handling unit's location", () -> activity.findViewById(R.id.button_next_fragment).isEnabled());
		click(activity, R.id.button_next_fragment);

		final ListView locations = (ListView) activity.findViewById(R.id.ro_show_locations_layout);
		// The adapter can still be null before the locations arrive, so it is tested first to keep
		// the condition from throwing; exactly one location, R-12, is expected.
		waitFor("the locations", () -> locations.getAdapter() != null && locations.getAdapter().getCount() == 1);
		assertEquals("R-12", ((TextView) row(locations, 0).findViewById(R.id.product_name_value)).getText().toString());
		// Selecting the only row is what enables Next a second time.
		row(locations, 0).performClick();
		waitFor("the rack", () -> activity.findViewById(R.id.button_next_fragment).isEnabled());
		click(activity, R.id.button_next_fragment);

		waitFor("the result", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		// The booking is checked as JSON text: scanning HU-0041 must book handlingUnitId 41 with
		// order 901, product 501 and 6 items.
		final Recorded booked = server().lastRecorded("POST", "api/stock/bookStockAndCompleteHU");
		final String body = booked.bodyText();
		assertTrue(body, body.contains("\"handlingUnitId\":41") && body.contains("\"internalOrderId\":901") && body.contains("\"productId\":501"));
		assertTrue(body, body.contains("\"numberOfItems\":6"));
		// The query is compared whole, so the parameter order and receive=false must match
		// exactly.
		assertEquals("warehouseId=3&internalOrderId=901&orderlineId=9011&receive=false",
				server().lastRecorded("POST", "api/stock/createStockForOrderCompatibleBin").query);
		assertEquals("The handling unit HU-0041 is stored.", dialogText(latestAlertDialog()));
	}

	@Test
	public void aHandlingUnitThatIsStoredAlreadyIsRefused() {
		final ReceiveHandlingUnitActivity activity = Robolectric.buildActivity(ReceiveHandlingUnitActivity.class).setup().get();
		// Earlier started activities are cleared so that the next one peeked at can only come from
		// this scan.
		shadowOf(app).clearNextStartedActivities();

		click(activity, R.id.scan_barcode_button);
		scan(activity, "HU-0077");
		// The search must carry HU-0077 in its query, so a search recorded by some earlier request
		// cannot satisfy the wait.
		waitFor("the search", () -> server().lastRecorded("GET", "api/search/searchHandlingUnitByBarcode") != null
				&& server().lastRecorded("GET", "api/search/searchHandlingUnitByBarcode").query.contains("HU-0077"));
		waitFor("the message", () -> shadowOf(app).peekNextStartedActivity() != null);
		final Intent dialog = shadowOf(app).getNextStartedActivity();
		assertEquals(NotificationDialogActivity.class.getName(), dialog.getComponent().getClassName());
		assertEquals(app.getString(R.string.invalid_damaged_barcode_please_try_again), dialog.getStringExtra(DialogHolder.ERROR_MESSAGE_CONTENT));
		// Pending main-looper tasks run before Next is checked, so a late enable would be caught.
		idle();
		assertFalse(activity.findViewById(R.id.button_next_fragment).isEnabled());
		// The expression is "asked" only if a location request for handlingUnitId=77 was recorded.
		// The assertion therefore passes when no location request was made at all.
		assertNull(server().lastRecorded("api/orders/getHomogeneousHandlingUnitLocation") == null ? null
				: server().lastRecorded("api/orders/getHomogeneousHandlingUnitLocation").query.contains("handlingUnitId=77") ? "asked" : null);
	}
}
