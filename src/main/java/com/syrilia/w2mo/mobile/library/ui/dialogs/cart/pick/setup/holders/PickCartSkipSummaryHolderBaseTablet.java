/*
 * Builds the same tablet flow as PickCartHolderBaseTablet, with accelerated movement switched on
 * and fixed flags passed to the step fragments. Since the base onDataSetChanged skips the
 * automatic move on tablets, the flag here only changes what other code reads from appState.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.setup.holders;

import android.os.Bundle;

import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.setup.ChooseCalculatedPickCarts;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.setup.ChooseInternalOrder;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.setup.ChooseVehicleAndTransportProcessFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.setup.PickCartData;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.setup.ScanDetailedPickCart;

public class PickCartSkipSummaryHolderBaseTablet extends PickCartHolderBaseTablet {
    @Override
    public void onCreate(final Bundle b) {
        super.onCreate(b);
    }

    @Override
    protected BaseFragment<PickCartData>[] createFragments() {
        // Set inside createFragments, before any fragment exists, because this method runs from
        // the base onCreate.
        appState.setAccelertedFragmenMovement(true);
        return new BaseFragment[]{
                new ChooseVehicleAndTransportProcessFragment(this.data),
                new ChooseInternalOrder(this.data, true),
                new ChooseCalculatedPickCarts(this.data),
                new ScanDetailedPickCart(this.data, false)
        };
    }
}
