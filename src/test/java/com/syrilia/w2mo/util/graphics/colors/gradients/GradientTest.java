/*
 * Checks that the RGB and HSB gradients give exactly their first color at the low end of a range
 * and their second color at the high end.
 */
package com.syrilia.w2mo.util.graphics.colors.gradients;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import org.junit.Test;

public class GradientTest {
    private static final Color LOW = new Color(10, 200, 30);
    private static final Color HIGH = new Color(250, 5, 120);

    private static void assertEnds(Gradient gradient) {
        // With the range 20 to 40, a third argument of 20 must give LOW and a third argument of 40
        // must give HIGH, with no rounding drift.
        assertEquals(LOW, gradient.getColor(20, 40, 20));
        assertEquals(HIGH, gradient.getColor(20, 40, 40));
    }

    @Test
    public void rgbGradientEndsAtItsColors() {
        assertEnds(new RGBGradient(LOW, HIGH));
    }

    @Test
    public void hsbGradientEndsAtItsColors() {
        assertEnds(new HSBGradient(LOW, HIGH));
    }
}
