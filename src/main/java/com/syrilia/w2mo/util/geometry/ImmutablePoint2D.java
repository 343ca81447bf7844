/*
 * Immutable float 2D point built only through position2D factories, which hand out the shared
 * zeroPosition instance for the origin. Equality compares coordinates with Float.compare, and the
 * hash is built from the raw float bits, with zero mapped to 0.
 */
package com.syrilia.w2mo.util.geometry;

/**
 * This class is immutable, to avoid creation of additional objects use {@link #zeroPosition} or method for
 * creation objects ({@link #position2D(double, double)} or {@link #position2D(float, float)})
 */
public final class ImmutablePoint2D {
    public static final ImmutablePoint2D zeroPosition = new ImmutablePoint2D(0, 0);

    public final float x;
    public final float y;

    private ImmutablePoint2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * The doubles are narrowed to float, so any precision beyond float is lost before the zero
     * check.
     */
    public static ImmutablePoint2D position2D(double x, double y) {
        return position2D((float) x, (float) y);
    }

    /**
     * The comparison -0.0f == 0 is true, so negative-zero coordinates also return the shared
     * zeroPosition.
     */
    public static ImmutablePoint2D position2D(float x, float y) {
        return x == 0 && y == 0 ? zeroPosition : new ImmutablePoint2D(x, y);
    }

    @Override
    public boolean equals(Object o) {
        boolean equals = true;

        if (this != o) {
            // The class is final, so the getClass check matches exactly the cases an instanceof
            // test would.
            if (o == null || getClass() != o.getClass()) {
                equals = false;
            } else {
                ImmutablePoint2D that = (ImmutablePoint2D) o;
                // Float.compare treats NaN as equal to NaN and tells 0.0f apart from -0.0f, unlike
                // ==.
                if (Float.compare(that.x, x) != 0 || Float.compare(that.y, y) != 0) {
                    equals = false;
                }
            }
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // Both zero signs hash as 0, so points that differ only in the sign of zero share a hash
        // while equals still separates them. This keeps hashCode consistent with equals.
        int result = (x != +0.0f ? Float.floatToIntBits(x) : 0);
        return 31 * result + (y != +0.0f ? Float.floatToIntBits(y) : 0);
    }
}
