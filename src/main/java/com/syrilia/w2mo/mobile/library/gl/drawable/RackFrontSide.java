/*
 * Four sides, each with an index key from 1 to 4 and an angle alpha in degrees in 90 degree steps.
 * getIndexKey exposes the key for IIndexable lookups.
 */
package com.syrilia.w2mo.mobile.library.gl.drawable;

import com.syrilia.w2mo.util.functions.IIndexable;

public enum RackFrontSide implements IIndexable<Integer> {

    RIGHT(1, 90.0f),
    BOTTOM(2, 180.0f),
    LEFT(3, 270.0f),
    TOP(4, 0.0f);

    private final Integer key;
    private final float alpha;

    RackFrontSide(final int key, final float alpha) {
        this.key = key;
        this.alpha = alpha;
    }

    @Override
    public Integer getIndexKey() {
        return key;
    }

    public float getAlpha() {
        return alpha;
    }


}
