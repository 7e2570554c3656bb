package com.evtetec.pelretia.support.calendar.model;

import java.util.Calendar;

/**
 * A span of days from start to end, both included.
 */
public class DateRange {

    private final Calendar start;
    private final Calendar end;

    public DateRange(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
    }

    public Calendar getStart() {
        return start;
    }

    public Calendar getEnd() {
        return end;
    }
}
