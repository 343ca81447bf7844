/*
 * Immutable result of starting an order: the InternalOrder plus its pick item count, weight, lines
 * count and changed timestamp, all held in public final fields.
 */
package com.syrilia.w2mo.mobile.library.entities;

import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrder;

import org.joda.time.DateTime;

public class StartOrderResult
{
	public final InternalOrder internalOrder;
	public final int pickItemsCount;
	public final double orderWeight;
	public final DateTime changed;
	public final int internalOrderLinesCount;

	public StartOrderResult(InternalOrder internalOrder, int pickItemsCount, double orderWeight,
			DateTime changed, int internalOrderLinesCount)
	{
		this.internalOrder = internalOrder;
		this.pickItemsCount = pickItemsCount;
		this.orderWeight = orderWeight;
		this.changed = changed;
		this.internalOrderLinesCount = internalOrderLinesCount;
	}
}
