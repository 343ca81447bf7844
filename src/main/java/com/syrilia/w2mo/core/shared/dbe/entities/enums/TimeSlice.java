/*
 * Lists fixed time slice lengths, each pairing a length in seconds with a position from 0 to 16
 * that serves as its index key. Both static lookups scan values() and fall back to DAY_1 when
 * nothing matches.
 */
package com.syrilia.w2mo.core.shared.dbe.entities.enums;

import com.syrilia.w2mo.util.functions.IIndexable;

public enum TimeSlice implements IIndexable<Integer> {
    // < 1 hour
    MIN_5 (5  * 60, 0), MIN_10(10 * 60, 1), MIN_15(15 * 60, 2), MIN_30(30 * 60, 3),
    // hours
    HOUR_1(1 * 3600, 4), HOUR_2(2 * 3600, 5), HOUR_3(3 * 3600, 6), HOUR_4(4 * 3600, 7), HOUR_5(5 * 3600, 8),
    HOUR_6(6 * 3600, 9), HOUR_7(7 * 3600, 10), HOUR_8(8 * 3600, 11), HOUR_9(9 * 3600, 12), HOUR_10(10 * 3600, 13),
    /**
     * No slices exist for 11 or 13 to 15 hours, yet positions stay contiguous: HOUR_12 takes 14
     * right after HOUR_10 at 13.
     */
    HOUR_12(12 * 3600, 14), HOUR_16(16 * 3600, 15),
    // 1 day
    DAY_1(24 * 3600, 16);

    private final int value;

    private final int position;

    TimeSlice(final int value, final int position) {
        this.value = value;
        this.position = position;
    }

    /**
     * Get {@link #position} as indexKey
     *
     * @return position
     */
    @Override
    public Integer getIndexKey() {
        return position;
    }

    /**
     * Get {@link #value} by {@link #position} as indexKey
     *
     * @param index position in {@link TimeSlice} enum
     * @return index-th {@link #value}
     */
    public static Integer getValueByIndex(final int index) {
        for (final TimeSlice timeSlice : values()) {
            if (timeSlice.position == index) {
                return timeSlice.value;
            }
        }
        // For example, index 4 returns 3600 (HOUR_1), while an unknown index such as 99 returns
        // 86400.
        return DAY_1.value;
    }

    public static TimeSlice getByValue(final int length) {
        for (TimeSlice slice : TimeSlice.values()) {
            if (slice.value == length) {
                return slice;
            }
        }
        // A length with no exact match, such as 7000, yields DAY_1, while 7200 yields HOUR_2.
        return TimeSlice.DAY_1;
    }
}
