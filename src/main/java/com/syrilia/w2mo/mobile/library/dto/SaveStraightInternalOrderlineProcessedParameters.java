/*
 * Serializable carrier for the values saved when a straight internal order line is marked
 * processed: order and line ids, an item count, two Joda timestamps and a list of referenced
 * quantities. There is no no-argument constructor, so every instance starts from the full
 * constructor and may be changed through setters afterwards.
 */
package com.syrilia.w2mo.mobile.library.dto;

import com.syrilia.w2mo.shared.orderlines.InternalOrderlineQuantity;

import java.io.Serializable;
import java.util.List;

import org.joda.time.DateTime;

public class SaveStraightInternalOrderlineProcessedParameters implements Serializable {
    /**
     * The order id is long while orderlineId is int.
     */
    private long orderId;
    private int orderlineId;
    private int numberOfItems;
    /**
     * recorded and changed are separate timestamps and are set independently; nothing here relates
     * them.
     */
    private DateTime recorded;
    /**
     * The list reference is kept as passed, and the getter returns that same list.
     */
    private List<InternalOrderlineQuantity> referencedQuantities;
    private DateTime changed;

    /**
     * The argument order puts recorded before the quantity list and changed last, while the field
     * order matches it; both DateTime arguments have the same type, so mixing them up still
     * compiles.
     */
    public SaveStraightInternalOrderlineProcessedParameters(long orderId, int orderlineId, int numberOfItems, DateTime recorded, List<InternalOrderlineQuantity> referencedQuantities, DateTime changed) {
        this.orderId = orderId;
        this.orderlineId = orderlineId;
        this.numberOfItems = numberOfItems;
        this.recorded = recorded;
        this.referencedQuantities = referencedQuantities;
        this.changed = changed;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getOrderlineId() {
        return orderlineId;
    }

    public void setOrderlineId(int orderlineId) {
        this.orderlineId = orderlineId;
    }

    public int getNumberOfItems() {
        return numberOfItems;
    }

    public void setNumberOfItems(int numberOfItems) {
        this.numberOfItems = numberOfItems;
    }

    public DateTime getRecorded() {
        return recorded;
    }

    public void setRecorded(DateTime recorded) {
        this.recorded = recorded;
    }

    public DateTime getChanged() {
        return changed;
    }

    public void setChanged(DateTime changed) {
        this.changed = changed;
    }

    public List<InternalOrderlineQuantity> getReferencedQuantities() {
        return referencedQuantities;
    }

    public void setReferencedQuantities(List<InternalOrderlineQuantity> referencedQuantities) {
        this.referencedQuantities = referencedQuantities;
    }
}
