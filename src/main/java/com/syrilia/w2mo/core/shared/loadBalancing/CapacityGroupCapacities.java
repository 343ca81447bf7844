/*
 * Accumulates a capacity group's planned and available capacity for one time slice. Both totals
 * start at zero and grow only through addCapacity. Two Guava predicates let callers keep only the
 * instances whose total is above zero.
 */
package com.syrilia.w2mo.core.shared.loadBalancing;

import com.google.common.base.Predicate;

import javax.annotation.Nullable;

public class CapacityGroupCapacities {

    /**
     * Null inputs fail the test, and so do slices whose available capacity is zero or negative.
     */
    public static final Predicate<CapacityGroupCapacities> POSITIVE_AVAILABLE_CAPACITY = new Predicate<CapacityGroupCapacities>() {
        @Override
        public boolean apply(@Nullable CapacityGroupCapacities input) {
            return input != null && input.availableCapacity > 0;
        }
    };
    /**
     * Same test as above, but applied to planned capacity.
     */
    public static final Predicate<CapacityGroupCapacities> POSITIVE_PLANNED_CAPACITY = new Predicate<CapacityGroupCapacities>() {
        @Override
        public boolean apply(@Nullable CapacityGroupCapacities input) {
            return input != null && input.plannedCapacity > 0;
        }
    };
    /**
     * Fixed at construction; every other field here is a running total.
     */
    private final int timeSliceIndex;
    private double availableCapacity;
    private double plannedCapacity;

    public CapacityGroupCapacities(int timeSliceIndex) {
        this.timeSliceIndex = timeSliceIndex;
    }

    public int getTimeSliceIndex() {
        return timeSliceIndex;
    }

    public double getAvailableCapacity() {
        return availableCapacity;
    }

    public double getPlannedCapacity() {
        return plannedCapacity;
    }

    /**
     * The float deltas are widened to double. Planned comes first: addCapacity(2, 5) on a fresh
     * instance gives planned 2.0 and available 5.0.
     */
    public void addCapacity(float plannedCapacity, float availableCapacity) {
        this.plannedCapacity += plannedCapacity;
        this.availableCapacity += availableCapacity;
    }

    @Override
    public String toString() {
        return String.format("CapacityGroupCapacities{timeSliceIndex=%s,availableCapacity=%s,plannedCapacity=%s}",
                timeSliceIndex, availableCapacity, plannedCapacity);
    }
}
