/*
 * Runs the receive-for-all-stages flow through Robolectric on a phone holder and on a tablet
 * holder, and both tests share one scenario in receive. The scenario scans order RO-101 and
 * confirms its single orderline by scanning the product. It then picks the only location and
 * assigns that orderline's six items to a bin as full cases before processing. The phone shows its
 * steps one at a time, so receive adds the nextStep clicks that the tablet layout does without.
 * Requests reach a recording server, and the test reads the processReceiveOrder POST body from it
 * before waiting for the success dialog.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.holders.ReceiveOrdersForAllStagesFragmentHolderPhone;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.holders.ReceiveOrdersForAllStagesFragmentHolderTablet;
import com.syrilia.w2mo.mobile.library.utils.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Recorded;

/**
 * Receiving for all stages: the order and its orderlines as in the four-step flow, then the put
 * locations chosen per transport process in the assign screen, counted in pieces, cases and pallets.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveOrdersForAllStagesTest {

	@Before
	public void logIn() {
		final W2MOBase app = AppTestSupport.logInTo(3, 31);
		app.setScanner(null);
		// Forgets the requests made while logging in, so the later lastRecorded lookup can only
		// find this test's processing call.
		server().clearRecorded();
	}

	@Test
	public void onThePhoneTheOrderIsReceivedInCasesIntoTheLocationOfItsTransportProcess() {
		// setup() takes the activity through create, start and resume, so its views can be found
		// right away.
		final Activity activity = Robolectric.buildActivity(ReceiveOrdersForAllStagesFragmentHolderPhone.class).setup().get();
		receive(activity, true);
	}

	@Test
	@Config(qualifiers = "large-land")
	public void onTheTabletTheOrderIsReceivedInCasesIntoTheLocationOfItsTransportProcess() {
		final Activity activity = Robolectric.buildActivity(ReceiveOrdersForAllStagesFragmentHolderTablet.class).setup().get();
		receive(activity, false);
	}

	/**
	 * Both tests call this; phone is true only for the phone holder and adds the two nextStep
	 * clicks its one-step-at-a-time layout needs.
	 */
	private static void receive(Activity activity, boolean phone) {
		click(activity, R.id.scan_barcode_button);
		scan(activity, "RO-101");
		// The list view exists only once the order has loaded, so the wait checks both that it is
		// present and that it has its single row.
		waitFor("the orderlines", () -> activity.findViewById(R.id.orderlines_list) != null
				&& ((ListView) activity.findViewById(R.id.orderlines_list)).getAdapter().getCount() == 1);
		final ListView orderlines = (ListView) activity.findViewById(R.id.orderlines_list);
		// On the phone the product scan button sits on the next step, so the holder must move
		// forward first.
		if (phone) {
			click(activity, R.id.nextStep);
		}
		click(activity, R.id.scan_barcode_button2);
		scan(activity, "4006381333931");
		// The row's OK button turns enabled only once the scanned code has been matched to that
		// orderline.
		waitFor("the scanned orderline", () -> row(orderlines, 0).findViewById(R.id.ok_button).isEnabled());
		row(orderlines, 0).findViewById(R.id.ok_button).performClick();
		// Accepts the dialog that the OK click opens, so the orderline is taken before the process
		// button is pressed.
		pressPositive(latestAlertDialog());
		click(activity, R.id.process_button);
		if (phone) {
			click(activity, R.id.nextStep);
		}

		// the locations step follows the orderlines: this flow has no transport process step
		waitFor("the locations", () -> activity.findViewById(R.id.ro_show_locations_layout) != null
				&& ((ListView) activity.findViewById(R.id.ro_show_locations_layout)).getAdapter().getCount() == 1);
		// Selecting the only location row gives the add-put-locations button something to act on.
		row((ListView) activity.findViewById(R.id.ro_show_locations_layout), 0).performClick();
		click(activity, R.id.ro_add_product_put_locations_button);

		// the assign screen: the transport process chosen loads its locations
		final Spinner processes = (Spinner) activity.findViewById(R.id.ro_transport_processes_for_stages);
		waitFor("the transport processes", () -> processes.getAdapter() != null);
		final ListView bins = (ListView) activity.findViewById(R.id.ro_assign_product_list);
		waitFor("the locations of the process", () -> bins.getAdapter().getCount() == 1);
		// The first transport process is preselected, and the single location that loaded belongs
		// to it.
		assertEquals("Goods in", processes.getSelectedItem().toString());
		View bin = row(bins, 0);

		// two cases of six are more than the six items of the orderline
		type((NumberPicker) bin.findViewById(R.id.ro_number_of_full_cases), 2);
		bin.performClick();
		// Two cases of six make 12 items against the 6 ordered, so the add button stays disabled.
		assertFalse(activity.findViewById(R.id.ro_add_put_locations_button).isEnabled());
		// One case of six is exactly the 6 items ordered, which enables the button.
		type((NumberPicker) bin.findViewById(R.id.ro_number_of_full_cases), 1);
		assertTrue(activity.findViewById(R.id.ro_add_put_locations_button).isEnabled());
		click(activity, R.id.ro_add_put_locations_button);
		assertEquals("the assigned location leaves the list", 0, bins.getAdapter().getCount());
		// With the bin assigned, the assign screen is closed to get back to the locations step.
		click(activity, R.id.cancel_locations_button);

		// The process button is enabled once the orderline's six items have a put location.
		assertTrue(activity.findViewById(R.id.ro_add_product_put_locations_process_button).isEnabled());
		click(activity, R.id.ro_add_product_put_locations_process_button);
		// Processing runs in the background, so the test waits for the POST instead of reading it
		// at once.
		waitFor("the result", () -> server().lastRecorded("POST", "api/stock/processReceiveOrder") != null);
		final Recorded sent = server().lastRecorded("POST", "api/stock/processReceiveOrder");
		final String body = sent.bodyText();
		// itemCount 6 is the one case of six, rackId 12 and binId 1 are the bin that was taken,
		// and transportProcessId 7 is sent for the selected process.
		assertTrue(body, body.contains("\"transportProcessId\":7") && body.contains("\"orderId\":101")
				&& body.contains("\"binId\":1") && body.contains("\"rackId\":12") && body.contains("\"itemCount\":6"));
		// The dialog appears after the response is handled, so the test waits for its text as
		// well.
		waitFor("the message", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& dialogText((AlertDialog) ShadowDialog.getLatestDialog()).contains("The internal orders were created."));
	}
}
