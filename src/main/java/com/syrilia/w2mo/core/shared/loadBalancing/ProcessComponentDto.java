/*
 * Holds a path or process point's id, name, capacity group ids and capacity limit in final fields.
 */
package com.syrilia.w2mo.core.shared.loadBalancing;

import java.util.List;

/**
 * Container for process component(path/process point) data.
 */
public class ProcessComponentDto {

    public final int id;
    public final String name;
    /**
     * The list is stored as passed, so later changes by the caller show through.
     */
    public final List<Integer> capacityGroupIds;
    public final float capacityLimit;

    public ProcessComponentDto(int id, String name, List<Integer> capacityGroupIds, float capacityLimit) {
        this.id = id;
        this.name = name;
        this.capacityGroupIds = capacityGroupIds;
        this.capacityLimit = capacityLimit;
    }
}
