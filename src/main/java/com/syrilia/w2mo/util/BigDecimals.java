package com.syrilia.w2mo.util;

import java.math.BigDecimal;

import javax.annotation.Nonnull;

public final class BigDecimals {

    private BigDecimals() {
    }

    /**
     * Checks whether this big decimal can be accurately converted to int value
     *
     * @param d - big decimal
     * @return true if value is convertible to int and false otherwise
     */
    public static boolean isInt(@Nonnull BigDecimal d) {
        // intValueExact throws when there is a nonzero fraction or the value is out of int range,
        // so 2.0 passes but 2.5 and 3000000000 fail.
        boolean result = false;
        try {
            d.intValueExact();
            result = true;
        } catch (ArithmeticException ignored) {
            //not convertible without data losing
        }
        return result;
    }

    /**
     * Checks whether this big decimal can be accurately converted to long value
     *
     * @param d - big decimal
     * @return true if value is convertible to long and false otherwise
     */
    public static boolean isLong(@Nonnull BigDecimal d) {
        // Same rule for long: 2.50 with scale 2 still passes because only the numeric fraction
        // matters, not the scale.
        boolean result = false;
        try {
            d.longValueExact();
            result = true;
        } catch (ArithmeticException ignored) {
            //not convertible without data losing
        }
        return result;
    }

}
