/*
 * Lists the three row ranges a mass update can target, keyed by the integers 1 to 3 through
 * IIndexable, each with a fixed label that getLogAs returns.
 */
package com.syrilia.w2mo.core.shared.dbe.entities.enums;

import com.syrilia.w2mo.util.functions.IIndexable;

public enum MassUpdateRange implements IIndexable<Integer> {
    ENTIRE_TABLE(1, "Entire table"),
    SELECTED_ROWS(2, "Selected rows"),
    FILTERED_ROWS(3, "Filtered table");

    private final int indexKey;

    private final String logAs;

    private MassUpdateRange(int indexKey, String logAs) {
        this.indexKey = indexKey;
        this.logAs = logAs;
    }

    @Override
    public Integer getIndexKey() {
        return this.indexKey;
    }

    public String getLogAs() {
        return logAs;
    }
}
