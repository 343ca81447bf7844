/*
 * Checks that the merge sort returned by Sort.mergeSort is stable when it sorts a LinkedList in
 * place.
 */
package com.syrilia.w2mo.util.collections.sort;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;

public class SortTest {

    @Test
    public void mergeSortKeepsOrderOfEqualItems() {
        final List<String> items = new LinkedList<>(Arrays.asList("ccc", "b", "aa", "a", "bb", "c"));

        Sort.mergeSort().sort(items, Comparator.comparingInt(String::length));

        // For length 1, b, a and c keep their input order; for length 2, aa stays before bb.
        assertEquals(Arrays.asList("b", "a", "c", "aa", "bb", "ccc"), items);
    }
}
