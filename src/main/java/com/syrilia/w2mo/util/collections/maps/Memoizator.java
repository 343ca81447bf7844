/*
 * Caches a function's results in a wrapped map, exposed both as a function and as a Map. Every
 * get, apply and evaluate call goes through makeGet, which returns the stored value for a known
 * key or computes one with the factory or a per-call function. A computed value is kept only if
 * the optional predicate accepts it. remove and clear evict entries so later lookups compute
 * again. The static memoize methods build the map from a map factory, HASH_MAP_FACTORY by default,
 * and can seed entries first.
 */
package com.syrilia.w2mo.util.collections.maps;

import com.syrilia.w2mo.util.atoms.Pair;
import com.syrilia.w2mo.util.functions.Functions;
import com.syrilia.w2mo.util.functions.IFunction;
import com.syrilia.w2mo.util.functions.IPredicate2;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class Memoizator<K, V> implements IFunction<V, K>, Map<K, V> {

    @Nonnull
    private final Map<K, V> map;

    /**
     * When null, every computed value is cached; otherwise it gets the key and the computed value
     * and decides whether to store it.
     */
    @Nullable
    private final IPredicate2<K, V> predicate;

    @Nonnull
    private final IFunction<V, K> factory;

    private Memoizator(@Nonnull Map<K, V> map, @Nonnull IFunction<V, K> factory, @Nullable IPredicate2<K, V> predicate) {
        this.map = map;
        this.predicate = predicate;
        this.factory = factory;
    }

    static <K, V> Memoizator<K, V> createMemoizator(@Nonnull Map<K, V> map, @Nonnull IFunction<V, K> factory, @Nullable IPredicate2<K, V> predicate) {
        return new Memoizator<K, V>(map, factory, predicate);
    }

    @Override
    public V apply(K argument) {
        return get(argument);
    }

    /**
     * Uses function in place of the stored factory on a miss; its result is still cached under the
     * same predicate, and on a hit function is not called.
     */
    public V evaluate(K argument, IFunction<V, K> function) {
        return get(argument, function);
    }

    public Set<Entry<K, V>> getMemoizedValues(){
        return map.entrySet();
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public V get(Object key) {
        return makeGet((K) key, factory);
    }

    @SuppressWarnings("unchecked")
    public V get(Object key, IFunction<V, K> factory) {
        return makeGet((K) key, factory);
    }

    // values are only stored through the factory, explicit puts are ignored
    @Override
    public V put(K key, V value) {
        return value;
    }

    @Override
    public V remove(Object key) {
        return map.remove(key);
    }

    @Override
    public void putAll(@Nonnull Map<? extends K, ? extends V> map) {
        // do nothing
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Nonnull
    @Override
    public Set<K> keySet() {
        return map.keySet();
    }

    @Nonnull
    @Override
    public Collection<V> values() {
        return map.values();
    }

    @Nonnull
    @Override
    public Set<Entry<K, V>> entrySet() {
        return map.entrySet();
    }

    @Override
    public String toString() {
        return map.toString();
    }

    private V makeGet(K key, IFunction<V, K> factory) {
        V value;
        // Checks containsKey rather than testing for null, so a cached null value is returned
        // without calling the factory again.
        if (map.containsKey(key)) {
            value = map.get(key);
        } else {
            value = factory.apply(key);
            if (predicate == null || predicate.matches(key, value)) {
                map.put(key, value);
            } else {
                // A rejected value is not stored and null is returned, so the next lookup of this
                // key calls the factory again.
                value = null;
            }
        }
        return value;
    }

    @Nonnull
    public static <K, V> Memoizator<K, V> memoize() {
        return memoize(MapFactory.HASH_MAP_FACTORY);
    }

    @Nonnull
    public static <K, V> Memoizator<K, V> memoize(@Nonnull IFunction<V, K> function) {
        return memoize(MapFactory.HASH_MAP_FACTORY, function);
    }

    @Nonnull
    public static <K, V> Memoizator<K, V> memoize(@Nonnull IFunction<V, K> function, @Nullable IPredicate2<K, V> predicate) {
        return memoize(MapFactory.HASH_MAP_FACTORY, function, predicate);
    }

    @Nonnull
    public static <K, V> Memoizator<K, V> memoize(@Nonnull IFunction<V, K> function, @Nullable IPredicate2<K, V> predicate, @Nonnull Pair<K, V>... entries) {
        return memoize(MapFactory.HASH_MAP_FACTORY, function, predicate, entries);
    }

    @Nonnull
    public static <K, V> Memoizator<K, V> memoize(@Nonnull IMapFactory mapFactory) {
        Map<K, V> map = mapFactory.<K, V>getMapFactory().out();
        // With no function given, the stored factory comes from Functions.getAlwaysNullReturn and
        // no predicate is set.
        IFunction<V, K> factory = Functions.getAlwaysNullReturn();
        return createMemoizator(map, factory, null);
    }

    @Nonnull
    public static <K, V> Memoizator<K, V> memoize(@Nonnull IMapFactory mapFactory, @Nonnull IFunction<V, K> function) {
        return createMemoizator(mapFactory.<K, V>getMapFactory().out(), function, null);
    }

    @Nonnull
    public static <K, V> Memoizator<K, V> memoize(@Nonnull IMapFactory mapFactory, @Nonnull IFunction<V, K> function, @Nullable IPredicate2<K, V> predicate) {
        Map<K, V> map = mapFactory.<K, V>getMapFactory().out();
        return createMemoizator(map, function, predicate);
    }

    @Nonnull
    public static <K, V> Memoizator<K, V> memoize(@Nonnull IMapFactory mapFactory, @Nonnull IFunction<V, K> function, @Nullable IPredicate2<K, V> predicate, @Nonnull Pair<K, V>... entries) {
        Map<K, V> map = mapFactory.<K, V>getMapFactory().out();
        // Seed entries bypass the predicate and are put in order, so a repeated key keeps its last
        // value.
        for (Pair<K, V> entry : entries) {
            map.put(entry.first, entry.second);
        }
        return createMemoizator(map, function, predicate);
    }
}
