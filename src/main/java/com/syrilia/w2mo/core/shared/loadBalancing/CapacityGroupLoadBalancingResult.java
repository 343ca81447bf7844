/*
 * Bundles the capacity-group view of one load-balancing run: per-slice loads, per-slice
 * capacities, per-shift loads and breaks. The four lists are kept exactly as passed in.
 */
package com.syrilia.w2mo.core.shared.loadBalancing;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class CapacityGroupLoadBalancingResult implements LoadBalancingResult, Serializable {

    public final List<CapacityGroupLoad> capacityGroupLoads;
    public final List<CapacityGroupCapacities> capacityGroupCapacities;
    public final List<ShiftLoad> shiftLoads;
    public final List<BreakTimeSpan> breaks;

    public CapacityGroupLoadBalancingResult(List<CapacityGroupLoad> capacityGroupLoads, List<CapacityGroupCapacities> capacityGroupCapacities, List<ShiftLoad> shiftLoads, List<BreakTimeSpan> breaks) {
        this.capacityGroupLoads = capacityGroupLoads;
        this.capacityGroupCapacities = capacityGroupCapacities;
        this.shiftLoads = shiftLoads;
        this.breaks = breaks;
    }

    /**
     * Uses the shared immutable Collections empty lists. Adding to any list of this result
     * therefore throws UnsupportedOperationException.
     */
    public static CapacityGroupLoadBalancingResult createEmptyResult() {
        return new CapacityGroupLoadBalancingResult(Collections.<CapacityGroupLoad> emptyList(),
                Collections.<CapacityGroupCapacities> emptyList(),
                Collections.<ShiftLoad> emptyList(),
                Collections.<BreakTimeSpan> emptyList());
    }
}
