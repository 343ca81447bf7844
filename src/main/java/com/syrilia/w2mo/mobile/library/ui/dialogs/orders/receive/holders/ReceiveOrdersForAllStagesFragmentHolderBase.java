/*
 * Three-step variant: choose order, select order lines, then show locations, where the last step
 * wraps an AssignProductForAllStagesFragment and receives the container ids of all three steps.
 * dataSetChangedHandler maps the fragment that reported a change to its index. It then reveals the
 * following step, or restarts after the last one. Finally it re-notifies each later step that is
 * already shown, so that step refreshes from the shared data.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.holders;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.assignproduct.AssignProductForAllStagesFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.ChooseOrderFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.ReceiveOrdersData;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.SelectOrderlinesFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.ShowLocationsFragment;

import java.util.Arrays;

public abstract class ReceiveOrdersForAllStagesFragmentHolderBase extends AbstractReceiveOrdersGeneralLogicHolder {

    @SuppressWarnings("unchecked")
    @Override
    protected BaseFragment<ReceiveOrdersData>[] createFragments() {
        return new BaseFragment[]{
                new ChooseOrderFragment(data),
                new SelectOrderlinesFragment(data),
                new ShowLocationsFragment(data, new AssignProductForAllStagesFragment(data), new int[]{
                        R.id.ChooseOrderFragment, R.id.SelectOrderlineFragment, R.id.ShowLocationsFragment})};
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_receive_orders_for_all_stages_fragment_holder;
    }

    @Override
    protected void dataSetChangedHandler(BaseFragment<ReceiveOrdersData> fragment) {
        // indexOf gives -1 for a fragment not in the array or for null, which reaches the default
        // branch unless a wrong scan overrides it.
        int skippedFragmentIndex = Arrays.asList(fragments).indexOf(fragment);
        if (data.isWrongScan()) {
            // a wrong scan is handled like a change in the last fragment, which restarts the flow
            skippedFragmentIndex = 2;
        }
        // Example: a change in step 0 with the counter at 1 calls showFragment(1), raising the
        // counter to 2; the loop below then notifies only step 1.
        switch (skippedFragmentIndex) {
            case 0:
                showFragment(1);
                break;
            case 1:
                showFragment(2);
                break;
            case 2:
                restart();
                break;
            default:
                throw new IllegalStateException(String.format("Unexpected fragment index %s",
                        fragment == null ? "" : fragment.getClass().getName()));
        }
        // After a restart the counter is 1, so with index 2 this loop runs no iterations.
        for (int i = skippedFragmentIndex + 1; i < fragmentsShownCounter; i++) {
            fragments[i].notifyDataSetChanged();
        }
    }

    @Override
    public void onSetProcessButtonEnabled(boolean enabled) {
        // do nothing, since no set process button in All Stages mask
    }
}
