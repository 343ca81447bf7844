/*
 * Holds the two relocate-person steps, a worker list and a final step, titled with the
 * relocate_person string. createFragments hands both fragments whatever the data field holds at
 * that moment, and createNewData replaces it with an empty RelocatePersonData.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.relocate;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseHolder;

public class RelocatePersonHolderActivity extends NavigationBaseHolder {

    RelocatePersonData data;


    @Override
    protected NavigationBaseFragment<?>[] createFragments() {
        return new NavigationBaseFragment[]
                {
                        new PersonListFragment(data),
                        new RelocatePersonDialogFragment(data),
                };
    }

    @Override
    protected String setTitle() {
        return getString(R.string.relocate_person);
    }

    @Override
    protected void createNewData() {
        this.data = new RelocatePersonData();

    }


}
