/*
 * Split-and-sort chooser with extra bin information shown in the list and no wave-group selection.
 * It leaves references off and launches MultiOrderSplitSortActivity with stock checking,
 * additional fields and auto-complete turned on, while no-scan-product stays false.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import android.content.Intent;

import com.syrilia.w2mo.mobile.library.R;

public class MultiOrderSplitSortChooserPlusReturnActivity extends MultiOrderChooserActivity {

    public MultiOrderSplitSortChooserPlusReturnActivity() {
        // Set in the constructor because the base onCreate and adapter creation read these fields
        // later.
        showAdditionalBinInfo = true;
        selectWaveGroup = false;
    }

    @Override
    protected void initTitle() {
        setTitle(R.string.multi_order_split_sort_plus_return);
    }

    @Override
    protected boolean isConsiderReferences() {
        return false;
    }

    @Override
    protected Intent chooseIntent() {
        Intent intent = new Intent(this, MultiOrderSplitSortActivity.class);
        intent.putExtra(MultiOrderSplitSortActivity.CHECK_STOCK, true);
        intent.putExtra(MultiOrderSplitSortActivity.ADDITIONAL_VISIBILITY_AND_FIELDS, true);
        intent.putExtra(MultiOrderSplitSortActivity.AUTO_COMPLETE, true);
        return intent;
    }
}
