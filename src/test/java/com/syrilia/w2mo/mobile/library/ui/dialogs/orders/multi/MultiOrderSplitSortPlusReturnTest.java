/*
 * Tests the split-and-sort screen as opened with return of stock. When the order's bin holds more
 * than was put, the screen asks for that bin to be scanned before the order is completed. With no
 * stock beyond the items, the order completes either by itself under AUTO_COMPLETE or after the
 * complete button and its confirmation. startWithStockCheck skips the chooser by setting MO-5003
 * as the current MOSS item and building the intent with the stock-check extras.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import static com.syrilia.w2mo.mobile.AppTestSupport.server;
import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi.MultiOrderSplitSortTest.clickListItem;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi.MultiOrderSplitSortTest.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syrilia.w2mo.core.shared.dtos.orders.MultiInternalOrderSummaryDto;
import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.entities.MOSSItem;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.OrdersTestSupport;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MultiOrderSplitSortPlusReturnTest {

	private W2MOBase app;

	@Before
	public void logIn() {
		app = AppTestSupport.logInTo(3, 31);
		server().clearRecorded();
		// assertMessage in OrdersTestSupport reads through this static app, so it is set before
		// the screen shows a message.
		OrdersTestSupport.app = app;
	}

	@Test
	public void theStockLeftInTheBinIsReturnedBeforeTheOrderCompletes() {
		final MultiOrderSplitSortChooserPlusReturnActivity chooser =
				Robolectric.buildActivity(MultiOrderSplitSortChooserPlusReturnActivity.class).setup().get();
		waitFor("the transport process dialog", () -> ShadowDialog.getLatestDialog() != null);
		// clickListItem lays the dialog's list out first, because rows do not exist before layout;
		// position 4 is the process used throughout.
		clickListItem((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.processes_list), 4);
		final ListView orders = (ListView) chooser.findViewById(R.id.moss_items);
		waitFor("the orders", () -> orders.getVisibility() == View.VISIBLE);
		// The first order row is chosen and its confirmation accepted; idling lets that click
		// start the order screen.
		clickListItem(orders, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final Intent started = shadowOf(chooser).getNextStartedActivity();
		assertEquals(MultiOrderSplitSortActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(5002, app.getCurrentMOSSItem().getInternalOrderId());

		// the last put of MO-5002 was done; its bin holds 14 of the 10 items put
		final MultiOrderSplitSortActivity order = Robolectric.buildActivity(MultiOrderSplitSortActivity.class, started).setup().get();
		// Clearing started activities makes assertMessage see only messages from the order screen.
		shadowOf(app).clearNextStartedActivities();
		final Button scanBin = (Button) order.findViewById(R.id.completeAnyway);
		// When stock must be returned, the complete button is relabelled to ask for a bin scan.
		waitFor("the bin to return to", () -> app.getString(R.string.scan_bin).equals(scanBin.getText().toString()));
		// The bins are fetched by the comma-separated ids 5 and 21, URL-encoded in the query.
		assertTrue(server().lastRecorded("/api/retrieve/retrieveBinByID").query.contains("binId=5%2C21"));
		assertEquals("Return the remaining stock to bin S-02-01", ((TextView) order.findViewById(R.id.moStepStation)).getText().toString());

		scanBin.performClick();
		scan(order, "S-02-02");
		// A bin other than S-02-01 is refused and the order is not completed.
		OrdersTestSupport.assertMessage(R.string.invalid_damaged_barcode_please_try_again);
		assertNull(server().lastRecorded("/api/orders/completeInternalOrder"));

		scanBin.performClick();
		scan(order, "S-02-01");
		// The completion is read without a null check once the report request is seen, which
		// relies on both being recorded by then.
		waitFor("the report", () -> server().lastRecorded("/api/orders/createInternalOrderProcessingReport") != null);
		final String completed = server().lastRecorded("/api/orders/completeInternalOrder").bodyText();
		// After the return, the order completes with completeAnyway=false.
		assertTrue(completed, completed.contains("internalOrderId=5002&completeAnyway=false&considerReferences=false"));
		waitFor("the screen to close", order::isFinishing);
	}

	private static Intent startWithStockCheck(W2MOBase app, boolean autoComplete) {
		app.setCurrentMOSSItem(MOSSItem.createMOSItem(app, 22, "Split and sort",
				MultiInternalOrderSummaryDto.createMultiInternalOrderDto(5003, 22, 21, "MO-5003", null, 4003, 0, 300, 500,
						new DateTime(2024, 5, 6, 9, 0), 1, "A-02-04", "S-02-03", "", 0.02, 3.1, 6)));
		// CHECK_STOCK makes the screen ask for stock levels on open; AUTO_COMPLETE decides whether
		// it then completes on its own.
		return new Intent(app, MultiOrderSplitSortActivity.class)
				.putExtra(MultiOrderSplitSortActivity.CHECK_STOCK, true)
				.putExtra(MultiOrderSplitSortActivity.ADDITIONAL_VISIBILITY_AND_FIELDS, true)
				.putExtra(MultiOrderSplitSortActivity.AUTO_COMPLETE, autoComplete);
	}

	@Test
	public void withNoStockLeftBeyondTheItemsTheOrderCompletesByItselfOrOnATap() {
		// as the chooser with return opens it: completes by itself
		final MultiOrderSplitSortActivity order = Robolectric.buildActivity(MultiOrderSplitSortActivity.class,
				startWithStockCheck(app, true)).setup().get();
		waitFor("the report", () -> server().lastRecorded("/api/orders/createInternalOrderProcessingReport") != null);
		// Stock levels are asked for bin 23 in rack 5.
		assertTrue(server().lastRecorded("/api/stock/getStockLevels").query.contains("binId=23&rackId=5"));
		assertTrue(server().lastRecorded("/api/orders/completeInternalOrder").bodyText().contains("internalOrderId=5003&completeAnyway=false"));
		assertTrue(order.isFinishing());

		// without auto complete the user completes it
		server().clearRecorded();
		final MultiOrderSplitSortActivity tapped = Robolectric.buildActivity(MultiOrderSplitSortActivity.class,
				startWithStockCheck(app, false)).setup().get();
		final Button complete = (Button) tapped.findViewById(R.id.completeAnyway);
		// Both the stock levels and the relabelled button are waited for, so the null check on
		// completion follows the stock check.
		waitFor("the complete button", () -> server().lastRecorded("/api/stock/getStockLevels") != null
				&& app.getString(R.string.complete).equals(complete.getText().toString()));
		// Without AUTO_COMPLETE nothing is completed and the screen stays open until the user
		// acts.
		assertNull(server().lastRecorded("/api/orders/completeInternalOrder"));
		assertFalse(tapped.isFinishing());
		complete.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the report", () -> server().lastRecorded("/api/orders/createInternalOrderProcessingReport") != null);
		assertTrue(server().lastRecorded("/api/orders/completeInternalOrder").bodyText().contains("internalOrderId=5003&completeAnyway=false"));
	}
}
