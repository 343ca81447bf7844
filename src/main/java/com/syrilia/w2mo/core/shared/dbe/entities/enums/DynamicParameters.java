/*
 * Two dynamic parameter options, each identified through IIndexable by its alias string, which
 * getIndexKey returns unchanged.
 */
package com.syrilia.w2mo.core.shared.dbe.entities.enums;

import com.syrilia.w2mo.util.functions.IIndexable;

public enum DynamicParameters implements IIndexable<String> {
    HIDE_IF_EMPTY("hideIfEmpty"),
    DYNAMIC_HEADER_NAME("dynamicHeader");

    private final String parameterAlias;

    DynamicParameters(String parameterAlias) {
        this.parameterAlias = parameterAlias;
    }

    @Override
    public String getIndexKey() {
        return this.parameterAlias;
    }
}
