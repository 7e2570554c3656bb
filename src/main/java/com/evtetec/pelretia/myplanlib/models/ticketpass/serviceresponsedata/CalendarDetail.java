/*
 * Wraps the list of days of one calendar; getDates returns the same list reference the constructor
 * stored, and the time zone is always set empty.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata;

import java.io.Serializable;
import java.util.List;

public class CalendarDetail implements Serializable {

    private final List<CalendarDates> dates;
    private final String timeZone;

    public CalendarDetail(List<CalendarDates> dates) {
        this.dates = dates;
        this.timeZone = "";
    }

    public List<CalendarDates> getDates() {
        return dates;
    }
}
