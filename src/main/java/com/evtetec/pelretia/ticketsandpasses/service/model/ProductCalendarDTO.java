/*
 * Plain data holder with public mutable fields: a calendar with named entries keyed by string, a
 * list of dated entries carrying a calendar name and tier, and a time zone.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class ProductCalendarDTO {
    public TicketProductCalendarDTO calendar;

    public static class TicketProductCalendarDTO {
        public Map<String, CalendarName> calendarNames;
        public List<CalendarDate> dates;
        public String timeZone;
    }

    public static class CalendarName {
        public String text;
    }

    public static class CalendarDate {
        public String calendarName;
        public Date date;
        public String tier;
    }
}
