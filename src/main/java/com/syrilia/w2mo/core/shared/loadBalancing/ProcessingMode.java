/*
 * Processing modes keyed by the explicit integers 0 to 3 through IIndexable, so reordering the
 * constants leaves their keys unchanged.
 */
package com.syrilia.w2mo.core.shared.loadBalancing;

import com.syrilia.w2mo.util.functions.IIndexable;

public enum ProcessingMode implements IIndexable<Integer> {

    DYNAMIC(0),
    BY_BIN_SEQUENCE(1),
    BY_PRODUCT_SEQUENCE(2),
    BY_ORDERLINE_ID(3);

    private final Integer processingMode;

    ProcessingMode(Integer processingMode) {
        this.processingMode = processingMode;
    }

    @Override
    public final Integer getIndexKey() {
        return processingMode;
    }
}
