/*
 * Provides Guava converters between parameter values and their string form: forward formats a
 * value, backward parses text. Fixed converters cover booleans, longs, doubles and strings. Enum
 * converters format a constant through its index key and parse text through a NullStrategy, which
 * decides what a failed case-insensitive lookup becomes.
 */
package com.syrilia.w2mo.util.configuration;

import com.google.common.base.Converter;
import com.google.common.base.Optional;
import com.syrilia.w2mo.util.enums.EnumLookup;
import com.syrilia.w2mo.util.functions.ICaseInsensitiveIndexable;

import javax.annotation.Nullable;

public final class ParameterConverters
{
    public static final Converter<Boolean, String> booleanParameterConverter = new Converter<Boolean, String>() {
        @Override
        public Boolean doBackward(String b) {
            // Boolean.valueOf yields true only for "true" in any letter case; any other text,
            // including "yes", gives false rather than an error.
            return Boolean.valueOf(b);
        }

        @Override
        public String doForward(Boolean b) {
            return String.valueOf(b);
        }
    };

    public static final Converter<Long, String> longParameterConverter = new Converter<Long, String>() {
        @Override
        public Long doBackward(String b) {
            // Unlike the boolean converter, malformed text such as "12a" throws
            // NumberFormatException.
            return Long.valueOf(b);
        }

        @Override
        public String doForward(Long b) {
            return String.valueOf(b);
        }
    };

    public static final Converter<Double, String> doubleParameterConverter = new Converter<Double, String>() {
        @Override
        public Double doBackward(String b) {
            return Double.valueOf(b);
        }

        @Override
        public String doForward(Double b) {
            return String.valueOf(b);
        }
    };

    /**
     * Identity in both directions, so Configuration hands the String result on to the parameter's
     * format.
     */
    public static final Converter<String, String> stringParameterConverter = new Converter<String, String>() {
        @Override
        public String doBackward(String b) {
            return b;
        }

        @Override
        public String doForward(String b) {
            return b;
        }
    };

    private ParameterConverters() {}

    public static <E extends Enum<E> & ICaseInsensitiveIndexable> Converter<E, String> createIndexableStringEnumConverter(
            final Class<E> enumClass, final NullStrategy strategy) {
        // Without a default, DEFAULT_ON_NULL behaves exactly like ACCEPT_NULL.
        return createIndexableStringEnumConverter(enumClass, strategy, null);
    }

    public static <E extends Enum<E> & ICaseInsensitiveIndexable> Converter<E, String> createIndexableStringEnumConverter(
            final Class<E> enumClass, final NullStrategy strategy, @Nullable final E defaultValue) {
        return new Converter<E, String>() {
            @Override
            public E doBackward(String value) {
                // Guava's Converter returns null for null input by itself, so only non-null text
                // reaches the strategy.
                return strategy.resolveValue(enumClass, value, defaultValue);
            }

            @Override
            public String doForward(E value) {
                return value.getIndexKey();
            }
        };
    }

    /**
     * Chooses how text resolves to an enum constant; only DEFAULT_ON_NULL uses the supplied
     * default.
     */
    public enum NullStrategy {
        ACCEPT_NULL {
            @Override
            protected <E extends Enum<E> &ICaseInsensitiveIndexable> E resolveValue(Class<E> enumClass, String value, @Nullable E defaultValue) {
                return EnumLookup.lookupEnumCaseInsensitiveOrNull(enumClass, value);
            }
        }, FAIL_ON_NULL {
            @Override
            protected <E extends Enum<E> &ICaseInsensitiveIndexable> E resolveValue(Class<E> enumClass, String value, @Nullable E defaultValue) {
                // Uses EnumLookup's plain lookup instead of the variant that returns null.
                return EnumLookup.lookupEnumCaseInsensitive(enumClass, value);
            }
        }, DEFAULT_ON_NULL {
            @Override
            protected <E extends Enum<E> &ICaseInsensitiveIndexable> E resolveValue(Class<E> enumClass, String value, @Nullable E defaultValue) {
                final E nullableValue = EnumLookup.lookupEnumCaseInsensitiveOrNull(enumClass, value);
                // With a default of LOW, text that matches no constant yields LOW; with no
                // default, the unmatched lookup stays null.
                return defaultValue != null
                        ? Optional.fromNullable(nullableValue).or(defaultValue)
                        : nullableValue;
            }
        };

        protected abstract <E extends Enum<E> &ICaseInsensitiveIndexable> E resolveValue(
                Class<E> enumClass, String value, @Nullable E defaultValue);
    }
}
