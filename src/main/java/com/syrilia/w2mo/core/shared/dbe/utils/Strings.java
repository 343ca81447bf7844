/*
 * String constants and helpers for text checks, SQL literal quoting and object-to-string
 * conversion. The class holds only static members and cannot be instantiated.
 */
package com.syrilia.w2mo.core.shared.dbe.utils;

import com.google.common.base.Function;
import com.google.common.base.Predicate;

import java.io.Serializable;

import javax.annotation.Nullable;

public class Strings implements Serializable {
  public static final String COMMA_SEPARATOR = ",";
  public static final String DOUBLE_SLASH_SEPARATOR = "//";
  public static final String EQUALS_SEPARATOR = "=";
  public static final String SLASH_SEPARATOR = "/";
  public static final String UNDERSCORE_SEPARATOR = "_";
  public static final String WHITE_SPACE_SEPARATOR = " ";

  public static final transient Predicate<String> NOT_EMPTY_PREDICATE = new Predicate<String>() {
    @Override
    public boolean apply(@Nullable final String s) {
      return s != null && !s.isEmpty();
    }
  };

  /**
   * Null stays null. Numeric text loses a trailing decimal point and zeros, so 5.0 and 5.00 become
   * "5", while 5.10 is left unchanged because the pattern needs only zeros from the point to the
   * end.
   */
  public static final Function<Object, String> OBJECT_TO_STRING_FUNCTION = new Function<Object, String>() {
    @Nullable
    @Override
    public String apply(final Object input) {
      String inputString;
      if (input == null) {
        inputString = null;
      }
      else {
        inputString = input.toString();
        if (isNumeric(inputString)) {
          inputString = inputString.replaceAll("\\.0*$", "");
        }
      }
      return inputString;
    }
  };

  private Strings() {
  }

  /**
   * Wraps text in single quotes and doubles each embedded quote, so it's becomes 'it''s'; null
   * text throws.
   */
  public static String escapeSqlString(final String text) {
    return new StringBuilder("'")
            .append(text.replace("'", "''"))
            .append("'")
            .toString();
  }

  /**
   * Anything Double.parseDouble accepts counts as numeric, including NaN, Infinity, surrounding
   * whitespace and hex float forms.
   */
  public static boolean isNumeric(final String s) {
    boolean isNumeric = false;
    if (s != null) {
      try {
        Double.parseDouble(s);
        isNumeric = true;
      }
      catch (NumberFormatException ignored) {
      }
    }
    return isNumeric;
  }

  public static boolean isBoolean(final String s) {
    return "true".equalsIgnoreCase(s) || "false".equalsIgnoreCase(s);
  }

  public static boolean isYes(final String s) {
    return "YES".equalsIgnoreCase(s);
  }

  public static String toStringSafe(@Nullable final Object o) {
    return o == null ? null : o.toString();
  }
}
