/*
 * Runs the same four steps and shared data as NioHandlingActivity, with a different title string.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.nio.handling;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;

public class NioHandlingAllStagesActivity extends NioHandlingActivity {

    @Override
    protected NavigationBaseFragment<?>[] createFragments() {
        NavigationBaseFragment<?>[] createFragments = new NavigationBaseFragment[4];
        // These two constructors get false where the parent passes true; the third and fourth
        // steps match the parent.
        createFragments[0] = new ChooseInternalOrderFragment(data, false);
        createFragments[1] = new InternalOrderInformationFragment(data, false, false);
        createFragments[2] = new ScanProductsFragment(data);
        createFragments[3] = new UpdateWeightFragment(data, true);
        return createFragments;
    }

    @Override
    protected String setTitle() {
        return getString(R.string.nok_handling_all_stages);
    }
}
