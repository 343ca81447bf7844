/*
 * Tests the screen that lists what a scanned code refers to. A product code shows its products and
 * hides the scan button, and a bin code shows the products assigned to that bin under a
 * scanned-bin header. start opens the screen and presses its scan button, so each test can go
 * straight to the scan, and listedProducts collects the text of every listed row.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.products.barcode;

import static com.syrilia.w2mo.mobile.AppTestSupport.screenText;
import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenInput.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowBarcodeActivityTest {

	private ShowBarcodeActivity activity;

	@Before
	public void start() {
		final W2MOBase app = AppTestSupport.logInTo(3, 31);
		activity = Robolectric.buildActivity(ShowBarcodeActivity.class).setup().get();
		activity.findViewById(R.id.scan_barcode_button).performClick();
	}

	private String listedProducts() {
		final ListView list = (ListView) activity.findViewById(R.id.moss_items);
		final StringBuilder text = new StringBuilder();
		// A list with header rows wraps its adapter, so the wrapped one is read to count only the
		// product rows.
		final ListAdapter products = list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
		// An adapter that is not yet set gives an empty text rather than a failure, so the wait
		// can simply poll again.
		for (int i = 0; products != null && i < products.getCount(); i++) {
			text.append(screenText(products.getView(i, null, list)));
		}
		return text.toString();
	}

	@Test
	public void showsTheProductsOfTheScannedCode() {
		scan(activity, "4001234500001");
		waitFor("the products", () -> listedProducts().contains("Bolt M8"));
		// A scan that found products hides the scan button.
		assertEquals(View.GONE, activity.findViewById(R.id.scan_barcode_button).getVisibility());
	}

	@Test
	public void aScannedBinShowsTheProductsAssignedToIt() {
		scan(activity, "A-01-02");
		waitFor("the assignments of the bin", () -> listedProducts().contains("Bolt M8"));
		// The header says that a bin was scanned, and the title carries the bin code.
		assertEquals(activity.getString(R.string.scanned_bin), ((TextView) activity.findViewById(R.id.scannedBarHeader)).getText().toString());
		assertTrue(((TextView) activity.findViewById(R.id.scannedBarCodeTitle)).getText().toString().contains("A-01-02"));
	}
}
