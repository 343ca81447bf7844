/*
 * Tests the screen that unloads a pick cart. The screen opens with a transport-process dialog,
 * then the cart's vehicle is scanned. Each order on the cart must then have its carton scanned
 * before the unload button is enabled. The checks cover the server calls in the order they are
 * sent: a status change when the vehicle is scanned, then on unload a second status change, a
 * vehicle reassignment and a deletion of the vehicle's positions. Each test builds its own
 * activity after @Before has logged in.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.unload;

import static com.syrilia.w2mo.mobile.AppTestSupport.server;
import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.click;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.clickItem;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.errorShown;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.find;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.listOf;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.scan;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.sent;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnloadPickCartActivityTest {

	/**
	 * Kept so errorShown can read the error screens started on the application.
	 */
	private W2MOBase app;

	@Before
	public void startInWarehouse() {
		app = PickCartTestSupport.startInWarehouse();
	}

	@Test
	public void unloadsTheCartAfterEveryOrderOnItIsScanned() {
		final UnloadPickCartActivity activity = Robolectric.buildActivity(UnloadPickCartActivity.class).setup().get();
		// At start the screen shows a dialog listing the transport processes. The second entry,
		// position 1, is the one these tests use.
		final AlertDialog processes = waitForDialog(null);
		clickItem(listOf(processes), 1);

		final Button scanVehicle = find(activity, R.id.scan_barcode_button_vehicle);
		click(scanVehicle);
		scan(activity, "CART-3");
		final Button next = find(activity, R.id.button_next_fragment);
		final TextView vehicleName = find(activity, R.id.tv_vehicle_name);
		waitFor("the vehicle and its order", () -> "Cart 3".equals(vehicleName.getText().toString()));
		// Next is already enabled by the time the vehicle's name shows.
		assertTrue(next.isEnabled());
		// its order's last pick was done: the order is completed first
		assertEquals("warehouseId=7&campaignId=71&internalOrderId=50&status=600&changed=2024-05-02T08%3A00%3A00.000Z&includeReferencedOrders=false",
				sent("POST", "/api/orders/setInternalOrderStatus").query);

		click(next);
		final ListView list = find(activity, R.id.list_view_calculated_pc);
		// The list is filled from the server after next is pressed, and unloading stays disabled
		// until every order has been scanned.
		waitFor("the orders on the cart", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		final Button process = find(activity, R.id.process_unload_btn);
		assertFalse(process.isEnabled());
		for (int i = 0; i < 2; i++) {
			// Each row view is built afresh from the adapter. Its fifth_button_view is the order's
			// scan button, and its name is read from first_text_view.
			final Button scanOrder = find(list.getAdapter().getView(i, null, list), R.id.fifth_button_view);
			final String name = ((TextView) find(list.getAdapter().getView(i, null, list), R.id.first_text_view)).getText().toString();
			click(scanOrder);
			// The carton barcode is the order name with SO- replaced by BOX-.
			scan(activity, name.replace("SO-", "BOX-"));
		}
		assertTrue(process.isEnabled());

		click(process);
		waitFor("the screen to close", activity::isFinishing);
		// sent returns the latest matching request, so this sees the call with status 800 and not
		// the earlier one with 600.
		assertTrue(sent("POST", "/api/orders/setInternalOrderStatus").query.contains("&status=800&"));
		// After unloading, vehicle 23 is reassigned with no internal order in the body, and its
		// positions are deleted.
		assertEquals("warehouseId=7&vehicleId=23&changed=2024-05-02T07%3A30%3A00.000Z",
				sent("POST", "/api/vehicles/assignInternalOrderToVehicle").bodyText());
		assertEquals("warehouseId=7&vehicleId=23", sent("POST", "/api/vehicles/deleteVehiclePositionsByVehicle").bodyText());
	}

	@Test
	public void anUnknownVehicleOrAWrongOrderBarcodeIsRefused() {
		final UnloadPickCartActivity activity = Robolectric.buildActivity(UnloadPickCartActivity.class).setup().get();
		clickItem(listOf(waitForDialog(null)), 1);
		final Button scanVehicle = find(activity, R.id.scan_barcode_button_vehicle);
		click(scanVehicle);
		scan(activity, "UNKNOWN");
		// An unknown barcode raises an error, and next stays disabled.
		assertEquals(activity.getString(R.string.invalid_damaged_barcode_please_try_again), errorShown(app));
		final Button next = find(activity, R.id.button_next_fragment);
		assertFalse(next.isEnabled());

		click(scanVehicle);
		scan(activity, "CART-3");
		final TextView vehicleName = find(activity, R.id.tv_vehicle_name);
		waitFor("the vehicle and its order", () -> "Cart 3".equals(vehicleName.getText().toString()));
		click(next);
		final ListView list = find(activity, R.id.list_view_calculated_pc);
		waitFor("the orders on the cart", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		final Button scanOrder = find(list.getAdapter().getView(0, null, list), R.id.fifth_button_view);
		click(scanOrder);
		scan(activity, "BOX-99");
		// A carton that matches no order on the cart is refused: its row's scan button stays
		// enabled and unloading stays disabled.
		assertEquals(activity.getString(R.string.invalid_damaged_barcode_please_try_again), errorShown(app));
		assertTrue(scanOrder.isEnabled());
		assertFalse(find(activity, R.id.process_unload_btn).isEnabled());
	}
}
