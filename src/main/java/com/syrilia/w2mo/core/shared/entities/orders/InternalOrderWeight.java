/*
 * Immutable record of an order's measured weight, its calculated weight with minimum and maximum
 * bounds, and the time of change, all held in public final fields. The constructor stores each
 * argument as given, without checking or converting it.
 */
package com.syrilia.w2mo.core.shared.entities.orders;

import org.joda.time.DateTime;

public class InternalOrderWeight {

	public final long internalOrderId;
	public final double measuredWeight;
	public final double calculatedWeight;
	public final double minCalculatedWeight;
	public final double maxCalculatedWeight;
	public final DateTime changed;

	public InternalOrderWeight(final long internalOrderId, final double measuredWeight, final double calculatedWeight,
			final double minCalculatedWeight, final double maxCalculatedWeight, final DateTime changed) {
		this.internalOrderId = internalOrderId;
		this.measuredWeight = measuredWeight;
		this.calculatedWeight = calculatedWeight;
		this.minCalculatedWeight = minCalculatedWeight;
		this.maxCalculatedWeight = maxCalculatedWeight;
		this.changed = changed;
	}
}
