/*
 * Hosts the two inbound receiving steps: choosing a transport process and order, followed by order
 * line processing. It hands both steps the same ReceiveInboundProcessData instance, so the second
 * step sees what the first one stored.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.inbound;

import android.os.Bundle;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseHolder;

/**
 * This class handles {@link ChooseTransportProcessAndOrderFragment} and {@link OrderlinesProcessingFragment} at the same time.
 */
public class ReceiveInboundProcessActivity extends NavigationBaseHolder {
    private ReceiveInboundProcessData data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected NavigationBaseFragment<?>[] createFragments() {
        // Both fragments receive the current data reference, so createNewData must run before this
        // method for them to share a non-null instance.
        return new NavigationBaseFragment<?>[]{
                new ChooseTransportProcessAndOrderFragment(data),
                new OrderlinesProcessingFragment(data)
        };
    }

    @Override
    protected String setTitle() {
        return getString(R.string.receive_inbound_orders);
    }

    @Override
    protected void createNewData() {
        data = new ReceiveInboundProcessData();
    }
}
