/*
 * Blends two colours linearly, component by component, in RGB space. Subclasses decide how many
 * float components (0 to 1) to extract from each end colour and how to build the result, and their
 * getColor calls compose with the component indexes to blend.
 */
package com.syrilia.w2mo.util.graphics.colors.gradients;

import java.awt.Color;

public abstract class AbstractRGBGradient extends Gradient {

    /**
     * Positions in the arrays filled by setupComponents, following Color's red, green, blue, alpha
     * order for sRGB colours.
     */
    protected static final byte RED = 0;

    protected static final byte GREEN = 1;

    protected static final byte BLUE = 2;

    protected static final byte ALPHA = 3;

    private final byte componentsCount;

    private final float[] minColorComponents;

    private final float[] maxColorComponents;


    protected AbstractRGBGradient(final int componentsCount, final Color minColor, final Color maxColor) {
        this.componentsCount = (byte) componentsCount;
        minColorComponents = new float[componentsCount];
        maxColorComponents = new float[componentsCount];

        setupComponents(minColor, minColorComponents);
        setupComponents(maxColor, maxColorComponents);
    }


    protected final int getColorComponent(final byte index, final float ratio, final float reverseRatio) {
        // Takes a weighted sum, scales it to 0..255 and truncates it. For example, min 0.0, max
        // 1.0 and ratio 0.5 give 0.5 × 255 = 127.5, which becomes 127.
        return (int) ((maxColorComponents[index] * ratio + minColorComponents[index] * reverseRatio) * 255f);
    }


    protected final Color compose(final float min, final float max, final float value, final byte... indexes) {
        final float ratio = getRatio(min, max, value);
        final float reverseRatio = 1f - ratio;

        final int[] components = new int[componentsCount];
        // Slot i receives the i-th requested index, so createColor sees the components in the
        // order they were passed to compose.
        for (int i = 0; i < indexes.length; i++) {
            components[i] = getColorComponent(indexes[i], ratio, reverseRatio);
        }

        return createColor(components);
    }


    protected abstract void setupComponents(final Color color, final float[] components);

    protected abstract Color createColor(final int[] components);
}
