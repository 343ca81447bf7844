/*
 * Serializable bundle of inputs for processing a receive order: campaign and transport process
 * ids, the order id, target item locations, the received orderlines and a createOrder flag. It can
 * be built in one call, or through the no-argument constructor followed by setters. The
 * collections are stored by reference, so later changes to them are visible here.
 */
package com.syrilia.w2mo.shared.orders.receive;

import com.syrilia.w2mo.shared.orderlines.receive.ReceiveOrderline;

import java.io.Serializable;
import java.util.Collection;

public class ProcessReceiveOrderParameters implements Serializable {
	private int campaignId;
	private int transportProcessId;
	private long orderId;
	/**
	 * Each ReceiveItemLocation names a rack, bin, product and item count.
	 */
	private Collection<ReceiveItemLocation> locations;
	private Collection<ReceiveOrderline> orderlines;
	private boolean createOrder;

	public ProcessReceiveOrderParameters(int campaignId, int transportProcessId, long orderId,
			Collection<ReceiveItemLocation> locations, Collection<ReceiveOrderline> orderlines, boolean createOrder) {
		this.campaignId = campaignId;
		this.transportProcessId = transportProcessId;
		this.orderId = orderId;
		this.locations = locations;
		this.orderlines = orderlines;
		this.createOrder = createOrder;
	}

	/**
	 * Leaves the collections null and the numbers zero until the setters run; createOrder is false
	 * by default.
	 */
	public ProcessReceiveOrderParameters() {
	}

	public int getCampaignId() {
		return campaignId;
	}

	public void setCampaignId(int campaignId) {
		this.campaignId = campaignId;
	}

	public int getTransportProcessId() {
		return transportProcessId;
	}

	public void setTransportProcessId(int transportProcessId) {
		this.transportProcessId = transportProcessId;
	}

	public Collection<ReceiveItemLocation> getLocations() {
		return locations;
	}

	public void setLocations(Collection<ReceiveItemLocation> locations) {
		this.locations = locations;
	}

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public Collection<ReceiveOrderline> getOrderlines() {
		return orderlines;
	}

	public void setOrderlines(Collection<ReceiveOrderline> orderlines) {
		this.orderlines = orderlines;
	}

	public boolean isCreateOrder() {
		return createOrder;
	}

	public void setCreateOrder(boolean createOrder) {
		this.createOrder = createOrder;
	}

}
