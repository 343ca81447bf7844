/*
 * Parses MySQL column type text such as "decimal(10,2) unsigned not null" into a MySqlDataType or
 * a MySqlColumnType. parseMySqlColumnType splits the text with a regex into the type word, two
 * optional numbers and the trailing words. It resolves the word case-insensitively against each
 * type's keys and takes nullability and signedness from the trailing words or from an explicit
 * flag.
 */
package com.syrilia.w2mo.util.mysql;

import com.google.common.base.Preconditions;
import com.syrilia.w2mo.util.collections.lists.Lists;
import com.syrilia.w2mo.util.enums.EnumLookup;
import com.syrilia.w2mo.util.functions.optimized.IIntInFunction;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

public final class MySqlResolver {

    public static final int DEFAULT_FLOAT_FRACTION = 4;
    public static final int DEFAULT_FLOAT_INTEGER = 0;
    private static final String NOT_NULL = "NOT NULL";
    private static final String UNSIGNED_TYPE = "UNSIGNED";

    public static final String YES = "YES";

    /**
     * Captures the leading run of letters, so "int(11)" yields "int".
     */
    private static final Pattern firstWordOnly = Pattern.compile("^\\s*([a-z]+).*$", Pattern.CASE_INSENSITIVE);
	/**
	 * Group 1 is the type word, groups 2 and 3 are the optional numbers in parentheses, and group
	 * 4 is the rest. For example, "float(7,4) unsigned" gives float, 7, 4 and "unsigned". Group 4
	 * is never null, though it may be empty.
	 */
	private static final Pattern COMMON_TYPE_FORMAT = Pattern.compile("^\\s*([a-z]+)\\s*(?:\\((\\d+)?(?:,(\\d+))?\\))?\\s*(.*)\\s*$", Pattern.CASE_INSENSITIVE);

    private MySqlResolver() {
	}

    public static MySqlDataType resolveMySqlDataType(String columnType) {
        Matcher matcher = firstWordOnly.matcher(columnType);

        MySqlDataType mySqlDataType = null;
        if (matcher.matches()) {
            mySqlDataType = EnumLookup.lookupMultiEnumCaseInsensitiveOrNull(MySqlDataType.class, matcher.group(1));
        }

        // A word that matches no type key fails with IllegalArgumentException.
        Preconditions.checkArgument(mySqlDataType != null, "unknown column type", columnType);
        return mySqlDataType;
    }

    public static MySqlColumnType parseMySqlColumnType(CharSequence type, @Nullable String isNullableString) {
        final Matcher matcher = COMMON_TYPE_FORMAT.matcher(type);

		Preconditions.checkArgument(matcher.matches(), "column type", type);

        final List<String> groups = Lists.generateList(4, new IIntInFunction<String>() {
            @Override
            public String evaluate(int i) {
                return matcher.group(i + 1);
            }
        });

        MySqlDataType mySqlType = resolveMySqlDataType(groups.get(0));

        int fraction;
        int maxLength;
        // FLOAT and DOUBLE written without sizes default to (0,4). Every other type defaults both
        // numbers to 0.
        if (mySqlType == MySqlDataType.FLOAT || mySqlType == MySqlDataType.DOUBLE) {
            fraction = getInt(groups.get(1), DEFAULT_FLOAT_INTEGER);
            maxLength = getInt(groups.get(2), DEFAULT_FLOAT_FRACTION);
        } else {
            fraction = getInt(groups.get(1));
            maxLength = getInt(groups.get(2));
        }

        boolean isNullable = isNullable(isNullableString, groups.get(3));
        boolean isUnsigned = groups.get(3).toUpperCase().contains(UNSIGNED_TYPE);

        return new MySqlColumnType(mySqlType, fraction, maxLength, isNullable, isUnsigned);
	}

    private static boolean isNullable(@Nullable String isNullableString, String extra) {
        // A non-null flag wins, and only "YES" in any case means nullable. Without a flag, the
        // column is nullable unless the trailing words contain NOT NULL.
        return isNullableString != null ? YES.equalsIgnoreCase(isNullableString) : !extra.toUpperCase().contains(NOT_NULL);
    }

    private static int getInt(String token) {
		return getInt(token, 0);
	}
    
	private static int getInt(String token, int defaultValue) {
		// Tokens are digit-only groups from the regex, but a value too large for an int still
		// throws NumberFormatException.
		return token != null ? Integer.parseInt(token) : defaultValue;
	}

}
