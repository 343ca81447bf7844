/*
 * Drives the scan-and-store flow on a phone holder, step by step through nextStep, and on a tablet
 * holder whose steps appear side by side. Both tests wait for the user's kept transport process,
 * switch it to "Put away" and check that the new choice is stored. They then scan a product, count
 * five pieces and scan a bin, into which the five pieces are stored. The checks read the recording
 * server's requests and filter them by path and body, since more than one request of a kind can be
 * made.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.products.store;

import static com.syrilia.w2mo.mobile.AppTestSupport.screenText;
import static com.syrilia.w2mo.mobile.AppTestSupport.server;
import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenInput.scan;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenInput.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.ui.dialogs.products.store.holders.ScanAndStoreProductsFragmentHolderPhone;
import com.syrilia.w2mo.mobile.library.ui.dialogs.products.store.holders.ScanAndStoreProductsFragmentHolderTablet;
import com.syrilia.w2mo.mobile.library.utils.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import standin.server.Recorded;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ScanAndStoreProductsFragmentHolderTest {

	@Before
	public void logIn() {
		// Only logs in and does not clear the recorded requests; the phone test clears them itself
		// before its screen starts.
		final W2MOBase app = AppTestSupport.logInTo(3, 31);
	}

	/**
	 * Waits for the user's kept transport process, then chooses "Put away", which the screen keeps
	 * as the user's new setting.
	 */
	private static void choosePutAway(Activity activity) {
		// Ready when the spinner shows the restored "Replenish" and the settings retrieval has
		// been recorded, so the selection below comes after the restore.
		waitFor("the kept transport process", () -> {
			final Spinner spinner = (Spinner) activity.findViewById(R.id.ro_transport_processes);
			return spinner.getAdapter() != null && "Replenish".equals(String.valueOf(spinner.getSelectedItem()))
					&& server().lastRecorded("api/retrieve/retrieveUserWarehouseSettings") != null;
		});
		// Runs the posted main-looper work before the spinner is read again.
		shadowOf(Looper.getMainLooper()).idle();
		final Spinner processes = (Spinner) activity.findViewById(R.id.ro_transport_processes);
		// Selects the process by its text, not by its position, so the order of the processes does
		// not matter.
		for (int i = 0; i < processes.getCount(); i++) {
			if ("Put away".equals(String.valueOf(processes.getItemAtPosition(i)))) {
				processes.setSelection(i);
			}
		}
		// the restored choice may be kept again first; the user's choice is the one that counts
		waitFor("the setting kept", () -> keptSetting() != null);
		// The stored setting is the one named generalMobile.
		assertTrue(keptSetting().query.contains("name=generalMobile"));
	}

	private static Recorded keptSetting() {
		// Matches only the POST whose body carries transportProcessId 4, the id sent for "Put
		// away". It returns the first such request, or null while there is none.
		return server().getRecorded().stream().filter(r -> r.method.equals("POST") && r.path.endsWith("api/general/storeUserWarehouseSettings")
				&& r.bodyText().equals("{\"transportProcessId\":4}")).findFirst().orElse(null);
	}

	private static void next(Activity activity) {
		activity.findViewById(R.id.nextStep).performClick();
		// Idling after the click lets the step change finish before the next view lookup.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void storesTheScannedProductInTheScannedLocation() {
		// Cleared before the screen starts, so the settings retrieval that choosePutAway waits for
		// is this screen's own.
		server().clearRecorded();
		final ScanAndStoreProductsFragmentHolderPhone activity = Robolectric.buildActivity(ScanAndStoreProductsFragmentHolderPhone.class).setup().get();
		choosePutAway(activity);
		next(activity);
		activity.findViewById(R.id.scan_barcode_button).performClick();
		scan(activity, "4001234500001");
		// The product step shows the product's description once the code is found.
		waitFor("the product", () -> screenText(activity.findViewById(R.id.pager)).contains("Steel bolt, 40 mm"));
		next(activity);
		// The properties step comes filled with batch B-2024-01 for this product.
		assertEquals("B-2024-01", ((android.widget.EditText) activity.findViewById(R.id.batch)).getText().toString());
		next(activity);
		final ListView products = (ListView) activity.findViewById(R.id.products);
		waitFor("the product list", () -> products.getChildCount() == 1);
		// Five pieces is the quantity that the locations must then add up to.
		type((NumberPicker) products.getChildAt(0).findViewById(R.id.number_of_pieces), 5);

		next(activity);
		final ListView locations = (ListView) activity.findViewById(R.id.locations);
		// Waits for the row to be laid out as well as counted, so that its text can be read.
		waitFor("the locations", () -> locations.getAdapter() != null && locations.getAdapter().getCount() == 1 && locations.getChildCount() == 1);
		assertTrue(screenText(locations).contains("A-01-02"));
		// the quantities of the locations don't add up to the 5 pieces yet: nothing can be stored
		assertFalse(activity.findViewById(R.id.process_button).isEnabled());

		scanLocationAndStore(activity, locations);
	}

	/**
	 * Scans a bin, which comes with the quantity that the server proposes there, and stores the
	 * 5 pieces of Bolt M8 in it.
	 */
	private static void scanLocationAndStore(Activity activity, ListView locations) {
		// The row count before the scan, so the added bin can be recognised by the count rising by
		// one.
		final int listed = locations.getAdapter().getCount();
		activity.findViewById(R.id.scan_barcode_button2).performClick();
		scan(activity, "B-02-01");
		waitFor("the scanned location", () -> locations.getAdapter().getCount() == listed + 1);
		assertTrue(screenText(locations.getAdapter().getView(0, null, locations)).contains("B-02-01")
				|| screenText(locations.getAdapter().getView(listed, null, locations)).contains("B-02-01"));
		// With the quantity the server proposes for the scanned bin, the locations now add up to
		// the five pieces.
		assertTrue(activity.findViewById(R.id.process_button).isEnabled());

		// Cleared so that stored() can only find the request made by this processing.
		server().clearRecorded();
		activity.findViewById(R.id.process_button).performClick();
		waitFor("the stored product", () -> stored() != null);
		assertEquals("warehouseId=3", stored().query);
		// rackId 2 and binId 21 are the scanned bin and productId 100 is the scanned product,
		// while campaignId 31 matches the 31 passed at login.
		assertEquals("{\"campaignId\":31,\"productId\":100,\"rackId\":2,\"binId\":21,\"quantity\":5}", stored().bodyText());
	}

	private static Recorded stored() {
		// Matches on binId 21, so only a store into the scanned bin counts.
		return server().getRecorded().stream().filter(r -> r.path.endsWith("api/stock/addStockLevelAndAssignment")
				&& r.bodyText().contains("\"binId\":21")).findFirst().orElse(null);
	}

	@Test
	@Config(qualifiers = "large")
	public void theTabletStoresWithAllStepsSideBySide() {
		final ScanAndStoreProductsFragmentHolderTablet activity = Robolectric.buildActivity(ScanAndStoreProductsFragmentHolderTablet.class).setup().get();
		choosePutAway(activity);
		// The product step is polled for, since it may be added only after the transport process
		// step.
		waitFor("the product step", () -> activity.findViewById(R.id.scan_barcode_button) != null);
		activity.findViewById(R.id.scan_barcode_button).performClick();
		scan(activity, "4001234500001");
		// The properties step and the product list are added once the product is found, so the
		// test waits for both views.
		waitFor("the properties and the product list", () -> activity.findViewById(R.id.batch) != null && activity.findViewById(R.id.products) != null);
		waitFor("the batch", () -> "B-2024-01".equals(((android.widget.EditText) activity.findViewById(R.id.batch)).getText().toString()));
		final ListView products = (ListView) activity.findViewById(R.id.products);
		waitFor("the product list", () -> products.getChildCount() == 1);
		type((NumberPicker) products.getChildAt(0).findViewById(R.id.number_of_pieces), 5);

		// the locations step shows beside the others and loads the locations of the product
		waitFor("the locations", () -> activity.findViewById(R.id.locations) != null
				&& ((ListView) activity.findViewById(R.id.locations)).getAdapter() != null
				&& ((ListView) activity.findViewById(R.id.locations)).getAdapter().getCount() == 1);
		// The same bin scan and store as on the phone, done on the locations list that sits beside
		// the other steps.
		scanLocationAndStore(activity, (ListView) activity.findViewById(R.id.locations));
	}
}
