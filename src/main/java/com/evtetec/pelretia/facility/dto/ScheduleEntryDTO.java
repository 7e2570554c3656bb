/*
 * Holds one schedule entry as raw date and time strings and turns it into epoch milliseconds in a
 * named time zone. Date and time are parsed separately with the Time formatters, then combined
 * into one Calendar.
 */
package com.evtetec.pelretia.facility.dto;

import com.evtetec.pelretia.commons.Time;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class ScheduleEntryDTO {

    private String type;
    private String date;
    private String startTime;
    private String endTime;

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "{type: %s, date: %s, startTime: %s, endTime: %s}",
                type, date, startTime, endTime);
    }

    public long getStartTimeEpoc(String timezone) {
        return getCalendar(date, startTime, false, timezone).getTimeInMillis();
    }

    public long getEndTimeEpoc(String timezone) {
        // Times are compared as strings. Example: a start of 22:00 and an end of 01:00 compares
        // greater, so the end moves to the next date. A null start or end throws
        // NullPointerException.
        final boolean isEndTimePast = startTime.compareTo(endTime) > 0;
        return getCalendar(date, endTime, isEndTimePast, timezone).getTimeInMillis();
    }

    /**
     * Parses the date into result, adds one day when addDay is set, then copies only the hour and
     * minute from the parsed time. Calendar.add also rolls over month and year boundaries.
     */
    private Calendar getCalendar(String date, String time, boolean addDay, String timezone) {
        final Time disneyTime = new Time(TimeZone.getTimeZone(timezone), Locale.US);
        final Calendar result = disneyTime.getCalendar();
        final Calendar resultTime = disneyTime.getCalendar();
        try {
            result.setTime(disneyTime.getServiceDateFormatter().parse(date));
            if (addDay) {
                result.add(Calendar.DAY_OF_YEAR, 1);
            }
            resultTime.setTime(disneyTime.getServiceTimeFormatter().parse(time));
            result.set(Calendar.HOUR_OF_DAY, resultTime.get(Calendar.HOUR_OF_DAY));
            result.set(Calendar.MINUTE, resultTime.get(Calendar.MINUTE));
        } catch (ParseException e) {
            // A date or time that fails to parse is rethrown as an unchecked RuntimeException that
            // wraps the ParseException.
            throw new RuntimeException(e);
        }

        return result;
    }

}
