/*
 * Hosts the unload flow in two pages, first choosing the vehicle and transport process and then
 * listing the internal orders. Both fragments get the same data reference at construction, so
 * createNewData must have run before createFragments, or each fragment receives null.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.unload;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseHolder;

public class UnloadPickCartActivity extends NavigationBaseHolder {

    protected UnloadPickCartData data;

    @Override
    protected NavigationBaseFragment<?>[] createFragments() {
        return new NavigationBaseFragment[]{
                new ChooseVehicleAndTransportProcessFragment(data, false),
                new ShowInternalOrdersFragment(data),
        };
    }

    @Override
    protected String setTitle() {
        return getString(R.string.title_unload_pick_cart);
    }

    @Override
    protected void createNewData() {
        data = new UnloadPickCartData();
    }
}
