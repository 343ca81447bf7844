/*
 * Holds an immutable count of items for one orderline within an internal order, keyed by the
 * order's long id and the orderline's int id.
 */
package com.syrilia.w2mo.shared.orderlines;

import com.syrilia.w2mo.util.functions.optimized.IIntOutFunction;

public class InternalOrderlineQuantity {
	private final long internalOrderId;
	private final int internalOrderlineId;
	private final int numberOfItems;
	/**
	 * Shared stateless extractor that maps an instance to its item count, for code that takes an
	 * int-valued function over these objects.
	 */
	public static final IIntOutFunction<InternalOrderlineQuantity> QUANTITY_FUNCTION = new IIntOutFunction<InternalOrderlineQuantity>() {
		@Override
		public int evaluate(InternalOrderlineQuantity internalOrderlineQuantity) {
			return internalOrderlineQuantity.getNumberOfItems();
		}
	};

	public InternalOrderlineQuantity(long internalOrderId, int orderlineId,
			int numberOfItems) {
		this.internalOrderId = internalOrderId;
		this.internalOrderlineId = orderlineId;
		this.numberOfItems = numberOfItems;
	}

	public long getInternalOrderId() {
		return internalOrderId;
	}

	public int getInternalOrderlineId() {
		return internalOrderlineId;
	}

	public int getNumberOfItems() {
		return numberOfItems;
	}
}
