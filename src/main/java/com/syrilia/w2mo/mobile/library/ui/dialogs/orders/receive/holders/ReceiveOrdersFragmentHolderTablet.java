/*
 * Tablet holder for the four-step flow. Each step is placed into its own container on the screen
 * as it is revealed. displayFragment adds a new step or reattaches one that restart detached, then
 * focuses it. restart detaches steps 1 to 3 after the shared reset, leaving only the
 * order-choosing step visible.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.holders;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.ReceiveOrdersData;

public class ReceiveOrdersFragmentHolderTablet extends ReceiveOrdersFragmentHolderBase {

    private FragmentManager fragmentManager;
    /**
     * Entry i is the container for fragments[i], so this array must stay the same length and order
     * as createFragments.
     */
    private final int[] fragmentHolderIds = {R.id.ChooseOrderFragment, R.id.SelectOrderlineFragment,
            R.id.SetTransportProcessFragment, R.id.ShowLocationsFragment};

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        showFragment(0);
    }

    @Override
    public void displayFragment(int i) {
        BaseFragment<ReceiveOrdersData> fragment = fragments[i];
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // A detached step is reattached, with an add first only when the manager no longer holds
        // it; a fragment that was never shown is added directly.
        if (fragment.isDetached()) {
            if (!fragment.isAdded()) {
                ft.add(fragmentHolderIds[i], fragment);
            }
            ft.attach(fragment);
        } else {
            ft.add(fragmentHolderIds[i], fragment);
        }
        ft.commit();
        fragment.focus();
    }

    @Override
    public void restart() {
        super.restart();
        // Detaches steps 3, 2 and 1 in that order, each in its own transaction; step 0 is kept.
        for (int i = fragments.length - 1; i > 0; i--) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            ft.detach(fragments[i]).commit();
        }
    }
}
