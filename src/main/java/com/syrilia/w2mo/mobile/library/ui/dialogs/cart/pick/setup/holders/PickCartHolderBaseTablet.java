/*
 * Shows the pick-cart steps side by side on tablets, placing each step fragment in its own layout
 * container. displayFragment adds, reattaches or reveals a step when the base class unlocks it.
 * hideNextVisibleFragments and restart hide later steps again through separate fragment
 * transactions. forceNextFragmentMove is a no-op here.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.setup.holders;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.setup.PickCartData;

public class PickCartHolderBaseTablet extends PickCartHolderBase {

    /**
     * Container ids indexed in parallel with the fragments array: entry i holds step i.
     */
    private final int[] fragmentHolderIds = {
            R.id.ChooseVehicleAndTransportProcessFragment,
            R.id.ChooseInternalOrderFragment,
            R.id.ChooseCalculatedPickCartFragment,
            R.id.ScanDetailedPickCartFragment
    };

    private FragmentManager fragmentManager;


    @Override
    public void onCreate(final Bundle b) {
        super.onCreate(b);
        this.fragmentManager = getSupportFragmentManager();
        // The manager is stored first because displayFragment uses it.
        showFragment(0);
    }

    @Override
    public void displayFragment(int index) {
        BaseFragment<PickCartData> fragment = fragments[index];
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
        // Chooses how to bring the step on screen; an already visible fragment gets an empty
        // commit and is only focused.
        if (fragment.isHidden()) {
            ft.show(fragment);
        } else if (fragment.isDetached()) {
            ft.attach(fragment);
        } else if (!fragment.isAdded()) {
            ft.add(fragmentHolderIds[index], fragment);
        }
        ft.commit();
        fragment.focus();
    }

    @Override
    protected void forceNextFragmentMove() {
        //nothing to perform here
    }

    @Override
    public boolean hideNextVisibleFragments(int currentFragmentPosition, boolean avoidReturn) {
        boolean result = false;
        if (fragmentHolderIds[currentFragmentPosition] >= 0) {
            boolean somethingDeleted = false;
            // The loop runs through the last index, so the scan step is hidden here too.
            for (int i = currentFragmentPosition + 1; i < fragments.length; i++) {
                if (fragments[i].isAdded() || fragments[i].isVisible()) {
                    final FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    ft.hide(fragments[i]).commit();
                    somethingDeleted = true;
                }
            }
            // Returns true whenever the caller asked for it or at least one step was hidden;
            // otherwise false, and the caller leaves the counter unchanged.
            result = avoidReturn || somethingDeleted;
        }
        return result;
    }

    @Override
    public void restart() {
        super.restart();
        // Stops before index 0, so the first step stays on screen after a restart.
        for (int i = fragments.length - 1; i > 0; i--) {
            if (!fragments[i].isAdded()) continue;
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            ft.hide(fragments[i]).commit();
        }
    }

    @Override
    public void onSetProcessButtonEnabled(boolean enable) {
        //empty
    }
}
