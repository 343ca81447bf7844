/*
 * Column names for dynamic parameter rows: a parameter and a value per column name, keyed by the
 * same ID_table string the other mapping classes use.
 */
package com.syrilia.w2mo.core.shared.entities.mapping;

public final class DynamicParameterColumns {
	public static final String COLUMN_NAME_COLUMN = "column_name";
	public static final String PARAMETER_COLUMN = "parameter";
	public static final String TABLE_ID_COLUMN = "ID_table";
	public static final String VALUE_COLUMN = "value";

	private DynamicParameterColumns() {}
}
