package com.evtetec.pelretia.ticket_sales_lib.utils;

import com.google.common.base.Preconditions;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Utility to perform operations on dates.
 */
public final class DateUtils {

  /**
   * Subtract dates.
   * @return the {@link Calendar} {@code date} subtracted by the {@link Calendar} {@code otherDate} in days
   */
  public static long subtractDays(Calendar date, Calendar otherDate) {
    // Clone so otherDate is left untouched; the copy takes date's time of day, leaving only the
    // day part different.
    Calendar cal = (Calendar) otherDate.clone();
    cal.set(Calendar.HOUR_OF_DAY, date.get(Calendar.HOUR_OF_DAY));
    cal.set(Calendar.MINUTE, date.get(Calendar.MINUTE));
    cal.set(Calendar.SECOND, date.get(Calendar.SECOND));
    cal.set(Calendar.MILLISECOND, date.get(Calendar.MILLISECOND));
    // Zone and DST offsets are added so a DST change still leaves whole days. The result is
    // negative when otherDate is later.
    long dateLocal = date.getTimeInMillis() + date.get(Calendar.ZONE_OFFSET) + date.get(Calendar.DST_OFFSET);
    long calLocal = cal.getTimeInMillis() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
    return TimeUnit.MILLISECONDS.toDays(dateLocal - calLocal);
  }

  /**
   * Transforms the month int to the month name.
   * @return the full month name
   */
  public static String getMonthForInt(int month) {
    Preconditions.checkNotNull(month, "month == null");
    // Zero-based like Calendar.MONTH: 0 is January, 11 is December.
    Preconditions.checkArgument(month >= 0 && month <= 11, "invalid month");
    String monthString = "";
    // Names come from the default locale.
    DateFormatSymbols dfs = new DateFormatSymbols();
    String[] months = dfs.getMonths();
    monthString = months[month];
    return monthString;
  }
}
