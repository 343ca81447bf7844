/*
 * Robolectric tests of the outbound screens: booking a released order's internal orders outbound,
 * and weighing an outbound pallet. Booking goes through showReleasedOrders and choose, which pick
 * an order by scanning its name into the order autocomplete. Internal order numbers are then
 * scanned against the order's lines until finish is enabled. The pallet tests scan a pallet
 * barcode, enter a weight, and check the recorded requests and the status answer.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.outbound;

import static com.syrilia.w2mo.mobile.AppTestSupport.server;
import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.orders.OrdersTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.outbound.book.BookOutboundOrderActivity;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.outbound.pallets.OutboundPalletsActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.Recorded;

@RunWith(RobolectricTestRunner.class)
public class OutboundActivitiesTest {

	@Before
	public void logIn() {
		logInToWarehouse();
	}

	/**
	 * Returns only after the order autocomplete exists in the layout; the wait takes that as the
	 * released orders having arrived.
	 */
	private static BookOutboundOrderActivity showReleasedOrders() {
		final BookOutboundOrderActivity activity = Robolectric.buildActivity(BookOutboundOrderActivity.class).setup().get();
		waitFor("the released orders", () -> activity.findViewById(R.id.autocomplete_order) != null);
		return activity;
	}

	/**
	 * The scan fills the autocomplete with the name. The item listener is then called directly for
	 * position 0, which picks the first suggestion without opening the dropdown. Parent and view
	 * are passed as null, so this works only while the listener relies on the position alone.
	 */
	private static void choose(BookOutboundOrderActivity activity, String orderName) {
		final AutoCompleteTextView orders = view(activity, R.id.autocomplete_order);
		scan(view(activity, R.id.scan_barcode_button), orderName);
		assertEquals(orderName, orders.getText().toString());
		final int position = 0;
		orders.getOnItemClickListener().onItemClick(null, null, position, position);
		// Runs pending work so the orderlines are loaded before the caller reads the list.
		idle();
	}

	@Test
	public void theInternalOrdersOfAReleasedOrderAreScannedAndBookedOutbound() {
		final BookOutboundOrderActivity activity = showReleasedOrders();
		choose(activity, "ORD-7201");
		final ListView list = view(activity, R.id.book_outbound_orderline_list);
		// ORD-7201 has two internal orders, and finish stays off until both have been scanned.
		assertEquals(2, list.getAdapter().getCount());
		final Button finish = view(activity, R.id.finish_outbound_btn);

		scan(view(activity, R.id.scan_book_order_btn), "50511");
		assertFalse("one of two scanned", finish.isEnabled());
		scan(view(activity, R.id.scan_book_order_btn), "50512");
		assertTrue(finish.isEnabled());
		// Once every line is scanned, the scan button is disabled, so no further number can be
		// booked.
		assertFalse(view(activity, R.id.scan_book_order_btn).isEnabled());

		finish.performClick();
		waitForAlert(R.string.action_executed);
		// Keeps only the finishInternalOrder requests, in the order they were recorded. The regex
		// cuts &changed= and everything after it, so only the parameters before it are compared.
		final List<String> finished = server().getRecorded().stream().filter(r -> r.path.endsWith("/finishInternalOrder"))
				.map(r -> r.query.replaceAll("&changed=.*", "")).collect(Collectors.toList());
		// One request per scanned internal order, 50511 before 50512, each with
		// finishStatusStrategy=1.
		assertEquals(List.of("warehouseId=3&campaignId=31&internalOrderId=50511&finishStatusStrategy=1",
				"warehouseId=3&campaignId=31&internalOrderId=50512&finishStatusStrategy=1"), finished);
	}

	@Test
	public void wrongScansAndAnOrderNotPackedYetAreRefused() {
		final BookOutboundOrderActivity activity = showReleasedOrders();
		scan(view(activity, R.id.scan_barcode_button), "ORD-9999");
		// An order name that matches none of the released orders gives this message.
		assertMessage(R.string.no_case_pack_orders_match_query);

		choose(activity, "ORD-7201");
		// 50513 is not one of ORD-7201's internal orders, so it is refused with the same message
		// as the non-numeric scan that follows.
		scan(view(activity, R.id.scan_book_order_btn), "50513");
		assertMessage(R.string.invalid_damaged_barcode_please_try_again);
		scan(view(activity, R.id.scan_book_order_btn), "not a number");
		assertMessage(R.string.invalid_damaged_barcode_please_try_again);
		assertFalse(view(activity, R.id.finish_outbound_btn).isEnabled());

		// Back returns to order choice, where ORD-7202 is then refused with the not-ready alert.
		activity.onBackPressed();
		idle();
		choose(activity, "ORD-7202");
		waitForAlert(R.string.order_is_not_ready);
	}

	@Test
	public void aWeighedPalletIsCheckedAgainstItsRangeAndTheAnswerSetsItsStatus() {
		final OutboundPalletsActivity activity = Robolectric.buildActivity(OutboundPalletsActivity.class).setup().get();
		assertFalse(view(activity, R.id.op_layout_weight).isShown());
		scan(view(activity, R.id.op_scan_barcode_button), "PAL-502");
		waitFor("the weight entry", () -> view(activity, R.id.op_layout_weight).isShown());
		final EditText weight = view(activity, R.id.op_weight_enter);
		final Button process = view(activity, R.id.op_button_process);
		// Clearing the field both disables process and sets the enter-weight error on the field.
		weight.setText("");
		assertFalse(process.isEnabled());
		assertEquals(activity.getString(R.string.enter_weight), weight.getError().toString());
		// A comma decimal is accepted; the weight request below carries it as 12.5.
		weight.setText("12,5");
		assertTrue(process.isEnabled());

		process.performClick();
		// The answer is a question whose text is the handling-required string followed by " ?".
		final AlertDialog question = waitForAlert(activity.getString(R.string.nok_handling_required) + " ?");
		assertTrue(server().lastRecorded("/updateInternalOrderMeasuredWeight").query.contains("internalOrderId=50502&measuredWeight=12.5"));
		assertEquals("ORD-7102", ((TextView) view(activity, R.id.op_order_name)).getText().toString());
		// The order name and the table value 10.40 are filled in after the weight is sent.
		assertTrue(AppTestSupport.screenText(view(activity, R.id.op_table_layout)).contains("10.40"));

		question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertMessage(R.string.successfully_processed);
		final Recorded status = server().lastRecorded("POST", "/setInternalOrderStatus");
		// Answering yes sets order 50502 to status 15000, and the result line then reads handling
		// required followed by the yes string.
		assertTrue(status.query, status.query.contains("internalOrderId=50502&status=15000"));
		assertEquals(activity.getString(R.string.nok_handling_required) + ": " + activity.getString(R.string.yes),
				((TextView) view(activity, R.id.op_handling_result)).getText().toString());
	}

	@Test
	public void aWeightIsNotSentAfterAScanOfNoOrder() {
		final OutboundPalletsActivity activity = Robolectric.buildActivity(OutboundPalletsActivity.class).setup().get();
		scan(view(activity, R.id.op_scan_barcode_button), "PAL-502");
		waitFor("the weight entry", () -> view(activity, R.id.op_layout_weight).isShown());
		// A failed scan drops the pallet shown before it, so the weight entered afterwards is not
		// sent for PAL-502.
		scan(view(activity, R.id.op_scan_barcode_button), "NO-SUCH");
		assertMessage(R.string.invalid_damaged_barcode_please_try_again);
		final EditText weight = view(activity, R.id.op_weight_enter);
		weight.setText("12,5");
		view(activity, R.id.op_button_process).performClick();
		idle();
		assertNull(server().lastRecorded("/updateInternalOrderMeasuredWeight"));
	}

	@Test
	public void anOrderOutsideThePackingStatusesIsNotWeighed() {
		final OutboundPalletsActivity activity = Robolectric.buildActivity(OutboundPalletsActivity.class).setup().get();
		scan(view(activity, R.id.op_scan_barcode_button), "NIO-501");
		// NIO-501 is refused with the invalid-status message, and the weight entry stays hidden.
		assertMessage(R.string.invalid_order_status);
		assertFalse(view(activity, R.id.op_layout_weight).isShown());
	}
}
