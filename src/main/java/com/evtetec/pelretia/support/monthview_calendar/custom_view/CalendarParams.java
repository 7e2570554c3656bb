/*
 * Holds the immutable settings for a month-view calendar, which callers build through the nested
 * Builder. build() checks the required values and then hands the builder to the private
 * constructor, which copies its fields. When a per-day params map is supplied, the constructor
 * derives two values from it. The first month is the earliest key, moved up to the first of the
 * current month when past dates are not selectable. The month count is the span from that first
 * date to the latest key. A missing accessibility listener is replaced by a no-op one, so the
 * getter never returns null.
 */
package com.evtetec.pelretia.support.monthview_calendar.custom_view;

import android.view.View;

import com.evtetec.pelretia.support.monthview_calendar.model.DayParams;
import com.evtetec.pelretia.support.monthview_calendar.utilities.CalendarInfo;
import com.evtetec.pelretia.support.monthview_calendar.utilities.CalendarUtilities;
import com.evtetec.pelretia.support.widget.MonthViewCalendar;
import com.google.common.base.Preconditions;
import com.google.common.collect.Ordering;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

@Deprecated
public final class CalendarParams {

  private final Map<CalendarInfo, DayParams> dayParamsAllDays;
  private final MonthViewCalendar.CalendarListener listener;
  private final View endOfCalendarView;
  private final int numMonths;
  private final boolean isDayDisplayFromPreviousMonth;
  private final boolean isDayDisplayFromNextMonth;
  private final DayOfWeekFormat withWeekNameFormat;
  private final TimeZone timeZone;
  private final Locale locale;
  private final boolean showSelectablePastDatesInMonthView;
  private final Calendar selectedCalendarDate;
  private final int calendarTitleLeftMargin;
  private final boolean showMonthYearInfo;
  private final MonthViewCalendar.CalendarAccessibilityListener accessibilityListener;
  private final CalendarInfo firstMonth;

  private CalendarParams(Builder builder) {
    listener = builder.listener;
    dayParamsAllDays = builder.dayParamsAllDays;
    showSelectablePastDatesInMonthView = builder.allowSelectablePastDatesInMonthView;
    // Computed from the map whether or not one was given; with no map or an empty map this is a
    // CalendarInfo for the current moment.
    firstMonth = builder.getFirstDateInDayParamsAllDays();
    // builder must have dayParamsAllDays or numMonths
    if (dayParamsAllDays != null) {
      // A given map overrides any withNumMonths value. An empty map yields 0 months here, because
      // build() only enforces numMonths > 0 when there is no map.
      numMonths = builder.findNumMonths();
    } else {
      numMonths = builder.numMonths;
    }
    isDayDisplayFromPreviousMonth = builder.isDayDisplayFromPreviousMonth;
    isDayDisplayFromNextMonth = builder.isDayDisplayFromNextMonth;
    withWeekNameFormat = builder.withWeekNameFormat;
    timeZone = builder.timeZone;
    locale = builder.locale;
    selectedCalendarDate = builder.selectedCalendarDate;
    calendarTitleLeftMargin = builder.calendarTitleLeftMargin;
    showMonthYearInfo = builder.showMonthYearInfo;
    endOfCalendarView = builder.endOfCalendarView;
    // The fallback gives an empty description for every date, so callers of
    // getAccessibilityListener() need no null check.
    if (builder.accessibilityListener == null) {
      accessibilityListener = new MonthViewCalendar.CalendarAccessibilityListener() {
        @Override
        public String onDateDescription(int year, int month, int day, boolean isClickable) {
          return "";
        }
      };
    } else {
      accessibilityListener = builder.accessibilityListener;
    }
  }

  /**
   * Each constant carries a date-format pattern for the weekday header; more letters give a longer
   * name.
   */
  public enum DayOfWeekFormat {
    SINGLE_CHARACTER("EEEEE"), // "M","F", or "S"
    FULL_LENGTH("EEEE"), // "Monday", "Friday" or "Saturday"
    MED_LENGTH("EEE"); // "Mon", "Fri" or "Sat";

    private final String format;

    DayOfWeekFormat(String format) {
      this.format = format;
    }

    public String getFormat() {
      return format;
    }
  }

  /**
   * Defaults: single-character weekday names, the device's default time zone and locale,
   * month/year info shown, and past dates not selectable. The map and numMonths have no default,
   * so one of them must be set before build().
   */
  public static class Builder {

    private Map<CalendarInfo, DayParams> dayParamsAllDays;
    private MonthViewCalendar.CalendarListener listener;
    private View endOfCalendarView;
    private int numMonths;
    private boolean isDayDisplayFromPreviousMonth = false;
    private boolean isDayDisplayFromNextMonth = false;
    private DayOfWeekFormat withWeekNameFormat = DayOfWeekFormat.SINGLE_CHARACTER;
    private TimeZone timeZone = TimeZone.getDefault();
    private Locale locale = Locale.getDefault();
    private Calendar selectedCalendarDate;
    private int calendarTitleLeftMargin;
    private boolean showMonthYearInfo = true;
    private MonthViewCalendar.CalendarAccessibilityListener accessibilityListener;
    private boolean allowSelectablePastDatesInMonthView = false;

    /**
     * Map of all days with all their day params
     *
     * @param dayParamsAllDays
     * @return this Builder
     */
    public Builder withDayParamsAllDays(Map<CalendarInfo, DayParams> dayParamsAllDays) {
      // The builder keeps this exact map reference, and the built CalendarParams hands the same
      // reference back from getDayParamsAllDays().
      this.dayParamsAllDays = dayParamsAllDays;
      return this;
    }

    public Builder withListener(MonthViewCalendar.CalendarListener listener) {
      this.listener = listener;
      return this;
    }

    /**
     * Number of months displayed
     *
     * @param numMonths
     * @return this Builder
     */
    public Builder withNumMonths(int numMonths) {
      this.numMonths = numMonths;
      return this;
    }

    public Builder withWeekNameFormat(DayOfWeekFormat format) {
      this.withWeekNameFormat = format;
      return this;
    }

    public Builder withTimeZone(TimeZone timeZone) {
      this.timeZone = timeZone;
      return this;
    }

    public Builder withLocale(Locale locale) {
      this.locale = locale;
      return this;
    }

    public Builder withSelectedCalendarDate(Calendar selectedCalendarDate) {
      this.selectedCalendarDate = selectedCalendarDate;
      return this;
    }

    public Builder withCalendarTitleLeftMargin(int calendarTitleLeftMargin) {
      this.calendarTitleLeftMargin = calendarTitleLeftMargin;
      return this;
    }

    public Builder withMonthYearInfo(boolean showMonthYearInfo) {
      this.showMonthYearInfo = showMonthYearInfo;
      return this;
    }

    public Builder withSelectablePastDates(boolean allowSelectablePastDatesInMonthView) {
      this.allowSelectablePastDatesInMonthView = allowSelectablePastDatesInMonthView;
      return this;
    }

    /**
     * Guava preconditions make this throw IllegalArgumentException when there is no map and
     * numMonths is not positive. It throws NullPointerException when the week format, time zone or
     * locale was set to null.
     */
    public CalendarParams build() {
      if (dayParamsAllDays == null) {
        Preconditions.checkArgument(numMonths > 0, "numMonths <= 0");
      }
      Preconditions.checkNotNull(withWeekNameFormat, "withWeekNameFormat is null");
      Preconditions.checkNotNull(timeZone, "timeZone is null");
      Preconditions.checkNotNull(locale, "Locale is null");
      return new CalendarParams(this);
    }

    /**
     * Counts months inclusively, from the clamped first date to the latest key. For example, if
     * the first date is in November and the latest key is in the following February, the month
     * difference is 1 * 12 + 1 - 10 = 3, and 1 is added to give 4 months.
     */
    private int findNumMonths() {
      if (dayParamsAllDays.size() == 0) {
        return 0;
      }

      Comparator<CalendarInfo> dateComparator = new Comparator<CalendarInfo>() {

        @Override
        public int compare(CalendarInfo o1, CalendarInfo o2) {
          return o1.getCalendar().compareTo(o2.getCalendar());
        }
      };

      // The latest key is ordered by Calendar.compareTo, which compares instants in milliseconds,
      // so time of day counts when two keys fall on the same day.
      Calendar maxCalendar = Collections.max(dayParamsAllDays.keySet(), dateComparator).getCalendar();

      CalendarInfo firstDateInParamsAllDays;
      if (dayParamsAllDays != null) {
        firstDateInParamsAllDays = getFirstDateInDayParamsAllDays();
      } else {
        firstDateInParamsAllDays = new CalendarInfo(Calendar.getInstance(timeZone, locale));
      }
      int antecessorMonthNum = CalendarUtilities.getTotalNumberOfMonthBetweenTwoCalendar(
          firstDateInParamsAllDays.getCalendar(), maxCalendar);
      return antecessorMonthNum + 1;
    }

    /**
     * Returns the earliest key by instant. When past dates are not selectable, any key before the
     * first of the current month is replaced by that first day, which keeps the current time of
     * day.
     */
    private CalendarInfo getFirstDateInDayParamsAllDays() {
      if (dayParamsAllDays != null && !dayParamsAllDays.isEmpty()) {
        Ordering<CalendarInfo> ordering = new Ordering<CalendarInfo>() {

          @Override
          public int compare(CalendarInfo o1, CalendarInfo o2) {
            return o1.getCalendar().compareTo(o2.getCalendar());
          }
        };

        CalendarInfo min = ordering.min(dayParamsAllDays.keySet().iterator());
        if (!allowSelectablePastDatesInMonthView) {
          // Month offset 0 gives the current month with its day set to 1, in the builder's time
          // zone and locale.
          Calendar todayInadvanceMonth = CalendarUtilities.getCalendarInstance(0, timeZone, locale);

          if (min.getCalendar().getTime().compareTo(todayInadvanceMonth.getTime()) < 0) {
            min = new CalendarInfo(todayInadvanceMonth);
          }
        }
        return min;
      }
      // With no map or an empty map, the first month falls back to the current moment.
      return new CalendarInfo(Calendar.getInstance(timeZone, locale));
    }
  }

  public View getEndOfCalendarView() {
    return endOfCalendarView;
  }

  public int getNumMonths() {
    return numMonths;
  }

  public MonthViewCalendar.CalendarListener getListener() {
    return listener;
  }

  /**
   * This is the same map instance that was passed to Builder.withDayParamsAllDays, or null when
   * none was given.
   */
  public Map<CalendarInfo, DayParams> getDayParamsAllDays() {
    return dayParamsAllDays;
  }

  public boolean isDayDisplayFromPreviousMonth() {
    return isDayDisplayFromPreviousMonth;
  }

  public boolean isDayDisplayFromNextMonth() {
    return isDayDisplayFromNextMonth;
  }

  public DayOfWeekFormat getWeekNameFormat() {
    return withWeekNameFormat;
  }

  public TimeZone getTimeZone() {
    return timeZone;
  }

  public Locale getLocale() {
    return locale;
  }

  public boolean isShowSelectablePastDatesInMonthView() {
    return showSelectablePastDatesInMonthView;
  }

  public Calendar getSelectedCalendarDate() {
    return selectedCalendarDate;
  }

  public int getCalendarTitleLeftMargin() {
    return calendarTitleLeftMargin;
  }

  public boolean isShowMonthYearInfo() {
    return showMonthYearInfo;
  }

  public MonthViewCalendar.CalendarAccessibilityListener getAccessibilityListener() {
    return accessibilityListener;
  }

  public CalendarInfo getFirstMonth() {
    return firstMonth;
  }
}
