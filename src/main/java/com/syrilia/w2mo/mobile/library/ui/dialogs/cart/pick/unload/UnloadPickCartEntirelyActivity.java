/*
 * Reuses the parent's data creation but shows only the choice page, built with its flag set to
 * true, and has its own title, so the list and scan page is never created here.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.unload;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;

public class UnloadPickCartEntirelyActivity extends UnloadPickCartActivity {

    @Override
    protected NavigationBaseFragment<?>[] createFragments() {
        return new NavigationBaseFragment[]{
                new ChooseVehicleAndTransportProcessFragment(data, true),
        };
    }

    @Override
    protected String setTitle() {
        return getString(R.string.title_unload_pick_art_entirely);
    }
}
