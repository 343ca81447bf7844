/*
 * Tests the two ways Threads splits a list into a given number of parts: consecutive runs of
 * nearly equal size, and items dealt out in turn.
 */
package com.syrilia.w2mo.util.multithreading;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ThreadsTest {
    private static final List<Integer> TEN = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9);

    @Test
    public void partitionKeepsOrderInConsecutivePartsOfNearlyEqualSize() {
        // Ten items go into four parts. Joined, the parts must give the list back in order, and
        // the sizes differ by exactly one, for example 3 and 2.
        final List<List<Integer>> parts = Threads.partitionByAvailableProcessors(TEN, 4);

        assertEquals(4, parts.size());
        final List<Integer> joined = new ArrayList<>();
        int min = Integer.MAX_VALUE;
        int max = 0;
        for (List<Integer> part : parts) {
            joined.addAll(part);
            min = Math.min(min, part.size());
            max = Math.max(max, part.size());
        }
        assertEquals(TEN, joined);
        assertEquals(1, max - min);
        // With fewer items than the parts asked for, three items give three parts, not eight.
        assertEquals(3, Threads.partitionByAvailableProcessors(TEN.subList(0, 3), 8).size());
    }

    @Test
    public void sortedPartitionDealsItemsInTurn() {
        // Item i lands in part i % 3, so part 0 holds 0, 3, 6 and 9.
        assertEquals(Arrays.asList(Arrays.asList(0, 3, 6, 9), Arrays.asList(1, 4, 7), Arrays.asList(2, 5, 8)),
                Threads.partitionSortedEntityByAvailableProcessors(TEN, 3));
    }
}
