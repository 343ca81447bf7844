/*
 * Each unit stores its length in milliseconds, and of(value) converts into any target unit by
 * passing through milliseconds.
 */
package com.syrilia.w2mo.util.units;

import com.syrilia.w2mo.util.functions.optimized.IDoubleOutFunction;

public enum TimeUnit implements IConvertibleUnit<TimeUnit> {
    MILLISECOND(1),
    SECOND(1000),
    MINUTE(60 * 1000),
    HOUR(60 * 60 * 1000),
    DAY(24 * 60 * 60 * 1000),
    /**
     * The product is computed in int before it becomes a double. 604800000 still fits, since it is
     * below 2^31 - 1.
     */
    WEEK(7 * 24 * 60 * 60 * 1000);

    private final double milliseconds;

    TimeUnit(double milliseconds) {
        this.milliseconds = milliseconds;
    }

    @Override
    public IDoubleOutFunction<TimeUnit> of(final double value) {
        // For example, MINUTE.of(90) applied to HOUR gives 90 * 60000 / 3600000 = 1.5.
        return unit -> value * milliseconds / unit.milliseconds;
    }
}
