/*
 * Finds the element of an ascending sorted list that is closest to a target value. Binary search
 * either hits the target exactly or gives an insertion point, and the caller's metric then
 * compares the two neighbours around that point.
 */
package com.syrilia.w2mo.util.collections.search;

import com.syrilia.w2mo.util.collections.lists.Lists;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class Search
{
    private Search() {}

    @Nullable
    public static <T extends Comparable<? super T>> T searchNearest(@Nonnull List<T> sortedData, T requiredValue, @Nonnull IMetric<? super T> metric) {
        final T result;
        if (sortedData.isEmpty())
            result = null;
        else {
            int pos = Collections.binarySearch(sortedData, requiredValue);
            if (pos >= 0)
                result = sortedData.get(pos);
            else {
                // binarySearch reports a miss as -(insertionPoint) - 1; for [1, 4, 9] and target 6
                // it returns -3, giving insertion point 2 and neighbours 4 and 9 (distances 2 and
                // 3, result 4).
                int insertionPoint = -pos - 1;
                if (insertionPoint == 0)
                    result = sortedData.get(0);
                else if (insertionPoint == sortedData.size())
                    result = Lists.lastItemOf(sortedData);
                else {
                    T v1 = sortedData.get(insertionPoint - 1);
                    T v2 = sortedData.get(insertionPoint);
                    double d1 = metric.distance(requiredValue, v1);
                    double d2 = metric.distance(requiredValue, v2);
                    // The comparison is strict, so ties go to the larger neighbour: target 5
                    // between 3 and 7 yields 7.
                    result = d1 < d2 ? v1 : v2;
                }
            }
        }
        return result;
    }
}
