/*
 * Exercises the phone layout of the receive-orders flow with Robolectric, logged in to warehouse 3
 * and campaign 31. One test walks the whole path, from the order scan through orderline
 * confirmation, the transport process and a put location, to the processReceiveOrder request and
 * its result dialog. The other checks that an unknown order, an unknown barcode and a product not
 * on the order are each refused with a message while the buttons that would move the flow on stay
 * disabled. Both read the server's recorded requests and the dialogs shown.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive;

import static com.syrilia.w2mo.mobile.AppTestSupport.server;
import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.click;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.dialogText;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.idle;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.latestAlertDialog;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.pressPositive;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.row;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.scan;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.OrdersTestSupport;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.holders.ReceiveOrdersFragmentHolderPhone;
import com.syrilia.w2mo.mobile.library.utils.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Recorded;

@RunWith(RobolectricTestRunner.class)
public class ReceiveOrdersTest {

	/**
	 * Resolves to the order sent below as orderId 101, which has one orderline.
	 */
	private static final String ORDER_BARCODE = "RO-101";
	/**
	 * Product barcode of that orderline's product, sent below as productId 501.
	 */
	private static final String MUG_EAN = "4006381333931";

	private W2MOBase app;

	@Before
	public void logIn() {
		// The field keeps the app so the second test can switch warehouses; OrdersTestSupport gets
		// it for its message checks.
		app = AppTestSupport.logInTo(3, 31);
		app.setScanner(null);
		OrdersTestSupport.app = app;
	}

	/**
	 * Casts without a check, so an id that names no ListView gives null or a ClassCastException.
	 */
	private static ListView list(android.app.Activity activity, int id) {
		return (ListView) activity.findViewById(id);
	}

	@Test
	public void aScannedOrderIsReceivedIntoTheChosenPutLocation() {
		final ReceiveOrdersFragmentHolderPhone activity = Robolectric.buildActivity(ReceiveOrdersFragmentHolderPhone.class).setup().get();

		// step 1: the order, scanned
		click(activity, R.id.scan_barcode_button);
		scan(activity, ORDER_BARCODE);
		final ListView orderlines = list(activity, R.id.orderlines_list);
		waitFor("the orderlines", () -> orderlines.getAdapter().getCount() == 1);
		assertEquals("RO-101 Nordic Supplies", ((TextView) activity.findViewById(R.id.ro_order)).getText().toString());
		assertTrue(activity.findViewById(R.id.nextStep).isEnabled());

		// step 2: the orderline needs its product scanned before it can be confirmed
		click(activity, R.id.nextStep);
		// The orderline cannot be confirmed until its product has been scanned; the wait after the
		// scan relies on this.
		assertFalse(row(orderlines, 0).findViewById(R.id.ok_button).isEnabled());
		click(activity, R.id.scan_barcode_button2);
		scan(activity, MUG_EAN);
		waitFor("the scanned orderline", () -> row(orderlines, 0).findViewById(R.id.ok_button).isEnabled());
		final TextView validTo = (TextView) row(orderlines, 0).findViewById(R.id.valid_to_date);
		validTo.performClick();
		// Runs the posted work so the date picker exists before getLatestDialog is read.
		idle();
		final DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based, as in the platform DatePicker, so 0 is the first month; the
		// field then shows month-day-year with a trailing space.
		datePicker.updateDate(2027, 0, 15);
		datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("01-15-2027 ", validTo.getText().toString());
		row(orderlines, 0).findViewById(R.id.ok_button).performClick();
		// Kept so the last wait can tell a new alert apart from this one, which is also an
		// AlertDialog.
		final AlertDialog confirm = latestAlertDialog();
		assertEquals("Receive 6 items?", dialogText(confirm));
		pressPositive(confirm);
		// Processing is enabled only after the orderline has been confirmed.
		assertTrue(activity.findViewById(R.id.process_button).isEnabled());
		click(activity, R.id.process_button);

		// step 3: the transport process of the warehouse
		final Spinner processes = (Spinner) activity.findViewById(R.id.ro_transport_processes);
		waitFor("the transport processes", () -> processes.getAdapter() != null);
		click(activity, R.id.nextStep);
		// Read after nextStep; the selected process is the one sent below as transportProcessId 7.
		assertEquals("Goods in", processes.getSelectedItem().toString());

		// step 4: a put location for the orderline, then processing
		click(activity, R.id.nextStep);
		final ListView locations = list(activity, R.id.ro_show_locations_layout);
		assertEquals(1, locations.getAdapter().getCount());
		row(locations, 0).performClick();
		click(activity, R.id.ro_add_product_put_locations_button);
		// The pager is hidden while the bin list is shown and is visible again after the put
		// locations are added.
		assertEquals(View.GONE, activity.findViewById(R.id.pager).getVisibility());
		final ListView bins = list(activity, R.id.ro_assign_product_list);
		waitFor("the bins of the product", () -> bins.getAdapter().getCount() == 1);
		final View bin = row(bins, 0);
		assertEquals("B-01", ((TextView) bin.findViewById(R.id.ro_bin_name)).getText().toString());
		// Six items, the whole count confirmed earlier, go into bin B-01; the request carries them
		// as binId 1 and itemCount 6, and the add button is then enabled.
		type((NumberPicker) bin.findViewById(R.id.ro_number_of_items), 6);
		bin.performClick();
		assertTrue(activity.findViewById(R.id.ro_add_put_locations_button).isEnabled());
		click(activity, R.id.ro_add_put_locations_button);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.pager).getVisibility());
		assertTrue(activity.findViewById(R.id.ro_add_product_put_locations_process_button).isEnabled());
		click(activity, R.id.ro_add_product_put_locations_process_button);

		// Both conditions are needed: the request may be recorded before the result alert shows,
		// and without the check against confirm an old dialog would pass.
		waitFor("the result", () -> server().lastRecorded("POST", "api/stock/processReceiveOrder") != null
				&& ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != confirm);
		final Recorded sent = server().lastRecorded("POST", "api/stock/processReceiveOrder");
		// Only the warehouse travels in the query; campaign, process, order, bin and counts are in
		// the JSON body.
		assertEquals("warehouseId=3", sent.query);
		final String body = sent.bodyText();
		assertTrue(body, body.contains("\"campaignId\":31") && body.contains("\"transportProcessId\":7") && body.contains("\"orderId\":101"));
		assertTrue(body, body.contains("\"binId\":1") && body.contains("\"productId\":501") && body.contains("\"itemCount\":6"));
		assertTrue(body, body.contains("\"createOrder\":false"));
		final AlertDialog done = latestAlertDialog();
		assertTrue(dialogText(done), dialogText(done).contains("The internal orders were created."));
	}

	@Test
	public void aWrongOrderOrProductBarcodeShowsItsMessageAndTheFlowWaits() {
		// an order barcode that the search finds nothing for (warehouse 4 has no orders)
		app.setCurrentWarehouseData(4, 41);
		// In warehouse 4 the scanned order is not found, so the order label stays invisible and
		// nextStep stays disabled.
		final ReceiveOrdersFragmentHolderPhone noOrder = Robolectric.buildActivity(ReceiveOrdersFragmentHolderPhone.class).setup().get();
		click(noOrder, R.id.scan_barcode_button);
		scan(noOrder, "RO-999");
		OrdersTestSupport.assertMessage(R.string.invalid_damaged_barcode_please_try_again);
		assertEquals(View.INVISIBLE, noOrder.findViewById(R.id.ro_order).getVisibility());
		assertFalse(noOrder.findViewById(R.id.nextStep).isEnabled());

		// in the order of warehouse 3: a product barcode that no product has, then a product that
		// the order doesn't hold
		app.setCurrentWarehouseData(3, 31);
		final ReceiveOrdersFragmentHolderPhone activity = Robolectric.buildActivity(ReceiveOrdersFragmentHolderPhone.class).setup().get();
		click(activity, R.id.scan_barcode_button);
		scan(activity, ORDER_BARCODE);
		final ListView orderlines = list(activity, R.id.orderlines_list);
		waitFor("the orderlines", () -> orderlines.getAdapter().getCount() == 1);
		click(activity, R.id.nextStep);
		click(activity, R.id.scan_barcode_button2);
		// A barcode no product has gives the invalid-barcode message, while 4001 matches a product
		// but not one on this order, so its message differs.
		scan(activity, "0000000000000");
		OrdersTestSupport.assertMessage(R.string.invalid_damaged_barcode_please_try_again);
		click(activity, R.id.scan_barcode_button2);
		scan(activity, "4001");
		OrdersTestSupport.assertMessage(R.string.the_product_wasnt_found);
		// Neither refusal confirms the orderline, so nothing can be processed.
		assertFalse(row(orderlines, 0).findViewById(R.id.ok_button).isEnabled());
		assertFalse(activity.findViewById(R.id.process_button).isEnabled());
	}
}
