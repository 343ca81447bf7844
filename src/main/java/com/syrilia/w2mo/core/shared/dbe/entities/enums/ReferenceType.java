/*
 * The integer keys 0 and 1 identify the two reference types through IIndexable; getIndexKey
 * returns the int field boxed as an Integer.
 */
package com.syrilia.w2mo.core.shared.dbe.entities.enums;

import com.syrilia.w2mo.util.enums.DisableSerializationWithIndexKey;
import com.syrilia.w2mo.util.functions.IIndexable;

/**
 * Specifies type of reference between tables.
 */
@DisableSerializationWithIndexKey
public enum ReferenceType implements IIndexable<Integer> {
    EXTERNAL_REFERENCE(0),
    INTERNAL_REFERENCE(1);

    private final int indexKey;

    ReferenceType(int indexKey) {
        this.indexKey = indexKey;
    }

    @Override
    public Integer getIndexKey() {
        return indexKey;
    }
}
