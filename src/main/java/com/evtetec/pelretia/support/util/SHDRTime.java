/*
 * Subclass of Time whose formatter patterns come from Android string resources. The short time
 * pattern follows the device's 12/24-hour setting. The full, last-updated and short date patterns
 * are read from resources on each call and passed to the inherited createFormatter. It also
 * compares the years of two instants using the inherited calendar.
 */
package com.evtetec.pelretia.support.util;

import android.content.Context;
import android.text.format.DateFormat;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.support.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

public class SHDRTime extends Time {

    private Context context;

    @Inject
    public SHDRTime(Context context) {
        super();
        this.context = context;
    }

    /**
     * Also replaces the JVM-wide default time zone, which affects every later
     * TimeZone.getDefault() caller.
     */
    public SHDRTime(Context context, TimeZone timeZone, Locale locale) {
        super(timeZone, locale);
        this.context = context;
        TimeZone.setDefault(timeZone);
    }

    @Override
    public SimpleDateFormat getShortTimeFormatter() {
        String timeFormat = get12or24HourStringFormat(context);
        return createFormatter(timeFormat);
    }

    @Override
    public SimpleDateFormat getFullDateFormatter() {
        String fullDateFormat = context.getString(R.string.month_day_year_format);
        return createFormatter(fullDateFormat);
    }

    @Override
    public SimpleDateFormat getLastUpdatedDateFormatter() {
        String lastUpdatedDateFormat = context.getString(R.string.last_update_date_format);
        return createFormatter(lastUpdatedDateFormat);
    }

    @Override
    public SimpleDateFormat getShortDateFormatter() {
        String shortDateFormat = context.getString(R.string.short_date_format);
        return createFormatter(shortDateFormat);
    }

    /**
     * The resource is chosen from the user's system 12/24-hour preference read through ctx.
     */
    public String get12or24HourStringFormat(Context ctx) {
        if (DateFormat.is24HourFormat(ctx))
            return ctx.getString(R.string.format_24_hours);
        else
            return ctx.getString(R.string.format_12_hours);
    }

    /**
     * Null for either date gives false.
     */
    public boolean isSameYear(Date date, Date otherDate) {
        return date != null && otherDate != null && isSameYear(date.getTime(), otherDate.getTime());
    }

    /**
     * Both instants go into separate calendars from getCalendar(), so the year boundary follows
     * that calendar's time zone.
     */
    public boolean isSameYear(long date, long otherDate) {
        Calendar cal = getCalendar();
        cal.setTimeInMillis(date);
        Calendar today = getCalendar();
        today.setTimeInMillis(otherDate);

        return cal.get(Calendar.YEAR) == today.get(Calendar.YEAR);
    }
}
