/*
 * Immutable pairing of a time-zone string with the list of CalendarDates it covers.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model;

import java.io.Serializable;
import java.util.List;

public class CalendarDetail implements Serializable {

    private final String timeZone;
    private final List<CalendarDates> dates;

    public CalendarDetail(String timeZone, List<CalendarDates> dates) {
        this.timeZone = timeZone;
        this.dates = dates;
    }

    /**
     * Without a zone the field becomes an empty string, not null. The list is stored as the
     * reference passed in.
     */
    public CalendarDetail(List<CalendarDates> dates) {
        this.dates = dates;
        this.timeZone = "";
    }

    public String getTimeZone() {
        return timeZone;
    }

    public List<CalendarDates> getDates() {
        return dates;
    }

}
