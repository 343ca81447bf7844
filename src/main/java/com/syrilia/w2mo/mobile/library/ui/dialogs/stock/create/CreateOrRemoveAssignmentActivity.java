/*
 * Hosts the three steps of the flow in order: choose product, choose bin, show stock levels. All
 * three are given the same CreateOrRemoveData instance, and createNewData supplies that instance,
 * so it must run before createFragments; otherwise every step would receive null.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.stock.create;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseHolder;

public class CreateOrRemoveAssignmentActivity extends NavigationBaseHolder {
    private CreateOrRemoveData data;

    @Override
    protected NavigationBaseFragment<?>[] createFragments() {
        return new NavigationBaseFragment<?>[]{
                new ChooseProductFragment(data),
                new ChooseBinFragment(data),
                new ShowStockLevelsFragment(data)
        };
    }

    @Override
    protected String setTitle() {
        return getString(R.string.title_create_or_remove_assignment);
    }

    @Override
    protected void createNewData() {
        data = new CreateOrRemoveData();
    }
}
