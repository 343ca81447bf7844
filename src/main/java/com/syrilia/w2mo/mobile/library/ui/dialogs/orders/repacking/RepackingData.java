/*
 * Carries the two internal-order summaries shared by the repacking steps: the original order being
 * repacked and the one chosen or created as its target. Both can be null; a null created order
 * means the choosing step is not complete.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.repacking;

import com.syrilia.w2mo.mobile.library.dto.InternalOrderSummaryDto;

import javax.annotation.Nullable;

public class RepackingData {
    private InternalOrderSummaryDto originalInternalOrder;
    private InternalOrderSummaryDto createdInternalOrder;


    public InternalOrderSummaryDto getOriginalInternalOrder() {
        return originalInternalOrder;
    }

    public void setOriginalInternalOrder(@Nullable InternalOrderSummaryDto originalInternalOrder) {
        this.originalInternalOrder = originalInternalOrder;
    }

    public InternalOrderSummaryDto getCreatedInternalOrder() {
        return createdInternalOrder;
    }

    public void setCreatedInternalOrder(@Nullable InternalOrderSummaryDto createdInternalOrder) {
        this.createdInternalOrder = createdInternalOrder;
    }
}
