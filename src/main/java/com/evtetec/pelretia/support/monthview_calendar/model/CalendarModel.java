/*
 * Holds the immutable, serializable data for one calendar cell: its year, month and day, whether
 * it is displayed and enabled, its styling params, and its content description. Equality and
 * hashing use only the year, month and day. Two models for the same date therefore count as equal
 * even when their flags, params or descriptions differ, so only one of them survives in a set or
 * as a map key.
 */
package com.evtetec.pelretia.support.monthview_calendar.model;

import com.google.common.base.Objects;

import java.io.Serializable;

/**
 * This is the calendar model to store al the data related to each date
 */
@Deprecated
public final class CalendarModel implements Serializable {

  private final int year;
  private final int month;
  private final int day;
  private final boolean isDisplayedDay;
  private final boolean isEnabledDay;
  private final DayParams dayParams;
  private final String contentDescription;

  public CalendarModel(int year, int month, int day, boolean isDisplayedDay, boolean isEnabledDay,
      DayParams dayParams, String contentDescription) {
    this.year = year;
    this.month = month;
    this.day = day;
    this.isDisplayedDay = isDisplayedDay;
    this.isEnabledDay = isEnabledDay;
    this.dayParams = dayParams;
    this.contentDescription = contentDescription;
  }

  public int getYear() {
    return year;
  }

  public int getMonth() {
    return month;
  }

  public int getDay() {
    return day;
  }

  public String getContentDescription() {
    return contentDescription;
  }

  public DayParams getDayParams() {
    return dayParams;
  }

  public boolean isDisplayedDay() {
    return isDisplayedDay;
  }

  public boolean isEnabledDay() {
    return isEnabledDay;
  }

  /**
   * Uses the same three fields as equals(), which keeps equal models in the same hash bucket.
   */
  @Override
  public int hashCode() {
    return Objects.hashCode(year, month, day);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof CalendarModel) {
      CalendarModel insideCalendarModel = (CalendarModel) obj;
      return year == insideCalendarModel.year && month == insideCalendarModel.month &&
          day == insideCalendarModel.day;
    }
    return false;
  }
}
