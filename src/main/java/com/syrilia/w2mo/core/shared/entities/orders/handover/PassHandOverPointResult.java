package com.syrilia.w2mo.core.shared.entities.orders.handover;

/**
 * Result of passing a hand-over point: process id, process name and order status.
 */
public class PassHandOverPointResult {

	private final int processId;
	private final String processName;
	private final int orderStatus;

	/**
	 * Immutable result of passing a hand-over point; orderStatus is a raw status integer.
	 */
	public PassHandOverPointResult(int processId, String processName, int orderStatus) {
		this.processId = processId;
		this.processName = processName;
		this.orderStatus = orderStatus;
	}

	public int getProcessId() {
		return processId;
	}

	public String getProcessName() {
		return processName;
	}

	public int getOrderStatus() {
		return orderStatus;
	}
}
