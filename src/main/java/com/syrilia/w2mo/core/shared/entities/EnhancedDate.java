/*
 * Pairs a Unix time in seconds with the equivalent Timestamp, which is computed once in the
 * constructor.
 */
package com.syrilia.w2mo.core.shared.entities;

import java.sql.Timestamp;

public class EnhancedDate
{

    private final long unixTime; // in seconds

    private final Timestamp date;

    public EnhancedDate( long unixTime )
    {
        this.unixTime = unixTime;
        // Timestamp takes milliseconds, so 1500 seconds becomes 1500000 ms.
        this.date = new Timestamp( unixTime * 1000 );
    }

    public Timestamp getDate()
    {
        return date;
    }

    public long getUnixTime()
    {
        return unixTime;
    }
}
