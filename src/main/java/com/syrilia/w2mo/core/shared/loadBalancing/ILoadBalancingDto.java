package com.syrilia.w2mo.core.shared.loadBalancing;

/**
 * Common interface for load balancing entities/groups.
 */
public interface ILoadBalancingDto {

    /**
     * Returns name of the element.
     */
    String getName();
}
