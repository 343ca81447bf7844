/*
 * Projects items from iterables, arrays, maps or a JDBC result set through a function into new
 * lists, sets, arrays or maps. Most iterable-to-collection paths funnel through one private helper
 * that adds each mapped item to a caller-supplied collection. The set variants drop items that the
 * target set treats as equal.
 */
package com.syrilia.w2mo.util.collections;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.Sets;
import com.syrilia.w2mo.util.Guava;
import com.syrilia.w2mo.util.functions.IFunction;
import com.syrilia.w2mo.util.functions.optimized.IIntIn1Function2;

import java.lang.reflect.Array;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.annotation.Nonnull;

public final class Selectors {

  private Selectors() {
  }

  /**
   * Returns the same destination it was given, after adding one mapped value per source item in
   * iteration order.
   */
  private static <O, I, C extends Collection<O>> C selectToCollection(final C destination, final Iterable<I> source, final IFunction<O, ? super I> function) {
    for (final I item : source) {
      destination.add(function.apply(item));
    }
    return destination;
  }

  @Nonnull
  public static <O, I> List<O> selectToList(@Nonnull final Iterable<I> source, @Nonnull final IFunction<O, ? super I> function) {
    return selectToCollection(new ArrayList<O>(), source, function);
  }

  @Nonnull
  public static <O, I> List<O> selectToList(@Nonnull final Iterable<I> source, @Nonnull IIntIn1Function2<O, I> function) {
    // The index handed to the function counts from 0 in iteration order.
    int i = 0;
    List<O> list = new ArrayList<>();
    for (I item : source) {
      list.add(function.evaluate(i++, item));
    }
    return list;
  }

  @Nonnull
  public static <O, I> List<O> selectToList(@Nonnull final I[] source, @Nonnull final IFunction<O, I> function) {
    // Pre-sizing to the array length avoids list regrowth.
    List<O> list = new ArrayList<O>(source.length);
    for (I item : source) {
      list.add(function.apply(item));
    }
    return list;
  }

  @Nonnull
  public static <T> List<T> selectToList(@Nonnull final ResultSet resultSet, @Nonnull final IFunction<T, ResultSet> mapper)
          throws SQLException {
    List<T> list = new ArrayList<T>();
    // The mapper receives the result set positioned on each row in turn, and reads it until next()
    // returns false. The result set is neither rewound nor closed here.
    while (resultSet.next()) {
      list.add(mapper.apply(resultSet));
    }
    return list;
  }

  @Nonnull
  public static <O extends Comparable<?>, I> TreeSet<O> selectToTreeSet(@Nonnull final Iterable<I> source, @Nonnull final IFunction<O, I> function) {
    // Sorts by natural ordering, so values whose compareTo returns 0 keep only the first one
    // added.
    return Sets.newTreeSet(FluentIterable.from(source).transform(Guava.function(function)));
  }

  @Nonnull
  public static <O, I> TreeSet<O> selectToTreeSet(@Nonnull final Iterable<I> source, @Nonnull final IFunction<O, I> function, final Comparator<O> comparator) {
    // Equality is decided by the comparator, so two values it ranks equal collapse into one
    // element.
    final TreeSet<O> set = new TreeSet<O>(comparator);
    return selectToCollection(set, source, function);
  }

  @Nonnull
  public static <O, I> HashSet<O> selectToHashSet(@Nonnull final Iterable<I> source, @Nonnull final IFunction<O, ? super I> function) {
    // Duplicates are decided by equals and hashCode.
    return Sets.newHashSet(FluentIterable.from(source).transform(Guava.function(function)));
  }

  @Nonnull
  public static <I> TreeSet<String> selectToCaseInsensitiveSet(@Nonnull final Iterable<I> source, @Nonnull final IFunction<String, I> function) {
    // The transform is lazy, so the function runs while addAll fills the set.
    final FluentIterable<String> transform = FluentIterable.from(source).transform(Guava.function(function));
    // "Apple" followed by "apple" keeps only "Apple", because TreeSet.add does not replace an
    // existing element.
    final TreeSet<String> set = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
    com.google.common.collect.Iterables.addAll(set, transform);
    return set;
  }

  @Nonnull
  public static <O, I> O[] selectToArray(@Nonnull final Class<O> resultType, @Nonnull final I[] source, @Nonnull final IFunction<O, I> function) {
    final int length = source.length;
    // Array.newInstance gives the array the runtime component type resultType, so the O[] cast
    // matches the real array class.
    final O[] array = (O[]) Array.newInstance(resultType, length);
    for (int i = 0; i < length; i++) {
      array[i] = function.apply(source[i]);
    }
    return array;
  }

  @Nonnull
  public static <O, I> O[] selectToArray(@Nonnull final Class<O> resultType, @Nonnull final I[] source, @Nonnull final IIntIn1Function2<O, I> function) {
    final int length = source.length;
    final O[] array = (O[]) Array.newInstance(resultType, length);
    for (int i = 0; i < length; i++) {
      array[i] = function.evaluate(i, source[i]);
    }
    return array;
  }

  @Nonnull
  public static <I, O> O[] selectToArray(@Nonnull final Class<O> resultType, @Nonnull final Iterable<I> sequence, @Nonnull final IFunction<O, I> function) {
    final List<O> result = selectToCollection(new ArrayList<O>(), sequence, function);
    return result.toArray((O[]) Array.newInstance(resultType, result.size()));
  }

  @Nonnull
  public static <O, I> O[] selectToArray(@Nonnull final Class<O> resultType, @Nonnull final Iterable<I> sequence, @Nonnull final IIntIn1Function2<O, I> function) {
    // The index starts at 0 and rises by one per item, in iteration order.
    int i = 0;
    final List<O> result = new ArrayList<O>();
    for (final I item : sequence) {
      result.add(function.evaluate(i++, item));
    }
    return result.toArray((O[]) Array.newInstance(resultType, result.size()));
  }

  @Nonnull
  public static <IK, IV, OV> Map<IK, OV> selectToMap(@Nonnull final Map<IK, IV> source, @Nonnull final IFunction<OV, Map.Entry<IK, IV>> entryFunction) {
    final Map<IK, OV> map = new HashMap<IK, OV>();
    for (final Map.Entry<IK, IV> entry : source.entrySet()) {
      map.put(entry.getKey(), entryFunction.apply(entry));
    }
    return map;
  }

  @Nonnull
  public static <IK, IV, OK, OV> Map<OK, OV> selectToMap(@Nonnull final Map<IK, IV> source, @Nonnull final IFunction<OK, IK> keyFunction, @Nonnull final IFunction<OV, IV> valueFunction) {
    final Map<OK, OV> map = new HashMap<OK, OV>();
    for (final Map.Entry<IK, IV> entry : source.entrySet()) {
      map.put(keyFunction.apply(entry.getKey()), valueFunction.apply(entry.getValue()));
    }
    return map;
  }

}
