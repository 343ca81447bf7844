/*
 * Drives the manual stock-change screen step by step for warehouse 3 and campaign 31: a scanned
 * bin, the bin's stock, a method, a scanned product and then a quantity. scanBinAndProduct brings
 * the screen to the quantity step, and each test starts from there. waitFor polls a condition
 * because the screen's server calls answer asynchronously. One test checks the request sent on
 * Process and the summary shown after it; the other checks that a quantity above the stock is
 * refused with a message and a disabled button.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.stock.change;

import static com.syrilia.w2mo.mobile.AppTestSupport.screenText;
import static com.syrilia.w2mo.mobile.AppTestSupport.server;
import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenInput.scan;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenInput.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.utils.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Recorded;

@RunWith(RobolectricTestRunner.class)
public class ManuallyChangeStockActivityTest {

	private ManuallyChangeStockActivity activity;
	private Button next;

	@Before
	public void start() {
		// logInTo sets the warehouse and campaign before the activity is built, so setup() creates
		// the screen with them.
		final W2MOBase app = AppTestSupport.logInTo(3, 31);
		activity = Robolectric.buildActivity(ManuallyChangeStockActivity.class).setup().get();
		next = (Button) activity.findViewById(R.id.button_next_fragment);
	}

	/**
	 * Each tap of next is followed by a waitFor, because the next step appears, or the button
	 * turns on, only after the server answers.
	 */
	private void scanBinAndProduct() {
		activity.findViewById(R.id.scan_barcode_button2).performClick();
		scan(activity, "A-01-02");
		waitFor("the bin", () -> next.isEnabled());
		assertTrue(screenText(activity.getWindow().getDecorView()).contains("A-01-02"));

		next.performClick();
		// Total elements: 1 shows that the bin's stock has loaded; the single product in it is
		// Bolt M8.
		waitFor("the stock of the bin", () -> screenText(activity.getWindow().getDecorView()).contains("Total elements: 1"));
		assertTrue(screenText(activity.getWindow().getDecorView()).contains("Bolt M8"));

		// The first tap leaves the stock list, the method step then turns next on with no input,
		// and the second tap accepts that method.
		next.performClick();
		waitFor("the method", () -> next.isEnabled());
		next.performClick();
		waitFor("the product step", () -> activity.findViewById(R.id.autocomplete_product) != null);
		activity.findViewById(R.id.scan_barcode_button).performClick();
		scan(activity, "4001234500001");
		waitFor("the product", () -> next.isEnabled());
		next.performClick();
		waitFor("the quantity step", () -> activity.findViewById(R.id.rp_pieces) != null);
	}

	@Test
	public void picksTheTypedQuantityOutOfTheScannedBinAndShowsTheStockLeft() {
		scanBinAndProduct();
		// Waiting for the take-all button makes sure the quantity step has its data before a
		// number is typed.
		waitFor("the room in the bin", () -> activity.findViewById(R.id.mcs_take_all_button).getVisibility() == View.VISIBLE);
		type((NumberPicker) activity.findViewById(R.id.rp_pieces), 3);
		assertTrue(next.isEnabled());
		assertEquals("Process", next.getText().toString());

		// Clearing the recorded requests first means lastRecorded can only find a request caused
		// by this tap.
		server().clearRecorded();
		next.performClick();
		waitFor("the summary", () -> activity.findViewById(R.id.summary_title) != null
				&& "Picking".contentEquals(((TextView) activity.findViewById(R.id.summary_method_value)).getText()));
		final Recorded sent = server().lastRecorded("POST", "api/stock/updateAndProcessManuallyChangeStock");
		// A pick is sent as a negative change, so three pieces typed become changePieces -3. The
		// body is passed as the assertion message so that a failure shows it.
		assertTrue(sent.bodyText(), sent.bodyText().contains("\"changePieces\":-3"));
		assertEquals("3", ((TextView) activity.findViewById(R.id.changed_pieces_value)).getText().toString());
		// The summary shows the picked pieces as a positive 3 and the stock left in the bin as 5.
		assertEquals("5", ((TextView) activity.findViewById(R.id.stock_pieces_value)).getText().toString());
	}

	@Test
	public void aPickOfMoreThanTheStockShowsItsMessageAndCantBeProcessed() {
		scanBinAndProduct();
		waitFor("the room in the bin", () -> activity.findViewById(R.id.mcs_take_all_button).getVisibility() == View.VISIBLE);
		// Three full cases are more than the bin holds of this product, so the screen refuses the
		// input as it is typed, with no tap on next.
		type((NumberPicker) activity.findViewById(R.id.rp_full_cases), 3);
		final TextView error = (TextView) activity.findViewById(R.id.error_field);
		assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals(activity.getString(R.string.stock_less_than_input), error.getText().toString());
		assertFalse(next.isEnabled());
	}
}
