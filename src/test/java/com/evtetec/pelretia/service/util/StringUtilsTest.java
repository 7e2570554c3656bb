/*
 * Checks StringUtils' date helpers: parsing service dates into a Calendar, parsing timestamps with
 * or without an offset, and writing dates back in yyyy-MM-dd form. Empty or unreadable input gives
 * null rather than an exception.
 */
package com.evtetec.pelretia.service.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class StringUtilsTest {

  @Test
  public void calendarFromServiceDate() {
    Calendar calendar = StringUtils.getCalendarFromStringDate("2001-02-03");

    assertEquals(2001, calendar.get(Calendar.YEAR));
    assertEquals(Calendar.FEBRUARY, calendar.get(Calendar.MONTH));
    assertEquals(3, calendar.get(Calendar.DAY_OF_MONTH));
    // "2001-13-40" gives null, so month 13 and day 40 are rejected rather than rolled over into a
    // later date.
    assertNull(StringUtils.getCalendarFromStringDate(""));
    assertNull(StringUtils.getCalendarFromStringDate("2001-13-40"));
  }

  @Test
  public void parseDateReadsTimestampsWithTheirOffset() {
    // 04:05:06 at +08:00 is 20:05:06 UTC on the previous day, so both strings name one instant.
    Date zoned = StringUtils.parseDate("2001-02-03T04:05:06+08:00");
    Date utc = StringUtils.parseDate("2001-02-02T20:05:06Z");

    assertEquals(zoned, utc);
    // Milliseconds in the timestamp are accepted and give the same result when they are zero.
    assertEquals(StringUtils.parseDate("2001-02-03T04:05:06.000+08:00"), zoned);
  }

  @Test
  public void parseDateFallsBackToPlainDates() {
    Calendar calendar = Calendar.getInstance();
    // A plain date falls back to midnight; both the hour check and this Calendar use the default
    // zone.
    calendar.setTime(StringUtils.parseDate("2001-02-03"));

    assertEquals(3, calendar.get(Calendar.DAY_OF_MONTH));
    assertEquals(0, calendar.get(Calendar.HOUR_OF_DAY));
    // Non-date text and null both give null.
    assertNull(StringUtils.parseDate("yesterday"));
    assertNull(StringUtils.parseDate(null));
  }

  @Test
  public void formatDateWritesServiceDates() {
    Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
    // clear() zeroes the time fields, so the instant is exactly midnight of the date set.
    calendar.clear();
    calendar.set(2001, Calendar.FEBRUARY, 3);

    assertEquals("2001-02-03", StringUtils.formatDate(calendar.getTime()));
  }
}
