/*
 * Immutable outcome of storing an internal order: a success flag, a status that is a boxed Integer
 * and may be null, whether the bin was cleared, and a description.
 */
package com.syrilia.w2mo.mobile.library.entities;

public class ProcessInternalOrderStoreResult
{
	public final Integer internalOrderStatus;
	public final boolean binWasCleared;
	public final String description;
	public final boolean isSuccesses;

	public ProcessInternalOrderStoreResult(Integer internalOrderStatus, boolean binWasCleared,
			String description, boolean successes)
	{
		this.internalOrderStatus = internalOrderStatus;
		this.binWasCleared = binWasCleared;
		this.description = description;
		isSuccesses = successes;
	}
}
