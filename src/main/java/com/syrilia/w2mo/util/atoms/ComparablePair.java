package com.syrilia.w2mo.util.atoms;

import com.google.common.collect.ComparisonChain;

import javax.annotation.Nonnull;

/**
 * Tuple of two comparable objects
 *
 * @param <T> type of the first object
 * @param <U> type of the second object
 */
public final class ComparablePair<T extends Comparable<? super T>, U extends Comparable<? super U>> extends Pair<T, U> implements Comparable<ComparablePair<T, U>> {
    private ComparablePair(T first, U second) {
        super(first, second);
    }

    @Override
    public int compareTo(@Nonnull final ComparablePair<T, U> pair) {
        // Orders by first, then by second only when the firsts tie; a null component makes the
        // compare throw.
        return ComparisonChain.start().compare(first, pair.first).compare(second, pair.second).result();
    }

    @SuppressWarnings({"unchecked"})
    public static <T extends Comparable<? super T>, U extends Comparable<? super U>> ComparablePair<T, U> comparablePair(final T first, final U second) {
        // Every combination, including both null, builds a new pair.
        return new ComparablePair<T, U>(first, second);
    }
}
