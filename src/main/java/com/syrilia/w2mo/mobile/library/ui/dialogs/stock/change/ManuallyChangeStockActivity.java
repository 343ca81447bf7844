/*
 * Hosts the manual stock change flow as six steps in a fixed order: choose bin, show stock levels,
 * choose method, choose product, enter quantity and summary. All steps share one
 * ManuallyChangeStockData.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.stock.change;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseHolder;

public class ManuallyChangeStockActivity extends NavigationBaseHolder {

    private ManuallyChangeStockData data;

    @Override
    protected NavigationBaseFragment<?>[] createFragments() {
        // Reads the data field, so createNewData must have run first; otherwise every fragment
        // receives null.
        return new NavigationBaseFragment<?>[]{
                new ChooseBinFragment(data),
                new ShowStockLevelsFragment(data),
                new ChooseMethodFragment(data),
                new ChooseProductFragment(data),
                new EnterQuantityFragment(data),
                new SummaryFragment(data)
        };
    }

    @Override
    protected String setTitle() {
        return getString(R.string.manually_change_stock);
    }

    @Override
    protected void createNewData() {
        data = new ManuallyChangeStockData();
    }
}
