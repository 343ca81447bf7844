/*
 * Result for the process-component view: per-slice entity loads and breaks, kept as the list
 * references given to the constructor.
 */
package com.syrilia.w2mo.core.shared.loadBalancing;

import java.util.List;

public class ProcessComponentLoadBalancingResult implements LoadBalancingResult {

    public final List<EntityTimeBucketLoad> loadsData;
    public final List<BreakTimeSpan> breaks;

    public ProcessComponentLoadBalancingResult(List<EntityTimeBucketLoad> loadsData, List<BreakTimeSpan> breaks) {
        this.loadsData = loadsData;
        this.breaks = breaks;
    }
}
