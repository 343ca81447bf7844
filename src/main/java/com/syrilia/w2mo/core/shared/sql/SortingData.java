/*
 * Pairs a column name with a sort direction, both set once by the public constructor and read back
 * through getters.
 */
package com.syrilia.w2mo.core.shared.sql;

import java.io.Serializable;

/**
 * Column and ordering direction used for sorting.
 */
public final class SortingData implements Serializable
{
	private String column;

	private OrderingType orderingType;

	private SortingData()
	{
	}

	public SortingData(String column, OrderingType orderingType)
	{
		this.column = column;
		this.orderingType = orderingType;
	}

	public String getColumn()
	{
		return column;
	}

	public OrderingType getOrderingType()
	{
		return orderingType;
	}

	@Override
	public String toString()
	{
		// Uses the enum constant's name, not its SQL key, so column "name" with ASCENDING prints
		// "name ASCENDING".
		return column + " " + orderingType;
	}

}
