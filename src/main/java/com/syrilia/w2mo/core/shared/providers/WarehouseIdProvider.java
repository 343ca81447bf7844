/*
 * Wraps an optional warehouse ID, where null means no warehouse, and offers three reads of it: one
 * that throws when absent, one that returns null and one that only checks presence.
 */
package com.syrilia.w2mo.core.shared.providers;

import com.google.common.base.Preconditions;

import java.io.Serializable;

import javax.annotation.Nullable;

public class WarehouseIdProvider implements Serializable
{

	private Integer id;

	private WarehouseIdProvider()
	{
	}

	private WarehouseIdProvider(Integer id)
	{
		this.id = id;
	}

	public static WarehouseIdProvider createWarehouseIdProvider(@Nullable Integer warehouseId)
	{
		return new WarehouseIdProvider(warehouseId);
	}

	/**
	 * @return int
	 * @throws IllegalStateException if internal ID is <code>null</code>
	 */
	public int getWarehouseId()
	{
		Preconditions.checkState(hasWarehouseId(), "ID is null");
		return id.intValue();
	}

	public boolean hasWarehouseId()
	{
		return id != null;
	}

	public Integer getWarehouseIdNullable()
	{
		return hasWarehouseId() ? id : null;
	}

	@Override
	public String toString()
	{
		// A missing ID prints as "0", whereas getWarehouseId throws IllegalStateException for it.
		return id == null ? "0" : id.toString();
	}
}
