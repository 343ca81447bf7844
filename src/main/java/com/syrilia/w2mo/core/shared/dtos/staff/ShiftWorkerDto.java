/*
 * Immutable record of one worker on a shift: the shift name, the worker's first and last name, the
 * staff number, and the shift's start and end times. Instances are built only through the static
 * factory, which forwards its arguments unchanged to the private constructor. The getters return
 * each field as stored, with no checks.
 */
package com.syrilia.w2mo.core.shared.dtos.staff;

import java.sql.Time;

public final class ShiftWorkerDto
{
    private final String shiftName;
    private final String firstName;
    private final String lastName;
    private final String staffNumber;

    /**
     * java.sql.Time is mutable, and the getters return these same instances, so a caller that
     * changes one changes this record too.
     */
    private final Time startTime;
    private final Time endTime;

    private ShiftWorkerDto( String shiftName, String firstName, String lastName, String staffNumber,
                            Time startTime, Time endTime)
    {
        this.shiftName = shiftName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.staffNumber = staffNumber;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public static ShiftWorkerDto createShiftWorkerResult( String shiftName, String firstName, String lastName,
                                                          String staffNumber, Time startTime, Time endTime)
    {
        return new ShiftWorkerDto( shiftName, firstName, lastName, staffNumber, startTime, endTime);
    }

    public String getFirstName()
    {
        return firstName;
    }

    public String getShiftName()
    {
        return shiftName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public String getStaffNumber()
    {
        return staffNumber;
    }

    public Time getStartTime()
    {
        return startTime;
    }

    public Time getEndTime()
    {
        return endTime;
    }
}
