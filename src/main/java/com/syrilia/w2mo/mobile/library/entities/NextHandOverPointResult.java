/*
 * Immutable result that pairs a ProcessPoint with the rack id, bin id and bin name of the next
 * hand-over location, all exposed as public final fields.
 */
package com.syrilia.w2mo.mobile.library.entities;

import com.syrilia.w2mo.shared.pickcart.ProcessPoint;

public final class NextHandOverPointResult
{
	public final ProcessPoint processPoint;
	public final int rackId;
	public final int binId;
	public final String binName;

	public NextHandOverPointResult(ProcessPoint processPoint, int rackId, int binId, String binName)
	{
		this.processPoint = processPoint;
		this.rackId = rackId;
		this.binId = binId;
		this.binName = binName;
	}
}
