/*
 * Serializable, immutable request item naming an orderline, its product and how many items are
 * received for it; the values are set once in the constructor and exposed only through getters.
 */
package com.syrilia.w2mo.shared.orderlines.receive;

import java.io.Serializable;

public class ReceiveOrderline implements Serializable {
	private final int orderlineId;
	private final long productId;
	private final int numberOfItems;

	public ReceiveOrderline(int orderlineId, long productId, int numberOfItems) {
		super();
		this.orderlineId = orderlineId;
		this.productId = productId;
		this.numberOfItems = numberOfItems;
	}

	public int getOrderlineId() {
		return orderlineId;
	}

	public long getProductId() {
		return productId;
	}

	public int getNumberOfItems() {
		return numberOfItems;
	}

}
