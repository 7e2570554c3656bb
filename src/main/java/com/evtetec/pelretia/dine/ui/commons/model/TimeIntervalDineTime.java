/*
 * Represents one specific clock time as a DineTime of type TIME_INTERVAL, wrapping a private copy
 * of a Calendar. Display text comes from a formatter that follows system settings, while
 * getTimeTypeValue uses the service formatter. Equality and hashing rest on the calendar and the
 * time type.
 */
package com.evtetec.pelretia.dine.ui.commons.model;

import android.content.Context;

import com.evtetec.pelretia.dine.ui.util.TimeUtility;
import com.evtetec.pelretia.service.business.dining.DiningApiClientImpl;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeIntervalDineTime implements DineTime {

    private String timeLabel;

    private Calendar calendarTime;

    public TimeIntervalDineTime(Calendar cal) {
        // Cloned so that later changes the caller makes to cal do not move this time.
        calendarTime = (Calendar) cal.clone();
        timeLabel = TimeUtility.getShortTimeFormatter().format(calendarTime.getTime());
    }

    @Override
    public Calendar getCalendarTime() {
        // Returns the internal calendar itself, so changing it changes this object's equals and
        // hashCode results.
        return calendarTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (getTimeType() != ((DineTime) o).getTimeType()) return false;

        TimeIntervalDineTime that = (TimeIntervalDineTime) o;

        // Calendar.equals also compares settings such as the time zone, not just the instant.
        return calendarTime != null ? calendarTime.equals(that.calendarTime) : that.calendarTime == null;

    }

    @Override
    public int hashCode() {
        int result = calendarTime != null ? calendarTime.hashCode() : 0;
        return (result * 31) + (getTimeType() != null ? getTimeType().hashCode() : 0);
    }

    @Override
    public int getMinutes() {
        return calendarTime.get(Calendar.MINUTE);
    }

    @Override
    public int getHourOfDay() {
        return calendarTime.get(Calendar.HOUR_OF_DAY);
    }

    @Override
    public String getFormattedTime(Context context) {
        SimpleDateFormat timeFormatter = TimeUtility.getShortTimeFormatterBasedOnSystemSettings(context);
        return timeFormatter.format(calendarTime.getTime());
    }

    @Override
    public DiningApiClientImpl.TimeType getTimeType() {
        return DiningApiClientImpl.TimeType.TIME_INTERVAL;
    }

    @Override
    public String getTimeTypeValue() {
        return TimeUtility.getServiceTimeFormatter().format(calendarTime.getTime());
    }

    @Override
    public boolean isValidAtTime(Calendar time) {
        // The check is strictly after. A slot at 18:00 is valid at 17:45 but not at 18:00.
        return calendarTime.after(time);
    }
}
