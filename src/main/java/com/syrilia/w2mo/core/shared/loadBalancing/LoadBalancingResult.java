package com.syrilia.w2mo.core.shared.loadBalancing;

/**
 * Marker interface for entity which contains result of load balancing for specific process component/capacity group/all items and their time slices.
 */
public interface LoadBalancingResult {
}
