/*
 * Immutable record of one ticket calendar's name, tier, CalendarInfo and color string, fixed in
 * the constructor; the getters return the CalendarInfo and the color.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.data;

import com.evtetec.pelretia.support.monthview_calendar.utilities.CalendarInfo;

public class TicketCalendarDetails {
    private final String calendarName;
    private final String tier;
    private final CalendarInfo calendarInfo;
    private final String calendarColor;

    /**
     * Arguments are stored as given, with no null checks.
     */
    public TicketCalendarDetails(String calendarName, String tier, CalendarInfo info, String calendarColor) {
        this.calendarName = calendarName;
        this.tier = tier;
        this.calendarInfo = info;
        this.calendarColor = calendarColor;
    }

    public CalendarInfo getCalendarInfo() {
        return calendarInfo;
    }

    public String getCalendarColor() {
        return calendarColor;
    }
}
