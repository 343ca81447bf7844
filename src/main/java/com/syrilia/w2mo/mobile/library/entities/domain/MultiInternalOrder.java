/*
 * Wraps an InternalOrder with extra figures: availability, a put-only flag, a put transport
 * process name, pick item count, volume, weight, three bin names and a change timestamp. All
 * fields are final and set once by the constructor. getName delegates to the wrapped order, so a
 * null internalOrder is accepted at construction but makes getName throw NullPointerException.
 */
package com.syrilia.w2mo.mobile.library.entities.domain;

import java.util.Date;

public class MultiInternalOrder implements IDomainObject {

	public MultiInternalOrder(InternalOrder internalOrder,
	                          int availability,
	                          boolean hasPutOrderlinesOnly,
	                          String putTransportProcessName,
	                          int pickItemsCount,
	                          double orderVolume,
	                          double orderWeight,
	                          Date changed,
	                          String firstPickingBinName,
	                          String firstPuttingBinName,
	                          String orderBinName) {
		this.internalOrder = internalOrder;
		this.availability = availability;
		this.hasPutOrderlinesOnly = hasPutOrderlinesOnly;
		this.putTransportProcessName = putTransportProcessName;
		this.pickItemsCount = pickItemsCount;
		this.orderVolume = orderVolume;
		this.orderWeight = orderWeight;
		this.changed = changed;
		this.firstPickingBinName = firstPickingBinName;
		this.firstPuttingBinName = firstPuttingBinName;
		this.orderBinName = orderBinName;
	}

	public final InternalOrder internalOrder;

	public final int availability;
	public final boolean hasPutOrderlinesOnly;
	public final String putTransportProcessName;
	public final int pickItemsCount;
	public final double orderVolume;
	public final double orderWeight;
	/**
	 * A java.util.Date kept apart from the wrapped order's Joda changed field; the constructor
	 * neither links nor compares the two.
	 */
	public final Date changed;
	public final String firstPickingBinName;
	public final String firstPuttingBinName;
	public final String orderBinName;


	@Override
	public String getName() {
		return internalOrder.getName();
	}
}
