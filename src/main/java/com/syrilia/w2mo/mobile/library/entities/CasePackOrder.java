/*
 * Holds an internal order ID with its name and description, set once in the constructor and read
 * through getters.
 */
package com.syrilia.w2mo.mobile.library.entities;

public class CasePackOrder {

	/**
	 * Package-private and not final, so classes in this package can still change these fields
	 * directly.
	 */
	long internalOrderId;
	String name;
	String description;

	public CasePackOrder(long internalOrderId, String name, String description) {
		this.internalOrderId = internalOrderId;
		this.name = name;
		this.description = description;
	}

	public long getInternalOrderId() {
		return internalOrderId;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
