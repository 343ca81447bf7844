/*
 * Straight chooser that considers references and has no wave-group selection. It picks the
 * activity for a chosen order by device: a Skeye scanner gets MultiOrderStraightNo3DActivity, a
 * screen in the large size class or above gets MODetailFragmentHolderActivity, and any other
 * device gets the phone holder.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import android.content.Intent;
import android.content.res.Configuration;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;

public class MultiOrderStraightChooserActivity extends MultiOrderChooserActivity {

    public MultiOrderStraightChooserActivity() {
        selectWaveGroup = false;
    }

    @Override
    protected Intent chooseIntent() {
        final Intent intent;
        if (W2MOBase.isSkeyeScanner()) {
            intent = new Intent(this, MultiOrderStraightNo3DActivity.class);

        } else if ((getResources().getConfiguration().screenLayout & Configuration
                .SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            intent = new Intent(this, MODetailFragmentHolderActivity.class);
        } else {
            intent = new Intent(this, MODetailFragmentHolderActivityPhone.class);
        }
        return intent;
    }

    @Override
    protected void initTitle() {
        setTitle(R.string.multi_order_straight);
    }

    @Override
    protected boolean isConsiderReferences() {
        return true;
    }
}
