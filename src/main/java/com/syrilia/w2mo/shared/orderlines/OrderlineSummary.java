/*
 * Carries one orderline's product, tenant, quantity, batch and validity window together with the
 * product's volume, weight and packing figures. Instances are made through createReceivedOrderline
 * or by copying another instance. The orderline id, tenant, volume, weight, fullCaseItems,
 * packersPallet and requireScanning are then fixed. Product, name, quantity, batch, validity dates
 * and the damaged flag can be changed through setters. Because the object is mutable, copying it
 * gives a summary that can be changed without touching another holder of the original.
 */
package com.syrilia.w2mo.shared.orderlines;

import java.io.Serializable;

import javax.annotation.Nullable;

import org.joda.time.DateTime;

public class OrderlineSummary implements Serializable {
	private final int orderlineId;
	private long productId;
	private String productName;
	private final Integer tenantId;
	private int numberOfItems;
	private String batch;
	private DateTime validFrom;
	private DateTime validTo;

	private final double productVolume;
	private final double productWeight;
	private final int fullCaseItems;
	private final int packersPallet;
	private final boolean requireScanning;
	/**
	 * Neither constructor sets this, so every new instance, including a copy, starts as false
	 * until setDamaged is called.
	 */
	private boolean damaged;

	/**
	 * Being private, this is reachable from outside only through createReceivedOrderline;
	 * validFrom and validTo may be null, as the annotations mark.
	 */
	private OrderlineSummary(int orderlineId, long productId, String productName,
			Integer tenantId, int numberOfItems, String batch, @Nullable DateTime validFrom, @Nullable DateTime validTo,
			double productVolume, double productWeight, int fullCaseItems, int packersPallet, boolean requireScanning) {
		this.orderlineId = orderlineId;
		this.productId = productId;
		this.productName = productName;
		this.tenantId = tenantId;
		this.numberOfItems = numberOfItems;
		this.batch = batch;
		this.validFrom = validFrom;
		this.validTo = validTo;
		this.productVolume = productVolume;
		this.productWeight = productWeight;
		this.fullCaseItems = fullCaseItems;
		this.packersPallet = packersPallet;
		this.requireScanning = requireScanning;
	}

	/**
	 * Copies every field except damaged, which stays false in the new instance even when the
	 * source is flagged. References such as the name, batch and dates are shared, not cloned. A
	 * later setter call on either object replaces that object's reference and leaves the other
	 * unchanged.
	 */
	public OrderlineSummary(OrderlineSummary orderlineSummary) {
		this.orderlineId = orderlineSummary.orderlineId;
		this.productId = orderlineSummary.productId;
		this.productName = orderlineSummary.productName;
		this.tenantId = orderlineSummary.tenantId;
		this.numberOfItems = orderlineSummary.numberOfItems;
		this.batch = orderlineSummary.batch;
		this.validFrom = orderlineSummary.validFrom;
		this.validTo = orderlineSummary.validTo;
		this.productVolume = orderlineSummary.productVolume;
		this.productWeight = orderlineSummary.productWeight;
		this.fullCaseItems = orderlineSummary.fullCaseItems;
		this.packersPallet = orderlineSummary.packersPallet;
		this.requireScanning = orderlineSummary.requireScanning;
	}

	public static OrderlineSummary createReceivedOrderline(int orderlineId, long productId, String productName,
			Integer tenantId, int numberOfItems, String batch, DateTime validFrom, DateTime validTo, double productVolume,
			double productWeight, int fullCaseItems, int packersPallet, boolean requireScanning) {
		return new OrderlineSummary(orderlineId, productId, productName, tenantId, numberOfItems, batch, validFrom,
				validTo, productVolume, productWeight, fullCaseItems, packersPallet, requireScanning);
	}

	public int getOrderlineId() {
		return orderlineId;
	}

	public long getProductId() {
		return productId;
	}

	public void setProductId(long productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public Integer getTenantId() {
		return tenantId;
	}

	public int getNumberOfItems() {
		return numberOfItems;
	}

	public void setNumberOfItems(int numberOfItems) {
		this.numberOfItems = numberOfItems;
	}

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	@Nullable
	public DateTime getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(@Nullable DateTime validFrom) {
		this.validFrom = validFrom;
	}

	@Nullable
	public DateTime getValidTo() {
		return validTo;
	}

	public void setValidTo(@Nullable DateTime validTo) {
		this.validTo = validTo;
	}

	public double getProductVolume() {
		return productVolume;
	}

	public double getProductWeight() {
		return productWeight;
	}

	public int getFullCaseItems() {
		return fullCaseItems;
	}

	public int getPackersPallet() {
		return packersPallet;
	}

	public boolean isRequireScanning() {
		return requireScanning;
	}

	public boolean isDamaged() {
		return damaged;
	}

	public void setDamaged(boolean damaged) {
		this.damaged = damaged;
	}

}
