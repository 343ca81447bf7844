/*
 * Supports many colour stops by rendering a LinearGradientPaint once, in the constructor, into a
 * 100-by-1 ARGB strip. Each lookup reads back one pixel, with the column picked by the ratio from
 * getRatio. Values whose column falls off the strip get the fixed out-of-bounds colour.
 */
package com.syrilia.w2mo.util.graphics.colors.gradients;

import com.syrilia.w2mo.util.atoms.Pair;
import com.syrilia.w2mo.util.graphics.GraphicsResourceProcessor;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Gradient backed by a pre-rendered one pixel high strip, which is sampled for each requested value.
 */
public final class LinearGradient extends Gradient {

    /**
     * Last column index. Ratios are scaled by it, so ratio 1 lands on column 99.
     */
    private static final int DECREASED_MAX_FRACTIONS_COUNT = 99;

    private static final int MAX_FRACTIONS_COUNT = DECREASED_MAX_FRACTIONS_COUNT + 1;

    private static final Point2D startPoint = new Point2D.Float(0, 0);

    /**
     * The paint spans x = 0 to 100, the strip width, so a stop at fraction f colours roughly
     * column f × 100.
     */
    private static final Point2D endPoint = new Point2D.Float(MAX_FRACTIONS_COUNT, 0);

    private static final Shape layerRectangle = new Rectangle(MAX_FRACTIONS_COUNT, 1);

    private final BufferedImage buffer;

    private final Color outOfBoundsColor;


    /**
     * LinearGradientPaint throws IllegalArgumentException unless there are at least two stops
     * whose fractions strictly increase within 0..1. A null fraction fails on unboxing.
     */
    public LinearGradient(final List<Pair<Float, Color>> stops, final Color outOfBoundsColor) {
        final int size = stops.size();
        final float[] distances = new float[size];
        final Color[] colors = new Color[size];
        for (int i = 0; i < size; i++) {
            final Pair<Float, Color> stop = stops.get(i);
            distances[i] = stop.first;
            colors[i] = stop.second;
        }
        final Paint paint = new LinearGradientPaint(startPoint, endPoint, distances, colors);
        buffer = new BufferedImage(MAX_FRACTIONS_COUNT, 1, BufferedImage.TYPE_INT_ARGB);

        new GraphicsResourceProcessor<Void, Graphics2D>() {
            @Override
            @Nonnull
            protected Graphics2D create() {
                return (Graphics2D) buffer.getGraphics();
            }

            @Override
            protected Void process(final Graphics2D graphics) {
                graphics.setPaint(paint);
                graphics.fill(layerRectangle);
                return null;
            }
        }.process();

        this.outOfBoundsColor = outOfBoundsColor;
    }


    @Override
    public Color getColor(final float min, final float max, final float value) {
        // Truncation widens the in-range band. Ratio 0.5 gives 49.5, so column 49, and ratio
        // -0.005 gives -0.495, which truncates to 0. Only ratios at or below -1/99, or at or above
        // 100/99, reach the fallback colour.
        final int x = (int) (getRatio(min, max, value) * DECREASED_MAX_FRACTIONS_COUNT);
        // The true flag keeps the pixel's alpha.
        return x < 0 || x > DECREASED_MAX_FRACTIONS_COUNT ? outOfBoundsColor : new Color(buffer.getRGB(x, 0), true);
    }
}
