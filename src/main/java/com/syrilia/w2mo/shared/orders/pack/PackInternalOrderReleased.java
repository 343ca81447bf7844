/*
 * Groups a list of InternalOrderReleased entries under one order id and name; the list reference
 * is stored as given.
 */
package com.syrilia.w2mo.shared.orders.pack;

import java.util.List;

public class PackInternalOrderReleased {

	public final long idOrder;
	public final String name;

	public final List<InternalOrderReleased> internalOrders;
	

	public PackInternalOrderReleased(final long idOrder, final String name,
			final List<InternalOrderReleased> internalOrders) {
		super();
		this.idOrder = idOrder;
		this.name = name;
		this.internalOrders = internalOrders;
	}




	/**
	 * String conversion therefore shows the name alone, without the id or the entries.
	 */
	@Override
	public String toString() {
		return name;
	}
	
	
}
