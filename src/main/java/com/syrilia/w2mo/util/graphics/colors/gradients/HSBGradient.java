/*
 * Blends two colours in hue, saturation and brightness space. Both ends are converted once in the
 * constructor, and each channel is interpolated by the ratio on every lookup.
 */
package com.syrilia.w2mo.util.graphics.colors.gradients;

import java.awt.Color;

public final class HSBGradient extends Gradient {

    private static final byte HUE = 0;

    private static final byte SATURATION = 1;

    private static final byte BRIGHTNESS = 2;


    private final float[] minHsb = new float[3];

    private final float[] deltaHsb = new float[3];


    public HSBGradient(final Color minColor, final Color maxColor) {
        setHSBFromRGB(minColor, minHsb);
        final float[] maxHsb = new float[3];
        setHSBFromRGB(maxColor, maxHsb);
        // The hue difference is taken as is, not wrapped. From 0.9 to 0.1 it is -0.8, so the blend
        // passes through the hues in between rather than across 0.
        deltaHsb[HUE] = maxHsb[HUE] - minHsb[HUE];
        deltaHsb[SATURATION] = maxHsb[SATURATION] - minHsb[SATURATION];
        deltaHsb[BRIGHTNESS] = maxHsb[BRIGHTNESS] - minHsb[BRIGHTNESS];
    }


    private static void setHSBFromRGB(final Color color, final float[] hsb) {
        Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), hsb);
    }


    @Override
    public Color getColor(final float min, final float max, final float value) {
        final float ratio = getRatio(min, max, value);
        return Color.getHSBColor(minHsb[HUE] + deltaHsb[HUE] * ratio, minHsb[SATURATION] + deltaHsb[SATURATION] * ratio, minHsb[BRIGHTNESS] + deltaHsb[BRIGHTNESS] * ratio);
    }
}
