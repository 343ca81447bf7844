package com.syrilia.w2mo.util;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.syrilia.w2mo.util.atoms.Pair;
import com.syrilia.w2mo.util.functions.IFunction;
import com.syrilia.w2mo.util.functions.IPredicate;

import java.util.Iterator;

import javax.annotation.Nonnull;

/**
 *         Helper class for guava framework
 */
public final class Guava {

    private Guava() {
    }

    @Nonnull
    public static <T> Predicate<T> predicate(final @Nonnull IPredicate<T> predicate) {
        return new Predicate<T>() {
            @Override
            public boolean apply(T input) {
                return predicate.test(input);
            }
        };
    }

    @Nonnull
    public static <O, I> Function<I, O> function(final @Nonnull IFunction<O, I> function) {
        return new Function<I, O>() {
            @Override
            public O apply(I input) {
                return function.apply(input);
            }
        };
    }

    /**
     * Join values with their adjacent keys
     * @param keys - iterable of keys
     * @param values - iterable of values
     * @param <K> - type of key
     * @param <V> - type of value
     * @return iterable of {@link com.syrilia.w2mo.util.atoms.Pair key-value pairs}
     */
    @Nonnull
    public static <K, V> Iterable<Pair<K, V>> zip(final @Nonnull Iterable<K> keys, final @Nonnull Iterable<V> values) {
        // The result is lazy and keeps one shared values iterator, so it can be traversed only
        // once. Values are consumed in step with keys, and more keys than values makes next()
        // throw.
        return Iterables.transform(keys, new Function<K, Pair<K, V>>() {
            private final Iterator<V> valuesIterator = values.iterator();

            @Override
            public Pair<K, V> apply(K key) {
                return Pair.pair(key, valuesIterator.next());
            }
        });
    }
}
