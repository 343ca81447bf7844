/*
 * Immutable holder of one order's summary values in public final fields, each set once by the
 * constructor and read directly, with no getters or logic.
 */
package com.syrilia.w2mo.core.shared.entities.orders;

import org.joda.time.DateTime;

public class InternalOrderInfoAndQuantity {

	public final long id;
	public final String name;
	public final double workload;
	public final DateTime earliestStartDate;
	public final DateTime dueDate;
	public final int numberOfItems;
	public final DateTime changed;
	public final int availability;
	public final String originalOrderDescription;

	/**
	 * The constructor takes availability before changed, the reverse of the field order, so
	 * callers must follow the parameter list.
	 */
	public InternalOrderInfoAndQuantity(final long id, final String name, final double workload, final DateTime earliestStartDate,
			final DateTime dueDate, final int numberOfItems, final int availability, final DateTime changed,
			final String originalOrderDescription) {
		this.id = id;
		this.name = name;
		this.workload = workload;
		this.earliestStartDate = earliestStartDate;
		this.dueDate = dueDate;
		this.numberOfItems = numberOfItems;
		this.changed = changed;
		this.availability = availability;
		this.originalOrderDescription = originalOrderDescription;
	}

}
