/*
 * Robolectric tests of the NIO handling screens. Each test starts logged in, scans barcodes,
 * clicks the shared forward button, and checks both the screen and the requests recorded by the
 * test server. Both handling variants go through chooseOrder for their first stage and then move
 * on to the orderline and weight stages. The check screen and the rejected-scan test build their
 * activities directly.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.nio;

import static com.syrilia.w2mo.mobile.AppTestSupport.server;
import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.orders.OrdersTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.nio.handling.NioHandlingActivity;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.nio.handling.NioHandlingAllStagesActivity;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.nio.handlingcheck.NioHandlingCheckActivity;
import com.syrilia.w2mo.mobile.library.utils.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.Recorded;

@RunWith(RobolectricTestRunner.class)
public class NioHandlingActivityTest {

	@Before
	public void logIn() {
		logInToWarehouse();
	}

	/**
	 * Builds the given handling activity and scans NIO-501. It returns once forward is enabled and
	 * the order field reads IO-50501. Any NioHandlingActivity subclass can be passed, so the same
	 * first stage serves both variants.
	 */
	private static NioHandlingActivity chooseOrder(Class<? extends NioHandlingActivity> type) {
		final NioHandlingActivity activity = Robolectric.buildActivity(type).setup().get();
		idle();
		scan(view(activity, R.id.scan_barcode_button), "NIO-501");
		final Button next = view(activity, R.id.button_next_fragment);
		waitFor("the order chosen", next::isEnabled);
		assertEquals("IO-50501", ((TextView) view(activity, R.id.ro_order)).getText().toString());
		return activity;
	}

	@Test
	public void anOrderWhoseItemsAreAllThereGetsItsWeightAndIsDone() {
		final NioHandlingActivity activity = chooseOrder(NioHandlingActivity.class);
		view(activity, R.id.button_next_fragment).performClick();
		idle();
		waitFor("the weights and orderlines", () -> ((ListView) view(activity, R.id.nio_list_view)).getCount() > 1);
		// The text is trimmed, so spacing around the number in the view does not affect the
		// comparison with 9.00.
		assertEquals("9.00", ((TextView) view(activity, R.id.nio_dialog_calculated_weight)).getText().toString().trim());
		// On the weight stage the forward button carries the process label, which is checked
		// before it is pressed.
		assertEquals(activity.getString(R.string.process), ((Button) view(activity, R.id.button_next_fragment)).getText().toString());

		view(activity, R.id.button_next_fragment).performClick();
		idle();
		((NumberPicker) view(activity, R.id.bio_pieces)).setValue(3);
		scan(view(activity, R.id.scan_barcode_button), "4001");
		waitFor("the product", () -> "Green tea".equals(((TextView) view(activity, R.id.product_value)).getText().toString()));
		// Each row renders as the product name followed by two count pairs on separate lines;
		// after three pieces of 4001 the first pair reads 3 / 3.
		assertTrue(AppTestSupport.screenText(view(activity, R.id.ro_list_view_1)).contains("Green tea\n3 / 3\n0 / 0\n"));

		view(activity, R.id.button_next_fragment).performClick();
		idle();
		final EditText weight = view(activity, R.id.nio_enter_weight);
		weight.setText("9.2");
		final Button finish = view(activity, R.id.button_next_fragment);
		// Entering 9.2 is enough to enable finish, and the weight request below carries it exactly
		// as typed.
		assertTrue(finish.isEnabled());
		finish.performClick();
		waitForAlert(R.string.nok_handling_completed_no_missing_products);
		assertTrue(server().lastRecorded("/updateInternalOrderMeasuredWeight").query.contains("internalOrderId=50501&measuredWeight=9.2"));
		// Finishing sends two requests for order 50501: the measured weight, then a status change
		// to 850.
		assertTrue(server().lastRecorded("/setInternalOrderStatus").query.contains("internalOrderId=50501&status=850"));
	}

	@Test
	public void missingItemsArePrintedOnAPickListAndTheOrderIsMarkedMissingProducts() {
		final NioHandlingActivity activity = chooseOrder(NioHandlingAllStagesActivity.class);
		// In the all-stages variant, chooseOrder must not have sent /getOrderStatus.
		assertNull("all stages take the order without asking for the original order's status",
				server().lastRecorded("/getOrderStatus"));
		view(activity, R.id.button_next_fragment).performClick();
		waitFor("the orderlines", () -> ((ListView) view(activity, R.id.nio_list_view)).getCount() > 1);
		view(activity, R.id.button_next_fragment).performClick();
		idle();

		((NumberPicker) view(activity, R.id.bio_pieces)).setValue(0);
		scan(view(activity, R.id.scan_barcode_button), "4001");
		// A refused quantity leaves the list unchanged, so the wait is on the product lookup
		// request instead, and the message is checked after it.
		waitFor("the product", () -> server().lastRecorded("/getProductsByBarcode") != null);
		assertMessage(R.string.please_check_entered_quantity);

		((NumberPicker) view(activity, R.id.bio_pieces)).setValue(4);
		scan(view(activity, R.id.scan_barcode_button), "4001");
		// Four is more than the three on the Green tea line, so this scan is refused as too many
		// items.
		assertMessage(R.string.too_many_items);

		((NumberPicker) view(activity, R.id.bio_pieces)).setValue(1);
		scan(view(activity, R.id.scan_barcode_button), "4001");
		// With one piece accepted, the first pair on the row reads 3 / 1.
		waitFor("one item counted", () -> AppTestSupport.screenText(view(activity, R.id.ro_list_view_1)).contains("Green tea\n3 / 1\n0 / 0\n"));

		view(activity, R.id.button_next_fragment).performClick();
		idle();
		final AlertDialog missing = waitForAlert(R.string.not_all_orderlines_processed);
		// The positive button accepts that items are missing; the test waits for the status
		// request before it reads the printed document.
		missing.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the status", () -> server().lastRecorded("/setInternalOrderStatus") != null);
		final Recorded printed = server().lastRecorded("POST", "/storePrintedDocument");
		assertNotNull(printed);
		// The body is passed as the failure message, so a failing check shows the whole document.
		assertTrue(printed.bodyText(), printed.bodyText().contains("61"));
		// The pattern is \"2\" with backslash-escaped quotes, so the 2 must appear as a quoted
		// value inside an escaped string in the body. It equals the three on the line less the one
		// counted.
		assertTrue(printed.bodyText(), printed.bodyText().contains("Green tea") && printed.bodyText().contains("\\\"2\\\""));
		// Accepting missing items ends in status 15100, unlike the 850 sent when everything was
		// there.
		assertTrue(server().lastRecorded("/setInternalOrderStatus").query.contains("status=15100"));
	}

	/**
	 * Three scans are refused, each with its own message: an unknown barcode, a cancelled order
	 * and an order with an inconsistent status. Forward stays disabled after each one.
	 */
	@Test
	public void aScanOfNoOrderIsRejectedAndForwardStaysOff() {
		final NioHandlingActivity activity = Robolectric.buildActivity(NioHandlingActivity.class).setup().get();
		idle();
		scan(view(activity, R.id.scan_barcode_button), "NO-SUCH");
		assertMessage(R.string.invalid_damaged_barcode_please_try_again);
		assertFalse(view(activity, R.id.button_next_fragment).isEnabled());

		scan(view(activity, R.id.scan_barcode_button), "NIO-599");
		assertMessage(R.string.order_was_cancelled);
		assertFalse(view(activity, R.id.button_next_fragment).isEnabled());

		scan(view(activity, R.id.scan_barcode_button), "PAL-502");
		assertMessage(R.string.internal_orders_has_inconsistent_status);
		assertFalse(view(activity, R.id.button_next_fragment).isEnabled());
	}

	@Test
	public void theCheckScreenSendsTheCartonWeightAndTellsWhetherHandlingIsNeeded() {
		final NioHandlingCheckActivity activity = Robolectric.buildActivity(NioHandlingCheckActivity.class).setup().get();
		scan(view(activity, R.id.scan_barcode_button), "NIO-501");
		// The carton-weight entry shows only once the scanned order's weights have loaded.
		waitFor("the weights", () -> view(activity, R.id.carton_weight_layout).isShown());
		assertEquals("9.5", ((TextView) view(activity, R.id.nio_dialog_max_weight)).getText().toString());
		((EditText) view(activity, R.id.carton_weight)).setText("10.4");
		view(activity, R.id.confirm_btn).performClick();
		// The 10.4 entered is above the 9.5 maximum shown; the answer is the handling-required
		// message, and the entry is hidden afterwards.
		assertMessage(R.string.nio_handling_required);
		assertTrue(server().lastRecorded("POST", "/checkNioHandling").query.contains("internalOrderId=50501&measuredWeight=10.4"));
		assertFalse(view(activity, R.id.carton_weight_layout).isShown());
	}

	@Test
	public void theCheckScreenSendsNothingWithoutACartonWeight() {
		final NioHandlingCheckActivity activity = Robolectric.buildActivity(NioHandlingCheckActivity.class).setup().get();
		scan(view(activity, R.id.scan_barcode_button), "NIO-501");
		waitFor("the weights", () -> view(activity, R.id.carton_weight_layout).isShown());
		view(activity, R.id.confirm_btn).performClick();
		// Pending work is run before the checks, so a request started by the click would already
		// be recorded when the null assertion runs.
		idle();
		assertTrue("confirm went ahead with no weight", view(activity, R.id.confirm_btn).isEnabled());
		assertTrue(view(activity, R.id.carton_weight_layout).isShown());
		assertNull(server().lastRecorded("POST", "/checkNioHandling"));
	}
}
