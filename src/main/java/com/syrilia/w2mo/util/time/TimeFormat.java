package com.syrilia.w2mo.util.time;

import java.util.Date;

import org.joda.time.ReadableInstant;
import org.joda.time.ReadablePartial;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * The date and time formats that the applications write and read, in the default time zone.
 */
public enum TimeFormat {
    SQL_YYYY_MM_DD("yyyy-MM-dd"),
    SQL_YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm"),
    SQL_YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss"),
    DASHED_MM_DD_YYYY("MM-dd-yyyy"),
    DASHED_YYYY_MM_DD_HH_MM_SS_SSS("yyyy-MM-dd-HH-mm-ss-SSS"),
    HH_MM("HH:mm"),
    HH_MM_SS("HH:mm:ss");

    private final DateTimeFormatter formatter;

    TimeFormat(String pattern) {
        // Joda formatters are immutable and thread-safe, so each constant keeps one and shares it.
        formatter = DateTimeFormat.forPattern(pattern);
    }

    public String format(Date date) {
        // Printed in the default time zone.
        return formatter.print(date.getTime());
    }

    public String format(ReadableInstant instant) {
        return formatter.print(instant);
    }

    public String format(ReadablePartial partial) {
        return formatter.print(partial);
    }

    /**
     * Formats the date, or the current time when the date is null.
     */
    public String formatOrNow(Date date) {
        return formatter.print(date == null ? System.currentTimeMillis() : date.getTime());
    }

    /**
     * @throws IllegalArgumentException when the text does not match the format
     */
    public Date parse(String text) {
        // Text left over after the pattern also throws; fields that the pattern lacks take
        // defaults, e.g. 1970-01-01 for HH_MM.
        return formatter.parseDateTime(text).toDate();
    }
}
