package com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.internalorder;

import android.support.v4.app.FragmentTransaction;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseHolder;

/**
 * Picking with a pick cart that already holds an internal order: scan the vehicle, pick each
 * orderline (bin and product scans), put its items into the referenced orders' cases on the cart,
 * and at the end scan the end point and complete the order.
 */
public class PickCartWithInternalOrderActivity extends NavigationBaseHolder {

	/**
	 * This is null until createNewData runs. All fragments get this same object, so it must exist
	 * before createFragments is called.
	 */
	protected PickCartInternalOrderData data;

	@Override
	protected NavigationBaseFragment<?>[] createFragments() {
		// The order of the array is the order of the steps.
		return new NavigationBaseFragment[]{
				new ScanPickCartFragment(data),
				new ShowPickCartOrderlineFragment(data, false),
				new ScanReferencedOrderFragment(data),
		};
	}

	@Override
	protected String setTitle() {
		return getString(R.string.pick_cart);
	}

	@Override
	protected void createNewData() {
		data = new PickCartInternalOrderData();
	}

	/**
	 * Ends the steps: the end point step of the vehicle's internal order takes the screen, without
	 * the navigation buttons.
	 *
	 * @param isCompleteAnyway whether the order is completed although lines are left
	 * @param skipProcessButton whether the order is completed without the process button
	 */
	public void showScanEndPointFragment(boolean isCompleteAnyway, boolean skipProcessButton) {
		// The vehicle must have been set, which happens in the scan step, or getVehicle() returns
		// null here.
		final ScanEndPointFragment fragment = new ScanEndPointFragment(data.getVehicle().internalOrderId,
				data.getVehicle().transporterId, isCompleteAnyway, skipProcessButton);
		hideNavigationButtons();
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
		fragmentTransaction.replace(R.id.view_fragment_holder, fragment);
		// Allowing state loss lets the switch happen even after the activity's state was saved.
		// The switch is then not restored if the activity is recreated.
		fragmentTransaction.commitAllowingStateLoss();
	}
}
