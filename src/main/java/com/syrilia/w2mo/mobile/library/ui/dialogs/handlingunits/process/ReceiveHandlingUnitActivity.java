/*
 * Runs the receive flow as two navigation steps, choosing the handling unit and then confirming
 * its location, both sharing one ProcessHandlingUnitData. The location step receives the
 * process_next_HU text as the title passed to its finishing dialog.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.handlingunits.process;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseHolder;

public class ReceiveHandlingUnitActivity extends NavigationBaseHolder {

    /**
     * The fragments get whatever this field holds when createFragments runs, so createNewData must
     * have run first.
     */
    protected ProcessHandlingUnitData data;

    @Override
    protected NavigationBaseFragment<?>[] createFragments() {
        return new NavigationBaseFragment[] {
            new ChooseHandlingUnitFragment(data, false),
            new ChooseLocationFragment(data, getString(R.string.process_next_HU))};
    }

    @Override
    protected String setTitle() {
        return getString(R.string.process_handling_unit);
    }

    @Override
    protected void createNewData() {
        data = new ProcessHandlingUnitData();
    }
}
