package com.syrilia.w2mo.core.shared.loadBalancing;

import java.io.Serializable;

/**
 * Load and capacity figures for one shift of one capacity group. The identity fields are fixed.
 * The public float totals start at zero, and callers fill them in after construction.
 */
public class ShiftLoad implements Serializable {

    public final int shiftId;
    public final int capacityGroupId;

    /**
     * The shift's slice range is stored as given; the constructor does not check that start is at
     * or before end.
     */
    public final int startTimeSliceIndex;
    public final int endTimeSliceIndex;

    public float availableCapacity;
    public float plannedCapacity;

    public float laborTime;

    public float plannedCapacityLoad;
    public float availableCapacityLoad;

    public ShiftLoad(int shiftId, int capacityGroupId, int startTimeSliceIndex, int endTimeSliceIndex) {
        this.shiftId = shiftId;
        this.capacityGroupId = capacityGroupId;
        this.startTimeSliceIndex = startTimeSliceIndex;
        this.endTimeSliceIndex = endTimeSliceIndex;
    }

}
