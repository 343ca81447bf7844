/*
 * Tablet holder for the three-step flow. Each revealed step goes into its own container from
 * fragmentHolderIds, so earlier steps stay visible as later ones appear. displayFragment adds or
 * reattaches a step's fragment and focuses it. restart detaches every step except the first after
 * the shared reset.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.holders;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.ReceiveOrdersData;

public class ReceiveOrdersForAllStagesFragmentHolderTablet extends ReceiveOrdersForAllStagesFragmentHolderBase {

    private FragmentManager fragmentManager;
    /**
     * Indexed like fragments: entry i is the container that holds step i.
     */
    private final int[] fragmentHolderIds = {R.id.ChooseOrderFragment, R.id.SelectOrderlineFragment,
            R.id.ShowLocationsFragment};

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
        // A step detached by restart is reattached, and it is added first only if the manager no
        // longer holds it; a fragment that was never shown is simply added.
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
        // The loop stops at i > 0, so the order-choosing step stays attached.
        for (int i = fragments.length - 1; i > 0; i--) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            ft.detach(fragments[i]).commit();
        }
    }
}
