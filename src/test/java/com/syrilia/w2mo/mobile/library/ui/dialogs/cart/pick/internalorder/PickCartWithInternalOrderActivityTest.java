/*
 * Drives the internal-order pick cart screen the way a user and a keyboard-wedge scanner would,
 * and checks both what it shows and what it sends to the server. Each test starts logged in to
 * warehouse 7 with its own freshly set-up activity. pickTheLine walks the shared opening: vehicle,
 * bin, product, then on to the orders on the cart. Clicks, scans and waits alternate because a
 * scan or click can start a server call, and only its answer enables the next control, so each
 * step waits on that control. Errors are read back through errorShown, which also closes them.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.internalorder;

import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.click;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.errorShown;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.find;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.pressOk;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.scan;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.sent;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
public class PickCartWithInternalOrderActivityTest {

	/**
	 * Kept so errorShown can read the error screens started on the application.
	 */
	private W2MOBase app;
	private PickCartWithInternalOrderActivity activity;

	@Before
	public void startInWarehouse() {
		app = PickCartTestSupport.startInWarehouse();
		// setup() takes the activity through create, start and resume, so its views exist before
		// the first click.
		activity = Robolectric.buildActivity(PickCartWithInternalOrderActivity.class).setup().get();
	}

	/**
	 * find casts to whatever type the caller needs, so a wrong id fails here with a null or a
	 * ClassCastException rather than later.
	 */
	private String text(int id) {
		return ((TextView) find(activity, id)).getText().toString();
	}

	/**
	 * Scans the vehicle, picks the order's line from its bin and goes on to put it into the orders
	 * on the cart.
	 */
	private void pickTheLine() {
		// The scan button is pressed before its barcode is typed, as before every scan in these
		// tests.
		click(find(activity, R.id.scan_barcode_button_vehicle));
		scan(activity, "CART-2");
		final Button next = find(activity, R.id.button_next_fragment);
		// The next button is enabled only once the vehicle's answer has come in, so the test waits
		// on it rather than for a fixed time.
		waitFor("the vehicle", next::isEnabled);
		click(next);

		final Button scanButton = find(activity, R.id.scan_barcode_button);
		// The scan button shows once the order line has loaded, and its label names the scan
		// expected next: first the bin, then the product.
		waitFor("the order line", () -> scanButton.getVisibility() == View.VISIBLE);
		assertEquals("B-04-12", text(R.id.moStepBin));
		assertEquals("Blue mug", text(R.id.moStepProduct));
		assertEquals(activity.getString(R.string.scan_bin), scanButton.getText().toString());
		click(scanButton);
		scan(activity, "B-04-12");
		assertEquals(activity.getString(R.string.scan_product_barcode), scanButton.getText().toString());
		click(scanButton);
		// The product's numeric barcode is taken here, and the other test shows that MUG-BLUE is
		// taken for the same line.
		scan(activity, "4006381333931");
		waitFor("the cart's positions", next::isEnabled);
		// Once the product is scanned, the scan button is hidden and next leads on to the orders
		// on the cart.
		assertEquals(View.GONE, scanButton.getVisibility());
		click(next);
	}

	@Test
	public void picksTheLineIntoTheOrdersOnTheCartAndCompletesTheOrderAtTheEndPoint() {
		pickTheLine();

		// The first order comes up with 1 piece and 1 case filled in and sits at cart position
		// 1-1.
		final EditText pieces = find(activity, R.id.tl_pieces);
		waitFor("the first order on the cart", () -> "SO-41".equals(text(R.id.tl_io_name)));
		assertEquals("1", pieces.getText().toString());
		assertEquals("1", ((EditText) find(activity, R.id.tl_cases)).getText().toString());
		assertEquals("1-1", text(R.id.pos_11));
		pieces.setText("0");
		// Each order's carton barcode follows its name, SO-41 to BOX-41, and scanning it moves the
		// screen on to the next order, here SO-42 at position 1-2.
		click(find(activity, R.id.scan_carton_btn));
		scan(activity, "BOX-41");
		waitFor("the second order on the cart", () -> "SO-42".equals(text(R.id.tl_io_name)));
		assertEquals("1-2", text(R.id.pos_12));
		click(find(activity, R.id.scan_carton_btn));
		scan(activity, "BOX-42");

		final ListView endPoints = find(activity, R.id.process_end_point_list);
		// The end point list and its scan button appear only after every order on the cart has had
		// its carton scanned.
		waitFor("the end points", () -> endPoints != null && endPoints.getAdapter() != null
				&& find(activity, R.id.scan_end_point_btn).isEnabled());
		final String saved = sent("POST", "/api/orders/saveStraightInternalOrderlineProcessed").bodyText();
		// The line's 8 items of order 40 are split 4 and 4 between internal orders 41 and 42. The
		// checks match JSON substrings, so the field order in the body matters.
		assertTrue(saved, saved.contains("\"orderId\":40,\"orderlineId\":1,\"numberOfItems\":8"));
		assertTrue(saved, saved.contains("\"referencedQuantities\":[{\"internalOrderId\":41,\"internalOrderlineId\":1,\"numberOfItems\":4},"
				+ "{\"internalOrderId\":42,\"internalOrderlineId\":1,\"numberOfItems\":4}]"));

		click(find(activity, R.id.scan_end_point_btn));
		scan(activity, "END-A");
		click(find(activity, R.id.process_end_point_btn));
		// Any showing dialog counts here, because null is never the latest dialog.
		final AlertDialog done = waitForDialog(null);
		// The body is form-encoded: the colons of the time are sent as %3A, and the time is in UTC
		// because startInWarehouse set the default zones.
		assertEquals("warehouseId=7&internalOrderId=40&completeAnyway=false&considerReferences=true&changed=2024-05-02T08%3A00%3A00.000Z",
				sent("POST", "/api/orders/completeInternalOrder").bodyText());
		// Confirming the completion dialog finishes the activity.
		pressOk(done);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aVehicleWithoutAnInternalOrderCantBeTaken() {
		click(find(activity, R.id.scan_barcode_button_vehicle));
		scan(activity, "CART-1");
		// A vehicle with no internal order still shows its name, but an error is raised and next
		// stays disabled.
		waitFor("the vehicle", () -> "Cart 1".equals(text(R.id.tv_vehicle_name)));
		assertEquals(activity.getString(R.string._internal_order_is_not_assigned), errorShown(app));
		assertFalse(find(activity, R.id.button_next_fragment).isEnabled());
	}

	@Test
	public void aWrongBinOrCartonOrMoreThanTheOrderAllowsIsRefused() {
		click(find(activity, R.id.scan_barcode_button_vehicle));
		scan(activity, "CART-2");
		final Button next = find(activity, R.id.button_next_fragment);
		waitFor("the vehicle", next::isEnabled);
		click(next);
		final Button scanButton = find(activity, R.id.scan_barcode_button);
		waitFor("the order line", () -> scanButton.getVisibility() == View.VISIBLE);
		click(scanButton);
		scan(activity, "B-04-13");
		// A bin other than the line's raises an error, and the label stays on scan_bin so the bin
		// can be scanned again.
		assertEquals(activity.getString(R.string.invalid_damaged_barcode_please_try_again), errorShown(app));
		assertEquals(activity.getString(R.string.scan_bin), scanButton.getText().toString());
		click(scanButton);
		scan(activity, "B-04-12");
		click(scanButton);
		scan(activity, "MUG-BLUE");
		waitFor("the cart's positions", next::isEnabled);
		click(next);

		waitFor("the first order on the cart", () -> "SO-41".equals(text(R.id.tl_io_name)));
		final EditText pieces = find(activity, R.id.tl_pieces);
		final Button scanCarton = find(activity, R.id.scan_carton_btn);
		// For SO-41, 2 pieces is over the limit while 1 is not. An empty field clears the error
		// but still keeps the carton scan disabled.
		pieces.setText("2");
		assertEquals(activity.getString(R.string.inconsistency_check), pieces.getError().toString());
		assertFalse(scanCarton.isEnabled());
		pieces.setText("");
		assertNull(pieces.getError());
		assertFalse(scanCarton.isEnabled());
		pieces.setText("1");
		assertTrue(scanCarton.isEnabled());
		click(scanCarton);
		// The second order's carton is refused while SO-41 is shown, and the screen stays on
		// SO-41.
		scan(activity, "BOX-42");
		assertEquals(activity.getString(R.string.invalid_damaged_barcode_please_try_again), errorShown(app));
		assertEquals("SO-41", text(R.id.tl_io_name));
	}
}
