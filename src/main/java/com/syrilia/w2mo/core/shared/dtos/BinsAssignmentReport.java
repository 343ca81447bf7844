/*
 * Immutable record of how many picks a product has in one bin of one rack; its four fields are set
 * once in the constructor and only read back through getters.
 */
package com.syrilia.w2mo.core.shared.dtos;

public class BinsAssignmentReport {
   private final int rackId;
   private final int binId;
   private final long productId;
   private final int numberOfPicks;

    public BinsAssignmentReport(int rackId, int binId, long productId, int numberOfPicks) {
        this.rackId = rackId;
        this.binId = binId;
        this.productId = productId;
        this.numberOfPicks = numberOfPicks;
    }

    public int getRackId() {
        return rackId;
    }

    public int getBinId() {
        return binId;
    }

    public long getProductId() {
        return productId;
    }

    public int getNumberOfPicks() {
        return numberOfPicks;
    }
}
