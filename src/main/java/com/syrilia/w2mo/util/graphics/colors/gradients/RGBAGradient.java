/*
 * Four-channel variant that blends red, green, blue and alpha, taking all the components from
 * Color.getComponents.
 */
package com.syrilia.w2mo.util.graphics.colors.gradients;

import java.awt.Color;

public final class RGBAGradient extends AbstractRGBGradient {

    public RGBAGradient(final Color minColor, final Color maxColor) {
        super(4, minColor, maxColor);
    }


    @Override
    protected void setupComponents(final Color color, final float[] components) {
        color.getComponents(components);
    }


    @Override
    public Color getColor(final float min, final float max, final float value) {
        return compose(min, max, value, RED, GREEN, BLUE, ALPHA);
    }


    @Override
    protected Color createColor(final int[] components) {
        // Color's int constructor requires each value to be in 0..255 and throws
        // IllegalArgumentException otherwise, which a ratio outside 0..1 can cause.
        return new Color(components[0], components[1], components[2], components[3]);
    }
}
