/*
 * Mutable, serializable bean that carries the arguments of one stock booking and handling unit
 * completion: a product, a campaign, two rack and bin pairs, an item count, a handling unit and an
 * internal order. All fields are primitives.
 */
package com.syrilia.w2mo.mobile.library.dto;

import java.io.Serializable;

public class BookStockAndCompleteHUParameters implements Serializable {
	/**
	 * productId and internalOrderId are long while the other ids are int.
	 */
	private long productId;
	private int campaignId;
	private int rackId1;
	private int binId1;
	private int rackId2;
	private int binId2;
	private int numberOfItems;
	private int handlingUnitId;
	private long internalOrderId;

	/**
	 * Leaves every field at zero, for code that fills the bean through setters.
	 */
	public BookStockAndCompleteHUParameters() {
	}

	/**
	 * Seven of the arguments are int and two are long, so swapping two of them of the same type,
	 * such as a rack and a bin, still compiles; keep the order in mind.
	 */
	public BookStockAndCompleteHUParameters(long productId, int campaignId, int rackId1, int binId1, int rackId2,
			int binId2, int numberOfItems, int handlingUnitId, long internalOrderId) {
		this.productId = productId;
		this.campaignId = campaignId;
		this.rackId1 = rackId1;
		this.binId1 = binId1;
		this.rackId2 = rackId2;
		this.binId2 = binId2;
		this.numberOfItems = numberOfItems;
		this.handlingUnitId = handlingUnitId;
		this.internalOrderId = internalOrderId;
	}

	public long getProductId() {
		return productId;
	}

	public void setProductId(long productId) {
		this.productId = productId;
	}

	public int getCampaignId() {
		return campaignId;
	}

	public void setCampaignId(int campaignId) {
		this.campaignId = campaignId;
	}

	public int getRackId1() {
		return rackId1;
	}

	public void setRackId1(int rackId1) {
		this.rackId1 = rackId1;
	}

	public int getBinId1() {
		return binId1;
	}

	public void setBinId1(int binId1) {
		this.binId1 = binId1;
	}

	public int getRackId2() {
		return rackId2;
	}

	public void setRackId2(int rackId2) {
		this.rackId2 = rackId2;
	}

	public int getBinId2() {
		return binId2;
	}

	public void setBinId2(int binId2) {
		this.binId2 = binId2;
	}

	public int getNumberOfItems() {
		return numberOfItems;
	}

	public void setNumberOfItems(int numberOfItems) {
		this.numberOfItems = numberOfItems;
	}

	public int getHandlingUnitId() {
		return handlingUnitId;
	}

	public void setHandlingUnitId(int handlingUnitId) {
		this.handlingUnitId = handlingUnitId;
	}

	public long getInternalOrderId() {
		return internalOrderId;
	}

	public void setInternalOrderId(long internalOrderId) {
		this.internalOrderId = internalOrderId;
	}

}
