/*
 * Families of MySQL data types, each flagged as numeric or not. Only the boolean, float and
 * integer groups are numeric.
 */
package com.syrilia.w2mo.util.mysql;

public enum MySqlDataTypeGroup {

    BLOB_GROUP(false),

    BOOLEAN_GROUP(true),

    COLLECTION_GROUP(false),

    DATE_TIME_GROUP(false),

    FLOAT_GROUP(true),

    INTEGER_GROUP(true),

    TEXT_GROUP(false);

    private final boolean isNumeric;

    MySqlDataTypeGroup(boolean numeric) {
        isNumeric = numeric;
    }

    public final boolean isNumeric() {
        return isNumeric;
    }
}
