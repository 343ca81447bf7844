/*
 * Null-coalescing helpers: each takes a possibly null value and returns it or a fallback, such as
 * a default object, a factory result, zero, null, an empty string or an empty collection. Some
 * also treat zero or an empty string as absent, so null is not the only trigger. The empty
 * collections come from Collections and are immutable, while the deprecated list variant returns a
 * new mutable ArrayList instead.
 */
package com.syrilia.w2mo.util;

import com.google.common.collect.Lists;
import com.syrilia.w2mo.util.functions.IIndexable;
import com.syrilia.w2mo.util.functions.IOut;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * @see #getConcreteOrDefault(Object, Object)
 */
public final class Objects {

    private Objects() {
    }

    @Nonnull
    public static <T> T getConcreteOrDefault(final @Nullable T object, final @Nonnull T defaultObject) {
        return object == null ? defaultObject : object;
    }

    @Nonnull
    public static <T> T getConcreteOrDefault(final @Nullable T object, final @Nonnull IOut<T> objectFactory) {
        // The factory is called only when object is null, so the default is built lazily.
        return object == null ? objectFactory.out() : object;
    }

    @Nonnull
    public static String getConcreteOrDefaultString(final @Nullable String object, final @Nonnull String defaultObject) {
        // An empty string also takes the default, but a blank one such as " " is returned as is.
        return object == null || object.isEmpty() ? defaultObject : object;
    }

    @Nullable
    public static Integer getNonZeroOrNull(final @Nullable Integer value) {
        // Maps 0 to null as well, so callers see one absent value: 5 stays 5, while 0 and null
        // both give null.
        return value == null || value == 0 ? null : value;
    }

    @Nullable
    public static Long getNonZeroOrNull(final @Nullable Long value) {
        return value == null || value == 0 ? null : value;
    }

    /**
     * @param value value returned unless it is <code>null</code>
     * @see #getConcreteOrDefault(Object, Object)
     */
    public static int getNonNullOrZero(final @Nullable Integer value) {
        // Null gives 0; any other value, 0 included, comes back unboxed.
        return value != null && value != 0 ? value : 0;
    }

    /**
     * If value is null then 0 is returned.
     * @param value - some number
     * @return integer value or zero if given value is null
     */
    public static int getNonNullIntValueOrZero(final @Nullable Number value) {
        // Fractional numbers are truncated by intValue, e.g. 2.9 gives 2.
        return value == null ? 0 : value.intValue();
    }

    /**
     * @param value value returned unless it is <code>null</code>
     * @see #getConcreteOrDefault(Object, Object)
     */
    public static long getNonNullOrZero(final @Nullable Long value) {
        return value != null && value != 0 ? value : 0;
    }

    @Nullable
    public static <T> T getConcreteOrNull(final @Nullable T value, final boolean isNull) {
        // The flag forces null even for a non-null value: ("x", true) gives null, ("x", false)
        // gives "x".
        return value == null || isNull ? null : value;
    }

    @Nullable
    public static String getConcreteToStringOrNull(final @Nullable Object value) {
        return value != null ? value.toString() : null;
    }

    @Nonnull
    public static String getConcreteToStringOrEmptyString(final @Nullable Object value) {
        return value != null ? value.toString() : "";
    }

    @Nonnull
    public static String getConcreteToString(final @Nullable Object value, final @Nonnull String alternative) {
        return value != null ? value.toString() : alternative;
    }

    @Nonnull
    public static <T> List<T> getConcreteOrEmptyList(final @Nullable List<T> list) {
        // Adding to the result throws UnsupportedOperationException when the input was null,
        // because the empty list is immutable.
        return list == null ? Collections.<T>emptyList() : list;
    }

    @Nonnull
    @Deprecated
    public static <T> List<T> getConcreteOrNewArrayList(final @Nullable List<T> list) {
        // The new list is not stored anywhere, so additions to it are not seen through the
        // caller's null reference.
        return list == null ? Lists.<T>newArrayList() : list;
    }

    @Nonnull
    public static <T> Set<T> getConcreteOrEmptySet(final @Nullable Set<T> set) {
        return set == null ? Collections.<T>emptySet() : set;
    }

    @Nonnull
    public static <K, V> Map<K, V> getConcreteOrEmptyMap(final @Nullable Map<K, V> map) {
        return map == null ? Collections.<K, V>emptyMap() : map;
    }

    @Nullable
    public static <T> T getIndexKeyOrNull(final @Nullable IIndexable<T> indexable) {
        return indexable == null ? null : indexable.getIndexKey();
    }

    @Nullable
    public static <T> T getIndexKeyOrDefault(final @Nullable IIndexable<T> indexable, IIndexable<T> defaultIndexable) {
        // The default is consulted only when indexable is null; if both are null, this throws
        // NullPointerException.
        return (indexable == null ? defaultIndexable : indexable).getIndexKey();
    }
}
