/*
 * Immutable carrier for a pick cart result: packed cases per level, the transporter's name, level
 * count and positions per level, and the changed timestamp. The two order ids are boxed Longs, so
 * unlike the int fields they may be null.
 */
package com.syrilia.w2mo.mobile.library.entities;

import java.util.List;

import org.joda.time.DateTime;

public class PickCartResults
{
	public final List<LevelPackedCase> levelPackedCases;
	public final String transporterName;
	public final DateTime changed;
	public final int transporterLevels;
	public final Long noCaseForOrderId;
	public final Long noPlacedOrderId;
	public final int levelPositions;

	public PickCartResults(List<LevelPackedCase> levelPackedCases, String transporterName,
			DateTime changed, int transporterLevels, final Long noCaseForOrderId,
			final Long noPlacedOrderId, int levelPositions)
	{
		this.levelPackedCases = levelPackedCases;
		this.transporterName = transporterName;
		this.changed = changed;
		this.transporterLevels = transporterLevels;
		this.noCaseForOrderId = noCaseForOrderId;
		this.noPlacedOrderId = noPlacedOrderId;
		this.levelPositions = levelPositions;
	}

}
