/*
 * Immutable record with public final fields for an internal order's id, name, int status and
 * change time, grouped by PackInternalOrderReleased.
 */
package com.syrilia.w2mo.shared.orders.pack;

import org.joda.time.DateTime;

public class InternalOrderReleased {
	public final long id;
	public final String name;
    public final int status;
	public final DateTime changed;	
	public InternalOrderReleased(final long id, final String name, final int status, DateTime changed) {
		super();
		this.id = id;
		this.name = name;
        this.status = status;
		this.changed = changed;
	}
	

}
