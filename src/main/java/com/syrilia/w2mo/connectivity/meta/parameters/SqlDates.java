/*
 * Names the date-valued parameters: each constant carries a fixed camelCase key, returned by
 * getName, and the ISingleParameter<Date> type argument marks its value as java.sql.Date.
 */
package com.syrilia.w2mo.connectivity.meta.parameters;

import com.syrilia.w2mo.connectivity.meta.ISingleParameter;

import java.sql.Date;

public enum SqlDates implements ISingleParameter<Date> {
    DATE("date"),
    DESTINATION_DATE("destinationDate"),
    END_DATE("endDate"),
    FROM_DATE("fromDate"),
    SOURCE_DATE("sourceDate"),
    START_DATE("startDate"),
    TO_DATE("toDate");

    private final String name;

    SqlDates(String name) {
        this.name = name;
    }

    @Override
    public final String getName() {
        return name;
    }
}
