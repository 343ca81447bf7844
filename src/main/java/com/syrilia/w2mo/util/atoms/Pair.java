/*
 * A two-field tuple with null-safe value equality, a hash built from both fields, and a readable
 * form. Its fields are public and mutable, so changing a pair after it is stored in a hash-based
 * collection changes its hash.
 */
package com.syrilia.w2mo.util.atoms;

import com.syrilia.w2mo.util.HashCodes;
import com.syrilia.w2mo.util.functions.IFunction;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Tuple of two objects
 *
 * @param <T> type of the first object
 * @param <U> type of the second object
 */
public class Pair<T, U> implements Serializable {
    /**
     * A raw shared function that returns a pair's first field. getPairToFirstFunction hands out
     * this one instance with a generic type.
     */
    public static final IFunction PAIR_TO_FIRST_FUNCTION = new IFunction<Object, Pair<?, ?>>() {
        @Override
        public Object apply(final Pair<?, ?> argument) {
            return argument.first;
        }
    };

    public T first;
    public U second;

    private Pair() {
    }

    protected Pair(@Nullable final T first, @Nullable final U second) {
        this.first = first;
        this.second = second;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        // Requires the exact same runtime class, so a Pair never equals a subclass instance
        // holding the same fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final Pair pair = (Pair) o;

        // Null fields match only null, so pair(null, 1) equals pair(null, 1) but not pair("x", 1).
        return (first != null ? first.equals(pair.first) : pair.first == null) && (second != null ? second.equals(pair.second) : pair.second == null);
    }

    @Override
    public int hashCode() {
        return HashCodes.getObjectsHashCode(first, second);
    }

    @Override
    public String toString() {
        // For example, pair("a", 2) renders as "<a: 2>".
        return "<" + first + ": " + second + '>';
    }

    @Nonnull
    public static <T, U> Pair<T, U> pair(@Nullable final T first, @Nullable final U second) {
        return new Pair<T, U>(first, second);
    }

    @SuppressWarnings({"unchecked"})
    public static <T> IFunction<T, Pair<T, ?>> getPairToFirstFunction() {
        return PAIR_TO_FIRST_FUNCTION;
    }
}
