/*
 * Holds a precomputed result for a bin: whether it is compatible, whether an assignment is
 * allowed, an assignment count and a list of product ids. The flags and the count are fixed at
 * construction, and only the product id list can be replaced later.
 */
package com.syrilia.w2mo.shared.bins;

import java.util.List;

public class BinProductTypeCompatibility {

	private final boolean isBinCompatible;

	private final boolean canAssign;

	private final int assignmentCount;

	private List<Long> productIds;

	public BinProductTypeCompatibility(boolean isBinCompatible, boolean canAssign, int assignmentCount, List<Long> productIds) {

		this.isBinCompatible = isBinCompatible;
		this.canAssign = canAssign;
		this.assignmentCount = assignmentCount;
		this.productIds = productIds;
	}

	public boolean isBinCompatible() {
		return isBinCompatible;
	}

	public int getAssignmentCount() {
		return assignmentCount;
	}

	public boolean isCanAssign() {
		return canAssign;
	}

	public List<Long> getProductIds() {
		return productIds;
	}

	/**
	 * Replaces the stored reference; getProductIds hands back this same list, not a copy.
	 */
	public void setProductIds(List<Long> productIds) {
		this.productIds = productIds;
	}
}
