/*
 * Immutable record of a capacity group's id, name and hourly rate; getName exposes the name for
 * ILoadBalancingDto callers.
 */
package com.syrilia.w2mo.core.shared.loadBalancing;

public class CapacityGroupDto implements ILoadBalancingDto {

    public final int capacityGroupId;
    public final String name;
    public final float hourlyRate;

    public CapacityGroupDto(int capacityGroupId, String name, float hourlyRate) {
        this.capacityGroupId = capacityGroupId;
        this.name = name;
        this.hourlyRate = hourlyRate;
    }

    @Override
    public String getName() {
        return name;
    }
}
