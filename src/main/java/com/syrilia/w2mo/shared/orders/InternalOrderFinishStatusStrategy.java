/*
 * Two strategies for finishing an internal order, each exposing a fixed int index key: DEFAULT is
 * 0 and OUTBOUND is 1.
 */
package com.syrilia.w2mo.shared.orders;

import com.syrilia.w2mo.util.functions.IIndexable;

public enum InternalOrderFinishStatusStrategy implements IIndexable<Integer> {
    DEFAULT(0), OUTBOUND(1);

    int index;

    InternalOrderFinishStatusStrategy(int index) {
        this.index = index;
    }

    @Override
    public Integer getIndexKey() {
        return index;
    }
}
