/*
 * Immutable result of processing an internal multi-order, holding a list of summary entries, an
 * int order status, a last-recorded value, a change date and an inconsistency flag. The
 * constructor is private, so instances come only from the static factories. The two createResult
 * variants cover a normal outcome, createInconsistentOrderResult an order found inconsistent, and
 * createEmptyResult the case with nothing to report.
 */
package com.syrilia.w2mo.shared.orders.multi;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ProcessInternalMultiOrderResult<T> {

	private final List<T> summary;
	/**
	 * This is -1 in inconsistent and empty results; createResult stores whatever status it is
	 * given.
	 */
	private final int orderStatus;
	private final String orderBarcode;
	private final long lastRecorded;
	private final Date changed;
	private final boolean isOrderInconsistent;

	private ProcessInternalMultiOrderResult(List<T> summary, int orderStatus, String orderBarcode, long lastRecorded, Date changed, boolean isOrderInconsistent) {
		this.summary = summary;
		this.orderStatus = orderStatus;
		this.orderBarcode = orderBarcode;
		this.lastRecorded = lastRecorded;
		this.changed = changed;
		this.isOrderInconsistent = isOrderInconsistent;
	}

	/**
	 * Behaves like the barcode variant, with an empty string as the barcode.
	 */
	public static <T> ProcessInternalMultiOrderResult<T> createResult(List<T> summary, int orderStatus, long lastRecorded, Date changed) {
		return new ProcessInternalMultiOrderResult<T>(summary, orderStatus, "", lastRecorded, changed, false);
	}

    public static <T> ProcessInternalMultiOrderResult<T> createResult(List<T> summary, int orderStatus, String orderBarcode, long lastRecorded, Date changed) {
        return new ProcessInternalMultiOrderResult<T>(summary, orderStatus, orderBarcode, lastRecorded, changed, false);
    }

	/**
	 * Keeps the given change date but empties the summary and zeroes lastRecorded.
	 */
	public static <T> ProcessInternalMultiOrderResult<T> createInconsistentOrderResult(Date changed) {
		return new ProcessInternalMultiOrderResult<T>(Collections.<T> emptyList(), -1, "", 0, changed, true);
	}

	/**
	 * Unlike the inconsistent result, the change date here is null and the inconsistency flag is
	 * false.
	 */
	public static <T> ProcessInternalMultiOrderResult<T> createEmptyResult() {
		return new ProcessInternalMultiOrderResult<T>(Collections.<T> emptyList(), -1, "", 0, null,false);
	}

	public List<T> getSummary() {
		return summary;
	}

	public Date getChanged() {
		return changed;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public long getLastRecorded() {
		return lastRecorded;
	}

	public boolean isOrderInconsistent() {
		return isOrderInconsistent;
	}

}
