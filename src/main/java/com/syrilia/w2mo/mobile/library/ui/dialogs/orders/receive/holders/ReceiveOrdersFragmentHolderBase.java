/*
 * Four-step variant that adds a transport-process step between order-line selection and the
 * locations step. The locations step wraps an AssignProductFragment and receives the top layout id
 * plus the ids of all four step containers. dataSetChangedHandler finds the index of the reporting
 * fragment and reveals the next step for indices 0 to 2, or restarts after step 3. It then
 * notifies the later steps that are already shown, so they reload the shared data.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.holders;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.assignproduct.AssignProductFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.ChooseOrderFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.ReceiveOrdersData;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.SelectOrderlinesFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.SetTransportProcessFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.ShowLocationsFragment;

import java.util.Arrays;

public abstract class ReceiveOrdersFragmentHolderBase extends AbstractReceiveOrdersGeneralLogicHolder {

    @Override
    protected BaseFragment<ReceiveOrdersData>[] createFragments() {
        return new BaseFragment[]{
                new ChooseOrderFragment(data),
                new SelectOrderlinesFragment(data),
                new SetTransportProcessFragment(data),
                new ShowLocationsFragment(data, new AssignProductFragment(data), new int[]{R.id.receive_orders_top_layout,
                        R.id.ChooseOrderFragment, R.id.SelectOrderlineFragment, R.id.SetTransportProcessFragment,
                        R.id.ShowLocationsFragment})};
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_receive_orders_fragment_holder;
    }

    @Override
    protected void dataSetChangedHandler(BaseFragment<ReceiveOrdersData> fragment) {
        // A fragment not in the array yields -1 and throws below, unless the data flags a wrong
        // scan.
        int skippedFragmentIndex = Arrays.asList(fragments).indexOf(fragment);
        if (data.isWrongScan()) {
            // a wrong scan is handled like a change in the last fragment, which restarts the flow
            skippedFragmentIndex = 3;
        }
        // Example: with steps 0 to 2 shown (counter 3), a change in step 1 calls showFragment(2),
        // which does nothing because 2 is below the counter; the loop then notifies only step 2.
        switch (skippedFragmentIndex) {
            case 0:
                showFragment(1);
                break;
            case 1:
                showFragment(2);
                break;
            case 2:
                showFragment(3);
                break;
            case 3:
                restart();
                break;
            default:
                throw new IllegalStateException(
                        String.format("Unexpected fragment index %s", fragment == null ? "" : fragment.getClass().getName()));
        }
        // After a restart the counter is 1, so this loop is empty for index 3.
        for (int i = skippedFragmentIndex + 1; i < fragmentsShownCounter; i++) {
            fragments[i].notifyDataSetChanged();
        }
    }

    @Override
    public void onSetProcessButtonEnabled(boolean enabled) {
        // nothing to do
    }
}
