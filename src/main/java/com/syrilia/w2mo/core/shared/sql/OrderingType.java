/*
 * Names the two SQL sort directions, each keyed by its SQL keyword, "ASC" or "DESC".
 */
package com.syrilia.w2mo.core.shared.sql;

import com.syrilia.w2mo.util.enums.DisableSerializationWithIndexKey;
import com.syrilia.w2mo.util.enums.EnumLookup;
import com.syrilia.w2mo.util.functions.IIndexable;

@DisableSerializationWithIndexKey
public enum OrderingType implements IIndexable<String>
{

	ASCENDING("ASC"),
	DESCENDING("DESC");

	private final String indexKey;

	OrderingType(String indexKey)
	{
		this.indexKey = indexKey;
	}

	@Override
	public final String getIndexKey()
	{
		return indexKey;
	}


	/**
	 * Resolves a direction through EnumLookup, using this enum's class and the given string.
	 */
	public static OrderingType getOrderingType(String frontEndEquivalent)
	{
		return EnumLookup.lookupEnum(OrderingType.class, frontEndEquivalent);
	}


}
