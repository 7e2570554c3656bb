/*
 * An immutable value that ties a CalendarInfo and a color string to a calendar name and tier, all
 * set once in the constructor; callers read the CalendarInfo and the color through getters.
 */
package com.evtetec.pelretia.ticketsandpasses.data;

import com.evtetec.pelretia.support.monthview_calendar.utilities.CalendarInfo;

public class TicketCalendarDetails {
    private final String calendarName;
    private final String tier;
    private final CalendarInfo calendarInfo;
    private final String calendarColor;

    public TicketCalendarDetails(String calendarName, String tier, CalendarInfo calendarInfo, String calendarColor) {
        this.calendarName = calendarName;
        this.tier = tier;
        this.calendarInfo = calendarInfo;
        this.calendarColor = calendarColor;
    }

    public CalendarInfo getCalendarInfo() {
        return calendarInfo;
    }

    public String getCalendarColor() {
        return calendarColor;
    }

}
