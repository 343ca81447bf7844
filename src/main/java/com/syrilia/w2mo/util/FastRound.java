/*
 * Rounds float and double values to a decimal scale through BigDecimal, half-up unless another
 * rounding mode is given, and offers fuzzy comparisons against zero with a tolerance of 1e-13.
 * Values judged zero come back as exactly 0 without building a BigDecimal; all others go through
 * setScale with the chosen mode and are converted back to the primitive type.
 */
package com.syrilia.w2mo.util;

import com.google.common.math.DoubleMath;
import com.google.common.primitives.Doubles;

import java.math.BigDecimal;

import javax.annotation.Nullable;

/**
 * This is set of wrappers which perform rounding via BigDecimal.
 */
public final class FastRound {

    private static final double WIDE_EPS = 1e-13;

    private FastRound() {
    }

    public static float round(final float x, final int scale) {
        return round(x, scale, BigDecimal.ROUND_HALF_UP);
    }

    public static double round(final double x, final int scale) {
        return round(x, scale, BigDecimal.ROUND_HALF_UP);
    }

    public static double roundEven(double x, int scale, final @Nullable Integer roundingMethod) {
        // A null roundingMethod falls back to half-up.
        return round(x, scale, Objects.getConcreteOrDefault(roundingMethod, BigDecimal.ROUND_HALF_UP));
    }

    public static float roundEven(float x, int scale) {
        return round(x, scale);
    }

    public static float round(float x, int scale, int roundingMethod) {
        // Goes through String.valueOf so 0.1f is rounded as 0.1, not as its binary expansion; the
        // zero test here is Math.isZero, whose tolerance of 1e-7 is wider than WIDE_EPS.
        return Math.isZero(x) ? 0f : new BigDecimal(String.valueOf(x)).setScale(scale, roundingMethod).floatValue();
    }

    public static double round(double x, int scale, int roundingMethod) {
        return isZero(x) ? 0.0 : BigDecimal.valueOf(x).setScale(scale, roundingMethod).doubleValue();
    }

    public static boolean isZero(double x) {
        return DoubleMath.fuzzyEquals(x, 0, WIDE_EPS);
    }

    public static boolean isOverZero(double x) {
        return Doubles.compare(x, 0) > 0 && !DoubleMath.fuzzyEquals(x, 0, WIDE_EPS);
    }

    public static boolean isLessOrEqual(final double value1, final double value2) {
        return Doubles.compare(value1, value2) <= 0 || DoubleMath.fuzzyEquals(value1, value2, WIDE_EPS);
    }
}
