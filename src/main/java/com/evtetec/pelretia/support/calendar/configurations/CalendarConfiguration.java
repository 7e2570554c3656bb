package com.evtetec.pelretia.support.calendar.configurations;

import com.evtetec.pelretia.support.calendar.CalendarCategoryAdapter;
import com.evtetec.pelretia.support.calendar.model.CalendarCategory;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Interface to configure a calendar.
 * Provides methods to configure Locale, Calendar, and resource IDs for the calendar, month header,
 * year header and main header.
 * Eg. Calling hasMainHeader returns true if there is a main header.
 * getMainHeaderStyle() method returns the style Id of this main header.
 */
public interface CalendarConfiguration {
  Locale getLocale();
  TimeZone getTimeZone();
  int getFirstDayOfWeek();
  boolean hasMonthHeader();
  int getMonthHeaderStyle();
  int getDateFormatId();
  int getMonthHeaderFormatId();
  int getYearHeaderFormatId();
  int getAccessibleMonthFormatId();
  int getAccessibleDateFormatId();
  int getYearHeaderStyle();
  boolean hasMainHeader();
  int getMainHeaderStyle();
  String getMainHeaderLabel();
  int getMonthModeDateHeaderFormatId();
  int getDayModeDateHeaderFormatId();
  Calendar getEndDate();
  Calendar getStartDate();
  /**
   * All categories the calendar knows about. The default category may also appear in this list.
   */
  List<CalendarCategory> getCalendarCategoryList();
  CalendarCategory getDefaultCalendarCategory();
  int getLegendStyle();
  boolean getShowLegend();
  String getLegendNote();
  boolean isDayModeOn();
  boolean isToggleModeOn();
  /**
   * Tells whether end-of-calendar content is shown. The two getters below give its title and
   * description resource ids.
   */
  boolean isEndOfCalendarOn();
  int getEndOfCalendarTitle();
  int getEndOfCalendarDescription();
  /**
   * Supplies the date ranges that belong to each category.
   */
  CalendarCategoryAdapter getAdapter();
}
