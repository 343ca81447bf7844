/*
 * Normalizes textual boolean input to lowercase "true" or "false": null, empty or "0" give
 * "false", "1" gives "true", any casing of true/false is lowercased (e.g. "TRUE" gives "true"),
 * and anything else throws InvalidParameterException.
 */
package com.syrilia.w2mo.util;

import java.security.InvalidParameterException;

public final class BooleanUtils {

    private BooleanUtils() {
    }

    public static String correctBooleanValue(String value) {
        String result;
        if (com.google.common.base.Strings.isNullOrEmpty(value) || "0".equals(value)) {
            result = "false";
        } else if ("false".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value)) {
            result = value.toLowerCase();
        } else if ("1".equals(value)) {
            result = "true";
        } else {
            throw new InvalidParameterException(String.format("Invalid boolean value - '%s'", value));
        }

        return result;
    }
}
