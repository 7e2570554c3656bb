package com.evtetec.shdr.support_lib.utils;

import android.content.Context;
import android.text.format.DateFormat;

import com.evtetec.shdr.support_lib.R;
import com.evtetec.pelretia.commons.Time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * A util class that will be used for client specific time, date formats.
 */
public class SHDRTime extends Time {

    private Context context;

    public SHDRTime(Context context) {
        this.context = context;
    }

    public SHDRTime(Context context, TimeZone timeZone) {
        super(timeZone);
        this.context = context;
        // This sets the process-wide default time zone, not just this instance's zone. It affects
        // every formatter and calendar created afterwards.
        TimeZone.setDefault(timeZone);
    }

    /**
     * Short time format, 12 or 24 hours depending on the device setting.
     */
    @Override
    public SimpleDateFormat getShortTimeFormatter() {
        return createFormatter(get12or24HourStringFormat(context));
    }

    /**
     * Full date format, taken from the month_day_year_format resource.
     */
    @Override
    public SimpleDateFormat getFullDateFormatter() {
        return createFormatter(context.getString(R.string.month_day_year_format));
    }

    /**
     * Short date format, taken from the short_date_format resource.
     */
    @Override
    public SimpleDateFormat getShortDateFormatter() {
        return createFormatter(context.getString(R.string.short_date_format));
    }


    /**
     * Used to get the correct format string
     */
    public String get12or24HourStringFormat(final Context context) {
        // The device setting is read on every call, so a change applies to the next formatter.
        return context.getString(DateFormat.is24HourFormat(context) ? R.string.format_24_hours : R.string.format_12_hours);
    }

    /**
     * Compare dates to see if they are the same year
     */
    public boolean isSameYear(Date firstDate, Date secondDate) {
        // Gives false if either date is null.
        return firstDate != null
                && secondDate != null
                && isSameYear(firstDate.getTime(), secondDate.getTime());
    }

    /**
     * Compare times to see if they are the same year
     */
    public boolean isSameYear(long firstTime, long secondTime) {
        final Calendar first = getCalendar();
        first.setTimeInMillis(firstTime);
        final Calendar second = getCalendar();
        second.setTimeInMillis(secondTime);
        // Years are compared in the zone of the calendar from getCalendar. Two instants close to
        // New Year can match in one zone and differ in another.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR);
    }
}
