package com.syrilia.w2mo.util.time;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Parsing of the SQL date and time texts that the applications exchange.
 */
public final class Time {

    /**
     * The formats that a SQL date-time text may have, most precise first.
     */
    private static final TimeFormat[] SQL_DATE_TIME_FORMATS = {
            TimeFormat.SQL_YYYY_MM_DD_HH_MM_SS, TimeFormat.SQL_YYYY_MM_DD_HH_MM, TimeFormat.SQL_YYYY_MM_DD};

    private Time() {
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; a fraction of a second after
     * the seconds is read as milliseconds.
     *
     * @throws IllegalArgumentException when the text has none of these forms
     */
    public static Date parseSqlDateTime(String text) {
        final String trimmed = text.trim();
        // The first dot starts the fraction; the date and time parts contain none.
        final int fractionStart = trimmed.indexOf('.');
        final String withoutFraction = fractionStart < 0 ? trimmed : trimmed.substring(0, fractionStart);
        for (TimeFormat format : SQL_DATE_TIME_FORMATS) {
            try {
                final Date date = format.parse(withoutFraction);
                if (fractionStart >= 0) {
                    // Pads or cuts to three digits: ".5" gives 500 ms and ".123456" gives 123.
                    final String fraction = (trimmed.substring(fractionStart + 1) + "00").substring(0, 3);
                    // A fraction that is not digits throws NumberFormatException, an
                    // IllegalArgumentException, so the next format is tried and in the end the
                    // text is refused.
                    date.setTime(date.getTime() + Integer.parseInt(fraction));
                }
                return date;
            } catch (IllegalArgumentException e) {
                // try the next, less precise format
            }
        }
        throw new IllegalArgumentException("Not a SQL date-time: " + text);
    }

    public static Timestamp fromTimestampString(String text) {
        return new Timestamp(parseSqlDateTime(text).getTime());
    }

    public static java.sql.Time fromTimeString(String text) {
        // Joda fills in the missing date as 1970-01-01 in the default zone.
        return new java.sql.Time(TimeFormat.HH_MM_SS.parse(text).getTime());
    }

    public static java.sql.Date toSqlDate(Date date) {
        return new java.sql.Date(date.getTime());
    }
}
