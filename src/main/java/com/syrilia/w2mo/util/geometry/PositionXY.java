/*
 * Immutable pair of int coordinates with public final fields, using Object's identity-based equals
 * and hashCode.
 */
package com.syrilia.w2mo.util.geometry;

public final class PositionXY {
    public final int x;
    public final int y;

    public PositionXY(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
