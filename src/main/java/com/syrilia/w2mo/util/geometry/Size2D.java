package com.syrilia.w2mo.util.geometry;

/**
 * This class is immutable, to avoid creation of additional objects use {@link #size2D(float width, float height)}
 */
public final class Size2D {

    /**
     * Every (0,0) request to size2D returns this shared instance.
     */
    private static final Size2D zeroSize = new Size2D(0, 0);

    public final float width;
    public final float height;

    private Size2D(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static Size2D size2D(float width, float height) {
        // Sizes are not checked, so negative or NaN values are stored as given.
        return width == 0 && height == 0 ? zeroSize : new Size2D(width, height);
    }
}
