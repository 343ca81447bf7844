/*
 * Holds the state that the inbound wizard steps share. The first step records the chosen order and
 * transport process id, and the bin step reads the internal order id and its change time to store
 * the handling unit. A transport process id of 0 counts as not yet chosen.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.handlingunits.inbound;

import com.syrilia.w2mo.mobile.library.entities.domain.Order;

import org.joda.time.DateTime;

public class InboundHandlingUnitData {
	private Order order;
	private int transportProcessId;
	private long internalOrderId;
	private DateTime internalOrderChanged;

	public Order getOrder() {
		return order;
	}

	public void setOrder(final Order order) {
		this.order = order;
	}

	public int getTransportProcessId() {
		return transportProcessId;
	}

	public void setTransportProcessId(final int transportProcessId) {
		this.transportProcessId = transportProcessId;
	}

	public long getInternalOrderId() {
		return internalOrderId;
	}

	public void setInternalOrderId(final long internalOrderId) {
		this.internalOrderId = internalOrderId;
	}

	public DateTime getInternalOrderChanged() {
		return internalOrderChanged;
	}

	public void setInternalOrderChanged(final DateTime internalOrderChanged) {
		this.internalOrderChanged = internalOrderChanged;
	}
}
