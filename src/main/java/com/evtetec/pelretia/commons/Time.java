package com.evtetec.pelretia.commons;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Dates and times as seen in one time zone (the park's, unless another one is given), and the
 * formatters used to read and write them. Every formatter and calendar is a new instance, since
 * SimpleDateFormat and Calendar keep mutable state.
 */
public class Time {

    private static final String SERVICE_DATE_FORMAT = "yyyy-MM-dd";
    private static final String SERVICE_TIME_FORMAT = "HH:mm:ss";
    private static final String ZULU_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX";
    private static final String DINING_RESERVATION_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String SHORT_TIME_FORMAT = "h:mm a";
    private static final String SHORT_TIME_WITH_2_HOUR_DIGIT_FORMAT = "hh:mm a";
    private static final String SHORT_DATE_FORMAT = "MMM d";
    private static final String FULL_DATE_FORMAT = "MMMM d, yyyy";
    private static final String LAST_UPDATED_DATE_FORMAT = "MMM d, yyyy";
    private static final String TICKET_TARGET_FORMAT = "MMM d, yyyy";
    private static final String LONG_TIME_FORMAT = "EEEE, MMMM d";
    private static final String FULL_LONG_TIME_FORMAT = "EEEE, MMMM d, yyyy";
    private static final String FULL_LONG_TIME_WITH_TIMEZONE_FORMAT = "EEEE, MMMM d, yyyy h:mm a z";

    private final TimeZone timeZone;
    private final Locale locale;

    /**
     * Uses the default time zone and locale at construction time. The park time classes set the
     * process default zone to the park's, so instances built afterwards work in park time.
     */
    public Time() {
        this(TimeZone.getDefault());
    }

    public Time(TimeZone timeZone) {
        this(timeZone, Locale.getDefault());
    }

    public Time(TimeZone timeZone, Locale locale) {
        this.timeZone = timeZone;
        this.locale = locale;
    }

    public static Date getNow() {
        return new Date();
    }

    /**
     * The interval helpers return milliseconds, e.g. seconds(30) gives 30000.
     */
    public static long seconds(long seconds) {
        return TimeUnit.SECONDS.toMillis(seconds);
    }

    public static long minutes(long minutes) {
        return TimeUnit.MINUTES.toMillis(minutes);
    }

    public static long hours(long hours) {
        return TimeUnit.HOURS.toMillis(hours);
    }

    public static long days(long days) {
        return TimeUnit.DAYS.toMillis(days);
    }

    /**
     * Reads date with sourceFormat and writes it with targetFormat, e.g. "2010-03-05" from
     * yyyy-MM-dd to "MMMM dd, yyyy" gives "March 05, 2010". Text that does not parse is returned
     * unchanged.
     */
    public static String formatDate(String date, SimpleDateFormat sourceFormat, SimpleDateFormat targetFormat) {
        try {
            return targetFormat.format(sourceFormat.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * A formatter for the given pattern in this zone and locale.
     */
    public SimpleDateFormat createFormatter(String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, locale);
        formatter.setTimeZone(timeZone);
        return formatter;
    }

    public String formatDate(Date date, String pattern) {
        return createFormatter(pattern).format(date);
    }

    /**
     * Dates as the services send them, e.g. "2019-05-01".
     */
    public SimpleDateFormat getServiceDateFormatter() {
        return createFormatter(SERVICE_DATE_FORMAT);
    }

    /**
     * Times of day as the services send them, e.g. "14:05:00".
     */
    public SimpleDateFormat getServiceTimeFormatter() {
        return createFormatter(SERVICE_TIME_FORMAT);
    }

    /**
     * ISO 8601 date and time with the zone offset, written "Z" in UTC: "2019-05-01T06:00:00Z".
     */
    public SimpleDateFormat getZuluFormatter() {
        return createFormatter(ZULU_FORMAT);
    }

    public SimpleDateFormat getDiningReservationTimeFormatter() {
        return createFormatter(DINING_RESERVATION_TIME_FORMAT);
    }

    public SimpleDateFormat getShortTimeFormatter() {
        return createFormatter(SHORT_TIME_FORMAT);
    }

    public SimpleDateFormat getShortTimeWith2HourDigitFormatter() {
        return createFormatter(SHORT_TIME_WITH_2_HOUR_DIGIT_FORMAT);
    }

    public SimpleDateFormat getDefaultTimeFormatter() {
        return createFormatter(SHORT_TIME_FORMAT);
    }

    public SimpleDateFormat getShortDateFormatter() {
        return createFormatter(SHORT_DATE_FORMAT);
    }

    public SimpleDateFormat getFullDateFormatter() {
        return createFormatter(FULL_DATE_FORMAT);
    }

    public SimpleDateFormat getLastUpdatedDateFormatter() {
        return createFormatter(LAST_UPDATED_DATE_FORMAT);
    }

    public SimpleDateFormat getTicketTargetFormatter() {
        return createFormatter(TICKET_TARGET_FORMAT);
    }

    public SimpleDateFormat getLongTimeFormatter() {
        return createFormatter(LONG_TIME_FORMAT);
    }

    public SimpleDateFormat getFullLongTimeFormatter() {
        return createFormatter(FULL_LONG_TIME_FORMAT);
    }

    public SimpleDateFormat getFullLongTimeWithTimezoneFormatter() {
        return createFormatter(FULL_LONG_TIME_WITH_TIMEZONE_FORMAT);
    }

    /**
     * A new calendar set to now, in this zone and locale.
     */
    public Calendar getCalendar() {
        return Calendar.getInstance(timeZone, locale);
    }

    public Date getDate(long millis) {
        Calendar calendar = getCalendar();
        calendar.setTimeInMillis(millis);
        return calendar.getTime();
    }

    /**
     * Midnight at the start of today in this zone.
     */
    public Date getNowTrimed() {
        return trimTime(getNow());
    }

    public Calendar getNowTrimedCalendar() {
        Calendar calendar = getCalendar();
        trim(calendar);
        return calendar;
    }

    /**
     * Midnight at the start of the day the date falls on in this zone.
     */
    public Date trimTime(Date date) {
        Calendar calendar = getCalendar();
        calendar.setTime(date);
        trim(calendar);
        return calendar.getTime();
    }

    /**
     * Drops the seconds and milliseconds, keeping the day, hour and minute.
     */
    public Date trimToHourAndMinute(Date date) {
        Calendar calendar = getCalendar();
        calendar.setTime(date);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Minutes since midnight in this zone: 2:05 PM gives 845.
     */
    public int getMinuteOfDay(long millis) {
        Calendar calendar = getCalendar();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    public Date addToDate(Date date, int field, int amount) {
        Calendar calendar = getCalendar();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    /**
     * Same calendar day in this zone, whatever the time of day. Two nulls count as the same day,
     * one null does not.
     */
    public boolean isSameDay(Date date, Date otherDate) {
        if (date == null || otherDate == null) {
            return date == otherDate;
        }
        return isSameDay(date.getTime(), otherDate.getTime());
    }

    public boolean isSameDay(long millis, long otherMillis) {
        Calendar calendar = getCalendar();
        calendar.setTimeInMillis(millis);
        Calendar otherCalendar = getCalendar();
        otherCalendar.setTimeInMillis(otherMillis);
        return calendar.get(Calendar.YEAR) == otherCalendar.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == otherCalendar.get(Calendar.DAY_OF_YEAR);
    }

    public boolean isToday(long millis) {
        return isSameDay(millis, getNow().getTime());
    }

    /**
     * Calendar days from start to end in this zone, negative when end is the earlier day. The
     * time of day plays no part: 23:00 to 01:00 the next morning is one day.
     */
    public int daysBetween(Date start, Date end) {
        long difference = trimTime(end).getTime() - trimTime(start).getTime();
        // A day that changes daylight saving time is 23 or 25 hours long, so round to whole days.
        return (int) Math.round((double) difference / TimeUnit.DAYS.toMillis(1));
    }

    private static void trim(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
