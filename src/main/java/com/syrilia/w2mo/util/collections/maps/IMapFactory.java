/*
 * Exposes a supplier of maps whose key and value types the caller chooses.
 */
package com.syrilia.w2mo.util.collections.maps;

import com.syrilia.w2mo.util.functions.IOut;

import java.util.Map;

import javax.annotation.Nonnull;

@Deprecated
public interface IMapFactory {

    @Nonnull
    <K, V> IOut<Map<K, V>> getMapFactory();
}
