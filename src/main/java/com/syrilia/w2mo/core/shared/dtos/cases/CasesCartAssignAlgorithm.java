/*
 * Single-choice list of cart assignment algorithms for cases. DEFAULT has index key 0, which
 * getIndexKey returns, and the enum is marked DisableSerializationWithIndexKey like the pack
 * algorithm enum.
 */
package com.syrilia.w2mo.core.shared.dtos.cases;

import com.syrilia.w2mo.util.enums.DisableSerializationWithIndexKey;
import com.syrilia.w2mo.util.functions.IIndexable;

@DisableSerializationWithIndexKey
public enum CasesCartAssignAlgorithm implements IIndexable<Integer> {
    DEFAULT(0);

    private final Integer indexKey;

    CasesCartAssignAlgorithm(final Integer indexKey) {
        this.indexKey = indexKey;
    }

    @Override
    public Integer getIndexKey() {
        return indexKey;
    }

}
