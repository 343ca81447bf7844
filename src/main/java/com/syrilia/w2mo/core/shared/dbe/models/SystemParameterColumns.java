/*
 * String constants equal to the index keys of the SystemParameter constants, for code that needs
 * the plain text. The private constructor prevents instantiation.
 */
package com.syrilia.w2mo.core.shared.dbe.models;

public final class SystemParameterColumns {

    public static final String USER_ID_COLUMN = "ID_user";
    public static final String CAMPAIGN_ID_COLUMN = "ID_campaign";
    public static final String WAREHOUSE_ID_COLUMN = "ID_wh";
    public static final String TABLE_ID_COLUMN = "ID_table";
    public static final String TRUE_PARAMETER_VALUE = "TRUE";
    public static final String FALSE_PARAMETER_VALUE = "FALSE";
    public static final String NULL_PARAMETER_VALUE = "NULL";

    private SystemParameterColumns() {
    }
}
