/*
 * Static helpers that build, merge and update maps. The combine and sum methods copy the first map
 * into a new HashMap and fold in each entry of the second map, leaving both input maps unchanged.
 * By contrast, addEntry, addEntries and addLongEntry change the map passed to them. The
 * entry-to-key and entry-to-value functions are each one shared instance cast to whatever types
 * the caller asks for.
 */
package com.syrilia.w2mo.util.collections.maps;

import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;
import com.syrilia.w2mo.util.Objects;
import com.syrilia.w2mo.util.atoms.Pair;
import com.syrilia.w2mo.util.functions.IFunction;
import com.syrilia.w2mo.util.functions.IFunction2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.annotation.Nonnull;

public final class Maps {

    private Maps() {
    }

    @Nonnull
    public static <K, V> HashMap<K, V> hashMap(@Nonnull Pair<? extends K, ? extends V>... pairs) {
        HashMap<K, V> result = new HashMap<K, V>();
        for (Pair<? extends K, ? extends V> pair : pairs) {
            result.put(pair.first, pair.second);
        }
        return result;
    }

    @Nonnull
    public static <K, V> HashMap<K, V> hashMap(@Nonnull Map<? extends K, ? extends V>... maps) {
        HashMap<K, V> result = new HashMap<K, V>();
        for (Map<? extends K, ? extends V> map : maps) {
            result.putAll(map);
        }
        return result;
    }

    @Nonnull
    public static <K, V> Map<K, List<V>> combineListMaps(@Nonnull Map<K, List<V>> firstMap, @Nonnull Map<K, List<V>> secondMap) {
        Map<K, List<V>> result = new HashMap<K, List<V>>(firstMap);

        for (Entry<K, List<V>> secondMapEntry : secondMap.entrySet()) {
            final K key = secondMapEntry.getKey();
            final List<V> secondMapList = secondMapEntry.getValue();

            List<V> firstMapList = firstMap.get(key);
            if (firstMapList == null) {
                firstMapList = Collections.<V>emptyList();
            }
            // The HashSet drops duplicates, even within one list, and loses element order: [a, b]
            // and [b, c] give a, b, c in some order.
            result.put(key, new ArrayList<V>(Sets.<V>newHashSet(Iterables.concat(firstMapList, secondMapList))));
        }

        return result;
    }

    @Nonnull
    public static <K, V> Map<K, Set<V>> combineSetMaps(@Nonnull Map<K, Set<V>> firstMap, @Nonnull Map<K, Set<V>> secondMap) {
        Map<K, Set<V>> result = new HashMap<K, Set<V>>(firstMap);

        for (Entry<K, Set<V>> secondMapEntry : secondMap.entrySet()) {
            final K key = secondMapEntry.getKey();
            final Set<V> secondMapSet = secondMapEntry.getValue();

            // Reads from result, not firstMap, and copies the set from firstMap before adding, so it
            // is not changed; keys only in the second map get a new set.
            Set<V> resultMapSet = result.get(key);
            if (resultMapSet == null) {
                resultMapSet = Sets.newHashSet();
            } else {
                resultMapSet = Sets.newHashSet(resultMapSet);
            }
            resultMapSet.addAll(secondMapSet);
            result.put(key, resultMapSet);
        }

        return result;
    }

    /**
     * Orders entries by value and breaks ties by key, so among equal values the smallest key wins;
     * an empty map makes Collections.min throw NoSuchElementException.
     */
    public static <K extends Comparable<? super K>, V> Entry<K, V> minEntryByValue(@Nonnull Map<K, V> map, @Nonnull final Comparator<V> valueComparator) {
        return Collections.min(map.entrySet(), new Comparator<Entry<K, V>>() {

            @Override
            public int compare(Entry<K, V> entry1, Entry<K, V> entry2) {
                int comparisonResult = valueComparator.compare(entry1.getValue(), entry2.getValue());
                if (comparisonResult == 0) {
                    comparisonResult = entry1.getKey().compareTo(entry2.getKey());
                }
                return comparisonResult;
            }
        });
    }

    private static final IFunction<?, Entry<?, ?>> ENTRY_TO_KEY = new IFunction<Object, Entry<?, ?>>() {

        @Override
        public Object apply(Entry<?, ?> entry) {
            return entry.getKey();
        }
    };

    @Nonnull
    @SuppressWarnings("unchecked")
    public static <T, K, V> IFunction<T, Entry<K, V>> getEntryToKey() {
        // Double cast through the raw type lets the single shared instance serve every T, K and V;
        // generics are erased, so nothing is checked at runtime.
        return (IFunction<T, Entry<K, V>>) (IFunction) ENTRY_TO_KEY;
    }

    private static final IFunction<?, Entry<?, ?>> ENTRY_TO_VALUE = new IFunction<Object, Entry<?, ?>>() {

        @Override
        public Object apply(Entry<?, ?> entry) {
            return entry.getValue();
        }
    };

    @Nonnull
    @SuppressWarnings("unchecked")
    public static <T, K, V> IFunction<T, Entry<K, V>> getEntryToValue() {
        // Same raw double cast as getEntryToKey.
        return (IFunction<T, Entry<K, V>>) (IFunction) ENTRY_TO_VALUE;
    }

    /**
     * Starts from a copy of firstMap and, for each key of secondMap, stores f applied to
     * Objects.getConcreteOrDefault(current value, zero) and the second map's value; keys only in
     * firstMap keep their value.
     */
    public static <K, N extends Number> Map<K, N> sumMapValues(IFunction2<N, N, N> f, N zero, Map<K, N> firstMap, Map<K, N> secondMap) {
        Map<K, N> sum = new HashMap<K, N>(firstMap);
        for (Entry<K, N> e : secondMap.entrySet()) {
            K key = e.getKey();
            sum.put(key, f.evaluate(Objects.getConcreteOrDefault(sum.get(key), zero), e.getValue()));
        }
        return sum;
    }

    /**
     * Outer keys only in firstMap keep their original inner map object; for keys in both,
     * sumMapValues returns a new inner map, so firstMap's inner maps are not changed.
     */
    public static <T, K, N extends Number> Map<T, Map<K, N>> sumMaps(IFunction2<N, N, N> f, N zero, Map<T, Map<K, N>> firstMap, Map<T, Map<K, N>> secondMap) {
        Map<T, Map<K, N>> sum = new HashMap<T, Map<K, N>>(firstMap);
        for (Entry<T, Map<K, N>> e : secondMap.entrySet()) {
            T key = e.getKey();
            Map<K, N> value = Objects.getConcreteOrDefault(sum.get(key), new HashMap<K, N>());
            value = sumMapValues(f, zero, value, e.getValue());
            sum.put(key, value);
        }
        return sum;
    }

    /**
     * Lists are created on first use and stored in the given map, so adding x then y under key k
     * to an empty map leaves {k=[x, y]}; duplicates are kept.
     */
    public static <K, V> void addEntry(K key, V value, Map<K, List<V>> map) {
        List<V> mapValues = map.get(key);
        if (mapValues == null) {
            mapValues = new ArrayList<V>();
            map.put(key, mapValues);
        }
        mapValues.add(value);
    }

    public static <K, V> void addEntries(Map<K, List<V>> map, Map<K, V> newEntries) {
        for (Entry<K, V> entry : newEntries.entrySet()) {
            addEntry(entry.getKey(), entry.getValue(), map);
        }
    }

    public static <K, VK> void addLongEntry(K key, VK valueKey, long value, Map<K, Map<VK, Long>> map) {
        // getOrDefault does not store the new default map, so the put below is what attaches it;
        // e.g. an empty map, key a, valueKey x, adding 5 then 3 gives {a={x=8}}.
        Map<VK, Long> valueMap = map.getOrDefault(key, new HashMap<>());
        addLongEntry(valueKey, value, valueMap);

        map.put(key, valueMap);
    }

    public static <VK> void addLongEntry(VK valueKey, long value, Map<VK, Long> valueMap) {
        // A missing valueKey counts as 0, and the sum uses long arithmetic, so it wraps on
        // overflow.
        long currentValue = valueMap.getOrDefault(valueKey, 0L);
        valueMap.put(valueKey, currentValue + value);
    }
}
