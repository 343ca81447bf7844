/*
 * Creates a map from a factory, hands it to a builder callback to fill, and returns that same map
 * instance.
 */
package com.syrilia.w2mo.util.collections;

import com.syrilia.w2mo.util.collections.maps.MapFactory;
import com.syrilia.w2mo.util.functions.IIn;
import com.syrilia.w2mo.util.functions.IOut;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

public final class Builders {
  
  private Builders() {
  }

  @Nonnull
  public static <K, V> Map<K, V> buildMap(@Nonnull final IOut<? extends Map<K, V>> factory, @Nonnull final IIn<? super Map<K, V>> builder) {
    final Map<K, V> map = factory.out();
    builder.in(map);
    return map;
  }

  @Nonnull
  public static <K, V> HashMap<K, V> buildHashMap(@Nonnull final IIn<HashMap<K, V>> builder) {
    IOut<Map<K, V>> factory = MapFactory.HASH_MAP_FACTORY.getMapFactory();
    // The raw cast lets a HashMap-typed builder accept the general Map; the final cast to HashMap
    // succeeds only if the hash-map factory yields a HashMap.
    IIn<? super Map<K, V>> castedBuilder = (IIn) builder;
    return (HashMap<K, V>) buildMap(factory, castedBuilder);
  }

}
