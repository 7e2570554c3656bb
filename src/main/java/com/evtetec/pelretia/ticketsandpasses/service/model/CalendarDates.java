/*
 * Immutable record of one calendar date with a tier, the calendar's name and its colour, all kept
 * as strings. The shorter constructors set the fields they omit to an empty string rather than
 * null.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model;

import java.io.Serializable;

public class CalendarDates implements Serializable {

    private final String date;
    private final String tier;
    private final String calendarName;
    private final String calendarColor;

    public CalendarDates(String date, String tier, String calendarName, String calendarColor) {
        this.date = date;
        this.tier = tier;
        this.calendarName = calendarName;
        this.calendarColor = calendarColor;
    }
    /**
     * Example: new CalendarDates(d, name) gives tier "" and calendarColor "".
     */
    public CalendarDates(String date, String calendarName) {
        this.date = date;
        this.tier = "";
        this.calendarName = calendarName;
        this.calendarColor = "";
    }

    public CalendarDates(String date, String calendarName, String calendarColor) {
        this.date = date;
        this.tier = "";
        this.calendarName = calendarName;
        this.calendarColor = calendarColor;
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

    /**
     * Each value is wrapped in single quotes, and a null value prints as 'null'.
     */
    @Override public String toString() {
        return "CalendarDates{" + "date='" + date + '\'' + ", tier='" + tier + '\''
                + ", calendarName='" + calendarName + '\'' + ", calendarColor='" + calendarColor + '\'' + '}';
    }
}
