/*
 * Provides static date helpers used to lay out and page a month grid. They cover the offset and
 * length of a month, how many rows it fills, and month arithmetic. All of them use Calendar's
 * 0-based months and its Sunday = 1 day-of-week numbering.
 */
package com.evtetec.pelretia.support.monthview_calendar.utilities;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Utils for the calendar view
 */
@Deprecated
public final class CalendarUtilities {

  /**
   * Returns the number of blank cells before day 1 in a grid that starts on Sunday. A month
   * starting on Sunday gives 0, and one starting on Saturday gives 6, whatever the locale's first
   * day of the week. The clone keeps the caller's calendar unchanged.
   */
  public static final int getTotalDaysFromPreviousMonth(Calendar calendar) {

    Calendar cloneCalendar = (Calendar) calendar.clone();
    cloneCalendar.set(Calendar.DATE, 1);
    return cloneCalendar.get(Calendar.DAY_OF_WEEK) - 1;
  }

  public static final int getTotalDaysInMonth(Calendar calendar) {
    return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
  }

  public static final Calendar getCalendarInstance(int monthsInAdvance, TimeZone timeZone, Locale locale) {
    return getCalendarInstance(monthsInAdvance, null, timeZone, locale);
  }

  /**
   * Copies the given calendar's instant into a new instance in the given zone, or uses now when
   * the calendar is null. It then moves by monthsInAdvance months and sets day 1, keeping the time
   * of day.
   */
  public static final Calendar getCalendarInstance(int monthsInAdvance, Calendar calendar, TimeZone timeZone, Locale locale) {
    Calendar cal = Calendar.getInstance(timeZone, locale);
    if (calendar != null) {
      cal.setTime(calendar.getTime());
    }
    cal.add(Calendar.MONTH, monthsInAdvance);
    cal.set(Calendar.DATE, 1);

    return cal;
  }

  /**
   * Counts leading blanks plus days and divides by 7, rounding up. For example, a 31-day month
   * starting on Saturday gives 6 + 31 = 37, and 37 / 7 = 5.29, so 6 rows.
   */
  public static final int getTotalNumberOfRowOfMonth(int year, int month, TimeZone timeZone, Locale locale) {

    Calendar calendar = Calendar.getInstance(timeZone, locale);
    calendar.set(Calendar.DATE, 1);
    calendar.set(Calendar.YEAR, year);
    calendar.set(Calendar.MONTH, month);

    return (int) Math.ceil(((float) (CalendarUtilities.getTotalDaysFromPreviousMonth(calendar)
        + CalendarUtilities.getTotalDaysInMonth(calendar)) / 7));
  }

  public static final String[] getMonthsName(Locale locale) {
    DateFormatSymbols symbols = new DateFormatSymbols(locale);
    return symbols.getMonths();
  }

  /**
   * Both calendars keep the current time of day, so only the date decides the result. Because
   * selectedCal is created after todayCal, today's own date counts as not past.
   */
  public static final boolean isPastDay(int year, int monthOfYear, int dayOfMonth,
      TimeZone timeZone, Locale locale) {
    Calendar todayCal = Calendar.getInstance(timeZone, locale);
    Calendar selectedCal = Calendar.getInstance(timeZone, locale);
    selectedCal.set(year, monthOfYear, dayOfMonth);

    return selectedCal.before(todayCal);
  }

  /**
   * Uses only the year and month fields, ignoring day and time. The result is negative when
   * calendar2 falls in an earlier month than calendar1.
   */
  public static final int getTotalNumberOfMonthBetweenTwoCalendar(Calendar calendar1,
      Calendar calendar2) {
    int totalYears = calendar2.get(Calendar.YEAR) - calendar1.get(Calendar.YEAR);

    return totalYears * 12 + calendar2.get(Calendar.MONTH) - calendar1.get(Calendar.MONTH);
  }

}
