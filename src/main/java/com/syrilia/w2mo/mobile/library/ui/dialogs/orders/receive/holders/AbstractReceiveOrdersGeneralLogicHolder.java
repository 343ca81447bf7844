/*
 * Base activity for a stepwise receive-orders screen. onCreate builds one shared ReceiveOrdersData
 * and passes it to the fragments the subclass creates; fragments report edits through
 * onDataSetChanged, and the subclass decides which step follows. fragmentsShownCounter is the
 * index of the next step allowed to appear, so showFragment reveals steps strictly in order.
 * restart resets the data and the counter together.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.holders;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.activities.BarcodeScanActivity;
import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.ReceiveOrdersData;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;

public abstract class AbstractReceiveOrdersGeneralLogicHolder extends BarcodeScanActivity implements
        BaseFragment.IOnDataSetChangedListener<ReceiveOrdersData> {

    /**
     * Steps 0 to fragmentsShownCounter-1 have been displayed, and the counter is 0 until a
     * subclass calls showFragment(0); for example, with 2 steps shown only showFragment(2) has any
     * effect.
     */
    protected int fragmentsShownCounter;
    protected ReceiveOrdersData data;
    protected BaseFragment<ReceiveOrdersData>[] fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.receive_orders_button);
        setContentView(getViewId());
        data = new ReceiveOrdersData();
        fragments = createFragments();
    }

    protected abstract BaseFragment<ReceiveOrdersData>[] createFragments();

    protected abstract int getViewId();


    @Override
    public void onDataSetChanged(BaseFragment<ReceiveOrdersData> fragment) {
        dataSetChangedHandler(fragment);
    }

    protected abstract void dataSetChangedHandler(BaseFragment<ReceiveOrdersData> fragment);

    public void restart() {
        data.resetData();
        // Every fragment receives the reset data before any is notified, so a notified fragment
        // never sees a neighbour still holding the old data.
        for (int i = fragments.length - 1; i >= 0; i--) {
            fragments[i].setData(data);
        }
        for (int i = fragments.length - 1; i >= 0; i--) {
            fragments[i].notifyDataSetChanged();
            fragments[i].restart();
        }
        // A value of 1 means only step 0 counts as shown after a restart.
        fragmentsShownCounter = 1;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only when the last fragment's isInnerFragment() returns false;
        // otherwise the press is ignored here.
        if (!fragments[fragments.length - 1].isInnerFragment()) {
            Utils.onBackPressed(this);
        }
    }

    public abstract void displayFragment(int position);

    public void showFragment(int position) {
        // Requests for steps already shown, or further ahead than the next one, are ignored, so
        // the counter grows by one per successful call.
        if (position == fragmentsShownCounter) {
            fragmentsShownCounter = position + 1;
            displayFragment(position);
        }
    }

    @Override
    protected Button onPhysicalScanButtonPressed() {
        // nothing to do
        return null;
    }
}
