/*
 * List of bin type ids compatible with one product type at one stage, plus a small key type for
 * looking such entries up by product type and stage.
 */
package com.syrilia.w2mo.core.shared.dtos.products;

import com.syrilia.w2mo.util.HashCodes;

import java.util.List;

public class StageProductTypeCompatibilities {

    public final int productTypeId;
    public final int stage;
    public final List<Integer> binTypeIds;

    public StageProductTypeCompatibilities(int productTypeId, int stage, List<Integer> binTypeIds) {
        this.productTypeId = productTypeId;
        this.stage = stage;
        this.binTypeIds = binTypeIds;
    }

    /**
     * Appends to the list passed to the constructor, so that list must be mutable; duplicates are
     * not checked.
     */
    public void addBinTypeId(int binTypeId) {
        binTypeIds.add(binTypeId);
    }

    /**
     * Equality uses only productTypeId and stage and accepts subclasses through instanceof, which
     * lets it serve as a map key.
     */
    public static class StageProductTypeCompatibilitiesIdentity {
        public final int productTypeId;
        public final int stage;

        public StageProductTypeCompatibilitiesIdentity(int productTypeId, int stage) {
            this.productTypeId = productTypeId;
            this.stage = stage;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || !(o instanceof StageProductTypeCompatibilitiesIdentity)) return false;

            final StageProductTypeCompatibilitiesIdentity that = (StageProductTypeCompatibilitiesIdentity) o;

            return productTypeId == that.productTypeId && stage == that.stage;
        }

        @Override
        public int hashCode() {
            // Combines the two int hashes so that equal keys hash alike.
            return HashCodes.getHashCodeByInt(Integer.hashCode(productTypeId), Integer.hashCode(stage));
        }
    }
}
