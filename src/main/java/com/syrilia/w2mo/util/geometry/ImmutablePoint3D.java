/*
 * Immutable float 3D point built only through position3D, which returns the shared zeroPosition
 * for the origin. equals compares each coordinate with Float.compare, and hashCode combines the
 * float bits of each coordinate, with zero mapped to 0.
 */
package com.syrilia.w2mo.util.geometry;

/**
 * This class is immutable, to avoid creation of additional objects use {@link #zeroPosition} or method for
 * creation objects ({@link #position3D(float x, float y, float z)})
 */
public final class ImmutablePoint3D {
    public static final ImmutablePoint3D zeroPosition = new ImmutablePoint3D(0, 0, 0);

    public final float x;
    public final float y;
    public final float z;

    private ImmutablePoint3D(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Any zero coordinate, including -0.0f, satisfies == 0, so an all-zero input always returns
     * the shared instance rather than a new one.
     */
    public static ImmutablePoint3D position3D(float x, float y, float z) {
        return x == 0 && y == 0 && z == 0 ? zeroPosition : new ImmutablePoint3D(x, y, z);
    }

    @Override
    public boolean equals(Object o) {
        boolean equals = true;

        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                equals = false;
            } else {
                ImmutablePoint3D that = (ImmutablePoint3D) o;
                // Float.compare makes NaN equal to itself and distinguishes 0.0f from -0.0f on
                // every axis.
                if (Float.compare(that.x, x) != 0 || Float.compare(that.y, y) != 0 || Float.compare(that.z, z) != 0) {
                    equals = false;
                }
            }
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // Coordinates are folded in x, y, z order with multiplier 31. A zero of either sign
        // contributes 0, which equals allows, since equal points still hash alike.
        int result = (x != +0.0f ? Float.floatToIntBits(x) : 0);
        result = 31 * result + (y != +0.0f ? Float.floatToIntBits(y) : 0);
        return 31 * result + (z != +0.0f ? Float.floatToIntBits(z) : 0);
    }
}
