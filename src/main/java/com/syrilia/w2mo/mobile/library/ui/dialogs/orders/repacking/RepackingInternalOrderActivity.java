/*
 * Runs internal-order repacking as a three-step navigation: choose the original order, choose or
 * create the target order, then scan products. All three steps share one RepackingData object.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.repacking;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseHolder;

public class RepackingInternalOrderActivity extends NavigationBaseHolder {
    protected RepackingData data;

    @Override
    protected NavigationBaseFragment<?>[] createFragments() {
        // Each fragment keeps the data reference it gets here. createNewData must have run first,
        // or the steps would hold null instead of a shared object.
        return new NavigationBaseFragment<?>[]{
                new ChooseInternalOrderFragment(data),
                new CreateInternalOrderFragment(data),
                new ScanProductsFragment(data, true)
        };
    }

    @Override
    protected String setTitle() {
        return getString(R.string.repacking_of_internal_order);
    }


    @Override
    protected void createNewData() {
        // Each call replaces the shared object. Fragments already built keep the old one.
        data = new RepackingData();
    }
}
