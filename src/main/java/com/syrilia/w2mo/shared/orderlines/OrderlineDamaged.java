/*
 * Immutable, serializable record of how many items of one product are on an orderline and whether
 * they are flagged as damaged; all three values are fixed at construction and only read
 * afterwards.
 */
package com.syrilia.w2mo.shared.orderlines;

import java.io.Serializable;

public class OrderlineDamaged implements Serializable {

	private final long productId;
	private final int numberOfItems;
	private final boolean damaged;

	public OrderlineDamaged(long productId, int numberOfItems, boolean damaged) {
		this.productId = productId;
		this.numberOfItems = numberOfItems;
		this.damaged = damaged;
	}

	public long getProductId() {
		return productId;
	}

	public int getNumberOfItems() {
		return numberOfItems;
	}

	public boolean isDamaged() {
		return damaged;
	}

}
