/*
 * Last relocate-person step: it supplies its layout and reports that neither forward nor backward
 * navigation is available.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.relocate;

import android.annotation.SuppressLint;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;

@SuppressLint("ValidFragment")
public class RelocatePersonDialogFragment extends NavigationBaseFragment {


    /**
     * Lint's ValidFragment check is suppressed because data comes in through a constructor
     * argument instead of a no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    protected RelocatePersonDialogFragment(Object data) {
        super(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_relocate_person;
    }

    @Override
    protected boolean isAvailableNavigationForward() {
        return false;
    }

    @Override
    protected boolean isAvailableNavigationBackward() {
        return false;
    }
}
