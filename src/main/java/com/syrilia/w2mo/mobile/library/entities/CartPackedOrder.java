/*
 * Immutable entry for one packed orderline on a cart, pairing order and orderline IDs with a case
 * type, item count, position and level; LevelPackedCase collects lists of these.
 */
package com.syrilia.w2mo.mobile.library.entities;

public class CartPackedOrder {
	public final long orderId;
	public final int orderlineId;
	public final int caseTypeId;
	public final String caseType;
	public final String originalOrderName;
	public final int numberOfItems;
	/**
	 * No range check on position or level; any int is accepted.
	 */
	public final int position;
	public final int level;

	public CartPackedOrder(final long orderId, final int orderlineId, final int caseTypeId, final String caseType,
		final String originalOrderName, final int numberOfItems, final int position, final int level) {
		this.orderId = orderId;
		this.orderlineId = orderlineId;
		this.caseTypeId = caseTypeId;
		this.caseType = caseType;
		this.originalOrderName = originalOrderName;
		this.numberOfItems = numberOfItems;
		this.position = position;
		this.level = level;
	}
}
