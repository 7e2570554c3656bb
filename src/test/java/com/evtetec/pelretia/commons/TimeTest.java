/*
 * Checks the Time helper in two zones: Asia/Shanghai (UTC+8, no daylight saving) and UTC, plus one
 * Los Angeles case. It covers formatters, parsing, trimming to midnight or to the minute, same-day
 * checks, day differences and minute of day. Each is computed in the Time's own zone. Input
 * instants come from utc(), so expected values don't depend on the JVM's default zone.
 */
package com.evtetec.pelretia.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

public class TimeTest {

    private static final TimeZone SHANGHAI = TimeZone.getTimeZone("Asia/Shanghai");
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    private final Time parkTime = new Time(SHANGHAI, Locale.US);
    private final Time utcTime = new Time(UTC, Locale.US);

    /**
     * Parses minute-precision text as UTC, so "2019-05-01T16:00" is exactly Shanghai midnight of 2
     * May.
     */
    private static Date utc(String isoDateTime) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US);
        format.setTimeZone(UTC);
        return format.parse(isoDateTime);
    }

    @Test
    public void formattersWorkInTheTimeZone() throws ParseException {
        // 17:30 UTC is 01:30 the next day in Shanghai.
        Date date = utc("2019-05-01T17:30");
        assertEquals("2019-05-02", parkTime.getServiceDateFormatter().format(date));
        assertEquals("2019-05-01", utcTime.getServiceDateFormatter().format(date));
        assertEquals("01:30:00", parkTime.getServiceTimeFormatter().format(date));
        // Locale.US gives the English "AM" marker and an hour without a leading zero.
        assertEquals("1:30 AM", parkTime.getShortTimeFormatter().format(date));
        // The instant is 2 May in Shanghai, which was a Thursday.
        assertEquals("Thursday", parkTime.formatDate(date, "EEEE"));

        // Parsing a bare date gives midnight in Shanghai, 16:00 UTC on the previous day.
        assertEquals(utc("2019-05-01T16:00"), parkTime.getServiceDateFormatter().parse("2019-05-02"));
    }

    @Test
    public void zuluFormatterWritesTheOffsetOrZ() throws ParseException {
        Date date = utc("2019-05-01T06:00");
        assertEquals("2019-05-01T06:00:00Z", utcTime.getZuluFormatter().format(date));
        // The UTC Time writes "Z"; the Shanghai Time writes 14:00 with +08:00 for the same
        // instant.
        assertEquals("2019-05-01T14:00:00+08:00", parkTime.getZuluFormatter().format(date));
        // A "Z" string parses to the same instant even through the Shanghai formatter.
        assertEquals(date, parkTime.getZuluFormatter().parse("2019-05-01T06:00:00Z"));
    }

    @Test
    public void staticFormatDateReformatsOrKeepsUnparseableText() {
        SimpleDateFormat service = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat human = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
        assertEquals("March 05, 2010", Time.formatDate("2010-03-05", service, human));
        // Text that the first format cannot parse comes back unchanged.
        assertEquals("not a date", Time.formatDate("not a date", service, human));
    }

    @Test
    public void trimTimeGivesMidnightOfTheDayInTheTimeZone() throws ParseException {
        Date date = utc("2019-05-01T17:30");
        // 17:30 UTC is already 2 May in Shanghai, so its midnight is 16:00 UTC on 1 May; in UTC it
        // is 00:00.
        assertEquals(utc("2019-05-01T16:00"), parkTime.trimTime(date));
        assertEquals(utc("2019-05-01T00:00"), utcTime.trimTime(date));
    }

    @Test
    public void nowTrimedIsMidnightOfToday() {
        Calendar midnight = parkTime.getNowTrimedCalendar();
        assertEquals(0, midnight.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, midnight.get(Calendar.MINUTE));
        assertEquals(0, midnight.get(Calendar.SECOND));
        assertEquals(0, midnight.get(Calendar.MILLISECOND));
        assertEquals(midnight.getTime(), parkTime.getNowTrimed());
        assertTrue(parkTime.isToday(parkTime.getNowTrimed().getTime()));
        // One millisecond before today's midnight belongs to yesterday.
        assertFalse(parkTime.isToday(parkTime.getNowTrimed().getTime() - 1));
    }

    @Test
    public void isSameDayComparesCalendarDaysInTheTimeZone() throws ParseException {
        Date lateEvening = utc("2019-05-01T15:00");
        Date afterMidnightInShanghai = utc("2019-05-01T17:00");
        // 15:00 and 17:00 UTC fall on one UTC day but are 23:00 on 1 May and 01:00 on 2 May in
        // Shanghai.
        assertTrue(utcTime.isSameDay(lateEvening, afterMidnightInShanghai));
        assertFalse(parkTime.isSameDay(lateEvening, afterMidnightInShanghai));
        // Same day of year, another year.
        assertFalse(utcTime.isSameDay(utc("2019-05-01T10:00").getTime(), utc("2020-04-30T10:00").getTime()));

        // Two nulls count as the same day, while one null does not. The cast selects the Date
        // overload.
        assertTrue(parkTime.isSameDay((Date) null, null));
        assertFalse(parkTime.isSameDay(lateEvening, null));
    }

    @Test
    public void daysBetweenCountsCalendarDays() throws ParseException {
        // 23:00 to 01:00 the next day in Shanghai is one day although only two hours pass.
        assertEquals(1, parkTime.daysBetween(utc("2019-05-01T15:00"), utc("2019-05-01T17:00")));
        // Going backwards gives a negative count: 10:00 on 4 May back to 10:00 on 1 May in
        // Shanghai is -3.
        assertEquals(-3, parkTime.daysBetween(utc("2019-05-04T02:00"), utc("2019-05-01T02:00")));
        // 10:00 and 17:00 Shanghai time fall on the same day, so the count is 0.
        assertEquals(0, parkTime.daysBetween(utc("2019-05-01T02:00"), utc("2019-05-01T09:00")));

        // 01:00 on 10 March to 01:00 on 12 March; the day daylight saving time starts has 23 hours.
        Time losAngeles = new Time(TimeZone.getTimeZone("America/Los_Angeles"), Locale.US);
        // 09:00 UTC on 10 March is 01:00 PST, and 08:00 UTC on 12 March is 01:00 PDT. Only 47
        // hours pass, which would floor to one day in 24-hour units, but the two calendar days
        // give 2.
        assertEquals(2, losAngeles.daysBetween(utc("2019-03-10T09:00"), utc("2019-03-12T08:00")));
    }

    @Test
    public void minuteOfDayAndTrimToHourAndMinute() throws ParseException {
        // 06:05 UTC is 14:05 in Shanghai.
        Date date = new Date(utc("2019-05-01T06:05").getTime() + 42_123);
        // 14 × 60 + 5 = 845. The extra 42,123 ms (about 42 s) does not reach another minute.
        assertEquals(14 * 60 + 5, parkTime.getMinuteOfDay(date.getTime()));
        assertEquals(6 * 60 + 5, utcTime.getMinuteOfDay(date.getTime()));
        // Trimming drops those seconds and milliseconds, leaving 06:05 UTC.
        assertEquals(utc("2019-05-01T06:05"), parkTime.trimToHourAndMinute(date));
    }
}
