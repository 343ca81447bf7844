/*
 * Drives three variants of the handling-unit receive activity, and startWithOrder starts each of
 * them the same way: it scans order RO-101 and moves on to the orderlines. The tests count the
 * single orderline of six items and use the damage button to split damaged pieces onto a second
 * row. They then complete the inbound and read the recording server's requests: stock booked for
 * good items, handling units for good and damaged items, the label and the order status. The last
 * test covers the refusals: nothing counted, and a count off the orderline where exact quantities
 * are required. It also covers a unique-products screen that opens its first line by itself.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.handlingunit;

import static com.syrilia.w2mo.mobile.AppTestSupport.server;
import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.click;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.row;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.scan;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.type;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.orders.OrdersTestSupport.waitForAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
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
 * Receiving an order into handling units: the order scanned, its orderline counted (a damaged part
 * split off), stock booked into compatible bins, the handling units made, their labels printed and
 * the order set received.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveOrdersWithHandlingUnitTest {

	private static final String MUG_EAN = "4006381333931";

	@Before
	public void logIn() {
		final W2MOBase app = AppTestSupport.logInTo(3, 31);
		app.setScanner(null);
		// Hands the logged-in app to OrdersTestSupport through its static field before any of its
		// helpers are used.
		OrdersTestSupport.app = app;
		// Forgets the login requests, so the requests read later come only from this test's
		// screens.
		server().clearRecorded();
	}

	/**
	 * Generic over the activity class so that all three variants share the same start, and it
	 * returns after the next-fragment click has moved on to the orderlines.
	 */
	private static <T extends Activity> T startWithOrder(Class<T> type) {
		final T activity = Robolectric.buildActivity(type).setup().get();
		// The next button must stay disabled until an order has been scanned.
		assertFalse(activity.findViewById(R.id.button_next_fragment).isEnabled());
		click(activity, R.id.scan_barcode_button);
		scan(activity, "RO-101");
		// Loading the order is what enables the next button, so the test waits for its state to
		// change.
		waitFor("the order", () -> activity.findViewById(R.id.button_next_fragment).isEnabled());
		click(activity, R.id.button_next_fragment);
		return activity;
	}

	private static ListView orderlines(Activity activity) {
		final ListView list = (ListView) activity.findViewById(R.id.orderlines_list);
		// Returns only once at least one orderline row is present, so callers can read row 0 at
		// once.
		waitFor("the orderlines", () -> list.getAdapter().getCount() > 0);
		return list;
	}

	private static void scanProduct(Activity activity) {
		click(activity, R.id.scan_barcode_button2);
		scan(activity, MUG_EAN);
		// The second scan button turns disabled once the product scan has been taken, and that
		// ends the wait.
		waitFor("the scanned product", () -> !activity.findViewById(R.id.scan_barcode_button2).isEnabled());
	}

	private static NumberPicker picker(ListView list, int position, int id) {
		// Reads the picker from the rendered row at the given position.
		return (NumberPicker) row(list, position).findViewById(id);
	}

	@Test
	public void anOrderIsReceivedIntoHandlingUnitsWithItsDamagedItemsApart() {
		final ReceiveOrdersWithHandlingUnitActivity activity = startWithOrder(ReceiveOrdersWithHandlingUnitActivity.class);
		assertEquals("Complete inbound", ((Button) activity.findViewById(R.id.button_next_fragment)).getText().toString());
		final ListView list = orderlines(activity);
		// Opens the orderline, whose pieces picker stays locked until the product is scanned.
		list.performItemClick(row(list, 0), 0, 0);
		assertFalse("a line that needs scanning is counted after its scan", picker(list, 0, R.id.ro_pieces).isEnabled());
		scanProduct(activity);
		assertTrue(picker(list, 0, R.id.ro_pieces).isEnabled());

		// Five good pieces go on the original row before the damage split.
		type(picker(list, 0, R.id.ro_pieces), 5);
		// The damage button adds a second row for the same product, so the list grows to two rows.
		row(list, 0).findViewById(R.id.damage_button).performClick();
		assertEquals(2, list.getAdapter().getCount());
		// One damaged piece goes on the new row, and 5 good plus 1 damaged make the six items of
		// the orderline.
		type(picker(list, 1, R.id.ro_pieces), 1);
		// Confirms the counts of the opened orderline.
		click(activity, R.id.rp_ok_button);
		click(activity, R.id.button_next_fragment);

		// The completion alert shows only after the requests are done, so the server records are
		// read after it.
		waitForAlert(R.string.inbound_completed);
		// stock for the good items only, handling units for both, the label of the unit made, the order received
		assertEquals("warehouseId=3&productId=501&numberOfItems=5&receive=true",
				server().lastRecorded("POST", "api/stock/createProductStockForCompatibleBin").query);
		final String units = server().lastRecorded("POST", "api/orders/createHandlingUnitAndInternalOrder").bodyText();
		// Both units of product 501 travel in one body: 5 good items and 1 damaged.
		assertTrue(units, units.contains("\"productId\":501,\"numberOfItems\":5,\"damaged\":false")
				&& units.contains("\"productId\":501,\"numberOfItems\":1,\"damaged\":true"));
		final String label = server().lastRecorded("POST", "api/general/storePrintedDocument").bodyText();
		// The unit's own JSON is sent as a string inside the label body, which is why the quotes
		// around id 42 are escaped.
		assertTrue(label, label.contains("\"documentId\":64") && label.contains("{\\\"id\\\":42}"));
		// Order 101 is set to status RC.
		assertTrue(server().lastRecorded("POST", "api/orders/updateOrderStatus").query.contains("orderId=101&status=RC"));
	}

	@Test
	public void anOrderWithAllItsItemsDamagedIsReceived() {
		final ReceiveOrdersWithHandlingUnitActivity activity = startWithOrder(ReceiveOrdersWithHandlingUnitActivity.class);
		final ListView list = orderlines(activity);
		list.performItemClick(row(list, 0), 0, 0);
		scanProduct(activity);
		// The split comes before any typing, so nothing is counted on the original row and all six
		// pieces go on the damaged row.
		row(list, 0).findViewById(R.id.damage_button).performClick();
		type(picker(list, 1, R.id.ro_pieces), 6);
		click(activity, R.id.rp_ok_button);
		click(activity, R.id.button_next_fragment);
		// With no good items counted the screen asks for confirmation. The text it shows is the
		// string resource with " ?" appended, and the positive button carries on.
		waitForAlert(activity.getString(R.string.not_all_orderlines_scanned_are_you_sure_you_want_to_continue) + " ?")
				.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		waitForAlert(R.string.inbound_completed);
		// no stock is booked; the damaged items go into a handling unit
		assertNull(server().lastRecorded("POST", "api/stock/createProductStockForCompatibleBin"));
		final String units = server().lastRecorded("POST", "api/orders/createHandlingUnitAndInternalOrder").bodyText();
		// The body must hold only the damaged unit of six, with no undamaged entry.
		assertTrue(units, units.contains("\"productId\":501,\"numberOfItems\":6,\"damaged\":true") && !units.contains("\"damaged\":false"));
	}

	/**
	 * Three activities run in one test, and their recorded requests pile up because nothing clears
	 * the server between them.
	 */
	@Test
	public void nothingCountedOrACountOffTheOrderlineIsNotReceived() {
		// nothing counted
		final ReceiveOrdersWithHandlingUnitActivity plain = startWithOrder(ReceiveOrdersWithHandlingUnitActivity.class);
		orderlines(plain);
		// Moving on with no line counted is refused with an alert.
		click(plain, R.id.button_next_fragment);
		OrdersTestSupport.waitForAlert(R.string.not_all_orderlines_were_scanned_processed);

		// exact quantities: five of six items
		final ReceiveOrdersWithHandlingUnitExactQuantitiesActivity exact = startWithOrder(ReceiveOrdersWithHandlingUnitExactQuantitiesActivity.class);
		final ListView list = orderlines(exact);
		list.performItemClick(row(list, 0), 0, 0);
		scanProduct(exact);
		// Five of the six items is a count that this variant refuses as a deviation.
		type(picker(list, 0, R.id.ro_pieces), 5);
		click(exact, R.id.rp_ok_button);
		click(exact, R.id.button_next_fragment);
		waitForAlert(R.string.deviation_in_quantities);

		// unique products: the first orderline opens at once; six of six are received
		final ReceiveOrdersWithHandlingUnitUniqueProductsActivity unique = startWithOrder(ReceiveOrdersWithHandlingUnitUniqueProductsActivity.class);
		final ListView uniqueList = orderlines(unique);
		// This variant opens the first orderline by itself, so the product scan button shows
		// without an item click.
		assertEquals(View.VISIBLE, unique.findViewById(R.id.scan_barcode_button2).getVisibility());
		scanProduct(unique);
		// One full case of six gives the numberOfItems=6 checked in the stock request below.
		type(picker(uniqueList, 0, R.id.ro_full_cases), 1);
		click(unique, R.id.button_next_fragment);
		waitForAlert(R.string.inbound_completed);
		assertEquals("warehouseId=3&productId=501&numberOfItems=6&receive=true",
				server().lastRecorded("POST", "api/stock/createProductStockForCompatibleBin").query);
		// Filters every recorded request from all three activities, to show that no stock booking
		// for the five counted pieces was ever sent.
		assertNull("the exact-quantities screen sent nothing", server().getRecorded().stream()
				.filter(r -> r.path.endsWith("createProductStockForCompatibleBin") && r.query.contains("numberOfItems=5")).findAny().orElse(null));
	}
}
