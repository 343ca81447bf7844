package com.syrilia.w2mo.util.collections.lists;

import com.syrilia.w2mo.util.functions.optimized.IIntInFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Lists {

    private Lists() {
    }

    /**
     * @return the list of the generator's results for the indices 0 to size - 1
     */
    public static <T> List<T> generateList(int size, IIntInFunction<T> generator) {
        final List<T> result = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            result.add(generator.evaluate(i));
        }
        return result;
    }

    public static <T> T lastItemOf(List<T> list) {
        return list.get(list.size() - 1);
    }

    /**
     * @return a new list with the items in reverse order
     */
    public static <T> List<T> reverseToList(List<T> list) {
        final List<T> result = new ArrayList<>(list);
        Collections.reverse(result);
        return result;
    }

    /**
     * Splits the list into at most partsCount consecutive parts, whose sizes differ by one at most.
     */
    public static <T> List<List<T>> splitListUniformly(List<T> list, int partsCount) {
        final int parts = Math.min(partsCount, list.size());
        final List<List<T>> result = new ArrayList<>(parts);
        int start = 0;
        for (int i = 0; i < parts; i++) {
            final int end = start + (list.size() - start) / (parts - i);
            result.add(new ArrayList<>(list.subList(start, end)));
            start = end;
        }
        return result;
    }

    /**
     * Deals a sorted list out to at most partsCount parts in turn, so that each part keeps the order
     * and takes items from the whole range of the list.
     */
    public static <T> List<List<T>> splitListSortUniformly(List<T> list, int partsCount) {
        final int parts = Math.min(partsCount, list.size());
        final List<List<T>> result = new ArrayList<>(parts);
        for (int i = 0; i < parts; i++) {
            result.add(new ArrayList<>());
        }
        for (int i = 0; i < list.size(); i++) {
            result.get(i % parts).add(list.get(i));
        }
        return result;
    }
}
