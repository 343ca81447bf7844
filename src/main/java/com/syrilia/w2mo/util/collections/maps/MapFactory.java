/*
 * Offers four map kinds as enum constants, each building an empty map in its own createMap
 * override. Every constant owns one supplier whose out() calls createMap, so each call returns a
 * separate map, and getMapFactory hands out that same supplier cast to the caller's key and value
 * types.
 */
package com.syrilia.w2mo.util.collections.maps;

import com.syrilia.w2mo.util.functions.IOut;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.Nonnull;

public enum MapFactory implements IMapFactory {

    CASE_INSENSITIVE_HASH_MAP_FACTORY {
        @Nonnull
        @Override
        @SuppressWarnings("unchecked")
        protected <K, V> Map<K, V> createMap() {
            // Builds a TreeMap ordered by String.CASE_INSENSITIVE_ORDER, so keys must be Strings
            // and "Key" and "key" share one entry.
            return new TreeMap(String.CASE_INSENSITIVE_ORDER);
        }
    },

    HASH_MAP_FACTORY {
        @Nonnull
        @Override
        public <K, V> HashMap<K, V> createMap() {
            return new HashMap<K, V>();
        }
    },

    LINKED_HASH_MAP_FACTORY {
        @Nonnull
        @Override
        protected <K, V> LinkedHashMap<K, V> createMap() {
            return new LinkedHashMap<K, V>();
        }
    },

    TREE_MAP_FACTORY {
        @Nonnull
        @Override
        public <K, V> TreeMap<K, V> createMap() {
            return new TreeMap<K, V>();
        }
    };

    private final IOut<Map<?, ?>> mapFactory = new IOut<Map<?, ?>>() {

        @Override
        public Map<?, ?> out() {
            return createMap();
        }
    };

    @Nonnull
    @Override
    @SuppressWarnings("unchecked")
    public final <K, V> IOut<Map<K, V>> getMapFactory() {
        // A raw cast lets the one supplier serve any K and V; generics are erased, so nothing is
        // checked at runtime.
        return (IOut) mapFactory;
    }

    @Nonnull
    protected abstract <K, V> Map<K, V> createMap();
}
