/*
 * An immutable three-field tuple. Its only constructor is private, so instances come from the
 * triplet factory. Equality compares all three fields null-safely, and the hash is built from the
 * same three fields, so equal triplets hash alike.
 */
package com.syrilia.w2mo.util.atoms;

import com.syrilia.w2mo.util.HashCodes;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Tuple of three objects
 *
 * @param <T> type of the first object
 * @param <U> type of the second object
 * @param <V> type of the third object
 */
public final class Triplet<T, U, V> {
    @Nullable
    public final T first;

    @Nullable
    public final U second;

    @Nullable
    public final V third;

    private Triplet(@Nullable final T first, @Nullable final U second, @Nullable final V third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public int hashCode() {
        return HashCodes.getObjectsHashCode(first, second, third);
    }

    @SuppressWarnings({"SimplifiableIfStatement"})
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        // The class is final, so this check rejects every object that is not a Triplet.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final Triplet pair = (Triplet) o;

        // All three fields must match; for example, triplet(1, null, 2) equals triplet(1, null, 2)
        // but not triplet(1, 0, 2).
        return (first != null ? first.equals(pair.first) : pair.first == null) && (second != null ? second.equals(pair.second) : pair.second == null) && (third != null ? third.equals(pair.third) : pair.third == null);
    }

    @Override
    public String toString() {
        // For example, triplet("a", null, 3) renders as "<a, null, 3>".
        return String.format("<%s, %s, %s>", first, second, third);
    }

    @Nonnull
    public static <T, U, V> Triplet<T, U, V> triplet(@Nullable final T first, @Nullable final U second, @Nullable final V third) {
        return new Triplet<T, U, V>(first, second, third);
    }
}
