/*
 * Delivery note print parameters made of an optional tenant id and order ids, with delivery-note
 * as the file name part before the warehouse id.
 */
package com.syrilia.w2mo.shared.documents.printers;

import java.util.Collection;

import javax.annotation.Nullable;

public final class DeliveryNotePrinterParameters extends OrderIdsParameters {
    public DeliveryNotePrinterParameters(@Nullable Integer tenantId, Collection<Long> orderIds) {
        super(tenantId, orderIds);
    }

    @Override
    protected String getFilenameStart() {
        return "delivery-note";
    }
}
