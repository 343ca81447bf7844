package com.syrilia.w2mo.util.graphics.colors.gradients;

import java.awt.Color;

/**
 * Maps a value of a range to a color.
 */
public abstract class Gradient {

    /**
     * @return the value's position in the range, 0 at min and 1 at max; outside the range below 0
     * or above 1
     */
    protected static float getRatio(final float min, final float max, final float value) {
        // E.g. min 10, max 20 and value 15 give 0.5; equal min and max divide by zero and give NaN
        // or infinity.
        return (value - min) / (max - min);
    }

    public abstract Color getColor(final float min, final float max, final float value);
}
