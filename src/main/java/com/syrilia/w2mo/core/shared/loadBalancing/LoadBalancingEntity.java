/*
 * Describes one path or process point in load-balancing results. It holds the component's data,
 * its type, an entity id and a transporter type number, all fixed at construction.
 */
package com.syrilia.w2mo.core.shared.loadBalancing;

/**
 * Container for load balancing entity(path/process point).
 */
public class LoadBalancingEntity implements LoadBalancingResult, ILoadBalancingDto {

    public final ProcessComponentDto processComponent;
    public final ProcessComponentType processComponentType;
    public final String entityId;
    public final int transporterType;

    public LoadBalancingEntity(ProcessComponentDto processComponent, ProcessComponentType processComponentType, String entityId, int transporterType) {
        this.processComponent = processComponent;
        this.processComponentType = processComponentType;
        this.entityId = entityId;
        this.transporterType = transporterType;
    }

    /**
     * The name comes from the component data, so a null processComponent makes this throw
     * NullPointerException.
     */
    @Override
    public String getName() {
        return processComponent.name;
    }
}
