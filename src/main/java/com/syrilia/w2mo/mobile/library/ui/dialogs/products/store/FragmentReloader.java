package com.syrilia.w2mo.mobile.library.ui.dialogs.products.store;

import android.support.v4.app.Fragment;

import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;

public class FragmentReloader {

    private final BaseFragment<ScanAndStoreData>[] fragments;
    private boolean isLastFragmentReached;

    public FragmentReloader(BaseFragment<ScanAndStoreData>[] fragments) {
        this.fragments = fragments;
    }

    /**
     * Returns the last step's fragment if it was reached and null otherwise
     */
    public Fragment getReloadFragmentOrNull() {
        // Only the last element of the array can be returned; it is null until that index has been
        // reported.
        return isLastFragmentReached ? fragments[fragments.length - 1] : null;
    }

    /**
     * Checks whether the last step was reached, and sets the flag accordingly
     */
    public void checkAndSetLastReachedFragmentFlag(int currentFragmentIndex) {
        // The flag is one-way here: once the last index is seen, later lower indices don't clear
        // it.
        if (!isLastFragmentReached) {
            isLastFragmentReached = currentFragmentIndex == fragments.length - 1;
        }
    }

    /**
     * Passes the reload fragment (the last step, if reached) to all fragments, then resets the
     * last-step flag
     */
    public void setReloadFragmentForAllFragments() {
        // The reload target is looked up before the flag is cleared; after that it reappears
        // only after the last step is reached again.
        Fragment reloadFragment = getReloadFragmentOrNull();
        isLastFragmentReached = false;
        for (BaseFragment<ScanAndStoreData> fragment : fragments) {
            fragment.setFragmentToReload(reloadFragment);
        }
    }
}
