package com.syrilia.w2mo.util.collections.sort;

import java.util.Arrays;
import java.util.Comparator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A stable merge sort: equal items keep their order. The JDK's object sort is such a sort.
 */
final class MergeSort extends Sort
{
    static final MergeSort MERGE_SORT = new MergeSort();

    private MergeSort() {}

    @Override
    public <T extends Comparable<T>> void sort(@Nonnull T[] array) {
        // Arrays.sort on objects is stable; items that are not mutually comparable make it throw
        // ClassCastException.
        Arrays.sort(array);
    }

    @Override
    public <T> void sort(@Nonnull T[] array, @Nullable Comparator<? super T> comparator) {
        // A null comparator sorts by natural order.
        Arrays.sort(array, comparator);
    }
}
