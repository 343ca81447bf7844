package com.syrilia.w2mo.util.mysql;

import com.syrilia.w2mo.util.functions.ICaseInsensitiveMultiIndexable;

import java.sql.Types;
import java.util.Arrays;
import java.util.List;

public enum MySqlDataType implements ICaseInsensitiveMultiIndexable {

    /**
     * Parameters are: group, default maximum length, the java.sql.Types code, then the lowercase
     * names that look up this constant. The first name is the canonical type name.
     */
    BIT(MySqlDataTypeGroup.BOOLEAN_GROUP, 0, Types.BIT, "bit"), // Boolean value
    BOOLEAN(MySqlDataTypeGroup.BOOLEAN_GROUP, 0, Types.BOOLEAN, "boolean", "bool"), // Boolean value

    TINYINT(MySqlDataTypeGroup.INTEGER_GROUP, 3, Types.TINYINT, "tinyint"), // A very small integer
    SMALLINT(MySqlDataTypeGroup.INTEGER_GROUP, 5, Types.SMALLINT, "smallint"), // A small integer
    /**
     * MEDIUMINT maps to Types.INTEGER because JDBC has no medium integer type.
     */
    MEDIUMINT(MySqlDataTypeGroup.INTEGER_GROUP, 8, Types.INTEGER, "mediumint"), // A medium integer
    INTEGER(MySqlDataTypeGroup.INTEGER_GROUP, 10, Types.INTEGER, "integer", "int"), // A normal-size integer
    BIGINT(MySqlDataTypeGroup.INTEGER_GROUP, 20, Types.BIGINT, "bigint", "serial"), // A large integer

    DECIMAL(MySqlDataTypeGroup.FLOAT_GROUP, 0, Types.DECIMAL, "decimal", "dec"), // A packed "exact" fixed-point number
    FLOAT(MySqlDataTypeGroup.FLOAT_GROUP, 0, Types.FLOAT, "float", "real"), // A single-precision floating-point number
    DOUBLE(MySqlDataTypeGroup.FLOAT_GROUP, 0, Types.DOUBLE, "double"), // A double-precision floating-point number

    DATE(MySqlDataTypeGroup.DATE_TIME_GROUP, 0, Types.DATE, "date"), // A date
    TIME(MySqlDataTypeGroup.DATE_TIME_GROUP, 0, Types.TIME, "time"), // A time
    DATETIME(MySqlDataTypeGroup.DATE_TIME_GROUP, 0, Types.TIMESTAMP, "datetime"), // A date and time combination
    TIMESTAMP(MySqlDataTypeGroup.DATE_TIME_GROUP, 0, Types.TIMESTAMP, "timestamp"), // A timestamp
    YEAR(MySqlDataTypeGroup.DATE_TIME_GROUP, 4, Types.SMALLINT, "year"), // A year in 2- or 4-digit format (default is 4-digit)

    CHAR(MySqlDataTypeGroup.TEXT_GROUP, 255, Types.CHAR, "char"), // Values from 0 to 255
    VARCHAR(MySqlDataTypeGroup.TEXT_GROUP, 65535, Types.VARCHAR, "varchar"), // Values from 0 to 65,535
    BINARY(MySqlDataTypeGroup.TEXT_GROUP, 0, Types.BINARY, "binary"), // Values from 0 to 255
    VARBINARY(MySqlDataTypeGroup.TEXT_GROUP, 0, Types.VARBINARY, "varbinary"), // Values from 0 to 65,535

    /**
     * Text lengths are the byte limits divided by 3, allowing for 3-byte characters; e.g. 65535 /
     * 3 = 21845, with 21844 stored for TEXT.
     */
    TINYTEXT(MySqlDataTypeGroup.TEXT_GROUP, 255 / 3, Types.VARCHAR, "tinytext"), // Strings with a length from 0 to 255
    TEXT(MySqlDataTypeGroup.TEXT_GROUP, 21844, Types.VARCHAR, "text"), // Strings with a length from 0 to 65,535
    MEDIUMTEXT(MySqlDataTypeGroup.TEXT_GROUP, 5592415, Types.VARCHAR, "mediumtext"), // Strings with a length from 0 to 16,777,215
    LONGTEXT(MySqlDataTypeGroup.TEXT_GROUP, 1431655765, Types.VARCHAR, "longtext"), // Strings with a length from 0 to 4,294,967,295

    TINYBLOB(MySqlDataTypeGroup.BLOB_GROUP, 0, Types.BLOB, "tinyblob"), // Strings with a length from 0 and 255
    BLOB(MySqlDataTypeGroup.BLOB_GROUP, 0, Types.BLOB, "blob"), // Strings with a length from 0 and 65,535
    MEDIUMBLOB(MySqlDataTypeGroup.BLOB_GROUP, 0, Types.BLOB, "mediumblob"), // Strings with a length from 0 and 16,777,215
    LONGBLOB(MySqlDataTypeGroup.BLOB_GROUP, 0, Types.BLOB, "longblob"), // Strings with a length from 0 and 4,294,967,295

    ENUM(MySqlDataTypeGroup.COLLECTION_GROUP, 0, Types.OTHER, "enum"),
    SET(MySqlDataTypeGroup.COLLECTION_GROUP, 0, Types.OTHER, "set");

    private final MySqlDataTypeGroup group;
    private final int maxLength;
    private final int sqlType;
    private final List<String> indexKeys;

    MySqlDataType(MySqlDataTypeGroup group, int maxLength, int sqlType, String... indexKeys) {
        this.group = group;
        this.maxLength = maxLength;
        this.sqlType = sqlType;
        // The key order matters: getDataType uses the first key.
        this.indexKeys = Arrays.asList(indexKeys);
    }

    public final boolean isNumeric() {
        return group.isNumeric();
    }

    public final MySqlDataTypeGroup getGroup() {
        return group;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public String getDataType() {
        return indexKeys.get(0).toUpperCase();
    }

    @Override
    public final List<String> getIndexKeys() {
        return indexKeys;
    }

    public int getSqlType() {
        return sqlType;
    }
}
