/*
 * String helpers that cut leading characters, and that find every occurrence of several substrings
 * in a text and merge them into one map ordered by position.
 */
package com.syrilia.w2mo.util.text;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

public final class Substrings {
    private Substrings() {
        //unused
    }

    public static String skipFirstCharacter(String input) {
        return skipFirstCharacters(input, 1);
    }

    public static String takeFirstCharacter(String input) {
        return takeFirstCharacters(input, 1);
    }

    public static String takeFirstCharacters(String input, int count) {
        final int length = input.length();

        // A count past the end is clamped, so "ab" with a count of 5 gives "ab".
        return input.substring(0, count < length ? count : length);
    }

    public static String skipFirstCharacters(String input, int count) {
        // There is no clamp here, so a count above the length throws
        // StringIndexOutOfBoundsException.
        return input.substring(count, input.length());
    }

    public static Map<Integer, String> findSubstringPositions(String text, String[] subString) {
        final Map<Integer, String> map = new TreeMap<>();

        int p;
        final int length = text.length();
        for (String s : subString) {
            if (s != null && !s.isEmpty()) {
                final Collection<Integer> positions = new ArrayList<>();
                int i = 0;
                while (i < length && (p = text.indexOf(s, i)) != -1) {
                    positions.add(p);
                    // Stepping forward by one finds overlapping matches: "aa" in "aaa" is found at
                    // 0 and at 1.
                    i = p + 1;
                }
                for (Integer index : positions) {
                    // Null and empty entries are skipped. When two substrings start at the same
                    // index, the later one in the array wins.
                    map.put(index, s);
                }
            }
        }

        return map;
    }
}
