/*
 * Tests the Gson instances from GsonBase. Dates of four types are written as SQL-style text and
 * read back equal, enums are written by key or by constant name, and the URL filter Gson produces
 * compact output for a filter group.
 */
package com.syrilia.w2mo.util.converters;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.syrilia.w2mo.core.shared.dbe.filters.FilterGroup;
import com.syrilia.w2mo.core.shared.dbe.filters.FilterItem;
import com.syrilia.w2mo.core.shared.dbe.filters.SqlCondition;
import com.syrilia.w2mo.core.shared.dbe.filters.SqlOperator;
import com.syrilia.w2mo.core.shared.sql.OrderingType;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.Date;

import org.joda.time.DateTime;
import org.junit.Test;

public class GsonBaseTest {

    /**
     * One field per date type, so a single JSON object shows the text format of each type.
     */
    static class Dates {
        Date utilDate;
        java.sql.Date sqlDate;
        Timestamp timestamp;
        DateTime dateTime;
    }

    static class Enums {
        SqlOperator operator;
        OrderingType ordering;
    }

    @Test
    public void datesRoundTripInSqlFormats() {
        // The moment is in whole seconds, and the expected text has no fractional part.
        final DateTime moment = new DateTime(2024, 3, 5, 14, 7, 9);
        final Dates dates = new Dates();
        dates.utilDate = moment.toDate();
        // The sql.Date is cut to the start of the day to match its date-only form "2024-03-05".
        dates.sqlDate = new java.sql.Date(moment.withTimeAtStartOfDay().getMillis());
        dates.timestamp = new Timestamp(moment.getMillis());
        dates.dateTime = moment;

        final Gson gson = GsonBase.getGlobalGson();
        final String json = gson.toJson(dates);
        assertEquals("{\"utilDate\":\"2024-03-05 14:07:09\",\"sqlDate\":\"2024-03-05\","
                + "\"timestamp\":\"2024-03-05 14:07:09\",\"dateTime\":\"2024-03-05 14:07:09\"}", json);

        final Dates read = gson.fromJson(json, Dates.class);
        assertEquals(dates.utilDate, read.utilDate);
        assertEquals(dates.sqlDate, read.sqlDate);
        assertEquals(dates.timestamp, read.timestamp);
        assertEquals(dates.dateTime, read.dateTime);
    }

    @Test
    public void indexableEnumIsWrittenByKeyUnlessMarkedToBeWrittenByName() {
        final Enums enums = new Enums();
        enums.operator = SqlOperator.NOT_IN;
        enums.ordering = OrderingType.DESCENDING;

        final String json = GsonBase.getGlobalGson().toJson(enums);
        // NOT_IN is written as its key "NOT IN" (with a space, unlike the constant name), while
        // DESCENDING is written as its constant name. Both read back to the same constants.
        assertEquals("{\"operator\":\"NOT IN\",\"ordering\":\"DESCENDING\"}", json);

        final Enums read = GsonBase.getGlobalGson().fromJson(json, Enums.class);
        assertEquals(SqlOperator.NOT_IN, read.operator);
        assertEquals(OrderingType.DESCENDING, read.ordering);
    }

    @Test
    public void urlFilterGsonLeavesOutEmptyCollectionsAndInteractiveFlag() {
        final FilterGroup group = FilterGroup.createFilterGroup(SqlCondition.OR, Collections.singletonList(
                FilterItem.createOneArgumentFilterItem("name", SqlOperator.LIKE, "a<b", true)));

        // The interactive flag passed as true does not appear in the output. The "<" in the value
        // is written as is, not as a unicode escape.
        assertEquals("{\"condition\":\"OR\",\"criteria\":[{\"column\":\"name\",\"operator\":\"LIKE\",\"values\":[\"a<b\"]}]}",
                GsonBase.getUrlFilterGson().toJson(group));
    }
}
