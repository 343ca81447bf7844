/*
 * Runs the receive job on the tablet holder with the large-land qualifier, where each step is
 * added beside the earlier ones once those are done. The one test scans order RO-101, confirms its
 * orderline by scanning the product, and waits for the transport process and locations steps to
 * load. It then assigns the six items as single pieces to the only bin. It checks that the order
 * chooser hides while the assign screen is open and comes back after the assignment, then reads
 * the processReceiveOrder POST from the recording server and waits for the success message.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive;

import static com.syrilia.w2mo.mobile.AppTestSupport.server;
import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.click;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.dialogText;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.latestAlertDialog;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.pressPositive;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.row;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.scan;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.holders.ReceiveOrdersFragmentHolderTablet;
import com.syrilia.w2mo.mobile.library.utils.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Recorded;

/**
 * The tablet start of the receive job: the steps stand side by side and each one is added as the one
 * before it is done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "large-land")
public class ReceiveOrdersTabletTest {

	@Before
	public void logIn() {
		final W2MOBase app = AppTestSupport.logInTo(3, 31);
		app.setScanner(null);
		// Forgets the login requests, so the lastRecorded check can only find this test's
		// processing call.
		server().clearRecorded();
	}

	@Test
	public void aScannedOrderIsReceivedOnTheTablet() {
		final ReceiveOrdersFragmentHolderTablet activity = Robolectric.buildActivity(ReceiveOrdersFragmentHolderTablet.class).setup().get();
		// Until an order is scanned the orderlines step has not been added, so its list is not
		// found at all.
		assertEquals(null, activity.findViewById(R.id.orderlines_list));

		click(activity, R.id.scan_barcode_button);
		scan(activity, "RO-101");
		// The step is added only after the order loads, so the wait checks both that the list
		// exists and that it has its one row.
		waitFor("the orderlines step", () -> activity.findViewById(R.id.orderlines_list) != null
				&& ((ListView) activity.findViewById(R.id.orderlines_list)).getAdapter().getCount() == 1);
		final ListView orderlines = (ListView) activity.findViewById(R.id.orderlines_list);

		click(activity, R.id.scan_barcode_button2);
		scan(activity, "4006381333931");
		// The OK button is enabled only once the scanned code has been matched to the orderline.
		waitFor("the scanned orderline", () -> row(orderlines, 0).findViewById(R.id.ok_button).isEnabled());
		row(orderlines, 0).findViewById(R.id.ok_button).performClick();
		// Accepts the dialog opened by the OK click, so the orderline counts as done.
		pressPositive(latestAlertDialog());
		click(activity, R.id.process_button);

		// This job adds a transport process step before the locations, and that step is ready once
		// its spinner has an adapter.
		waitFor("the transport process step", () -> activity.findViewById(R.id.ro_transport_processes) != null
				&& ((Spinner) activity.findViewById(R.id.ro_transport_processes)).getAdapter() != null);
		waitFor("the locations step", () -> activity.findViewById(R.id.ro_show_locations_layout) != null
				&& ((ListView) activity.findViewById(R.id.ro_show_locations_layout)).getAdapter().getCount() == 1);
		final ListView locations = (ListView) activity.findViewById(R.id.ro_show_locations_layout);
		// Selecting the only location row gives the add-put-locations button something to act on.
		row(locations, 0).performClick();
		click(activity, R.id.ro_add_product_put_locations_button);
		// The assign screen takes the place of the order chooser, which stays hidden while it
		// shows.
		assertEquals(View.GONE, activity.findViewById(R.id.ChooseOrderFragment).getVisibility());
		final ListView bins = (ListView) activity.findViewById(R.id.ro_assign_product_list);
		waitFor("the bins of the product", () -> bins.getAdapter().getCount() == 1);
		final View bin = row(bins, 0);
		// Six single pieces match the orderline's six items, so no case count is needed here.
		type((NumberPicker) bin.findViewById(R.id.ro_number_of_items), 6);
		bin.performClick();
		click(activity, R.id.ro_add_put_locations_button);
		// Adding the put location closes the assign screen and brings the order chooser back.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ChooseOrderFragment).getVisibility());
		click(activity, R.id.ro_add_product_put_locations_process_button);

		// Processing is asynchronous, so the test waits for the request to be recorded.
		waitFor("the result", () -> server().lastRecorded("POST", "api/stock/processReceiveOrder") != null);
		final Recorded sent = server().lastRecorded("POST", "api/stock/processReceiveOrder");
		final String body = sent.bodyText();
		// transportProcessId 7, orderId 101, binId 1 and itemCount 6 must all appear, and the body
		// is printed as the message when the check fails.
		assertTrue(body, body.contains("\"transportProcessId\":7") && body.contains("\"orderId\":101")
				&& body.contains("\"binId\":1") && body.contains("\"itemCount\":6"));
		// The success message follows the response, so the test waits for it too.
		waitFor("the message", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& dialogText((AlertDialog) ShadowDialog.getLatestDialog()).contains("The internal orders were created."));
	}
}
