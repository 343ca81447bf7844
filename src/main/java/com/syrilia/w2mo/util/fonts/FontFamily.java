/*
 * Lists three font families, each reporting a fixed family name string such as "SansSerif" as its
 * IIndexable key.
 */
package com.syrilia.w2mo.util.fonts;

import com.syrilia.w2mo.util.functions.IIndexable;

public enum FontFamily implements IIndexable<String> {

    SERIF_FAMILY("Serif"),
    SANS_SERIF_FAMILY("SansSerif"),
    MONOSPACED_FAMILY("Monospaced");

    /**
     * Set once by the constructor and returned unchanged by getIndexKey.
     */
    private final String indexKey;

    FontFamily(final String indexKey) {
        this.indexKey = indexKey;
    }

    @Override
    public final String getIndexKey() {
        return indexKey;
    }
}
