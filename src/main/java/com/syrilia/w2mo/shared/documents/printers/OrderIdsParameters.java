/*
 * Base for order-based print parameters; it adds a nullable tenant id to the order id items that
 * the parent class wraps and stores.
 */
package com.syrilia.w2mo.shared.documents.printers;

import java.util.Collection;

import javax.annotation.Nullable;

public abstract class OrderIdsParameters extends PrintedDocumentParameters<Long> {
    /**
     * Stays null when the caller passes no tenant.
     */
    @Nullable
    private final Integer tenantId;

    protected OrderIdsParameters(@Nullable Integer tenantId, Collection<Long> orderIds) {
        super(orderIds);
        this.tenantId = tenantId;
    }

    @Nullable
    public Integer getTenantId() {
        return tenantId;
    }
}
