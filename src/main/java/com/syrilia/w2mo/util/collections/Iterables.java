/*
 * Adapts iterators and arrays to Iterable and tests whether an iterable is null or has no
 * elements.
 */
package com.syrilia.w2mo.util.collections;

import com.google.common.collect.Iterators;

import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

@Deprecated
public final class Iterables {
  private Iterables() {
  }

  @Nonnull
  public static <T> Iterable<T> asIterable(@Nonnull final Iterator<T> iterator) {
    // Every call to iterator() returns the same iterator, so the result can be walked only once; a
    // second for-each sees nothing.
    return new Iterable<T>() {
      @Override
      public Iterator<T> iterator() {
        return iterator;
      }
    };
  }

  @Nonnull
  public static <T> Iterable<T> asIterableArray(@Nonnull final T... array) {
    // Inherits the single-pass limit of asIterable.
    return asIterable(Iterators.forArray(array));
  }

  public static <T> boolean isNullOrEmpty(@Nullable final Iterable<T> iterable) {
    // Creates a fresh iterator only to peek at its first element; for a one-shot iterable this
    // consumes its only iterator.
    return iterable == null || !iterable.iterator().hasNext();
  }
}
