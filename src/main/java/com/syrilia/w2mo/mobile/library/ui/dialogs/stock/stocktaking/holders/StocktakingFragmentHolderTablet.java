/*
 * Shows all stocktaking pages side by side on a tablet, each in its own container from
 * fragmentHolderIds, adding a page to its container when it is first revealed. Restart detaches
 * the product and quantity pages, and revealing them again reattaches them.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.stock.stocktaking.holders;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.stock.stocktaking.StocktakingData;

public class StocktakingFragmentHolderTablet extends StocktakingFragmentHolderBase {

    private FragmentManager fragmentManager;
    /**
     * The order matches the fragments array, so page n goes into container n.
     */
    int[] fragmentHolderIds = new int[]{
            R.id.ActiveTaskFragment,
            R.id.NotScannedBinsFragment,
            R.id.ChooseNotScannedBinsFragment,
            R.id.ChooseProductFragment,
            R.id.EnterQuantityFragment
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before showFragment(0), which reaches displayFragment and its transactions.
        fragmentManager = getSupportFragmentManager();
        showFragment(0);
    }

    @Override
    public void displayFragment(final int number) {
        BaseFragment<StocktakingData> fragment = fragments[number];
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // A page detached by restart is reattached rather than added to its container a second
        // time.
        if (fragment.isDetached()) {
            ft.attach(fragment);
        } else {
            ft.add(fragmentHolderIds[number], fragment);
        }
        ft.commit();
        fragment.focus();
    }

    @Override
    public void restart() {
        super.restart();
        // i > 2 detaches only pages 3 and 4, matching the three pages the base restart keeps
        // revealed.
        for (int i = fragments.length - 1; i > 2; i--) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            ft.detach(fragments[i]).commit();
        }
    }
}
