/*
 * Base for array sorting algorithms. The list overloads copy the list into an array, sort it with
 * the subclass's array sort, and write the elements back in order. The package-private constructor
 * keeps implementations inside this package, and mergeSort hands out one shared instance.
 */
package com.syrilia.w2mo.util.collections.sort;

import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class Sort
{
    Sort() {}

    public final <T extends Comparable<T>> void sort(@Nonnull List<T> items) {
        // Passes null, leaving the ordering to the array sort's handling of a missing comparator.
        sort(items, null);
    }

    public final <T> void sort(@Nonnull List<T> items, @Nullable Comparator<? super T> comparator) {
        final Object[] array = items.toArray();
        sort(array, (Comparator)comparator);
        // Writing back through ListIterator.set needs a list that supports set, but not add or
        // remove.
        ListIterator<T> it = items.listIterator();
        for (Object newElement : array) {
            it.next();
            it.set((T)newElement);
        }
    }

    public static Sort mergeSort() {
        return MergeSort.MERGE_SORT;
    }

    public abstract <T extends Comparable<T>> void sort(@Nonnull T[] array);

    public abstract <T> void sort(@Nonnull T[] array, @Nullable Comparator<? super T> comparator);
}
