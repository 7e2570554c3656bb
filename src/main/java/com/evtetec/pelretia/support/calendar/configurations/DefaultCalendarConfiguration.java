package com.evtetec.pelretia.support.calendar.configurations;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.calendar.CalendarCategoryAdapter;
import com.evtetec.pelretia.support.calendar.model.CalendarCategory;
import com.google.common.collect.Lists;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Class that provides a base implementation for the CalendarConfiguration interface,
 * so the sub-classes do not have to implement several common methods.
 * Eg. Calling hasMainHeader returns true if there is a main header and
 * getMainHeaderStyle() method returns the style Id of this main header.
 */
public class DefaultCalendarConfiguration implements CalendarConfiguration {

  /**
   * T is the concrete builder type. Setters cast this to T so chained calls keep the subclass
   * type, which holds only if each subclass passes itself as T, as Builder does.
   */
  public abstract static class BaseBuilder<T extends BaseBuilder> {

    protected Calendar startDate;
    protected Calendar endDate;
    /**
     * The built configuration keeps this same list instance, not a copy. Categories added to the
     * builder after build() show up in the configuration.
     */
    protected List<CalendarCategory> calendarCategoryList = Lists.newArrayList();
    protected Locale locale = Locale.getDefault();
    protected TimeZone timeZone = TimeZone.getDefault();
    protected boolean hasMonthHeader = true;
    protected int monthHeaderStyle = R.style.CalendarMonthHeader;
    protected int dateFormatId = R.string.calendar_date_format;
    protected int monthHeaderFormatId = R.string.calendar_month_header_format;
    protected int yearHeaderFormatId = R.string.calendar_year_header_format;
    protected int accessibleMonthFormatId = R.string.calendar_accessible_month_format;
    protected int accessibleDateFormatId = R.string.calendar_accessible_date_format;
    protected int monthModeDateHeaderFormatId = R.string.calendar_month_mode_date_header_format;
    protected int dayModeDateHeaderFormatId = R.string.calendar_day_mode_date_header_format;
    protected int yearHeaderStyle = R.style.CalendarYearHeader;
    protected boolean hasMainHeader = false;
    protected int mainHeaderStyle = R.style.CalendarMainHeader;
    protected String mainHeaderLabel = null;
    protected int dayHeaderStyle = R.style.CalendarDayHeader;
    /**
     * The default is the java.util.Calendar display-style constant SHORT, not a resource id.
     */
    protected int legendStyleId = Calendar.SHORT;
    /**
     * The value uses java.util.Calendar day constants, so SUNDAY is 1 and SATURDAY is 7.
     */
    protected int firstDayOfWeek = Calendar.SUNDAY;
    protected boolean showLegend = false;
    protected String legendNote = null;
    protected boolean dayModeOn = false;
    protected boolean toggleModeOn = false;
    /**
     * -1 means unset. End-of-calendar content turns on only when both the title and the
     * description are set.
     */
    protected int endOfCalendarTitle = -1;
    protected int endOfCalendarDescription = -1;
    protected CalendarCategory defaultCalendarCategory = null;
    protected CalendarCategoryAdapter adapter;

    /**
     * The start date defaults to the moment of construction in the default time zone. The end date
     * stays null unless it is set.
     */
    public BaseBuilder() {
      startDate = new GregorianCalendar(timeZone);
    }

    /**
     * A later timeZone(...) call replaces this value, so call timeZone(...) before startDate(...).
     */
    public T startDate(Calendar startDate) {
      this.startDate = startDate;
      return (T) this;
    }

    public T endDate(Calendar endDate) {
      this.endDate = endDate;
      return (T) this;
    }

    public T adapter(CalendarCategoryAdapter adapter) {
      this.adapter = adapter;
      return (T) this;
    }

    /**
     * This resets startDate to the current time in the new zone and drops any start date set
     * earlier.
     */
    public T timeZone(TimeZone timeZone) {
      this.timeZone = timeZone;
      this.startDate = new GregorianCalendar(timeZone);
      return (T) this;
    }
  }

  protected Locale locale;
  protected TimeZone timeZone;
  protected boolean hasMonthHeader;
  protected int monthHeaderStyle;
  protected int dateFormatId;
  protected int monthHeaderFormatId;
  protected int yearHeaderFormatId;
  protected int accessibleMonthFormatId;
  protected int accessibleDateFormatId;
  protected int yearHeaderStyle;
  protected boolean hasMainHeader;
  protected int mainHeaderStyle;
  protected String mainHeaderLabel;
  protected Calendar startDate;
  protected Calendar endDate;
  protected List<CalendarCategory> calendarCategoryList;
  protected CalendarCategory defaultCalendarCategory;
  protected int monthModeDateHeaderFormatId;
  protected int dayModeDateHeaderFormatId;
  protected int dayHeaderStyle;
  protected int legendStyle;
  protected int firstDayOfWeek;
  protected boolean showLegend;
  protected String legendNote;
  protected boolean dayModeOn;
  protected boolean toggleModeOn;
  protected int endOfCalendarTitle = -1;
  protected int endOfCalendarDescription = -1;
  protected CalendarCategoryAdapter adapter;

  /**
   * The constructor is package-private, so instances come only from builders of subclasses in this
   * package.
   */
  DefaultCalendarConfiguration(BaseBuilder builder) {
    this.startDate = builder.startDate;
    this.endDate = builder.endDate;
    // The list reference is shared with the builder (see BaseBuilder).
    this.calendarCategoryList = builder.calendarCategoryList;
    this.defaultCalendarCategory = null;
    this.locale = builder.locale;
    this.timeZone = builder.timeZone;
    this.hasMonthHeader = builder.hasMonthHeader;
    this.monthHeaderStyle = builder.monthHeaderStyle;
    this.dateFormatId = builder.dateFormatId;
    this.monthHeaderFormatId = builder.monthHeaderFormatId;
    this.yearHeaderFormatId = builder.yearHeaderFormatId;
    this.accessibleMonthFormatId = builder.accessibleMonthFormatId;
    this.accessibleDateFormatId = builder.accessibleDateFormatId;
    this.yearHeaderStyle = builder.yearHeaderStyle;
    this.hasMainHeader = builder.hasMainHeader;
    this.mainHeaderStyle = builder.mainHeaderStyle;
    this.mainHeaderLabel = builder.mainHeaderLabel;
    this.monthModeDateHeaderFormatId = builder.monthModeDateHeaderFormatId;
    this.dayModeDateHeaderFormatId = builder.dayModeDateHeaderFormatId;
    this.dayHeaderStyle = builder.dayHeaderStyle;
    // The builder field legendStyleId feeds legendStyle.
    this.legendStyle = builder.legendStyleId;
    this.firstDayOfWeek = builder.firstDayOfWeek;
    this.showLegend = builder.showLegend;
    this.legendNote = builder.legendNote;
    this.dayModeOn = builder.dayModeOn;
    this.toggleModeOn = builder.toggleModeOn;
    this.endOfCalendarTitle = builder.endOfCalendarTitle;
    this.endOfCalendarDescription = builder.endOfCalendarDescription;
    this.defaultCalendarCategory = builder.defaultCalendarCategory;
    this.adapter = builder.adapter;
  }

  /**
   *
   * @return the locale for the calendar
   */
  @Override
  public Locale getLocale() {
    return this.locale;
  }

  /**
   *
   * @return the time zone for the calendar
   */
  @Override
  public TimeZone getTimeZone() {
    return this.timeZone;
  }

  /**
   *
   * @return the first day of the week for the calendar
   */
  @Override
  public int getFirstDayOfWeek() {
    return this.firstDayOfWeek;
  }

  /**
   *
   * @return true if the calendar has month headers
   */
  @Override
  public boolean hasMonthHeader() {
    return this.hasMonthHeader;
  }

  /**
   *
   * @return the month header style id if applicable
   */
  @Override
  public int getMonthHeaderStyle() {
    return this.monthHeaderStyle;
  }

  /**
   *
   * @return the format id for dates on the calendar
   */
  @Override
  public int getDateFormatId() {
    return this.dateFormatId;
  }

  /**
   *
   * @return the format id for month headers on the calendar
   */
  @Override
  public int getMonthHeaderFormatId() {
    return this.monthHeaderFormatId;
  }

  /**
   *
   * @return the format id for year headers on the calendar
   */
  @Override
  public int getYearHeaderFormatId() {
    return this.yearHeaderFormatId;
  }

  /**
   *
   * @return the format id for accessibility month headers on the calendar
   */
  @Override
  public int getAccessibleMonthFormatId() {
    return this.accessibleMonthFormatId;
  }

  /**
   *
   * @return the format id for accessible dates on the calendar
   */
  @Override
  public int getAccessibleDateFormatId() {
    return this.accessibleDateFormatId;
  }

  /**
   *
   * @return the year header style id if applicable
   */
  @Override
  public int getYearHeaderStyle() {
    return this.yearHeaderStyle;
  }

  /**
   *
   * @return true if the calendar has a main header
   */
  @Override
  public boolean hasMainHeader() {
    return this.hasMainHeader;
  }

  /**
   *
   * @return the main header style id if applicable
   */
  @Override
  public int getMainHeaderStyle() {
    return this.mainHeaderStyle;
  }

  /**
   *
   * @return the main header title if applicable
   */
  @Override
  public String getMainHeaderLabel() {
    return this.mainHeaderLabel;
  }

  /**
   *
   * @return the format id for the month mode date header label
   */
  @Override
  public int getMonthModeDateHeaderFormatId() {
    return this.monthModeDateHeaderFormatId;
  }

  /**
   *
   * @return the format id for the day mode date header label
   */
  @Override
  public int getDayModeDateHeaderFormatId() {
    return this.dayModeDateHeaderFormatId;
  }

  /**
   *
   * @return the end date of the calendar
   */
  @Override
  public Calendar getEndDate() {
    return this.endDate;
  }

  /**
   *
   * @return the beginning date of the calendar
   */
  @Override
  public Calendar getStartDate() {
    return this.startDate;
  }

  /**
   *
   * @return the legend style id
   */
  @Override
  public int getLegendStyle() {
    return this.legendStyle;
  }

  /**
   *
   * @return true if the legend should be shown
   */
  @Override
  public boolean getShowLegend() {
    return this.showLegend;
  }

  /**
   *
   * @return the string for legend note
   */
  @Override
  public String getLegendNote() {
    return this.legendNote;
  }

  /**
   *
   * @return the list of CalendarCategory assigned to the configuration
   */
  @Override
  public List<CalendarCategory> getCalendarCategoryList() {
    return this.calendarCategoryList;
  }

  /**
   *
   * @return the default CalendarCategory
   */
  @Override
  public CalendarCategory getDefaultCalendarCategory() {
    return defaultCalendarCategory;
  }

  /**
   *
   * @return true if the day selection feature is on
   */
  @Override
  public boolean isDayModeOn() {
    return this.dayModeOn;
  }

  /**
   *
   * @return true if the toggle mode for the calendar is on
   */
  @Override
  public boolean isToggleModeOn() {
    return this.toggleModeOn;
  }

  @Override
  public boolean isEndOfCalendarOn() {
    // Both values must differ from -1. If either is left at the default, the feature stays off.
    return endOfCalendarTitle != -1 && endOfCalendarDescription != -1;
  }

  @Override
  public int getEndOfCalendarTitle() {
    return endOfCalendarTitle;
  }

  @Override
  public int getEndOfCalendarDescription() {
    return endOfCalendarDescription;
  }

  @Override
  public CalendarCategoryAdapter getAdapter() {
    return adapter;
  }

}
