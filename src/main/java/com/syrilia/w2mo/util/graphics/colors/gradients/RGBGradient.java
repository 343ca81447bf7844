/*
 * Three-channel variant that ignores alpha: for sRGB colours getColorComponents returns only red,
 * green and blue, and the result is built opaque.
 */
package com.syrilia.w2mo.util.graphics.colors.gradients;

import java.awt.Color;

public final class RGBGradient extends AbstractRGBGradient {


    public RGBGradient(final Color minColor, final Color maxColor) {
        super(3, minColor, maxColor);
    }


    @Override
    protected void setupComponents(final Color color, final float[] components) {
        color.getColorComponents(components);
    }


    @Override
    public Color getColor(final float min, final float max, final float value) {
        return compose(min, max, value, RED, GREEN, BLUE);
    }


    @Override
    protected Color createColor(final int[] components) {
        // Each value must be within 0..255, or Color's constructor throws
        // IllegalArgumentException, which a ratio outside 0..1 can cause.
        return new Color(components[0], components[1], components[2]);
    }
}
