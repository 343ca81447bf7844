package com.syrilia.w2mo.util;

import com.google.common.base.Charsets;
import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.syrilia.w2mo.util.collections.Iterables;
import com.syrilia.w2mo.util.functions.IFunction;
import com.syrilia.w2mo.util.functions.IPredicate;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class Strings {

    /**
     * Nulls sort first, and case is ignored otherwise, so "a" and "A" compare equal.
     */
    public static final Comparator<String> STRING_CASE_IGNORE_NULL_SAFE_COMPARATOR = new Comparator<String>() {
        @Override
        public int compare(final String string1, final String string2) {
            return string1 == null && string2 == null
                    ? 0
                    : string1 == null ? -1 : string2 == null ? 1 : string1.compareToIgnoreCase(string2);
        }
    };

    public static final IFunction<String, String> TO_LOWER_CASE_OR_NULL = new IFunction<String, String>() {
        @Override
        public String apply(String s) {
            // The fixed locale keeps results the same everywhere, whereas toLowerCaseOrNull below
            // uses the default locale.
            return s != null ? s.toLowerCase(Locale.ENGLISH) : null;
        }
    };

    public static final IFunction<String, String> STRING_TRIMMER = new IFunction<String, String>() {
        @Override
        public String apply(String s) {
            // Throws on null input, as does NON_EMPTY_STRING_PREDICATE.
            return s.trim();
        }
    };

    public static final IPredicate<String> NON_EMPTY_STRING_PREDICATE = new IPredicate<String>() {
        @Override
        public boolean test(String aString) {
            return !aString.isEmpty();
        }
    };

    public static String toLowerCaseOrNull(@Nullable String s) {
        return s != null ? s.toLowerCase() : null;
    }

    private Strings() {
    }

    /**
     * @return <code>true</code> if argument contains one character or more which is not a whitespace
     */
    public static boolean hasNonWhitespace(final @Nullable String value) {
        return value != null && !value.trim().isEmpty();
    }

    public static <T> String joinV(final T... values) {
        return join(Iterables.asIterableArray(values));
    }

    public static <T> String join(final Iterable<? extends T> values) {
        // Null elements are written as the text "null" rather than causing a failure.
        return Joiner.on("").useForNull("null").join(values);
    }

    public static <T> String join(final Iterable<? extends T> values, final String delimiter) {

        return Joiner.on(delimiter).useForNull("null").join(values);
    }

    public static <T> String join(final Iterable<? extends T> values, final String delimiter, final IPredicate<T> predicate) {
        return Joiner.on(delimiter).useForNull("null").join(
                com.google.common.collect.Iterables.filter(
                        values,
                        Guava.predicate(predicate)
                )
        );
    }

    public static <T> String join(final Iterable<? extends T> values, final String delimiter, final IFunction<String, T> function) {
        return Joiner.on(delimiter).useForNull("null").join(
                com.google.common.collect.Iterables.transform(
                        values,
                        Guava.function(function)
                )
        );
    }

    public static <T> String join(final Iterable<? extends T> values, final String delimiter, final IFunction<String, T> function, IPredicate<String> predicate) {
        return Joiner.on(delimiter).useForNull("null").join(
                com.google.common.collect.Iterables.filter(
                        com.google.common.collect.Iterables.transform(values, Guava.function(function)),
                        Guava.predicate(predicate)
                )
        );
    }

    public static String join(final String value, final int repeatCount, final String delimiter) {
        // A negative repeatCount makes nCopies throw; zero gives "".
        return Joiner.on(delimiter).useForNull("null").join(Collections.nCopies(repeatCount, value));
    }

    /**
     * Returns {@link String} within which one occurrence of {@code quote} at the start and one at the end has been stripped. E.g.
     * <pre>
     * stripEnclosingQuotes("'test''","'") -> "test'"
     * </pre>
     *
     * @param text the string to be processed
     * @param quote the substring to be removed
     * @return the stripped string
     */
    public static String stripEnclosingQuotes(String text, String quote) {
        // A text that equals quote once, e.g. "'" with quote "'", matches both start and end, so
        // the end is only stripped when it does not overlap the stripped start.
        int start = 0, end = text.length(), l = quote.length();
        if (text.startsWith(quote)) {
            start = l;
        }
        if (text.endsWith(quote) && end - l >= start) {
            end -= l;
        }
        return text.substring(start, end);
    }

    /**
     * Returns given {@code text} as array of bytes in utf8 charset
     * @param text string to convert to array of bytes
     * @return array of bytes in utf8 charset
     */
    public static byte[] getBytesInUtf8(@Nonnull String text) {
        return text.getBytes(Charsets.UTF_8);
    }

    /**
     * Returns given byte array as utf8 string
     * @param text array to convert to utf8 string
     * @return string in utf8 charset
     */
    public static String getStingUtf8(@Nonnull byte[] text) {
        return new String(text, Charsets.UTF_8);
    }

    public static List<String> split(CharSequence charSequence, String separator) {
        return Splitter.on(separator).splitToList(charSequence);
    }

    /**
     * Returns given {@code string}, or {@code alternativeValue} if it is
     * null or contains only whitespace
     *
     * @param string           input string
     * @param alternativeValue value to be returned if given {@code string} has no non-whitespace character
     */
    @Nullable
    public static String getNonWhitespaceString(@Nullable String string, @Nonnull String alternativeValue) {
        return !hasNonWhitespace(string) ? alternativeValue : string;
    }

    public static String repeat(final CharSequence str, final int repeatNum) {
        // Builds repeatNum NUL chars and replaces each with str: ("ab", 3) gives "ababab". Input
        // that already holds NUL chars is unaffected because only the fresh array is scanned.
        return new String(new char[repeatNum]).replace("\0", str);
    }

    public static String replaceCharAt(String str, String newChar, int position) {
        // Replaces one char with a whole string, so position must be in [0, length) or substring
        // throws.
        return str.substring(0, position) + newChar + str.substring(position + 1);
    }

    public static int ordinalIndexOf(String str, String substr, int n) {
        // n is 1-based; an empty substring counts as found at 0.
        if (str != null && substr != null && n > 0) {
            if (substr.isEmpty()) {
                return 0;
            }
            int pos;
            pos = -1;

            // Searches restart one past the previous hit, so overlaps count: "aaa", "aa", 2 gives
            // 1. When there are fewer than n hits, pos ends at -1.
            for (int found = 0; (pos = str.indexOf(substr, pos + 1)) >= 0 && ++found < n; ) {
            }

            return pos;
        } else {
            return -1;
        }
    }
}
