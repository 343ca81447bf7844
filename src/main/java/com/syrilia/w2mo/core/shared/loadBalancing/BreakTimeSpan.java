/*
 * Holds a break's start Date and float duration; the Date reference is stored and returned as
 * given, not copied.
 */
package com.syrilia.w2mo.core.shared.loadBalancing;

import java.util.Date;

public class BreakTimeSpan {

    private final Date start;
    private final float duration;

    public BreakTimeSpan(Date start, float duration) {
        this.start = start;
        this.duration = duration;
    }

    public Date getStart() {
        return start;
    }

    public float getDuration() {
        return duration;
    }
}
