/*
 * Robolectric test of the put-location screen. It starts the activity with transport process id 21
 * and product id 901 and waits for the location list. It checks that both extras reach the query
 * of the location request. It then taps a row and checks three things: the location is kept in the
 * shared SavedLocations object, the activity finishes with RESULT_OK, and ASSIGN_NEW_LOCATION is
 * set in the result.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import static com.syrilia.w2mo.mobile.AppTestSupport.server;
import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NewPutLocationActivityTest {

	@Test
	public void theLocationTappedIsKeptForTheStepAndReturned() {
		final W2MOBase app = AppTestSupport.logInTo(3, 31);
		final Intent intent = new Intent(app, NewPutLocationActivity.class)
				.putExtra("TRANSPORT_PRECESS_ID", 21).putExtra("PRODUCT_ID", 901L);

		final NewPutLocationActivity activity = Robolectric.buildActivity(NewPutLocationActivity.class, intent).setup().get();
		final ListView locations = (ListView) activity.findViewById(R.id.put_locations);
		// The list turns visible only once the locations have loaded, so the wait comes before the
		// recorded request is read.
		waitFor("the locations", () -> locations.getVisibility() == View.VISIBLE);
		assertTrue(server().lastRecorded("/api/orders/getPutOrderlineLocations").query.contains("transportProcessId=21&productId=901"));

		// Position 1 is the second row, whose bin name is expected to be S-02-01.
		MultiOrderSplitSortTest.clickListItem(locations, 1);
		assertEquals("S-02-01", SavedLocations.getSavedLocations().getPutOrderlineLocation().binName);
		final ShadowActivity shadow = shadowOf(activity);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertTrue(shadow.getResultIntent().getBooleanExtra("ASSIGN_NEW_LOCATION", false));
		// SavedLocations is reached through a static getter, so the kept location is cleared here
		// to stop it carrying into other tests run in the same JVM.
		SavedLocations.getSavedLocations().setPutOrderlineLocation(null);
	}
}
