/*
 * Holds the state shared by the NIO handling fragments: the internal order chosen in one step, and
 * the order with its lines loaded in a later one. Both start as null, and the order is set back to
 * null on rejection.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.nio.handling;

import com.syrilia.w2mo.mobile.library.dto.InternalOrderSummaryDto;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrder;

import javax.annotation.Nullable;

public class NioData {

    @Nullable
    private InternalOrder internalOrder;
    /**
     * Set once the order lines have loaded with at least one line.
     */
    @Nullable
    private InternalOrderSummaryDto orderWithOrderlines;

    @Nullable
    public InternalOrder getInternalOrder() {
        return internalOrder;
    }

    public void setInternalOrder(@Nullable final InternalOrder internalOrder) {
        this.internalOrder = internalOrder;
    }

    @Nullable
    public InternalOrderSummaryDto getOrderWithOrderlines() {
        return orderWithOrderlines;
    }

    public void setOrderWithOrderlines(@Nullable final InternalOrderSummaryDto orderWithOrderlines) {
        this.orderWithOrderlines = orderWithOrderlines;
    }
}
