/*
 * Supplies shared distance functions: the absolute difference of two numbers, and for Joda-Time
 * instants the absolute difference of their epoch milliseconds.
 */
package com.syrilia.w2mo.util.collections.search;

import javax.annotation.Nonnull;

import org.joda.time.DateTime;

public final class Metrics
{
    public static final IMetric<Number> NUMBER_METRIC = new IMetric<Number>() {
        @Override
        public double distance(@Nonnull Number object1, @Nonnull Number object2) {
            return Math.abs(object1.doubleValue() - object2.doubleValue());
        }
    };
    public static final IMetric<DateTime> DATE_TIME_METRIC = new IMetric<DateTime>() {
        @Override
        public double distance(@Nonnull DateTime object1, @Nonnull DateTime object2) {
            // The number metric is called here, so two instants 1.5 seconds apart give 1500.0,
            // whichever comes first.
            return NUMBER_METRIC.distance(object1.getMillis(), object2.getMillis());
        }
    };

    private Metrics() {}
}
