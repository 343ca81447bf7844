/*
 * Mutable, chainable description of a bin's place in the warehouse: names and ids of station, rack
 * and bin, plus pick mode and bin status. Lombok setters return this because of the chain
 * accessors, and the hand-written status setter does the same. Identity is the station, rack and
 * bin id triple, which ReceiveProductLocationResult also uses for its own equality.
 */
package com.syrilia.w2mo.core.shared.dtos.products;

import com.syrilia.w2mo.util.HashCodes;
import com.syrilia.w2mo.util.functions.IIndexable;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Accessors(chain = true)
public final class StockProductLocation implements Serializable, IIndexable<Void> {

    @Getter @Setter
    private String binName;
    @Getter @Setter
    private String rackName;
    @Getter @Setter
    private String stationName;
    @Getter @Setter
    private int pickMode;

    @Getter @Setter
    private int stationId;
    @Getter @Setter
    private int rackId;
    @Getter @Setter
    private int binId;

    /**
     * Exposed as status rather than binStatus by the hand-written accessors below.
     */
    private int binStatus;

    public int getStatus() {
        return binStatus;
    }

    public StockProductLocation setStatus(int binStatus) {
        this.binStatus = binStatus;
        return this;
    }

    /**
     * Needs all three ids positive and both bin and rack names set; station name and pick mode are
     * not checked, so a default instance is invalid.
     */
    public boolean isValid () {
        return (stationId > 0 & rackId > 0) && binId > 0 && binName != null && rackName != null;
    }

    public StockProductLocation() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StockProductLocation location = (StockProductLocation) o;

        return binId == location.binId && rackId == location.rackId && stationId == location.stationId;

    }

    @Override
    public int hashCode() {
        return HashCodes.getHashCodeByInt(stationId, rackId, binId);
    }

    /**
     * Throws UnsupportedOperationException on every call, so callers must not rely on an index key
     * from this type.
     */
    @Override
    public Void getIndexKey() {
        throw new UnsupportedOperationException();
    }
}
