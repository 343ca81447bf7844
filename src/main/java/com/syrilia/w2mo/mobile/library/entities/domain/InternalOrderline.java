/*
 * Mutable, Serializable value object for one internal order line, with eight private fields
 * reached through getters and setters. The no-argument constructor leaves the numbers at 0 and
 * recorded null, so a line can be built empty and filled field by field. Each setter returns this,
 * allowing chains such as new InternalOrderline().setOrderId(5).setRackId(2).
 * InternalOrderlinesPackInfoDto uses the eight-argument constructor to copy an existing line.
 */
package com.syrilia.w2mo.mobile.library.entities.domain;

import java.io.Serializable;

public class InternalOrderline implements Serializable {

	/**
	 * Leaves every field at its default: 0 for the ids and count, null for recorded.
	 */
	@SuppressWarnings("UnusedDeclaration")
	public InternalOrderline() {
	}

	/**
	 * Arguments come in alphabetical order of their names, and most are int or long, so callers
	 * must match positions carefully.
	 */
	public InternalOrderline(int binId, int idUserChange, int numberOfItems, long orderId, int orderlineId, long productId, int rackId, String recorded) {
		super();
		this.binId = binId;
		this.idUserChange = idUserChange;
		this.numberOfItems = numberOfItems;
		this.orderId = orderId;
		this.orderlineId = orderlineId;
		this.productId = productId;
		this.rackId = rackId;
		this.recorded = recorded;
	}
	
	private int binId;
	private int idUserChange;
	private int numberOfItems;
	private long orderId;
	private int orderlineId;
	private long productId;
	private int rackId;
	/**
	 * Held as text; this class enforces no format on it.
	 */
	private String recorded;

	public int getIdUserChange() {
		return idUserChange;
	}

	public InternalOrderline setIdUserChange(int idUserChange) {
		this.idUserChange = idUserChange;
		return this;
	}

	public int getNumberOfItems() {
		return numberOfItems;
	}

	public InternalOrderline setNumberOfItems(int numberOfItems) {
		this.numberOfItems = numberOfItems;
		return this;
	}

	public long getOrderId() {
		return orderId;
	}

	public InternalOrderline setOrderId(long orderId) {
		this.orderId = orderId;
		return this;
	}

	public int getOrderlineId() {
		return orderlineId;
	}

	public InternalOrderline setOrderlineId(int orderlineId) {
		this.orderlineId = orderlineId;
		return this;
	}

	public long getProductId() {
		return productId;
	}

	public InternalOrderline setProductId(long productId) {
		this.productId = productId;
		return this;
	}

	public int getRackId() {
		return rackId;
	}

	public InternalOrderline setRackId(int rackId) {
		this.rackId = rackId;
		return this;
	}

	public String getRecorded() {
		return recorded;
	}

	public InternalOrderline setRecorded(String recorded) {
		this.recorded = recorded;
		return this;
	}

	public int getBinId() {
		return binId;
	}

	public InternalOrderline setBinId(int binId) {
		this.binId = binId;
		return this;
	}
}
