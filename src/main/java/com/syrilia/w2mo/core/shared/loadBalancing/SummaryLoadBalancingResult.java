package com.syrilia.w2mo.core.shared.loadBalancing;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Model for summary load balancing results. It will contain data for all process components and capacity groups.
 */
public class SummaryLoadBalancingResult implements LoadBalancingResult {

    // Capacity groups data. Key is capacity group id.
    public final Map<Integer, CapacityGroupDto> capacityGroups;

    // Process components and their data.
    public final Map<String, LoadBalancingEntity> processPoints;
    /**
     * Process points and paths are kept in separate maps, each keyed by entity id.
     */
    public final Map<String, LoadBalancingEntity> paths;

    // Start time of each time bucket. Key is time slice index.
    public final Map<Integer, Date> timeBucketStartByIndex;

    // Summed data for all process components,
    public final List<GeneralSummary> generalSummaries;

    // Default breaks for whole planning period.
    public final List<BreakTimeSpan> defaultBreaks;

    /**
     * All maps and lists are kept as given without copying, so callers share them with this
     * result.
     */
    public SummaryLoadBalancingResult(Map<Integer, CapacityGroupDto> capacityGroups,
                                      Map<String, LoadBalancingEntity> processPoints,
                                      Map<String, LoadBalancingEntity> paths,
                                      Map<Integer, Date> timeBucketStartByIndex,
                                      List<GeneralSummary> generalSummaries,
                                      List<BreakTimeSpan> defaultBreaks) {
        this.capacityGroups = capacityGroups;
        this.processPoints = processPoints;
        this.paths = paths;
        this.timeBucketStartByIndex = timeBucketStartByIndex;
        this.generalSummaries = generalSummaries;
        this.defaultBreaks = defaultBreaks;
    }
}
