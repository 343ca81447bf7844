/*
 * Mutable load totals for one capacity group in one time slice, keyed by a final group id and
 * slice index. Instances come only from createEmpty. Callers then write to the public double
 * fields directly.
 */
package com.syrilia.w2mo.core.shared.loadBalancing;

public class CapacityGroupLoad {

    public final int capacityGroupId;
    public final int timeSliceIndex;
    public double laborTime;
    public double delay;
    public double startedActionsCount;
    public double delayedActionsCount;
    public double pickActions;
    public double putActions;

    /**
     * The constructor is private, so every instance is built through createEmpty.
     */
    private CapacityGroupLoad(int capacityGroupId, int timeSliceIndex) {
        this.capacityGroupId = capacityGroupId;
        this.timeSliceIndex = timeSliceIndex;
    }

    /**
     * Returns a fresh summary with every counter set to zero, ready for callers to add to.
     */
    public static CapacityGroupLoad createEmpty(int capacityGroupId, int timeSliceIndex) {
        CapacityGroupLoad summary = new CapacityGroupLoad(capacityGroupId, timeSliceIndex);
        summary.laborTime = 0.0;
        summary.delay = 0.0;
        summary.startedActionsCount = 0.0;
        summary.delayedActionsCount = 0.0;
        summary.pickActions = 0.0;
        summary.putActions = 0.0;
        return summary;
    }

    @Override
    public String toString() {
        // Prints the ids, labor time, delay and both action counts; pick and put actions are left
        // out.
        return String.format("CapacityGroupLoad{capacityGroupId=%s,timeSliceIndex=%s,laborTime=%s,delay=%s,startedActionsCount=%s,delayedActionsCount=%s}",
                capacityGroupId, timeSliceIndex, laborTime, delay, startedActionsCount, delayedActionsCount);
    }
}
