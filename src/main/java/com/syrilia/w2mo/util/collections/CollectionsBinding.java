/*
 * Merge-joins two sequences that must already be sorted ascending by their extracted keys. One
 * pass walks both iterators, calls the binder for each pair with equal keys, and optionally
 * reports item-1 keys as their comparisons finish.
 */
package com.syrilia.w2mo.util.collections;

import com.syrilia.w2mo.util.functions.IFunction;
import com.syrilia.w2mo.util.functions.IIn;
import com.syrilia.w2mo.util.functions.IIn2;

import java.util.Comparator;
import java.util.Iterator;

public final class CollectionsBinding {
  private CollectionsBinding() {
  }

  /**
   * Uses the keys' natural ordering and passes no command.
   */
  public static <T1, T2, V extends Comparable<V>> void bindSortedCollections(final Iterable<? extends T1> forwardIterable1, final IFunction<V, T1> function1,
                                                                             final Iterable<? extends T2> forwardIterable2, final IFunction<V, T2> function2, final IIn2<T1, T2> binder) {
    bindSortedCollections(forwardIterable1, function1, forwardIterable2, function2, binder, null,
            (o1, o2) -> o1.compareTo(o2));
  }

  public static <T1, T2, V> void bindSortedCollections(final Iterable<? extends T1> forwardIterable1, final IFunction<V, T1> function1,
                                                       final Iterable<? extends T2> forwardIterable2, final IFunction<V, T2> function2,
                                                       final IIn2<T1, T2> binder, final IIn<V> command, final Comparator<V> comparator) {
    final Iterator<? extends T1> forwardIterator1 = forwardIterable1.iterator();
    final Iterator<? extends T2> forwardIterator2 = forwardIterable2.iterator();
    // If either side is empty, nothing is bound or reported.
    if (!forwardIterator1.hasNext() || !forwardIterator2.hasNext()) {
      return;
    }
    T2 item2 = forwardIterator2.next();
    V value2 = function2.apply(item2);
    // On each comparison that is not less-than, item2 advances while item1 stays, so each item2 is
    // bound at most once. Example: keys1 [1,1] and keys2 [1,2] bind only the first pair, because
    // the second 1 is next compared with 2.
    while (true) {
      final T1 item1 = forwardIterator1.next();
      V value1 = function1.apply(item1);
      while (true) {
        final int comparisonResult = comparator.compare(value1, value2);
        // A smaller key1 means no later item2 can match it, so its key goes to the command and the
        // next item1 is fetched. Once sequence 1 runs out, the remaining items of sequence 2 are
        // ignored.
        if (comparisonResult < 0) {
          if (command != null) {
            command.in(value1);
          }
          if (forwardIterator1.hasNext()) {
            break;
          }
          return;
        }
        if (comparisonResult == 0) {
          binder.in(item1, item2);
        }
        if (forwardIterator2.hasNext()) {
          item2 = forwardIterator2.next();
          value2 = function2.apply(item2);
        }
        else {
          if (command != null) {
            command.in(value1);
          }
          return;
        }
      }
    }
  }
}
