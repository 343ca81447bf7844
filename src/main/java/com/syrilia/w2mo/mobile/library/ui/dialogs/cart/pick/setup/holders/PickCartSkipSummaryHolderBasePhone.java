/*
 * Builds the same phone pager flow as PickCartHolderBasePhone, but with accelerated movement
 * switched on and fixed flags passed to the step fragments instead of values read from the app
 * state. Because createFragments runs inside the base onCreate, the flag is already set before any
 * data change.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.setup.holders;

import android.os.Bundle;

import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.setup.ChooseCalculatedPickCarts;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.setup.ChooseInternalOrder;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.setup.ChooseVehicleAndTransportProcessFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.setup.PickCartData;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.setup.ScanDetailedPickCart;

public class PickCartSkipSummaryHolderBasePhone extends PickCartHolderBasePhone {
    @Override
    public void onCreate(final Bundle b) {
        super.onCreate(b);
    }

    @Override
    protected BaseFragment<PickCartData>[] createFragments() {
        // Switching this on makes the base class call nextStep after each data change, and it
        // keeps Next disabled on the last page.
        appState.setAccelertedFragmenMovement(true);
        return new BaseFragment[]{
                new ChooseVehicleAndTransportProcessFragment(this.data),
                new ChooseInternalOrder(this.data, true),
                new ChooseCalculatedPickCarts(this.data),
                new ScanDetailedPickCart(this.data, false)
        };
    }
}
