/*
 * Invoice print parameters made of an optional tenant id and long order ids, with invoice as the
 * file name part before the warehouse id.
 */
package com.syrilia.w2mo.shared.documents.printers;

import java.util.Collection;

import javax.annotation.Nullable;

public final class InvoicePrinterParameters extends OrderIdsParameters {
    public InvoicePrinterParameters(@Nullable Integer tenantId, Collection<Long> orderIds) {
        super(tenantId, orderIds);
    }

    @Override
    protected String getFilenameStart() {
        return "invoice";
    }
}
