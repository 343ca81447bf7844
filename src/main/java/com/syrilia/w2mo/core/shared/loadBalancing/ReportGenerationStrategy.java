/*
 * Report strategies, each bound to an explicit integer key from 0 for NONE to 2, returned as its
 * IIndexable key.
 */
package com.syrilia.w2mo.core.shared.loadBalancing;

import com.syrilia.w2mo.util.functions.IIndexable;

public enum ReportGenerationStrategy implements IIndexable<Integer> {
    NONE(0),
    PER_PRODUCT(1),
    PER_MASTER_PRODUCT(2);

    private final Integer index;

    ReportGenerationStrategy(Integer index) {
        this.index = index;
    }

    @Override
    public Integer getIndexKey() {
        return index;
    }
}
