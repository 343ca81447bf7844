package com.syrilia.w2mo.mobile.library.entities.domain;

/**
 * Holds the info about the location of one particular product (identified by productId).
 * Item count shows how many items of this particular product are located in the given rack and bin.
 */
public class ItemLocation implements IDomainObject {

    public final int rackId;
    public final int binId;
    public final long productId;
    public final int itemCount;
    public final int transportProcessId;

    public ItemLocation(int rackId, int binId, long productId, int itemCount, int transportProcessId) {
        this.rackId = rackId;
        this.binId = binId;
        this.productId = productId;
        this.itemCount = itemCount;
        this.transportProcessId = transportProcessId;
    }

    /**
     * Defaults transportProcessId to 0 for locations with no transport process given.
     */
    public ItemLocation(int rackId, int binId, long productId, int itemCount) {
        this(rackId, binId, productId, itemCount, 0);
    }

    /**
     * Always returns null, so callers that display names must handle a null value.
     */
    @Override
    public String getName() {
        return null;
    }
}
