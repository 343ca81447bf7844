/*
 * Builds a four-step navigation screen whose steps choose an internal order, show its information,
 * scan products and update the weight, titled from the nok_handling string resource. Each step
 * gets the same data reference, read when createFragments runs, so createNewData must assign it
 * first.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.nio.handling;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseHolder;

public class NioHandlingActivity extends NavigationBaseHolder {

    /**
     * Shared by all four fragments; it stays null until createNewData runs.
     */
    protected NioData data;

    @Override
    protected NavigationBaseFragment<?>[] createFragments() {
        NavigationBaseFragment<?>[] createFragments = new NavigationBaseFragment[4];
        createFragments[0] = new ChooseInternalOrderFragment(data, true);
        createFragments[1] = new InternalOrderInformationFragment(data, false, true);
        createFragments[2] = new ScanProductsFragment(data);
        createFragments[3] = new UpdateWeightFragment(data, true);
        return createFragments;
    }

    @Override
    protected String setTitle() {
        return getString(R.string.nok_handling);
    }

    @Override
    protected void createNewData() {
        this.data = new NioData();
    }
}
