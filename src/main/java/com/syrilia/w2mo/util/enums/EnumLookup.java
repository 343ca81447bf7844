/*
 * Finds enum constants by key through one key-to-constant map per enum class. Each map is built on
 * the first lookup and cached in a concurrent map, so later calls cost one hash lookup.
 * Case-insensitive maps lowercase keys both when built and when queried. The throwing variants
 * call the OrNull variants and pass their result through checkFound.
 */
package com.syrilia.w2mo.util.enums;

import com.syrilia.w2mo.util.functions.ICaseInsensitiveIndexable;
import com.syrilia.w2mo.util.functions.ICaseInsensitiveMultiIndexable;
import com.syrilia.w2mo.util.functions.IIndexable;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds enum constants by their index keys. Each enum class is indexed once; on duplicate keys the
 * first constant wins.
 */
public final class EnumLookup {

    /**
     * Keys are matched with equals, so the type of the key matters: an Integer 1 does not find a
     * constant keyed by Long 1.
     */
    private static final Map<Class<?>, Map<Object, Enum<?>>> INDICES = new ConcurrentHashMap<>();

    /**
     * The single-key and multi-key case-insensitive lookups share this cache. Whichever of them
     * first indexes an enum class builds the map that the other then reads.
     */
    private static final Map<Class<?>, Map<Object, Enum<?>>> CASE_INSENSITIVE_INDICES = new ConcurrentHashMap<>();

    private EnumLookup() {
    }

    /**
     * @throws IllegalArgumentException when no constant has the key
     */
    public static <K, E extends Enum<E> & IIndexable<K>> E lookupEnum(Class<E> enumClass, K key) {
        return checkFound(enumClass, key, lookupEnumOrNull(enumClass, key));
    }

    public static <K, E extends Enum<E> & IIndexable<K>> E lookupEnumOrNull(Class<E> enumClass, K key) {
        // computeIfAbsent builds each map once per class, and the map is never written after it is
        // stored. Concurrent readers therefore only read it.
        final Map<Object, Enum<?>> index = INDICES.computeIfAbsent(enumClass, type -> {
            final Map<Object, Enum<?>> keys = new HashMap<>();
            for (E constant : enumClass.getEnumConstants()) {
                // getEnumConstants returns constants in declaration order, so putIfAbsent lets the
                // first-declared constant keep a shared key.
                keys.putIfAbsent(constant.getIndexKey(), constant);
            }
            return keys;
        });
        // A key that is not in the map gives null, and cast(null) returns null.
        return enumClass.cast(index.get(key));
    }

    /**
     * @throws IllegalArgumentException when no constant has the key, whatever its case
     */
    public static <E extends Enum<E> & ICaseInsensitiveIndexable> E lookupEnumCaseInsensitive(Class<E> enumClass, String key) {
        return checkFound(enumClass, key, lookupEnumCaseInsensitiveOrNull(enumClass, key));
    }

    public static <E extends Enum<E> & ICaseInsensitiveIndexable> E lookupEnumCaseInsensitiveOrNull(Class<E> enumClass, String key) {
        final Map<Object, Enum<?>> index = CASE_INSENSITIVE_INDICES.computeIfAbsent(enumClass, type -> {
            final Map<Object, Enum<?>> keys = new HashMap<>();
            for (E constant : enumClass.getEnumConstants()) {
                // Locale.ROOT keeps lowercasing independent of the device locale, so "INCH" and
                // "inch" map to the same entry everywhere.
                keys.putIfAbsent(toLowerCase(constant.getIndexKey()), constant);
            }
            return keys;
        });
        // A null key stays null, so it finds only a constant whose index key is null.
        return enumClass.cast(index.get(toLowerCase(key)));
    }

    /**
     * Finds the constant that has the key among its several keys, whatever its case.
     */
    public static <E extends Enum<E> & ICaseInsensitiveMultiIndexable> E lookupMultiEnumCaseInsensitiveOrNull(Class<E> enumClass, String key) {
        final Map<Object, Enum<?>> index = CASE_INSENSITIVE_INDICES.computeIfAbsent(enumClass, type -> {
            final Map<Object, Enum<?>> keys = new HashMap<>();
            for (E constant : enumClass.getEnumConstants()) {
                // Every key of a constant points to that constant. A key listed by two constants
                // goes to the earlier one.
                for (String indexKey : constant.getIndexKeys()) {
                    keys.putIfAbsent(toLowerCase(indexKey), constant);
                }
            }
            return keys;
        });
        return enumClass.cast(index.get(toLowerCase(key)));
    }

    private static String toLowerCase(String key) {
        return key == null ? null : key.toLowerCase(Locale.ROOT);
    }

    /**
     * Turns the null of a failed lookup into an IllegalArgumentException that names the enum class
     * and the key.
     */
    private static <E> E checkFound(Class<?> enumClass, Object key, E constant) {
        if (constant == null) {
            throw new IllegalArgumentException("No " + enumClass.getSimpleName() + " with key " + key);
        }
        return constant;
    }
}
