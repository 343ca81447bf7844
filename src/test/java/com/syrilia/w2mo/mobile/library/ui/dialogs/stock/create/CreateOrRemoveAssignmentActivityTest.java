/*
 * Checks the screen that assigns a product to a bin or removes an assignment. A product is scanned
 * and next tapped, then a bin is scanned or picked from the search list, and the bin's assignments
 * dialog appears. The dialog's positive button creates the assignment; the negative one lists the
 * bin's assigned products, where a tap on one without stock removes it. scanProductAndChooseBin
 * holds the shared path and returns the dialog. The tests then check the requests recorded by the
 * server, the toasts, and the message activity started for an unknown bin.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.stock.create;

import static com.syrilia.w2mo.mobile.AppTestSupport.server;
import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenInput.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;

import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.components.NotificationDialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Recorded;

@RunWith(RobolectricTestRunner.class)
public class CreateOrRemoveAssignmentActivityTest {

	private CreateOrRemoveAssignmentActivity activity;
	private Button next;

	@Before
	public void start() {
		final W2MOBase app = AppTestSupport.logInTo(3, 31);
		activity = Robolectric.buildActivity(CreateOrRemoveAssignmentActivity.class).setup().get();
		next = (Button) activity.findViewById(R.id.button_next_fragment);
	}

	/**
	 * Scans the product, goes on and scans the bin; the bin's assignments dialog shows.
	 */
	private AlertDialog scanProductAndBin(String productBarcode) {
		return scanProductAndChooseBin(productBarcode, () -> {
			activity.findViewById(R.id.scan_barcode_button2).performClick();
			scan(activity, "A-01-02");
		});
	}

	/**
	 * chooseBin is the only part that differs between callers: a scan or a pick from the search
	 * list. The dialog shown beforehand is remembered, so the wait ends only when a new dialog is
	 * showing, not on one left from earlier.
	 */
	private AlertDialog scanProductAndChooseBin(String productBarcode, Runnable chooseBin) {
		activity.findViewById(R.id.scan_barcode_button).performClick();
		scan(activity, productBarcode);
		waitFor("the product", () -> next.isEnabled());
		next.performClick();
		waitFor("the bin step", () -> activity.findViewById(R.id.autocomplete_rack) != null);
		final Dialog before = ShadowDialog.getLatestDialog();
		chooseBin.run();
		waitFor("the assignments dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void assignsTheScannedProductToTheScannedBin() {
		final AlertDialog dialog = scanProductAndBin("4001234500003");
		// For a product not yet in the bin, the positive button offers to create the assignment.
		assertEquals(activity.getString(R.string.create_assignment), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		server().clearRecorded();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the assignment", () -> server().lastRecorded("POST", "api/assignment/insertAssignment") != null);
		final Recorded sent = server().lastRecorded("POST", "api/assignment/insertAssignment");
		// Barcode 4001234500003 is product 300 on this server, A-01-02 is bin 2 in rack 1, and the
		// campaign is the one logged into, 31.
		assertTrue(sent.bodyText(), sent.bodyText().contains("\"productId\":300") && sent.bodyText().contains("\"binId\":2")
				&& sent.bodyText().contains("\"rackId\":1") && sent.bodyText().contains("\"campaignId\":31"));
		// After the insert, a new dialog replaces the assignments dialog.
		waitFor("the finish dialog", () -> ShadowDialog.getLatestDialog() != dialog);
	}

	@Test
	public void aBinChosenFromTheSearchListIsCheckedForTheProduct() {
		final AlertDialog dialog = scanProductAndChooseBin("4001234500003", () -> {
			final AutoCompleteTextView bins = (AutoCompleteTextView) activity.findViewById(R.id.autocomplete_rack);
			bins.requestFocus();
			bins.setText("A-01-02");
			// The adapter filters asynchronously; a count of one means A-01-02 alone is offered,
			// so position 0 is that bin. The listener is called directly, with null views, as a
			// row tap would.
			waitFor("the matches", () -> bins.getAdapter().getCount() == 1);
			bins.getOnItemClickListener().onItemClick(null, null, 0, 0);
		});
		assertEquals(activity.getString(R.string.create_assignment), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// The bin check asks for bins 1 and 2 in one request, %2C being the URL-encoded comma.
		assertEquals("warehouseId=3&binId=1%2C2", server().lastRecorded("GET", "api/retrieve/retrieveBinByID").query);
	}

	@Test
	public void aProductAssignedAlreadyIsNotAssignedAgain() {
		// Barcode 4001234500001 is a product already assigned to A-01-02, so the same positive
		// button must not send an insert.
		final AlertDialog dialog = scanProductAndBin("4001234500001");
		server().clearRecorded();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the posted toast; no wait is needed because no server call is expected.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.product_assigned_already), ShadowToast.getTextOfLatestToast());
		// Nothing was recorded after the clear, so the refusal sent no insert.
		assertEquals(null, server().lastRecorded("POST", "api/assignment/insertAssignment"));
	}

	@Test
	public void anUnknownBinIsRefused() {
		final W2MOBase app = (W2MOBase) RuntimeEnvironment.getApplication();
		activity.findViewById(R.id.scan_barcode_button).performClick();
		scan(activity, "4001234500003");
		waitFor("the product", () -> next.isEnabled());
		next.performClick();
		waitFor("the bin step", () -> activity.findViewById(R.id.autocomplete_rack) != null);
		server().clearRecorded();
		activity.findViewById(R.id.scan_barcode_button2).performClick();
		scan(activity, "Z-99-99");
		// A lambda can't assign a local variable, so a one-element array carries the started
		// intent out of it.
		final Intent[] shown = new Intent[1];
		waitFor("the message", () -> {
			final Intent started = shadowOf(app).getNextStartedActivity();
			// getNextStartedActivity consumes each intent, so other started activities are passed
			// over and only the message activity is kept.
			if (started != null && NotificationDialogActivity.class.getName().equals(started.getComponent().getClassName())) {
				shown[0] = started;
			}
			return shown[0] != null;
		});
		assertEquals(activity.getString(R.string.invalid_damaged_barcode_please_try_again), shown[0].getStringExtra(DialogHolder.ERROR_MESSAGE_CONTENT));
		// The scanned code was searched among the bins, and with no match the rack was never
		// looked up.
		assertTrue(server().lastRecorded("GET", "api/retrieve/retrieveBins").query.contains("Z-99-99"));
		assertNull(server().lastRecorded("api/retrieve/retrieveRackByID"));
		// The bin step stays unfinished, so next remains disabled.
		assertFalse(next.isEnabled());
	}

	/**
	 * Scans a product assigned already to the bin and shows the bin's assignments: that product,
	 * which has stock there, and one without stock.
	 */
	private ListView showAssignmentsOfTheBin() {
		final AlertDialog dialog = scanProductAndBin("4001234500001");
		// The negative button opens the list of the bin's assignments instead of creating one.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor("the assignments of the bin", () -> {
			final ListView products = (ListView) activity.findViewById(R.id.products);
			// Two rows are expected: the scanned product, which has stock, and one without stock.
			// The wait also covers the list view and its adapter not existing yet.
			return products != null && products.getAdapter() != null && products.getAdapter().getCount() == 2;
		});
		final String filter = server().lastRecorded("GET", "api/retrieve/retrieveCompatibleProducts").query;
		// The query carries a percent-encoded JSON filter, and this part asks for productId with
		// the operator IN, so the products are fetched by their ids.
		assertTrue(filter, filter.contains("%22productId%22%2C%22operator%22%3A%22IN%22"));
		return (ListView) activity.findViewById(R.id.products);
	}

	@Test
	public void theAssignmentOfAProductWithStockCantBeRemoved() {
		final ListView products = showAssignmentsOfTheBin();
		// Row 0 is the product with stock, and a tap on it is refused with a toast.
		products.performItemClick(products.getAdapter().getView(0, null, products), 0, 0);
		assertEquals(activity.getString(R.string.impossible_to_remove_assignment), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theAssignmentOfAProductWithoutStockIsRemovedAndTheBinsListLoadedAgain() {
		final ListView products = showAssignmentsOfTheBin();
		server().clearRecorded();
		// Row 1 has no stock, so the tap opens a confirmation dialog whose positive button
		// confirms the removal.
		products.performItemClick(products.getAdapter().getView(1, null, products), 1, 1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the removal", () -> server().lastRecorded("POST", "api/stock/removeAssignmentAndStock") != null);
		// The removal is sent form-encoded with the warehouse, rack, bin and product ids.
		assertEquals("warehouseId=3&rackId=1&binId=2&productId=300", server().lastRecorded("POST", "api/stock/removeAssignmentAndStock").bodyText());
		// The recorded list was cleared before the tap, so a retrieveCompatibleProducts request
		// found now is the list being loaded again after the removal.
		waitFor("the bin's list again", () -> server().lastRecorded("GET", "api/retrieve/retrieveCompatibleProducts") != null);
	}
}
