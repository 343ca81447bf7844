package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.inbound;

/**
 * The data for handling Inbound process.
 * Set in {@link ChooseTransportProcessAndOrderFragment}. Also see {@link OrderlinesProcessingFragment}.
 */
public class ReceiveInboundProcessData {
    /**
     * Zero means no transport process has been chosen yet.
     */
    private int transportProcessId;
    /**
     * Zero means no order has been chosen yet. Forward navigation checks both ids for this.
     */
    private long orderId;

    public int getTransportProcessId() {
        return transportProcessId;
    }

    public void setTransportProcessId(int transportProcessId) {
        this.transportProcessId = transportProcessId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
