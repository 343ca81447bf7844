/*
 * Tests the screen that unloads a pick cart from a single vehicle scan, with no transport process
 * to choose, and asks for confirmation in a dialog. What happens depends on the cart's order. A
 * picked one is unloaded with a status of 800, a vehicle reassignment and a deletion of the
 * vehicle's positions. One not yet picked can only be reset. One being picked is refused and
 * nothing is sent. Each new dialog is told apart from the one before it by waitForDialog.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.unload;

import static com.syrilia.w2mo.mobile.AppTestSupport.server;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.click;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.find;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.pressOk;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.scan;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.sent;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UnloadPickCartEntirelyActivityTest {

	private UnloadPickCartEntirelyActivity activity;

	@Before
	public void startInWarehouse() {
		PickCartTestSupport.startInWarehouse();
		// Built only after login, so the screen starts with the warehouse and campaign already
		// set.
		activity = Robolectric.buildActivity(UnloadPickCartEntirelyActivity.class).setup().get();
	}

	private static String title(AlertDialog dialog) {
		// Reads the appcompat title view, so a dialog with no title fails here.
		return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
	}

	/**
	 * @return the dialog that scanning the vehicle opens
	 */
	private AlertDialog scanVehicle(String barcode) {
		// The dialog showing before the scan is remembered so that only a newer one is returned;
		// otherwise a previous dialog still showing could be mistaken for the new one.
		final android.app.Dialog before = ShadowDialog.getLatestDialog();
		click(find(activity, R.id.scan_barcode_button_vehicle));
		scan(activity, barcode);
		return waitForDialog(before);
	}

	@Test
	public void unloadsACheckedCartWithoutAskingForTheTransportProcess() {
		final AlertDialog unload = scanVehicle("CART-5");
		assertEquals(activity.getString(R.string.unload_pick_cart), title(unload));
		assertEquals("Cart 5", ((TextView) find(activity, R.id.tv_vehicle_name)).getText().toString());
		pressOk(unload);

		// Confirming the unload sends the requests and opens a second dialog, and waiting against
		// the first dialog skips it.
		final AlertDialog unloaded = waitForDialog(unload);
		assertEquals(activity.getString(R.string.pick_cart_unloaded_successfully), title(unloaded));
		// Internal order 54 is set to 800, with its changed time in UTC as the server's data gives
		// it.
		assertEquals("warehouseId=7&campaignId=71&internalOrderId=54&status=800&changed=2024-05-02T10%3A05%3A00.000Z&includeReferencedOrders=false",
				sent("POST", "/api/orders/setInternalOrderStatus").query);
		assertEquals("warehouseId=7&vehicleId=25&changed=2024-05-02T09%3A30%3A00.000Z",
				sent("POST", "/api/vehicles/assignInternalOrderToVehicle").bodyText());
		assertEquals("warehouseId=7&vehicleId=25", sent("POST", "/api/vehicles/deleteVehiclePositionsByVehicle").bodyText());
		pressOk(unloaded);
	}

	@Test
	public void aCartWhoseOrderIsNotPickedIsOnlyResetAndOneBeingPickedIsRefused() {
		final AlertDialog reset = scanVehicle("CART-4");
		assertEquals(activity.getString(R.string.unload_pick_cart), title(reset));
		// For this cart the positive button offers a reset instead of an unload.
		assertEquals(activity.getString(R.string.reset_pickcart), reset.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		pressOk(reset);
		final AlertDialog wasReset = waitForDialog(reset);
		assertEquals(activity.getString(R.string.pick_cart_has_been_reset_successfully), title(wasReset));
		// A reset sends only the warehouse and vehicle 24.
		assertEquals("warehouseId=7&vehicleId=24", sent("POST", "/api/vehicles/resetVehicle").bodyText());
		pressOk(wasReset);

		final AlertDialog refused = scanVehicle("CART-2");
		assertEquals(activity.getString(R.string.pick_cart_cannot_be_unloaded), title(refused));
		// startInWarehouse cleared the records, so null here proves that no status change was sent
		// during this whole test.
		assertNull(server().lastRecorded("POST", "/api/orders/setInternalOrderStatus"));
	}
}
