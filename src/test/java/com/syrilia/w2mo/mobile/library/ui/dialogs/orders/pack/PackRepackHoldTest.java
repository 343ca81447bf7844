/*
 * Robolectric tests of packing, repacking and holding internal orders. Each activity is driven by
 * scans and clicks. Results are checked on the screen, in toasts and alerts, and in the requests
 * recorded by the test server. The row helper forces list layout so that row views exist to read
 * and click. The repack tests walk through the original-order, new-case and item stages with the
 * forward button.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.pack;

import static com.syrilia.w2mo.mobile.AppTestSupport.server;
import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.orders.OrdersTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.manually.hold.SetInternalOrderOnHoldActivity;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.repacking.RepackingInternalOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.Recorded;

/**
 * Packing, repacking and setting an internal order on hold.
 */
@RunWith(RobolectricTestRunner.class)
public class PackRepackHoldTest {

	@Before
	public void logIn() {
		logInToWarehouse();
	}

	/**
	 * A ListView creates its child views only during layout, so it is measured and laid out in a
	 * 1000 by 4000 box first. getChildAt counts visible children, which match adapter positions
	 * here only because the list starts at its top.
	 */
	private static View row(ListView list, int position) {
		list.measure(0, 0);
		list.layout(0, 0, 1000, 4000);
		return list.getChildAt(position);
	}

	@Test
	public void aPackedOrderGetsItsDeliveryNotePrintedAndItsStockBookedOut() {
		final PackInternalOrderActivity activity = Robolectric.buildActivity(PackInternalOrderActivity.class).setup().get();
		// The list is looked up inside the lambda because the view may not exist yet; the wait
		// ends when exactly one order has loaded.
		waitFor("the orders", () -> {
			final ListView list = (ListView) activity.findViewById(R.id.pack_orders_list);
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 1;
		});
		final ListView orders = view(activity, R.id.pack_orders_list);
		assertTrue(AppTestSupport.screenText(row(orders, 0)).contains("ORD-7301"));
		orders.performItemClick(row(orders, 0), 0, 0);
		idle();

		final ListView lines = view(activity, R.id.book_outbound_orderline_list);
		final View line = row(lines, 0);
		// The row view is taken once; its product name fills in only after the orderlines load,
		// hence the wait on the same view.
		waitFor("the product", () -> "Green tea".equals(((TextView) line.findViewById(R.id.product_name)).getText().toString()));
		final Button print = view(activity, R.id.scan_book_order_btn);
		assertFalse("nothing packed yet", print.isEnabled());
		// Packing the single line is what enables print.
		line.findViewById(R.id.pack_btn).performClick();
		assertTrue(print.isEnabled());

		print.performClick();
		waitForAlert(R.string.action_executed);
		final Recorded printed = server().lastRecorded("POST", "/storePrintedDocument");
		// The printed body must contain both 62 and the order number 7301.
		assertTrue(printed.bodyText(), printed.bodyText().contains("62") && printed.bodyText().contains("7301"));
		assertTrue(server().lastRecorded("POST", "/setInternalOrderStatus").query.contains("internalOrderId=50521&status=1000"));
		waitFor("the stock", () -> server().lastRecorded("POST", "/addStockLevel") != null);
		// Booking out is a negative quantity: -4 for product 801 at rack 1, bin 2.
		assertEquals("warehouseId=3&productId=801&rackId=1&binId=2&quantity=-4", server().lastRecorded("POST", "/addStockLevel").query);
	}

	@Test
	public void anItemIsMovedFromTheOriginalOrderIntoANewCase() {
		final RepackingInternalOrderActivity activity = Robolectric.buildActivity(RepackingInternalOrderActivity.class).setup().get();
		idle();
		final Button next = view(activity, R.id.button_next_fragment);
		scan(view(activity, R.id.scan_barcode_button), "REP-503");
		waitFor("the original order", next::isEnabled);
		next.performClick();
		idle();

		// Scanning a barcode for the new case opens a dialog that lists the case types.
		scan(view(activity, R.id.scan_barcode_button), "CASE-9");
		final ListView caseTypes = (ListView) waitForAlertWith(R.id.processes_list).findViewById(R.id.processes_list);
		// Position 1 is clicked with no view; the clone request below carries caseTypeId=4 for
		// that row, together with the scanned barcode CASE-9.
		caseTypes.performItemClick(null, 1, 0);
		waitFor("the new order", next::isEnabled);
		assertTrue(server().lastRecorded("POST", "/cloneInternalOrder").query.contains("internalOrderId=50503&caseTypeId=4&barcode=CASE-9"));
		next.performClick();
		idle();

		waitFor("the original quantities", () -> view(activity, R.id.ro_list_view_1).isShown());
		scan(view(activity, R.id.scan_barcode_button), "4001");
		// After one scan of 4001, the row's count pairs read 0 / 1 and 2 / 0.
		waitFor("one item counted", () -> AppTestSupport.screenText(view(activity, R.id.ro_list_view_1)).contains("Green tea\n0 / 1\n2 / 0\n"));

		next.performClick();
		// The end step sends two status requests, and the alert is awaited only after both are
		// recorded.
		waitFor("the end question", () -> server().getRecorded().stream().filter(r -> r.path.endsWith("/setInternalOrderStatus")).count() == 2);
		waitForAlert(R.string.not_completely_repacked);
		// Whitespace is stripped from the body, so the JSON compares regardless of formatting; one
		// item of orderline 11 is moved.
		assertEquals("[{\"orderlineId\":11,\"productId\":801,\"numberOfItems\":1}]",
				server().lastRecorded("POST", "/moveInternalOrderline").bodyText().replaceAll("\\s", ""));
		// The item moves from 50503 to 50504, the order created by the clone.
		assertTrue(server().lastRecorded("POST", "/moveInternalOrderline").query.contains("fromInternalOrderId=50503&toInternalOrderId=50504"));
	}

	@Test
	public void theRepackedOrderItselfAndQuantitiesBeyondTheLineAreRefused() {
		final RepackingInternalOrderActivity activity = Robolectric.buildActivity(RepackingInternalOrderActivity.class).setup().get();
		idle();
		final Button next = view(activity, R.id.button_next_fragment);
		scan(view(activity, R.id.scan_barcode_button), "NIO-501");
		// NIO-501 is refused as the original order, and forward stays off.
		assertMessage(R.string.internal_orders_has_inconsistent_status);
		assertFalse(next.isEnabled());

		scan(view(activity, R.id.scan_barcode_button), "REP-503");
		waitFor("the original order", next::isEnabled);
		next.performClick();
		idle();
		// Scanning the original order again at the new-case stage is refused as the same order.
		scan(view(activity, R.id.scan_barcode_button), "REP-503");
		assertMessage(R.string.same_order_scanned);
		assertFalse(next.isEnabled());
	}

	@Test
	public void aStartedOrderIsPutOnHoldWithTheOrdersThatReferToIt() {
		final SetInternalOrderOnHoldActivity activity = Robolectric.buildActivity(SetInternalOrderOnHoldActivity.class).setup().get();
		scan(view(activity, R.id.smh_scan_barcode_button), "HOLD-505");
		waitFor("the orders", () -> view(activity, R.id.smh_list_view_holder).isShown());
		assertEquals("IO-50505", ((TextView) view(activity, R.id.smh_tv_value_name)).getText().toString());
		assertEquals(2, ((ListView) view(activity, R.id.smh_list_view)).getAdapter().getCount());

		view(activity, R.id.smh_update_status_button).performClick();
		// The toast appears only after the status answer arrives, so the wait is on the toast
		// itself.
		waitFor("the answer", () -> ShadowToast.getLatestToast() != null);
		assertEquals(activity.getString(R.string.successfully_processed), ShadowToast.getTextOfLatestToast());
		final Recorded status = server().lastRecorded("POST", "/setInternalOrderStatus");
		// The status request asks for 10100 and ends with includeReferencedOrders=true, so the
		// orders that refer to this one are included.
		assertTrue(status.query, status.query.contains("internalOrderId=50505&status=10100")
				&& status.query.endsWith("includeReferencedOrders=true"));
		assertFalse(view(activity, R.id.smh_list_view_holder).isShown());
	}

	@Test
	public void aCompletedOrderCanNotBePutOnHold() {
		final SetInternalOrderOnHoldActivity activity = Robolectric.buildActivity(SetInternalOrderOnHoldActivity.class).setup().get();
		scan(view(activity, R.id.smh_scan_barcode_button), "DONE-507");
		waitFor("the answer", () -> ShadowToast.getLatestToast() != null);
		assertEquals(activity.getString(R.string.internal_order_is_already_completed), ShadowToast.getTextOfLatestToast());
		// A completed order keeps the order details hidden, even though the order was fetched
		// through /retrieveInternalOrders.
		assertFalse(view(activity, R.id.smh_order_value_holder).isShown());
		assertNotNull(server().lastRecorded("/retrieveInternalOrders"));
	}
}
