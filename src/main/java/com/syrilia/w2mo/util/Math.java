package com.syrilia.w2mo.util;

import com.google.common.base.Preconditions;
import com.google.common.math.DoubleMath;
import com.google.common.primitives.Chars;
import com.google.common.primitives.Doubles;
import com.google.common.primitives.Floats;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Comparator;
import java.util.Random;

import javax.annotation.Nullable;

/**
 * <p>
 * Package-level mathematical functions.
 *
 * @see com.google.common.math.DoubleMath
 */
public final class Math {

    private static final double DOUBLE_ZERO_APPROXIMATION = 1.0e-8;
    private static final float FLOAT_ZERO_APPROXIMATION = 1.0e-8f;
    private static final int RANDOM_SEED = 12345678;
    /**
     * The fixed seed makes the sequence repeat on every run; the method below is synchronized so
     * all callers share one stream.
     */
    private static final Random random = new Random(RANDOM_SEED);

    private Math() {
        /* nothing */
    }

    public static double round(final double a, final PrecisionScale scale) {
        return isZero(a) ? 0.0 : FastRound.round(a, PrecisionScale.getScale(scale));
    }

    /**
     * Tolerance for all fuzzy comparisons in this class, so 1e-8 counts as zero and 1e-6 does not.
     */
    public static final double EPS = 1e-07;

    public static boolean isZero(double t) {
        return DoubleMath.fuzzyEquals(t, 0.0, EPS);
    }

    public static boolean isNullOrZero(final @Nullable Integer t) {
        return (t == null || t == 0);
    }

    public static boolean isNullOrZero(final @Nullable Float t) {
        return t == null || isZero(t);
    }

    public static float roundToDefaultPrecisionUp(float input) {
        // Rounds away from zero at scale 2, so 1.001 gives 1.01 and -1.001 gives -1.01.
        return FastRound.round(input, PrecisionScale.getScale(PrecisionScale.PRECISION_SCALE_SCALE_2), BigDecimal.ROUND_UP);
    }

    public static double roundToDefaultPrecisionUp(double input) {
        return FastRound.round(input, PrecisionScale.getScale(PrecisionScale.PRECISION_SCALE_SCALE_2), BigDecimal.ROUND_UP);
    }

    public static float roundToDefaultPrecision(float input) {
        return round(input, PrecisionScale.PRECISION_SCALE_SCALE_2);
    }

    public static double roundToDefaultPrecision(double input) {
        return round(input, PrecisionScale.PRECISION_SCALE_SCALE_2);
    }

    public static double roundDown(final double input) {
        // Rounds toward zero at scale 4: 1.23456 gives 1.2345.
        return FastRound.roundEven(input, PrecisionScale.getScale(PrecisionScale.PRECISION_SCALE_SCALE_4), BigDecimal.ROUND_DOWN);
    }

    public static double roundUp(final double input) {
        return FastRound.roundEven(input, PrecisionScale.getScale(PrecisionScale.PRECISION_SCALE_SCALE_4), BigDecimal.ROUND_UP);
    }

    public static float roundEven(final float input) {
        // Despite the name this is half up at scale 4, not banker's rounding.
        return FastRound.roundEven(input, PrecisionScale.getScale(PrecisionScale.PRECISION_SCALE_SCALE_4));
    }

    public static double roundEven(final double input) {
        return FastRound.roundEven(input, PrecisionScale.getScale(PrecisionScale.PRECISION_SCALE_SCALE_4), null);
    }

    public static double roundWideEven(final double input) {
        return FastRound.roundEven(input, PrecisionScale.getScale(PrecisionScale.PRECISION_SCALE_SCALE_12),
                null);
    }

    public static float round(float value, final PrecisionScale scale) {
        return isZero(value) ? 0f : FastRound.round(value, PrecisionScale.getScale(scale));
    }

    public static int divideSafely(int a, int b) {
        return b != 0 ? a / b : 0;
    }

    public static double toExactDouble(float value) {
        // Goes through the decimal string so 0.1f becomes 0.1 rather than 0.10000000149011612.
        return Double.valueOf(String.valueOf(value));
    }

    public static double ceilBy(double v, final PrecisionScale scale) {
        // Half-up rounding rather than a ceiling: 1.231 at scale 2 gives 1.23.
        return FastRound.round(v, PrecisionScale.getScale(scale), BigDecimal.ROUND_HALF_UP);
    }

    public static float ceilBy(float v, final PrecisionScale scale) {
        return FastRound.round(v, PrecisionScale.getScale(scale), BigDecimal.ROUND_HALF_UP);
    }

    public static double asAlmostZero(double v) {
        // Only an exact zero is replaced; this keeps it usable as a divisor.
        return v == 0. ? DOUBLE_ZERO_APPROXIMATION : v;
    }

    public static float asAlmostZero(float v) {
        return v == 0f ? FLOAT_ZERO_APPROXIMATION : v;
    }

    public static double calculateStandardDeviation(Collection<? extends Number> numbers) {
        // The mean and the squared differences are taken in float, so large values lose precision.
        // This is the population deviation, dividing by n, and an empty collection gives 0.
        float average = calculateAverageValue(numbers);
        double differencesSum = 0;
        for (Number number : numbers) {
            differencesSum += (java.lang.Math.pow(number.floatValue() - average, 2.0));
        }

        return java.lang.Math.sqrt(divideSafely(differencesSum, numbers.size()));
    }

    public static float calculateAverageValue(Collection<? extends Number> numbers) {
        float sum = 0;
        for (Number number : numbers) {
            sum += number.floatValue();
        }
        return numbers.isEmpty() ? 0 : sum / numbers.size();
    }

    public static double divideSafely(double a, int b) {
        return b != 0 ? a / b : 0.;
    }

    public static double divideSafely(double a, long b) {
        return b != 0 ? a / b : 0.;
    }

    public static double divideSafely(int a, double b) {
        return b != 0 ? a / b : 0.;
    }

    public static synchronized long randomLong() {
        return random.nextLong();
    }

    public static int compare(final long v1, final long v2) {
        return (v1 > v2) ? 1 : ((v1 == v2) ? 0 : -1);
    }

    /**
     * Get min from 2 values using comparator
     */
    public static <T> T minUsingComparator(final T v1, final T v2, final Comparator<? super T> comparator) {
        // On a tie v2 is returned, and the same holds in maxUsingComparator.
        return (comparator.compare(v1, v2) >= 0) ? v2 : v1;
    }

    /**
     * Get max from 2 values using comparator
     */
    public static <T> T maxUsingComparator(final T v1, final T v2, final Comparator<? super T> comparator) {
        return (comparator.compare(v1, v2) <= 0) ? v2 : v1;
    }

    /**
     * Gets Boolean value true if number is in range of other two numbers, inclusively. This means if number equals to left or right border of
     * the range will be returned true.
     *
     * @param number      value which should be located in range
     * @param leftBorder  left border of the range
     * @param rightBorder rightBorder of the range
     * @return Boolean value true if number is in range
     * @see #isInRangeInclusively(int, int, int)
     * @see #isInRangeInclusively(double, double, double)
     */
    public static boolean isInRangeInclusively(final int number, final int leftBorder, final int rightBorder) {
        // Throws IllegalArgumentException when the borders are reversed instead of returning
        // false.
        Preconditions.checkArgument(leftBorder <= rightBorder);
        return leftBorder <= number && number <= rightBorder;
    }

    /**
     * Gets Boolean value true if number is in range of other two numbers, inclusively. This means if number equals to left or right border of
     * the range will be returned true.
     * Here are numbers of double type are compared.
     * N.B. In case of need to consider epsilon diff, {@see com.syrilia.w2mo.util.Math#areEqual} can be used
     * @param number      value which should be located in range
     * @param leftBorder  left border of the range
     * @param rightBorder rightBorder of the range
     * @return Boolean value true if number is in range
     */
    public static boolean isInRangeInclusively(final double number, final double leftBorder, final double rightBorder) {
        Preconditions.checkArgument(Doubles.compare(rightBorder, leftBorder) >= 0);
        // No epsilon here, and Doubles.compare orders NaN above every value and -0.0 below 0.0.
        return Doubles.compare(number, leftBorder) >= 0 && Doubles.compare(rightBorder, number) >= 0;
    }

    public static boolean isNegative(final double a) {
        // True only for values below -1e-7; tiny negatives count as zero.
        return !isOverCompare(a, 0d) && !isZero(a);
    }

    private static boolean isOverCompare(final double a, final double b) {
        return Doubles.compare(a, b) > 0;
    }

    public static boolean isLessOrEqual(final double d1, final double d2) {
        // Less than or equal within 1e-7, so 1.00000005 <= 1.0 holds.
        return !isOverCompare(d1, d2) || areEqual(d1, d2);
    }

    public static boolean areEqual(final double d1, final double d2) {
        return DoubleMath.fuzzyEquals(d1, d2, EPS);
    }

    public static boolean isLessOrEqual(final float f1, final float f2) {
        return !isOverCompare(f1, f2) || areEqual(f1, f2);
    }

    private static boolean isOverCompare(final float a, final float b) {
        return Floats.compare(a, b) > 0;
    }

    public static boolean areEqual(final float f1, final float f2) {
        // The floats are widened to double, and EPS is finer than float precision for values above
        // about 1, so the tolerance often equals exact equality there.
        return DoubleMath.fuzzyEquals(f1, f2, EPS);
    }

    public static boolean isOver(final double a, final double b) {
        return isOverCompare(a, b) && !areEqual(a, b);
    }

    public static boolean isOver(final float a, final float b) {
        return isOverCompare(a, b) && !areEqual(a, b);
    }

    public static boolean isOver(final char a, final char b) {
        return Chars.compare(a, b) > 0;
    }

    public static boolean isOverOrEqual(final double a, final double b) {
        return isOverCompare(a, b) || areEqual(a, b);
    }

    public static int getMinOrNonZero(final Integer value1, final Integer value2) {
        // Zero and null count as missing: (0, 5) gives 5, (3, 5) gives 3, and both missing gives
        // 0.
        return !isNullOrZero(value1) && !isNullOrZero(value2)
                ? java.lang.Math.min(value1, value2)
                : isNullOrZero(value1) ? (isNullOrZero(value2) ? 0 : value2) : value1;
    }

    public static int getMaxOrNonZero(final Integer value1, final Integer value2) {
        // Same missing-value rule as getMinOrNonZero, taking the larger of two present values.
        return !isNullOrZero(value1) && !isNullOrZero(value2)
                ? java.lang.Math.max(value1, value2)
                : isNullOrZero(value1) ? (isNullOrZero(value2) ? 0 : value2) : value1;
    }
}
