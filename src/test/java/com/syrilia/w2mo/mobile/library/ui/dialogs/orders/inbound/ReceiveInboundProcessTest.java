/*
 * Drives the inbound receive screen. startOnTheOrderlines picks the first transport process from
 * the dialog, scans order RO-101 and opens its single orderline list. count then takes that line
 * through a fixed sequence of next-step clicks: product scan, damaged quantity, good quantity. One
 * test confirms the quantities and checks the booking sent. The other checks that a line with
 * nothing counted is not booked, then that an unknown order barcode is refused in warehouse 4.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.inbound;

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

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.OrdersTestSupport;
import com.syrilia.w2mo.mobile.library.utils.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The inbound process: a transport process and an order, then each orderline with its product
 * scanned and its damaged and good quantities; the good quantities are booked.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveInboundProcessTest {

	@Before
	public void logIn() {
		final W2MOBase app = AppTestSupport.logInTo(3, 31);
		app.setScanner(null);
		// waitForAlert and assertMessage in OrdersTestSupport read strings and started activities
		// through its static app, so it must point at this login before they are used.
		OrdersTestSupport.app = app;
		// Recorded requests are cleared so the null checks later see only this test's calls.
		server().clearRecorded();
	}

	private static ReceiveInboundProcessActivity startOnTheOrderlines() {
		final ReceiveInboundProcessActivity activity = Robolectric.buildActivity(ReceiveInboundProcessActivity.class).setup().get();
		final AlertDialog processes = waitForAlert(R.string.choose_transport_process);
		final ListView list = listIn(processes);
		// The dialog's first row is the process the booking later names.
		assertEquals("Goods in (Stage: 1)", list.getAdapter().getItem(0));
		tap(list, 0);
		// Tapping a process closes the dialog before the order is scanned.
		assertFalse(processes.isShowing());

		click(activity, R.id.rio_ihu_scan_barcode_button);
		scan(activity, "RO-101");
		// Next is enabled only after the order lookup has answered.
		waitFor("the order", () -> activity.findViewById(R.id.button_next_fragment).isEnabled());
		assertEquals("RO-101 Nordic Supplies", ((android.widget.TextView) activity.findViewById(R.id.rio_ihu_order_name)).getText().toString());
		click(activity, R.id.button_next_fragment);
		final ListView orderlines = (ListView) activity.findViewById(R.id.orderline_list);
		// Exactly one orderline is expected; count always taps row 0.
		waitFor("the orderlines", () -> orderlines.getAdapter().getCount() == 1);
		return activity;
	}

	/** Takes the orderline, scans its product and enters the damaged quantity, then the good one. */
	private static void count(ReceiveInboundProcessActivity activity, int damaged, int good) {
		// The steps must keep this order: the next-step button stays disabled until the product is
		// scanned, and each later click moves on to the next quantity.
		final ListView orderlines = (ListView) activity.findViewById(R.id.orderline_list);
		tap(orderlines, 0);
		click(activity, R.id.rio_next_step);
		assertFalse("the product comes first", activity.findViewById(R.id.rio_next_step).isEnabled());
		click(activity, R.id.rio_scan_barcode_button);
		scan(activity, "4006381333931");
		waitFor("the product", () -> activity.findViewById(R.id.rio_next_step).isEnabled());
		click(activity, R.id.rio_next_step);
		// The damaged quantity goes into the pieces picker and the good one into the full-cases
		// picker.
		type((NumberPicker) activity.findViewById(R.id.rio_pieces), damaged);
		click(activity, R.id.rio_next_step);
		type((NumberPicker) activity.findViewById(R.id.rio_full_cases), good);
		click(activity, R.id.rio_next_step);
	}

	@Test
	public void theGoodItemsOfTheOrderAreBooked() {
		final ReceiveInboundProcessActivity activity = startOnTheOrderlines();
		count(activity, 1, 1);
		// count(1, 1) enters one full case as the good quantity, which the confirmation shows as 6
		// good items beside 1 damaged.
		pressPositive(waitForAlert("Please check the quantity: 1 damaged, 6 good."));

		waitForAlert(R.string.internal_orders_created);
		final String sent = server().lastRecorded("POST", "api/stock/processReceiveOrderWithoutLocations").bodyText();
		assertTrue(sent, sent.contains("\"campaignId\":31") && sent.contains("\"transportProcessId\":7") && sent.contains("\"orderId\":101"));
		// Only the good items are booked: numberOfItems is 6 and the damaged one is not sent.
		assertTrue(sent, sent.contains("{\"orderlineId\":1,\"productId\":501,\"numberOfItems\":6}"));
	}

	@Test
	public void aLineWithoutAnyQuantityIsCountedAgainAndAWrongOrderIsRefused() {
		final ReceiveInboundProcessActivity activity = startOnTheOrderlines();
		count(activity, 0, 0);
		// With 0 damaged and 0 good, the zero-quantity alert appears and must be confirmed.
		pressPositive(waitForAlert(R.string._quantity_cant_be_zero));
		// After the alert the title asks for the damaged quantity again, so the line is counted
		// from that step once more.
		assertEquals(activity.getString(R.string.enter_damaged_quantity),
				((android.widget.TextView) activity.findViewById(R.id.text_view_title_quantity)).getText().toString());
		// Nothing is booked for a line without any quantity.
		assertNull(server().lastRecorded("POST", "api/stock/processReceiveOrderWithoutLocations"));

		// warehouse 4 has no order of this barcode
		OrdersTestSupport.app.setCurrentWarehouseData(4, 41);
		final ReceiveInboundProcessActivity other = Robolectric.buildActivity(ReceiveInboundProcessActivity.class).setup().get();
		final AlertDialog processes = waitForAlert(R.string.choose_transport_process);
		final ListView list = listIn(processes);
		tap(list, 0);
		click(other, R.id.rio_ihu_scan_barcode_button);
		scan(other, "RO-999");
		// assertMessage waits for the notification activity, closes it through the dialog holder
		// and compares its text.
		OrdersTestSupport.assertMessage(R.string.invalid_damaged_barcode_please_try_again);
		assertFalse(other.findViewById(R.id.button_next_fragment).isEnabled());
		// The order name stays hidden, as no order was found.
		assertEquals(View.GONE, other.findViewById(R.id.rio_ihu_order_name).getVisibility());
	}
}
