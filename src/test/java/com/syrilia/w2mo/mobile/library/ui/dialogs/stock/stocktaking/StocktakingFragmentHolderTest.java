/*
 * Runs the stocktaking flow on the phone and tablet screens for warehouse 3 and campaign 31. A
 * tenant with an active task is chosen first. The phone then walks through its steps with the
 * nextStep button, while the tablet shows the steps side by side and moves on after each choice
 * with no tap. chooseTenantWithTask waits for the tenant list and the task, next taps and idles,
 * and scanAndPickBin picks the scanned bin. The tests check the counts sent to
 * addStocktakingDetail and the message for a bin outside the task.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.stock.stocktaking;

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
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;

import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.components.NotificationDialogActivity;
import com.syrilia.w2mo.mobile.library.ui.dialogs.stock.stocktaking.holders.StocktakingFragmentHolderPhone;
import com.syrilia.w2mo.mobile.library.ui.dialogs.stock.stocktaking.holders.StocktakingFragmentHolderTablet;
import com.syrilia.w2mo.mobile.library.utils.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.Recorded;

@RunWith(RobolectricTestRunner.class)
public class StocktakingFragmentHolderTest {

	private W2MOBase app;

	@Before
	public void logIn() {
		app = AppTestSupport.logInTo(3, 31);
	}

	/**
	 * The no-task message shows once the tenants have loaded with the placeholder selected.
	 * Selecting entry 1 then loads that tenant's task, named Year end 2025.
	 */
	private static void chooseTenantWithTask(Activity activity) {
		// the first entry, "-", has no task
		waitFor("the tenants", () -> activity.findViewById(R.id.no_active_task_message).getVisibility() == View.VISIBLE);
		((Spinner) activity.findViewById(R.id.select_tenant)).setSelection(1);
		waitFor("the task", () -> screenText(activity.findViewById(R.id.task_name).getRootView()).contains("Year end 2025"));
	}

	/**
	 * nextStep's work is posted, so the looper is idled before the next step's views are looked
	 * up.
	 */
	private static void next(Activity activity) {
		activity.findViewById(R.id.nextStep).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Picks the scanned bin from the list that the scan opens, as a tap on its row does.
	 */
	private static void scanAndPickBin(Activity activity, String barcode) {
		activity.findViewById(R.id.scan_barcode_button2).performClick();
		scan(activity, barcode);
		final AutoCompleteTextView bins = (AutoCompleteTextView) activity.findViewById(R.id.autocomplete_rack);
		// The scan fills the search field with the code itself.
		assertEquals(barcode, bins.getText().toString());
		// The pick is row 0 if the first item equals the code, and otherwise row 1. The listener
		// is called with that position, as a tap would.
		bins.getOnItemClickListener().onItemClick(null, null, bins.getAdapter().getItem(0).toString().equals(barcode) ? 0 : 1, 0);
	}

	@Test
	public void countsTheScannedProductInTheChosenBinOfTheTenantsTask() {
		final StocktakingFragmentHolderPhone activity = Robolectric.buildActivity(StocktakingFragmentHolderPhone.class).setup().get();
		// Next stays off until a tenant with a task is chosen.
		assertFalse(activity.findViewById(R.id.nextStep).isEnabled());
		chooseTenantWithTask(activity);
		// The task's description shows that it counts By bins.
		assertTrue(screenText(activity.findViewById(R.id.task_name).getRootView()).contains("By bins"));

		next(activity);
		// Two bins of the task have not been counted yet.
		waitFor("the bins not counted yet", () -> {
			final ListView list = (ListView) activity.findViewById(R.id.not_scanned_bins_list);
			return list.getAdapter() != null && list.getAdapter().getCount() == 2;
		});
		next(activity);
		scanAndPickBin(activity, "A-01-03");
		next(activity);
		activity.findViewById(R.id.scan_barcode_button).performClick();
		scan(activity, "4001234500001");
		waitFor("the product", () -> activity.findViewById(R.id.nextStep).isEnabled());
		next(activity);
		// Seven pieces and two full cases are typed; the sent body must carry them as pieces 7 and
		// cases 2, with pallets 0.
		type((NumberPicker) activity.findViewById(R.id.rp_pieces), 7);
		type((NumberPicker) activity.findViewById(R.id.rp_full_cases), 2);

		server().clearRecorded();
		// The count is sent through processTabletButton, which the phone layout has as well.
		activity.findViewById(R.id.processTabletButton).performClick();
		waitFor("the count", () -> server().lastRecorded("POST", "api/stock/addStocktakingDetail") != null);
		final String sent = server().lastRecorded("POST", "api/stock/addStocktakingDetail").bodyText();
		// Each field is checked on its own, so the test does not depend on the order of the JSON
		// fields: task 7, product 100 for the scanned barcode, and bin 3 (A-01-03) in rack 1.
		for (String field : new String[]{"\"stocktakingTaskId\":7", "\"productId\":100", "\"rackId\":1", "\"binId\":3", "\"pieces\":7", "\"cases\":2", "\"pallets\":0"}) {
			assertTrue(sent, sent.contains(field));
		}
	}

	@Test
	@Config(qualifiers = "large")
	public void theTabletShowsTheStepsSideBySideAndRecordsAnEmptyBin() {
		// The large qualifier gives the tablet activity a large-screen configuration.
		final StocktakingFragmentHolderTablet activity = Robolectric.buildActivity(StocktakingFragmentHolderTablet.class).setup().get();
		chooseTenantWithTask(activity);
		// No next taps here: the bins list and then the bin chooser appear without one.
		waitFor("the bins not counted yet", () -> {
			final ListView list = (ListView) activity.findViewById(R.id.not_scanned_bins_list);
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 2;
		});
		waitFor("the bin chooser", () -> activity.findViewById(R.id.autocomplete_rack) != null);
		scanAndPickBin(activity, "A-01-02");
		// Picking the bin brings up the product chooser with its cancel-scan button.
		waitFor("the product chooser", () -> activity.findViewById(R.id.cancel_scan_button) != null);

		server().clearRecorded();
		// Cancelling the product scan records the bin as empty.
		activity.findViewById(R.id.cancel_scan_button).performClick();
		waitFor("the empty bin", () -> server().lastRecorded("POST", "api/stock/addStocktakingDetail") != null);
		final String sent = server().lastRecorded("POST", "api/stock/addStocktakingDetail").bodyText();
		// The empty bin's detail names bin 2 and no product at all.
		assertTrue(sent, sent.contains("\"binId\":2") && !sent.contains("productId"));
	}

	@Test
	public void aBinNotOfTheTaskIsRefused() {
		final StocktakingFragmentHolderPhone activity = Robolectric.buildActivity(StocktakingFragmentHolderPhone.class).setup().get();
		chooseTenantWithTask(activity);
		next(activity);
		waitFor("the bins not counted yet", () -> ((ListView) activity.findViewById(R.id.not_scanned_bins_list)).getAdapter() != null);
		next(activity);
		activity.findViewById(R.id.scan_barcode_button2).performClick();
		scan(activity, "Z-99");
		// No wait is used: the message activity has already been started during the scan itself.
		final Intent dialog = shadowOf(app).getNextStartedActivity();
		assertEquals(NotificationDialogActivity.class.getName(), dialog.getComponent().getClassName());
		assertEquals(app.getString(R.string.no_stocktaking_bin), dialog.getStringExtra(DialogHolder.ERROR_MESSAGE_CONTENT));
		// The refused code is cleared from the search field.
		assertEquals("", ((AutoCompleteTextView) activity.findViewById(R.id.autocomplete_rack)).getText().toString());
	}
}
