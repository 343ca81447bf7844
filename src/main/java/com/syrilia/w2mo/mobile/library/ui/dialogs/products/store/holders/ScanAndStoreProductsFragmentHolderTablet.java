/*
 * Shows the scan-and-store steps side by side, each in its own container of the layout, and adds a
 * step's fragment there when the base class reveals it. fragmentHolderIds maps step indices to
 * container ids in the same order as the fragment array. A FragmentReloader over that array is
 * updated each time a step appears. restart removes steps 2 to 4 and reveals step 2 again.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.products.store.holders;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.products.store.FragmentReloader;
import com.syrilia.w2mo.mobile.library.ui.dialogs.products.store.ScanAndStoreData;

public class ScanAndStoreProductsFragmentHolderTablet extends ScanAndStoreProductsFragmentHolderBase {
    private FragmentManager fragmentManager;
    private FragmentReloader fragmentReloader;
    /**
     * Container for each step, indexed like fragments, so both arrays must keep the same length
     * and order.
     */
    private final int[] fragmentHolderIds =
            new int[]{
                    R.id.SelectTransportProcessFragment,
                    R.id.ChooseProductFragment,
                    R.id.DefinePropertiesFragment,
                    R.id.ShowProductsFragment,
                    R.id.ShowLocationsFragment,
            };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        fragmentReloader = new FragmentReloader(fragments);
        showFragment(0);
    }

    @Override
    public void displayFragment(final int position) {
        final BaseFragment<ScanAndStoreData> fragment = fragments[position];
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // A detached fragment is re-attached where it was; otherwise it is added to the container
        // for its position.
        if (fragment.isDetached()) {
            ft.attach(fragment);
        } else {
            ft.add(fragmentHolderIds[position], fragment);
        }
        // The reached step is recorded before reload targets are set for all fragments, and both
        // happen before the commit.
        fragmentReloader.checkAndSetLastReachedFragmentFlag(position);
        fragmentReloader.setReloadFragmentForAllFragments();
        ft.commit();
        fragment.focus();
    }

    @Override
    public void restart() {
        super.restart();
        // The base reset has left the counter at 2, and steps 0 and 1 stay in place while indices
        // 4, 3 and 2 are each removed in a separate transaction.
        for (int position = fragments.length - 1; position > 1; position--) {
            final FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            ft.remove(fragments[position]).commit();
        }
        // With the counter at 2 this passes the check in showFragment and adds step 2 to its
        // container again.
        showFragment(2);
    }
}
