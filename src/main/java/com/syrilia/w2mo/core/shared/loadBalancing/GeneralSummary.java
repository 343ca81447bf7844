/*
 * Running totals for one time slice across all groups and components. The slice index is fixed at
 * construction. Each total starts at zero and changes only through the add methods. Those methods
 * add their arguments as given, with no checks, so negative values lower a total.
 */
package com.syrilia.w2mo.core.shared.loadBalancing;

/**
 * Summary data about current load balancing for a specific time bucket index. This data is not specific for any capacity group or any process component.
 */
public class GeneralSummary {

    private double availableCapacity;
    private double plannedCapacity;

    private double laborTime;
    private double delay;

    private double startedActionsCount;
    private double delayedActionsCount;

    /**
     * Summed from float limits in addCapacityLimit but held as a double, like the other totals.
     */
    private double capacityLimit;

    private double pickActions;
    private double putActions;


    private final int timeSliceIndex;

    public GeneralSummary(int timeSliceIndex) {
        this.timeSliceIndex = timeSliceIndex;
    }

    public int getTimeSliceIndex() {
        return timeSliceIndex;
    }

    public double getLaborTime() {
        return laborTime;
    }

    public double getDelay() {
        return delay;
    }

    public double getStartedActionsCount() {
        return startedActionsCount;
    }

    public double getDelayedActionsCount() {
        return delayedActionsCount;
    }

    public double getCapacityLimit() {
        return capacityLimit;
    }

    public double getPlannedCapacity() {
        return plannedCapacity;
    }

    public double getAvailableCapacity() {
        return availableCapacity;
    }

    /**
     * Planned comes before available, in the same order as CapacityGroupCapacities.addCapacity.
     * For example, addCapacity(3, 4) twice gives planned 6.0 and available 8.0.
     */
    public void addCapacity(double plannedCapacity, double availableCapacity) {
        this.plannedCapacity += plannedCapacity;
        this.availableCapacity += availableCapacity;
    }

    /**
     * Started and delayed counts are summed independently; nothing ties the delayed count to the
     * started count.
     */
    public void addActionCounts(double startedActionCount, double delayedActionCount) {
        this.startedActionsCount += startedActionCount;
        this.delayedActionsCount += delayedActionCount;
    }

    public void addLaborTime(double laborTime) {
        this.laborTime += laborTime;
    }

    public void addDelay(double delay) {
        this.delay += delay;
    }

    /**
     * The float argument is widened to double before it is added.
     */
    public void addCapacityLimit(float capacityLimit) {
        this.capacityLimit += capacityLimit;
    }

    /**
     * Pick and put totals are kept apart from the started and delayed action counts.
     */
    public void addActions(double pickActions, double putActions) {
        this.pickActions += pickActions;
        this.putActions += putActions;
    }
}
