/*
 * Holds one order's id, name, return and cross-docking flags, carrier code, tenant, status text
 * and change time, all final. The two-argument constructor fills only the id and name, leaving the
 * flags false, tenantId 0 and the other references null. getName serves IDomainObject.
 */
package com.syrilia.w2mo.mobile.library.entities.domain;

import org.joda.time.DateTime;

@SuppressWarnings("SpellCheckingInspection")
public class Order implements IDomainObject {

	public final long orderId;
	public final String name;
	public final boolean returnOrder;
	public final boolean crossDocking;
	public final String carrierCode;
	public final int tenantId;
	public final String status;
	public final DateTime changed;

	public Order(long orderId, String name, boolean returnOrder, boolean crossDocking, String carrierCode, int tenantId, String status, DateTime changed) {
		this.orderId = orderId;
		this.name = name;
		this.returnOrder = returnOrder;
		this.crossDocking = crossDocking;
		this.carrierCode = carrierCode;
		this.tenantId = tenantId;
		this.status = status;
		this.changed = changed;
	}

	/**
	 * Every field is final, so this constructor must assign each one, including those that take
	 * defaults.
	 */
	@SuppressWarnings("ConstantConditions")
	public Order(long orderId, String name) {
		this.orderId = orderId;
		this.name = name;
		this.returnOrder = false;
		this.crossDocking = false;
		this.carrierCode = null;
		this.tenantId = 0;
		this.status = null;
		this.changed = null;
	}

	@Override
	public String getName() {
		return name;
	}
}
