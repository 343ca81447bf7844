/*
 * Record of one internal order whose constructor copies its 23 arguments into public fields one to
 * one, with no checks or conversion, so null dates, name or barcode are kept as given. Only status
 * and changed are non-final, so any code holding a reference can update them in place after
 * construction. getName exposes the name through IDomainObject, and getChangedDateTime reads the
 * current value of the mutable changed field.
 */
package com.syrilia.w2mo.mobile.library.entities.domain;

import org.joda.time.DateTime;

@SuppressWarnings("SpellCheckingInspection")
public class InternalOrder implements IDomainObject {
	public final long id;
	public final long originalOrderId;
	public final int processId;
	public final int putProcessId;
	public final String name;
	public final DateTime dueDate;
	public final DateTime enteredDate;
	public final DateTime earliestStartDate;
	public final int wave;
	public final int internalOrderSelector;
	public final double workload;
	public final float processingTime;
	public final int originalInternalOrderId;
	/**
	 * Non-final, unlike most fields here: callers may overwrite the status after construction, so
	 * two reads of one instance can differ.
	 */
	public int status;
	public final int rackId;
	public final int binId;
	public final int waveGroup;
	public final int idUserChange;
	public final int caseTypeId;
	/**
	 * Also non-final; reassigning it changes what getChangedDateTime returns from then on.
	 */
	public DateTime changed;
	public final float handlingTime;
	public final String barcode;
	public final double measuredWeight;

	public InternalOrder(long id, long originalOrderId, int processId, int putProcessId, String name, DateTime dueDate, DateTime enteredDate, DateTime earliestStartDate, int wave, int internalOrderSelector, double workload, float processingTime, int originalInternalOrderId, int status, int rackId, int binId, int waveGroup, int idUserChange, int caseTypeId, DateTime changed, float handlingTime, String barcode, double measuredWeight) {
		this.id = id;
		this.originalOrderId = originalOrderId;
		this.processId = processId;
		this.putProcessId = putProcessId;
		this.name = name;
		this.dueDate = dueDate;
		this.enteredDate = enteredDate;
		this.earliestStartDate = earliestStartDate;
		this.wave = wave;
		this.internalOrderSelector = internalOrderSelector;
		this.workload = workload;
		this.processingTime = processingTime;
		this.originalInternalOrderId = originalInternalOrderId;
		this.status = status;
		this.rackId = rackId;
		this.binId = binId;
		this.waveGroup = waveGroup;
		this.idUserChange = idUserChange;
		this.caseTypeId = caseTypeId;
		this.changed = changed;
		this.handlingTime = handlingTime;
		this.barcode = barcode;
		this.measuredWeight = measuredWeight;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Returns the changed field as it stands at the call, or null when no change time was given;
	 * being final, subclasses cannot override it.
	 */
	public final DateTime getChangedDateTime() {
		return changed == null ? null : changed;
	}
}
