/*
 * Value object for one MySQL column definition: its data type, the first and second bracketed
 * numbers (fraction and maxLength, 0 when absent), and the UNSIGNED and nullable flags. The static
 * factories turn null sizes into 0. toString writes the definition back in column-type syntax.
 * equals and hashCode cover all five fields, so equal definitions work as map keys.
 */
package com.syrilia.w2mo.util.mysql;

import com.syrilia.w2mo.util.HashCodes;

import java.io.Serializable;

import javax.annotation.Nullable;

public final class MySqlColumnType implements Serializable {

	private MySqlDataType type;

    private int fraction;
    private int maxLength;

    private boolean isUnsigned;

    private boolean isNullable;

    public MySqlColumnType() {}

	/**
	 * Here isNullable comes before isUnsigned, the reverse of the order in the static factories.
	 */
	public MySqlColumnType(MySqlDataType type, int fraction, int maxLength, boolean isNullable, boolean isUnsigned) {
        this.type = type;
        this.fraction = fraction;
        this.maxLength = maxLength;
        this.isUnsigned = isUnsigned;
        this.isNullable = isNullable;
	}
	
	public static MySqlColumnType getMySqlColumnType(MySqlDataType type) {
		// Defaults: no sizes, signed, nullable.
		return getMySqlColumnType(type, null, null, false, true);
	}

	public static MySqlColumnType getMySqlColumnType(MySqlDataType type, boolean isUnsigned, boolean isNullable) {
		return getMySqlColumnType(type, null, null, isUnsigned, isNullable);
	}
	
	public static MySqlColumnType getMySqlColumnType(MySqlDataType type, Integer fraction, Integer length, boolean isUnsigned, boolean isNullable) {
        int fractionResult = fraction == null ? 0 : fraction;
        int maxLengthResult = length == null ? 0 : length;
		return new MySqlColumnType(type, fractionResult, maxLengthResult, isNullable, isUnsigned);
	}

    /**
     * MySqlColumnType description basically means boolean if there is 1 in the brackets of the column type
     * but some of the columns only imply boolean and don't have brackets at all if the column is nullable
     *
     * @return is the boolean column type or not
     */
	public boolean isBoolean() {
        boolean isBoolean = true;

		// A null type throws NullPointerException at this switch.
		switch (type) {
            case BIT:
            case BOOLEAN:
			break;

            case TINYINT:
            case SMALLINT:
            case MEDIUMINT:
            case BIGINT:
				// For these integer types the first bracketed number decides. TINYINT(1) counts as
				// boolean, while TINYINT(4) or a bare TINYINT (fraction 0) does not. INTEGER is
				// not listed, so it never counts.
				isBoolean = (fraction == 1);
			break;

			default:
                isBoolean = false;
			break;
		}

        return isBoolean;
	}

    public boolean isBlob() {
		boolean isBlob = false;
		switch (type) {
            // Both the BLOB and the TEXT families count as blobs, but BINARY and VARBINARY do not.
            case BLOB:
		    case TINYBLOB:
		    case MEDIUMBLOB:
		    case LONGBLOB:

			case TEXT:
			case TINYTEXT:
		    case MEDIUMTEXT:
		    case LONGTEXT:
				isBlob = true;
			break;
			default:
				isBlob = false;
			break;
		}
        
		return isBlob;
	}

	public boolean isUnsigned() {
		return isUnsigned;
	}

    public boolean isNullable() {
        return isNullable;
    }

	public MySqlDataType getType() {
		return type;
	}

    public int getFraction() {
		return fraction;
	}

    @Nullable
    public Integer getMaxLength() {
        // The second number is returned only for numeric types, and 0 there means it was absent.
        // Other types give null, e.g. VARCHAR.
        return type.isNumeric() ? maxLength : null;
    }

    public String resolveFraction() {
		// Both numbers are written as "10,2" only when both are non-zero. Otherwise only the first
		// is written, so fraction 10 with maxLength 0 gives "10", and fraction 0 gives "0"
		// whatever maxLength is.
		return fraction == 0 || maxLength == 0 ? Integer.toString(fraction) : fraction + "," + maxLength;
	}

    @Override
    public boolean equals(Object o) {
        boolean result = true;

        if (this == o) {
            result = true;
        } else if (o == null || getClass() != o.getClass()) {
            result = false;
        } else {
            MySqlColumnType that = (MySqlColumnType) o;

            if (maxLength != that.maxLength || fraction != that.fraction || type != that.type ||
                    isUnsigned != that.isUnsigned || isNullable != that.isNullable) {
                result = false;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal objects get equal hashes.
        return HashCodes.getHashCodeByInt(HashCodes.getObjectHashCode(type), fraction, maxLength,
                HashCodes.getObjectsHashCode(isUnsigned, isNullable));
    }

	@Override
	public String toString() {
        String unsigned = isUnsigned ? " UNSIGNED" : "";
        String nullable = isNullable ? "" : " NOT NULL";
		if (fraction == 0 && maxLength == 0) {
			return type + unsigned + nullable;
		} else {
            // With only the first number this gives e.g. "INTEGER(10) UNSIGNED NOT NULL". When the
            // first number is 0 and the second is not, both are still printed, as "DECIMAL(0,2)".
            return fraction != 0 && maxLength == 0 ? type + "(" + fraction + ")" + unsigned + nullable :
                    type + "(" + fraction + "," + maxLength + ")" + unsigned + nullable;
		}
	}
	
}
