/*
 * Immutable record of one calendar day as a date string, a calendar name and a color, read by
 * CalendarDataManagerImpl when it builds day params.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata;

import java.io.Serializable;

public class CalendarDates implements Serializable {

    private final String date;
    private final String tier;
    private final String calendarName;
    private final String calendarColor;

    public CalendarDates(String calendarDate, String calenderName, String calDateColor) {
        this.date = calendarDate;
        // The constructor takes no tier, so getTier always returns an empty string.
        this.tier = "";
        this.calendarName = calenderName;
        this.calendarColor = calDateColor;
    }

    public String getDate() {
        return date;
    }

    public String getTier() {
        return tier;
    }

    public String getCalendarName() {
        return calendarName;
    }

    public String getCalendarColor() {
        return calendarColor;
    }

    @Override
    public String toString() {
        // The debug string lists all four fields, each value in single quotes.
        return "CalendarDates{" +
                "date='" + date + '\'' +
                ", tier='" + tier + '\'' +
                ", calendarName='" + calendarName + '\'' +
                ", calendarColor='" + calendarColor + '\'' +
                '}';
    }
}
