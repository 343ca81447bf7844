/*
 * Immutable, serializable value holding one extrapolation result: a forecast group's id and name,
 * the start of the target week, the start of the reference week and a scaling factor. It can only
 * be built through the static factory, because the constructor is private.
 */
package com.syrilia.w2mo.core.shared.dtos.staff;

import java.io.Serializable;

import org.joda.time.DateTime;

public final class ExtrapolateStaffDto implements Serializable
{
    private final int forecastGroupId;
    private final String forecastGroupName;

    private final DateTime startWeekDate;
    private final DateTime referenceStartWeekDate;

    private final float scalingFactor;

    private ExtrapolateStaffDto( int forecastGroupId, String forecastGroupName, DateTime startWeekDate,
        DateTime referenceStartWeekDate, float scalingFactor )
    {
        this.forecastGroupId = forecastGroupId;
        this.forecastGroupName = forecastGroupName;
        this.startWeekDate = startWeekDate;
        this.referenceStartWeekDate = referenceStartWeekDate;
        this.scalingFactor = scalingFactor;
    }

    /**
     * Passes every argument unchanged to the private constructor, so a null name or date is stored
     * as given.
     */
    public static ExtrapolateStaffDto createExtrapolateStaffResult( int forecastGroupId,
        String forecastGroupName, DateTime startWeekDate,
        DateTime referenceStartWeekDate,
        float scalingFactor )
    {
        return new ExtrapolateStaffDto( forecastGroupId, forecastGroupName, startWeekDate,
            referenceStartWeekDate, scalingFactor );
    }
}
