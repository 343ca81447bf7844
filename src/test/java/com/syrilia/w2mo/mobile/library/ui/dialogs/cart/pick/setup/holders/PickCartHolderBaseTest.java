/*
 * Drives each pick cart setup screen through its steps: choose a transport process, scan a
 * vehicle, choose an internal order, choose orders from the calculated cart, then scan each
 * order's box and cart position. The phone screens show the steps as ViewPager pages, and the
 * tablet screens, under the large qualifier, have no pager. The requests these steps cause are
 * read back with sent and compared with bodies and queries whose ids and timestamps come from the
 * shared test server's data. With the summary variants the test turns the pages itself, while the
 * skip summary variants move on by themselves. Other tests cover refused scans, an order already
 * on the cart and a vehicle whose cart must be reset first.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.setup.holders;

import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.click;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.clickItem;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.errorShown;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.find;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.listOf;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.pressOk;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.scan;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.sent;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PickCartHolderBaseTest {

	private W2MOBase app;
	private PickCartHolderBase activity;

	@Before
	public void startInWarehouse() {
		app = PickCartTestSupport.startInWarehouse();
	}

	private String text(int id) {
		return ((TextView) find(activity, id)).getText().toString();
	}

	/**
	 * On a phone the steps are pages: the next step button turns to the step that was revealed.
	 */
	private void turnPage(int page) {
		// Tablets have no pager, so nothing is turned there. On a phone one click must land on the
		// page asked for, so callers move one step at a time.
		final ViewPager pager = find(activity, R.id.pager);
		if (pager != null && pager.getCurrentItem() != page) {
			click(find(activity, pager.getCurrentItem() < page ? R.id.nextStep : R.id.previousStep));
			assertEquals(page, pager.getCurrentItem());
		}
	}

	/**
	 * Chooses the transport process (the dialog that opens with the screen), scans the vehicle and
	 * has the pick cart calculated for the first internal order of the list.
	 */
	private void setUpTheCart(Class<? extends PickCartHolderBase> holder) {
		activity = Robolectric.buildActivity(holder).setup().get();
		// The transport process dialog opens with the screen, and the first process is chosen.
		final AlertDialog processes = waitForDialog(null);
		clickItem(listOf(processes), 0);

		click(find(activity, R.id.scan_barcode_button_vehicle));
		// The server is expected to know CART-1 as Cart 1, the vehicle whose id 21 appears in the
		// bodies below.
		scan(activity, "CART-1");
		waitFor("the vehicle", () -> "Cart 1".equals(text(R.id.tv_vehicle_name)));
		turnPage(1);

		final ListView orders = find(activity, R.id.pc_pull_to_refresh_list);
		// The list may not exist before its page is built, hence the null check; the server offers
		// three internal orders.
		waitFor("the internal orders", () -> orders != null && orders.getAdapter() != null && orders.getAdapter().getCount() == 3);
		clickItem(orders, 0);
		click(find(activity, R.id.button_pc_select_order));
		// This waits for the last request of the selection. By then the calculation for order 30,
		// the first in the list, and the deletion of the vehicle's old positions have been sent
		// too.
		waitFor("the order on the vehicle", () -> AppTestSupport.server().lastRecorded("POST", "/api/vehicles/assignInternalOrderToVehicle") != null);
		final String calculation = sent("POST", "/api/vehicles/calculatePickCart").bodyText();
		assertTrue(calculation, calculation.startsWith("{\"internalOrderId\":30,\"changed\":\"2024-05-02 07:45:00\","));
		assertNotNull(sent("POST", "/api/vehicles/deleteVehiclePositionsByVehicle"));
		assertEquals("warehouseId=7&internalOrderId=30&vehicleId=21&changed=2024-05-02T06%3A00%3A00.000Z",
				sent("POST", "/api/vehicles/assignInternalOrderToVehicle").bodyText());
	}

	/**
	 * Scans the order's barcode (confirmed) and the cart position that the screen shows.
	 */
	private void putOnTheCart(String order, String box, String position) {
		// The scan step names the order to scan next; idle runs pending work before the button is
		// pressed.
		waitFor(order + " to scan", () -> order.equals(text(R.id.tl_io_name)));
		idle();
		click(find(activity, R.id.tl_scan_io));
		scan(activity, box);
		// Scanning the box asks for confirmation, and the position button is enabled only after
		// OK.
		final AlertDialog confirm = waitForDialog(null);
		pressOk(confirm);
		waitFor("the order's barcode", () -> find(activity, R.id.tl_scan_position).isEnabled());
		click(find(activity, R.id.tl_scan_position));
		scan(activity, position);
	}

	private static void idle() {
		PickCartTestSupport.idle();
	}

	private void setsUpTheCartStepByStep(Class<? extends PickCartHolderBase> holder) {
		setUpTheCart(holder);
		turnPage(2);
		final ListView carts = find(activity, R.id.list_view_calculated_pc);
		waitFor("the calculated cart", () -> carts.getAdapter() != null && carts.getAdapter().getCount() == 2);
		clickItem(carts, 0);
		turnPage(3);
		// Position 1-1 shows in pos_11 and is sent for order 31 as level 1 and position 1.
		putOnTheCart("SO-31", "BOX-31", "1-1");
		assertEquals("1-1", text(R.id.pos_11));
		assertEquals("warehouseId=7&internalOrderId=31&vehicleId=21&level=1&position=1",
				sent("POST", "/api/vehicles/createNewVehiclePosition").bodyText());

		turnPage(2);
		idle();
		// In the calculated cart list, an order already on the cart gets this translucent grey
		// background.
		assertEquals("the order on the cart is greyed", Color.argb(125, 224, 224, 224),
				((ColorDrawable) carts.getChildAt(0).getBackground()).getColor());
		clickItem(carts, 1);
		turnPage(3);
		putOnTheCart("SO-32", "BOX-32", "1-2");
		// After the cart's last order, internal order 30 gets status 200 in the query, order 32
		// gets its box barcode, and the success dialog opens.
		final AlertDialog done = waitForDialog(null);
		assertEquals("warehouseId=7&campaignId=71&internalOrderId=30&status=200&changed=2024-05-02T08%3A10%3A00.000Z&includeReferencedOrders=false",
				sent("POST", "/api/orders/setInternalOrderStatus").query);
		assertEquals("warehouseId=7&campaignId=71&internalOrderId=32&barcode=BOX-32&changed=2024-05-02T08%3A10%3A00.000Z",
				sent("POST", "/api/orders/setInternalOrderBarcode").bodyText());
		assertEquals(activity.getString(R.string.successfully_processed), ((TextView) done.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());

		// run again: the next cart lists its orders
		pressOk(done);
		// OK leads back to the process dialog, and choosing again starts the next cart on the same
		// screen, which must list two orders again.
		clickItem(listOf(waitForDialog(done)), 0);
		setUpTheCartAgain();
		waitFor("the calculated cart again", () -> carts.getAdapter().getCount() == 2);
	}

	@Test
	public void phoneSetsUpTheCartStepByStep() {
		setsUpTheCartStepByStep(PickCartHolderBasePhone.class);
	}

	@Test
	@Config(qualifiers = "large")
	public void tabletSetsUpTheCartStepByStep() {
		setsUpTheCartStepByStep(PickCartHolderBaseTablet.class);
		assertNull(find(activity, R.id.pager));
	}

	/**
	 * Without the summary the screen goes on by itself: to the next step, and to the next order
	 * on the cart once one is scanned.
	 */
	private void setsUpTheCartWithoutTheSummary(Class<? extends PickCartHolderBase> holder) {
		// No turnPage here: each step opens by itself once the one before is done.
		setUpTheCart(holder);
		putOnTheCart("SO-31", "BOX-31", "1-1");
		putOnTheCart("SO-32", "BOX-32", "1-2");
		waitForDialog(null);
		assertTrue(sent("POST", "/api/orders/setInternalOrderStatus").query.contains("&internalOrderId=30&status=200&"));
	}

	@Test
	public void skipSummaryPhoneGoesOnByItself() {
		setsUpTheCartWithoutTheSummary(PickCartSkipSummaryHolderBasePhone.class);
		// After the last order the phone stays on the scan page.
		assertEquals(3, ((ViewPager) find(activity, R.id.pager)).getCurrentItem());
	}

	@Test
	@Config(qualifiers = "large")
	public void skipSummaryTabletGoesOnByItself() {
		setsUpTheCartWithoutTheSummary(PickCartSkipSummaryHolderBaseTablet.class);
	}

	@Test
	public void aWrongPositionOrAnUnknownVehicleIsRefusedAndAnOrderScannedBeforeCantBeChosenAgain() {
		activity = Robolectric.buildActivity(PickCartHolderBasePhone.class).setup().get();
		clickItem(listOf(waitForDialog(null)), 0);
		click(find(activity, R.id.scan_barcode_button_vehicle));
		// An unknown vehicle is refused with the damaged barcode message, and no vehicle name is
		// shown.
		scan(activity, "UNKNOWN");
		assertEquals(activity.getString(R.string.invalid_damaged_barcode_please_try_again), errorShown(app));
		assertEquals(View.GONE, find(activity, R.id.tv_vehicle_name).getVisibility());

		setUpTheCartAgain();
		final ListView carts = find(activity, R.id.list_view_calculated_pc);
		waitFor("the calculated cart", () -> carts.getAdapter() != null && carts.getAdapter().getCount() == 2);
		clickItem(carts, 0);
		turnPage(3);
		waitFor("SO-31 to scan", () -> "SO-31".equals(text(R.id.tl_io_name)));
		idle();
		click(find(activity, R.id.tl_scan_io));
		scan(activity, "BOX-31");
		pressOk(waitForDialog(null));
		click(find(activity, R.id.tl_scan_position));
		// 1-2 is refused for SO-31 and no position request is sent; 1-1 is then accepted.
		scan(activity, "1-2");
		assertEquals(activity.getString(R.string.invalid_damaged_barcode_please_try_again), errorShown(app));
		assertNull(AppTestSupport.server().lastRecorded("POST", "/api/vehicles/createNewVehiclePosition"));
		click(find(activity, R.id.tl_scan_position));
		scan(activity, "1-1");
		waitFor("the position", () -> AppTestSupport.server().lastRecorded("POST", "/api/vehicles/createNewVehiclePosition") != null);

		turnPage(2);
		// Choosing SO-31 again from the cart list is refused with a toast, and the scan step keeps
		// SO-31.
		clickItem(carts, 0);
		assertEquals(activity.getString(R.string.item_is_already_scanned), ShadowToast.getTextOfLatestToast());
		assertEquals("SO-31", text(R.id.tl_io_name));
	}

	/**
	 * The vehicle of the screen that is open already (its transport process chosen).
	 */
	private void setUpTheCartAgain() {
		click(find(activity, R.id.scan_barcode_button_vehicle));
		scan(activity, "CART-1");
		waitFor("the vehicle", () -> "Cart 1".equals(text(R.id.tv_vehicle_name)));
		turnPage(1);
		final ListView orders = find(activity, R.id.pc_pull_to_refresh_list);
		waitFor("the internal orders", () -> orders.getAdapter() != null && orders.getAdapter().getCount() == 3);
		// Pressing select before any order is chosen only shows a toast; callers wait for the
		// calculated cart themselves.
		click(find(activity, R.id.button_pc_select_order));
		assertEquals(activity.getString(R.string.choose_internal_order), ShadowToast.getTextOfLatestToast());
		clickItem(orders, 0);
		click(find(activity, R.id.button_pc_select_order));
		turnPage(2);
	}

	/**
	 * The vehicle asked for again before the order and the cart were chosen is scanned unknown on
	 * the last step: the vehicle is cleared and on a tablet every later step goes with it.
	 */
	@Test
	@Config(qualifiers = "large")
	public void tabletHidesEveryLaterStepWhenAnUnknownVehicleIsScannedOnTheLastStep() {
		activity = Robolectric.buildActivity(PickCartHolderBaseTablet.class).setup().get();
		clickItem(listOf(waitForDialog(null)), 0);
		click(find(activity, R.id.scan_barcode_button_vehicle));
		scan(activity, "CART-1");
		waitFor("the vehicle", () -> "Cart 1".equals(text(R.id.tv_vehicle_name)));
		// The button pressed again asks for a new vehicle scan that stays pending through the
		// order and cart choices, so the later unknown code is taken as the vehicle.
		click(find(activity, R.id.scan_barcode_button_vehicle));
		final ListView orders = find(activity, R.id.pc_pull_to_refresh_list);
		waitFor("the internal orders", () -> orders.getAdapter() != null && orders.getAdapter().getCount() == 3);
		clickItem(orders, 0);
		click(find(activity, R.id.button_pc_select_order));
		final ListView carts = find(activity, R.id.list_view_calculated_pc);
		waitFor("the calculated cart", () -> carts.getAdapter() != null && carts.getAdapter().getCount() == 2);
		clickItem(carts, 0);
		waitFor("SO-31 to scan", () -> "SO-31".equals(text(R.id.tl_io_name)) && find(activity, R.id.tl_io_name).isShown());

		scan(activity, "UNKNOWN");
		assertEquals(activity.getString(R.string.invalid_damaged_barcode_please_try_again), errorShown(app));
		assertEquals(View.GONE, find(activity, R.id.tv_vehicle_name).getVisibility());
		// Clearing the vehicle hides the cart and scan steps with it.
		assertFalse("the cart step", carts.isShown());
		assertFalse("the scan step", find(activity, R.id.tl_io_name).isShown());
	}

	@Test
	public void aVehicleWithAPickCartAlreadyCreatedIsTakenAfterItsCartIsReset() {
		activity = Robolectric.buildActivity(PickCartHolderBasePhone.class).setup().get();
		clickItem(listOf(waitForDialog(null)), 0);
		click(find(activity, R.id.scan_barcode_button_vehicle));
		scan(activity, "CART-4");
		// CART-4 already has a pick cart, so a reset is offered, and the vehicle is not shown
		// until it is confirmed.
		final AlertDialog reset = waitForDialog(null);
		assertEquals(View.GONE, find(activity, R.id.tv_vehicle_name).getVisibility());
		pressOk(reset);
		final AlertDialog done = waitForDialog(reset);
		// The reset is sent for vehicle 24; after it the vehicle is taken and the next step is
		// enabled.
		assertEquals("warehouseId=7&vehicleId=24", sent("POST", "/api/vehicles/resetVehicle").bodyText());
		assertEquals(activity.getString(R.string.reset_was_successful),
				((TextView) done.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
		assertEquals("Cart 4", text(R.id.tv_vehicle_name));
		assertTrue(find(activity, R.id.nextStep).isEnabled());
	}
}
