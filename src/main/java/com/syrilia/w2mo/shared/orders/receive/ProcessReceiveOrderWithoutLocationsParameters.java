/*
 * Serializable bundle of inputs for processing a receive order without target locations: campaign
 * and transport process ids, the order id, the received orderlines and a createOrder flag. It
 * matches ProcessReceiveOrderParameters except that it has no locations collection. It can be
 * filled by the full constructor, or by the no-argument one plus setters.
 */
package com.syrilia.w2mo.shared.orders.receive;

import com.syrilia.w2mo.shared.orderlines.receive.ReceiveOrderline;

import java.io.Serializable;
import java.util.Collection;

public class ProcessReceiveOrderWithoutLocationsParameters implements Serializable {
	private int campaignId;
	private int transportProcessId;
	private long orderId;
	/**
	 * Stored by reference; the caller's collection is not copied.
	 */
	private Collection<ReceiveOrderline> orderlines;
	private boolean createOrder;

	public ProcessReceiveOrderWithoutLocationsParameters(int campaignId, int transportProcessId, long orderId,
			Collection<ReceiveOrderline> orderlines, boolean createOrder) {
		this.campaignId = campaignId;
		this.transportProcessId = transportProcessId;
		this.orderId = orderId;
		this.orderlines = orderlines;
		this.createOrder = createOrder;
	}

	/**
	 * Leaves orderlines null, the ids zero and createOrder false until the setters are called.
	 */
	public ProcessReceiveOrderWithoutLocationsParameters() {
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

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public boolean isCreateOrder() {
		return createOrder;
	}

	public void setCreateOrder(boolean createOrder) {
		this.createOrder = createOrder;
	}

	public Collection<ReceiveOrderline> getOrderlines() {
		return orderlines;
	}

	public void setOrderlines(Collection<ReceiveOrderline> orderlines) {
		this.orderlines = orderlines;
	}

}
