/*
 * Groups an Order with the internal orders packed for it. toString returns order.name, so the
 * order must be non-null whenever the object is displayed.
 */
package com.syrilia.w2mo.mobile.library.entities;

import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrderPackInfo;
import com.syrilia.w2mo.mobile.library.entities.domain.Order;

import java.util.List;

public class PackInternalOrderInfo
{
	public final Order order;
	public final List<InternalOrderPackInfo> internalOrders;

	public PackInternalOrderInfo(Order order, List<InternalOrderPackInfo> internalOrders)
	{
		this.order = order;
		this.internalOrders = internalOrders;
	}

	@Override
	public String toString()
	{
		return order.name;
	}
}
