/*
 * Split-and-sort chooser: it turns on wave-group selection, leaves references off and launches
 * MultiOrderSplitSortActivity without extras, so all of that activity's flags default to false.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import android.content.Intent;

import com.syrilia.w2mo.mobile.library.R;

public class MultiOrderSplitSortChooserActivity extends MultiOrderChooserActivity {

    public MultiOrderSplitSortChooserActivity() {
        selectWaveGroup = true;
    }

    @Override
    protected Intent chooseIntent() {
        return new Intent(this, MultiOrderSplitSortActivity.class);
    }

    @Override
    protected void initTitle() {
        setTitle(R.string.multi_order_split_sort);
    }

    @Override
    protected boolean isConsiderReferences() {
        return false;
    }
}
