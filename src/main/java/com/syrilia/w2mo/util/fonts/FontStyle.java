/*
 * Lists four font styles keyed by integers 0 to 3; the BOLD_ITALIC key, 3, is the sum of the BOLD
 * and ITALIC keys.
 */
package com.syrilia.w2mo.util.fonts;

import com.syrilia.w2mo.util.functions.IIndexable;

public enum FontStyle implements IIndexable<Integer> {

    PLAIN(0),
    BOLD(1),
    ITALIC(2),
    BOLD_ITALIC(3);

    private final Integer indexKey;

    FontStyle(final Integer indexKey) {
        this.indexKey = indexKey;
    }

    @Override
    public final Integer getIndexKey() {
        return indexKey;
    }
}
