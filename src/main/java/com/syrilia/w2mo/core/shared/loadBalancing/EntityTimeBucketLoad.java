/*
 * Immutable load figures for one process component in one time slice. The float and long inputs
 * are stored in double fields. Delay is worked out in the constructor from the delayed-action
 * count and the slice length.
 */
package com.syrilia.w2mo.core.shared.loadBalancing;

/**
 * Container for entity(process point/path) load in a time slice.
 */
public class EntityTimeBucketLoad {

    public final String entityId;
    public final int timeSliceIndex;

    public final double laborTime;
    public final double startedActionsCount;
    public final double delayedActionsCount;
    public final double pickActions;
    public final double putActions;

    public final long productItems;
    public final double productVolume;
    public final double productWeight;

    public final double delay;

    /**
     * timeSliceLength is used only to work out delay and is not stored.
     */
    public EntityTimeBucketLoad(String entityId, int timeSliceIndex, float laborTime, float startedActionsCount, float delayedActionsCount, float pickActions, float putActions, long productItems, double productVolume, double productWeight, long timeSliceLength) {
        this.entityId = entityId;
        this.timeSliceIndex = timeSliceIndex;
        this.laborTime = laborTime;
        this.startedActionsCount = startedActionsCount;
        this.delayedActionsCount = delayedActionsCount;
        this.pickActions = pickActions;
        this.putActions = putActions;
        this.productItems = productItems;
        this.productVolume = productVolume;
        this.productWeight = productWeight;
        // Dividing by 3600 treats timeSliceLength as seconds. Delay grows with the square of the
        // slice length in hours: 1800 s gives 0.5 h, so 4 delayed actions give 4 × 0.5 × 0.5 =
        // 1.0.
        float timeSliceLengthInHours = (float) (timeSliceLength / 3600.d);
        delay = delayedActionsCount * timeSliceLengthInHours * timeSliceLengthInHours;

    }
}
