package com.syrilia.w2mo.core.shared.dbe.entities.enums;

import com.syrilia.w2mo.util.enums.DisableSerializationWithIndexKey;
import com.syrilia.w2mo.util.functions.IIndexable;

/**
 * Specifies output type of table action. It can be no output or binary content.
 */
@DisableSerializationWithIndexKey
public enum TableActionOutputType implements IIndexable<Integer> {
    /**
     * Index keys 0 and 1 identify the output type; changing them breaks matching with stored keys.
     */
    NO_OUTPUT_EXPECTED(0),
    BINARY_CONTENT(1);

    private final Integer indexKey;

    TableActionOutputType(Integer indexKey) {
        this.indexKey = indexKey;
    }

    @Override
    public final Integer getIndexKey() {
        return indexKey;
    }
}
