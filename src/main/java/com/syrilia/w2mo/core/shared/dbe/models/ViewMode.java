/*
 * Lists the three ways a record view can be shown, each with an index key, a message key equal to
 * its constant name, a multi-mode flag and a strictness value. The two "by default" modes are
 * multi-mode with strictness 0.
 */
package com.syrilia.w2mo.core.shared.dbe.models;

import com.syrilia.w2mo.util.enums.DisableSerializationWithIndexKey;
import com.syrilia.w2mo.util.functions.INaturalLanguageIndexable;

@DisableSerializationWithIndexKey
public enum ViewMode implements INaturalLanguageIndexable<Integer> {
    TABLE_BY_DEFAULT(0, "TABLE_BY_DEFAULT", true, 0),
    SINGLE_RECORD_SCREEN_BY_DEFAULT(1, "SINGLE_RECORD_SCREEN_BY_DEFAULT", true, 0),
    /**
     * The only mode that is not multi-mode and the only one with strictness 1.
     */
    SINGLE_RECORD_SCREEN_ONLY(2, "SINGLE_RECORD_SCREEN_ONLY", false, 1),
    ;

    private final int indexKey;
    private final String message;
    private final boolean isMultiMode;
    private final int strictness;

    ViewMode(int indexKey, String message, boolean isMultiMode, int strictness) {
        this.indexKey = indexKey;
        this.message = message;
        this.isMultiMode = isMultiMode;
        this.strictness = strictness;
    }

    @Override
    public final Integer getIndexKey() {
        return indexKey;
    }

    @Override
    public final String getMessageKey() {
        return message;
    }

    public final boolean isMultiMode() {
        return isMultiMode;
    }

    public final int getStrictness() {
        return strictness;
    }

}
