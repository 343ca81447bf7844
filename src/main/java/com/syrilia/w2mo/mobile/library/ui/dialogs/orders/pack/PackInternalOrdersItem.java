/*
 * Holds one packing row: the InternalOrder (shared by all lines of that internal order), one
 * line's product and quantities, the header flag, and a packed flag that is the only mutable
 * field.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.pack;

import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrder;

public class PackInternalOrdersItem {
    public final InternalOrder internalOrder;
    public final long productId;
    public final int pieces;
    public final int cases;
    public final int pallets;
    public final boolean isHeader;
    /**
     * Public and mutable; the pack listener sets it through setPacked, and the holder reads it on
     * each bind to keep the pack button disabled.
     */
    public boolean isPacked;

    public void setPacked(boolean packed) {
        isPacked = packed;
    }

    public boolean isPacked() {
        return isPacked;
    }

    public PackInternalOrdersItem(InternalOrder internalOrder, long productId, int pieces, int cases, int pallets, boolean isHeader, boolean isPacked) {
        this.internalOrder = internalOrder;
        this.productId = productId;
        this.pieces = pieces;
        this.cases = cases;
        this.pallets = pallets;
        this.isHeader = isHeader;
        this.isPacked = isPacked;
    }
}
