/*
 * Merge-joins two collections whose items are sorted ascending by a long key. The join binds items
 * with equal keys and optionally hands finished items of the first collection to a command.
 */
package com.syrilia.w2mo.util.collections;

import com.syrilia.w2mo.util.functions.IIn;
import com.syrilia.w2mo.util.functions.IIn2;
import com.syrilia.w2mo.util.functions.optimized.ILongOutFunction;

import java.util.Collection;
import java.util.Iterator;

import javax.annotation.Nullable;

public final class CollectionsBindingOptimized {
  private CollectionsBindingOptimized() {
  }

  public static <T1, T2> void bindSortedCollectionsLong(final Collection<? extends T1> collection1, final ILongOutFunction<? super T1> function1,
                                                        final Collection<? extends T2> collection2, final ILongOutFunction<? super T2> function2, final IIn2<T1, T2> binder) {
    bindSortedCollectionsLong(collection1, function1, collection2, function2, binder, null);
  }

  /**
   * Unlike the generic version, the command receives the item itself rather than its key.
   */
  public static <T1, T2> void bindSortedCollectionsLong(final Collection<? extends T1> collection1, final ILongOutFunction<? super T1> function1,
                                        final Collection<? extends T2> collection2, final ILongOutFunction<? super T2> function2, final IIn2<T1, T2> binder, @Nullable final IIn<T1> command) {
    // The emptiness check lets next() be called on collection2's iterator without a prior
    // hasNext().
    if (collection1.isEmpty() || collection2.isEmpty()) {
      return;
    }
    final Iterator<? extends T2> collection2Iterator = collection2.iterator();
    T2 item2 = collection2Iterator.next();
    long value2 = function2.evaluate(item2);
    for (T1 item1 : collection1) {
      long value1 = function1.evaluate(item1);
      // Every comparison that is not less-than consumes one item2, so an item2 binds to at most
      // one item1 even when items in collection1 share a key.
      while (true) {
        final int comparisonResult = com.syrilia.w2mo.util.Math.compare(value1, value2);
        // A negative compare result ends work on this item1, and the for-each moves to the next
        // item1. If none remains, the rest of collection2 is skipped.
        if (comparisonResult < 0) {
          if (command != null)
            command.in(item1);
          break;
        }
        if (comparisonResult == 0) {
          binder.in(item1, item2);
        }
        if (collection2Iterator.hasNext()) {
          item2 = collection2Iterator.next();
          value2 = function2.evaluate(item2);
        }
        else {
          if (command != null)
            command.in(item1);
          return;
        }
      }
    }
  }

}
