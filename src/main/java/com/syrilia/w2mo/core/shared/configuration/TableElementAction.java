/*
 * Lists the actions a table element can allow. Each action has a numeric id and a flag saying
 * whether it also applies to columns. The ids are distinct powers of two, from 1 to 128.
 */
package com.syrilia.w2mo.core.shared.configuration;

import com.syrilia.w2mo.util.enums.DisableSerializationWithIndexKey;
import com.syrilia.w2mo.util.functions.IIndexable;

@DisableSerializationWithIndexKey
public enum TableElementAction implements IIndexable<Short> {
	
	VIEW(1, true),
	EDIT(2, true),
	ADD(4, false),
	DELETE(8, false),
	MASSIVE_UPDATE(16, true),
	EXPORT(32, true),
	EXECUTE_ACTION(64, false),
	IMPORT(128, false);
	
	private final Short actionId;
	private final boolean applicableToColumns;

	TableElementAction(final int actionId, final boolean applicableToColumns) {
		// The int argument is narrowed to short, and every id here fits because the largest is
		// 128.
		this.actionId = (short) actionId;
		this.applicableToColumns = applicableToColumns;
	}

	public final boolean isApplicableToColumns() {
		return applicableToColumns;
	}

	@Override
	public final Short getIndexKey() {
		// This id is the action's index key, which IIndexable exposes in place of the constant's
		// name.
		return actionId;
	}
}
