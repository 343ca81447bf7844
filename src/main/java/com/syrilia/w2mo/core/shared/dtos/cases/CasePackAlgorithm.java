/*
 * Lists the case packing algorithms, each with an explicit integer index key, 0 or 1, which
 * getIndexKey returns instead of relying on ordinal position.
 */
package com.syrilia.w2mo.core.shared.dtos.cases;

import com.syrilia.w2mo.util.enums.DisableSerializationWithIndexKey;
import com.syrilia.w2mo.util.functions.IIndexable;

@DisableSerializationWithIndexKey
public enum CasePackAlgorithm implements IIndexable<Integer> {
    DIMENSION_BEST_PACK(0),
    PICK_PACK_PACK(1)
    ;

    private final Integer indexKey;

    CasePackAlgorithm(Integer indexKey) {
        this.indexKey = indexKey;
    }

    @Override
    public final Integer getIndexKey() {
        return indexKey;
    }
}
