/*
 * Wraps a Calendar so that it can serve as a key identified by its day. equals, hashCode and
 * toString all go through the "yyyy-MM-dd" format, so time of day is ignored. The constructor
 * rejects a null calendar and any month, year or day-of-month outside the allowed ranges.
 */
package com.evtetec.pelretia.support.monthview_calendar.utilities;

import android.text.format.DateFormat;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.util.Calendar;

/**
 * Date information for each DayView
 */
@Deprecated
public class CalendarInfo {

  private final Calendar calendar;

  public CalendarInfo(Calendar calendar) {
    Preconditions.checkNotNull(calendar, "calendar ==null");
    Preconditions.checkArgument(calendar.get(Calendar.MONTH) >= 0 && calendar.get(Calendar.MONTH) <= 11, "invalid month");
    // The year must lie strictly between the actual minimum and maximum year of a fresh default
    // Calendar, so those two extreme years are themselves rejected.
    Preconditions.checkArgument(
        calendar.get(Calendar.YEAR) > Calendar.getInstance().getActualMinimum(Calendar.YEAR) &&
            calendar.get(Calendar.YEAR) < Calendar.getInstance().getActualMaximum(Calendar.YEAR), "invalid year");
    Preconditions.checkArgument(
        calendar.get(Calendar.DATE) >= 1 && calendar.get(Calendar.DATE) <= 31, "invalid date");
    this.calendar = calendar;
  }

  public Calendar getCalendar() {
    return calendar;
  }

  /**
   * Also accepts a raw Calendar, comparing it by its formatted day. Any other type, including
   * null, is not equal.
   */
  @Override
  public boolean equals(Object obj) {
    Calendar cal = null;
    if (obj instanceof CalendarInfo) {
      cal = ((CalendarInfo) obj).calendar;
    } else if (obj instanceof Calendar) {
      cal = (Calendar) obj;
    } else {
      return false;
    }
    return this.toString().equals(DateFormat.format("yyyy-MM-dd", cal));
  }

  /**
   * Hashes the same day string that equals compares, so keys for the same day land in the same
   * bucket.
   */
  @Override
  public int hashCode() {
    return Objects.hashCode(DateFormat.format("yyyy-MM-dd", calendar).toString());
  }

  @Override
  public String toString() {
    return DateFormat.format("yyyy-MM-dd", calendar).toString();
  }
}
