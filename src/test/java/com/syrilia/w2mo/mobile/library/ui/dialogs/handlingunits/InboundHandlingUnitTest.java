/*
 * Drives the inbound handling-unit wizard end to end with Robolectric against the test server from
 * AppTestSupport, logged in to warehouse 3 and campaign 31. startOnTheOrderlines is the shared
 * path: it picks the transport process, scans the order, chooses its one orderline and steps past
 * it. The tests then scan products, enter counts, process and store, and check which requests the
 * server recorded and with which query or body. The controller field is what lets a test rebuild
 * the activity that the helper created.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.handlingunits;

import static com.syrilia.w2mo.mobile.AppTestSupport.server;
import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.click;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.listIn;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.pressPositive;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.scan;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.tap;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.type;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.orders.OrdersTestSupport.waitForAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.ui.dialogs.handlingunits.inbound.InboundHandlingUnitActivity;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.OrdersTestSupport;
import com.syrilia.w2mo.mobile.library.utils.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * An inbound handling unit: transport process and order, the orderlines counted, the handling unit
 * and its internal order made, the order received, the label printed, the unit stored in a bin.
 */
@RunWith(RobolectricTestRunner.class)
public class InboundHandlingUnitTest {

	/**
	 * Clearing the recorded calls after login means every lastRecorded lookup in a test sees that
	 * test's requests alone; OrdersTestSupport gets the app for its alert and message checks.
	 */
	@Before
	public void logIn() {
		final W2MOBase app = AppTestSupport.logInTo(3, 31);
		app.setScanner(null);
		OrdersTestSupport.app = app;
		server().clearRecorded();
	}

	/**
	 * Null until startOnTheOrderlines runs; kept so a test can recreate that same activity.
	 */
	private ActivityController<InboundHandlingUnitActivity> controller;

	/**
	 * Leaves the activity on the step after the orderline, with the product of the first orderline
	 * loaded; it needs the logged-in app from logIn.
	 */
	private InboundHandlingUnitActivity startOnTheOrderlines() {
		controller = Robolectric.buildActivity(InboundHandlingUnitActivity.class).setup();
		final InboundHandlingUnitActivity activity = controller.get();
		tap(listIn(waitForAlert(R.string.choose_transport_process)), 0);
		// back from the background, the chosen transport process is not asked for again
		server().clearRecorded();
		// A full pause, stop, restart and resume imitates leaving the app and coming back; had the
		// activity asked for the transport processes again, the request would be recorded and the
		// assertNull would fail.
		controller.pause().stop().restart().start().resume();
		click(activity, R.id.rio_ihu_scan_barcode_button);
		scan(activity, "RO-101");
		// The next button is enabled only once the scanned order has come back from the server, so
		// the click that follows depends on this wait.
		waitFor("the order", () -> activity.findViewById(R.id.button_next_fragment).isEnabled());
		assertNull(server().lastRecorded("GET", "api/retrieve/retrieveTransportProcess"));
		click(activity, R.id.button_next_fragment);
		final ListView orderlines = (ListView) activity.findViewById(R.id.ihu_list_view);
		waitFor("the orderlines", () -> orderlines.getAdapter().getCount() == 1);
		// Index 0 is the single orderline counted in the wait above.
		tap(orderlines, 0);
		waitFor("the product of the orderline", () -> activity.findViewById(R.id.ihu_next_step).isEnabled());
		click(activity, R.id.ihu_next_step);
		return activity;
	}

	@Test
	public void aCountedOrderBecomesAHandlingUnitStoredInTheScannedBin() {
		final InboundHandlingUnitActivity activity = startOnTheOrderlines();
		click(activity, R.id.ihu_scan_barcode_button);
		scan(activity, "4006381333931");
		waitFor("the scanned product", () -> activity.findViewById(R.id.ihu_batch_and_validation_holder).getVisibility() == View.VISIBLE);
		click(activity, R.id.ihu_next_step);
		// One full case and two loose pieces; the createHandlingUnitAndInternalOrder body checked
		// below carries 8 items in total for them.
		type((NumberPicker) activity.findViewById(R.id.ihu_full_cases), 1);
		type((NumberPicker) activity.findViewById(R.id.ihu_pieces), 2);
		click(activity, R.id.ihu_next_step);
		// Process is enabled here because a count above zero was entered; the second test checks
		// the opposite case.
		assertTrue(activity.findViewById(R.id.ihu_process).isEnabled());
		click(activity, R.id.ihu_process);

		// Confirming the created-orders alert is what moves the wizard on to the bin step.
		pressPositive(waitForAlert(R.string.internal_orders_created));
		waitFor("the bin step", () -> activity.findViewById(R.id.ihu_autocomplete) != null);
		click(activity, R.id.ihu_scan_barcode_button);
		scan(activity, "B-03");
		waitForAlert(R.string.handling_unit_successfully_stored);

		final String units = server().lastRecorded("POST", "api/orders/createHandlingUnitAndInternalOrder").bodyText();
		assertEquals("[{\"productId\":501,\"numberOfItems\":8,\"damaged\":false}]", units);
		assertTrue(server().lastRecorded("POST", "api/orders/updateOrderStatus").query.contains("orderId=101&status=RC"));
		// The printed document is sent as a JSON string inside JSON, so its id appears with
		// backslash-escaped quotes.
		assertTrue(server().lastRecorded("POST", "api/general/storePrintedDocument").bodyText().contains("{\\\"id\\\":42}"));
		final String stored = server().lastRecorded("POST", "api/orders/storeInternalOrder").query;
		// Only the prefix is compared, so any value after changed= is accepted.
		assertTrue(stored, stored.startsWith("warehouseId=3&internalOrderId=902&rackId=14&binId=3&changed="));
	}

	@Test
	public void nothingCountedCantBeProcessedAndAnUnknownProductIsRefused() {
		final InboundHandlingUnitActivity activity = startOnTheOrderlines();
		click(activity, R.id.ihu_scan_barcode_button);
		// A barcode for which no product is found is refused with the invalid-barcode message, and
		// the batch holder stays hidden.
		scan(activity, "0000000000000");
		OrdersTestSupport.assertMessage(R.string.invalid_damaged_barcode_please_try_again);
		assertEquals(View.GONE, activity.findViewById(R.id.ihu_batch_and_validation_holder).getVisibility());

		click(activity, R.id.ihu_scan_barcode_button);
		scan(activity, "4006381333931");
		waitFor("the scanned product", () -> activity.findViewById(R.id.ihu_batch_and_validation_holder).getVisibility() == View.VISIBLE);
		click(activity, R.id.ihu_next_step);
		// Two clicks pass the count step without typing any count, so process has nothing above
		// zero to send.
		click(activity, R.id.ihu_next_step);
		assertFalse("no count above zero", activity.findViewById(R.id.ihu_process).isEnabled());
	}

	@Test
	public void aWizardRebuiltByTheSystemStartsAgainAtItsFirstStep() {
		startOnTheOrderlines();
		controller.recreate();
		tap(listIn(waitForAlert(R.string.choose_transport_process)), 0);
		assertFalse(controller.get().findViewById(R.id.button_next_fragment).isEnabled());
	}
}
