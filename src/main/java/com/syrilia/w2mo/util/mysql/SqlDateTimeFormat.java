/*
 * Maps each MySQL date and time type to a formatting pattern, e.g. DATETIME to "yyyy-MM-dd
 * HH:mm:ss". A type can be looked up through EnumLookup on the index key or through a static map
 * filled from values() when the class loads. Types without an entry, such as VARCHAR, yield null.
 */
package com.syrilia.w2mo.util.mysql;

import com.syrilia.w2mo.util.enums.EnumLookup;
import com.syrilia.w2mo.util.functions.IIndexable;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public enum SqlDateTimeFormat implements IIndexable<MySqlDataType> {

    DATE_FORMATTER(MySqlDataType.DATE, "yyyy-MM-dd"),

    TIME_FORMATTER(MySqlDataType.TIME, "HH:mm:ss"),

    DATETIME_FORMATTER(MySqlDataType.DATETIME, "yyyy-MM-dd HH:mm:ss"),

    TIMESTAMP_FORMATTER(MySqlDataType.TIMESTAMP, "yyyy-MM-dd HH:mm:ss"),

    YEAR_FORMATTER(MySqlDataType.YEAR, "yyyy");

    private static final Map<MySqlDataType, SqlDateTimeFormat> map = new HashMap<MySqlDataType, SqlDateTimeFormat>();

    static {
        SqlDateTimeFormat[] formats = SqlDateTimeFormat.values();
        for (SqlDateTimeFormat sqlDateTimeFormat : formats) {
            // Each data type appears in only one constant, so no map entry is overwritten.
            map.put(sqlDateTimeFormat.type, sqlDateTimeFormat);
        }
    }

    private final MySqlDataType type;
    private final String pattern;

    SqlDateTimeFormat(MySqlDataType type, String pattern) {
        this.type = type;
        this.pattern = pattern;
    }

    @Override
    public final MySqlDataType getIndexKey() {
        return type;
    }

    public String getPattern() {
        return pattern;
    }

    @Nullable
    public static String resolveSqlDataTypeFormat(MySqlDataType type) {
        SqlDateTimeFormat format = EnumLookup.lookupEnumOrNull(SqlDateTimeFormat.class, type);
        return format == null ? null : format.pattern;
    }

    /**
     * Overloads the compiler-generated valueOf(String) with a lookup by data type.
     */
    public static SqlDateTimeFormat valueOf(MySqlDataType type) {
        return map.get(type);
    }
}
