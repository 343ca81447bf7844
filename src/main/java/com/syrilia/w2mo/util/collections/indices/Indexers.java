package com.syrilia.w2mo.util.collections.indices;

import com.syrilia.w2mo.util.functions.IFunction;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Indexers build a map from items by a key function, keeping the items' order. They differ in the
 * item that a key keeps when several items have the same key.
 */
public final class Indexers {

    private Indexers() {
    }

    /**
     * @return an indexer that keeps the first item of each key
     */
    public static <T, K> Indexer<T, K> firstBestIndexer() {
        return new Indexer<>(true);
    }

    /**
     * @return an indexer that keeps the last item of each key
     */
    public static <T, K> Indexer<T, K> lastBestIndexer() {
        return new Indexer<>(false);
    }

    public static final class Indexer<T, K> {

        private final boolean keepFirst;

        private Indexer(boolean keepFirst) {
            this.keepFirst = keepFirst;
        }

        public <E extends T, I extends K> Map<I, E> index(Iterable<E> items, IFunction<I, ? super E> toKey) {
            return index(items, toKey, item -> item);
        }

        public <E extends T, I extends K, V> Map<I, V> index(Iterable<E> items, IFunction<I, ? super E> toKey,
                                                            IFunction<V, ? super E> toValue) {
            final Map<I, V> result = new LinkedHashMap<>();
            for (E item : items) {
                final I key = toKey.apply(item);
                if (!keepFirst || !result.containsKey(key)) {
                    result.put(key, toValue.apply(item));
                }
            }
            return result;
        }
    }
}
