package com.evtetec.pelretia.support.monthview_calendar.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.monthview_calendar.custom_view.CalendarParams;
import com.evtetec.pelretia.support.monthview_calendar.custom_view.ScrollDisabledGridLayoutManager;
import com.evtetec.pelretia.support.monthview_calendar.model.CalendarModel;
import com.evtetec.pelretia.support.monthview_calendar.model.DayParams;
import com.evtetec.pelretia.support.monthview_calendar.utilities.CalendarInfo;
import com.evtetec.pelretia.support.monthview_calendar.utilities.CalendarSharedPreference;
import com.evtetec.pelretia.support.monthview_calendar.utilities.CalendarUtilities;
import com.evtetec.pelretia.support.views.RecyclerItemClickListener;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Pager adapter with one page per month from the first month in the params, plus one final page
 * when an end-of-calendar view is set.
 */
@Deprecated
public class MonthViewPagerAdapter extends PagerAdapter {

  class MarginDecoration extends RecyclerView.ItemDecoration {
    private final int margin;

    public MarginDecoration(Context context) {
      margin = context.getResources().getDimensionPixelSize(R.dimen.gap_between_days);
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      // Each cell gets half the gap on every side, so two neighbouring cells are separated by the
      // full gap. For example, an 8 px gap gives 4 px per side.
      outRect.set(margin / 2, margin / 2, margin / 2, margin / 2);
    }
  }

  /**
   * Margins and paddings that are never set stay 0.
   */
  public static class Builder {
    private final Context context;
    private final CalendarParams params;
    private int leftMargin;
    private int rightMargin;
    private int leftPadding;
    private int topPadding;
    private int rightPadding;
    private int bottomPadding;

    /**
     * This constructor will create an instance of {@link Builder} with default most important parameters of adapter.
     *
     * @param context context.
     * @param params  calendar parameters to display.
     */
    public Builder(Context context, CalendarParams params) {
      this.context = context;
      this.params = params;
    }

    /**
     * @param leftMargin set left margin of {@link MonthViewPagerAdapter}. Optional.
     * @return this for further {@link Builder} configurations.
     */
    public Builder withLeftMargin(int leftMargin) {
      this.leftMargin = leftMargin;
      return this;
    }

    /**
     * @param rightMargin set right margin of {@link MonthViewPagerAdapter}. Optional.
     * @return this for further {@link Builder} configurations.
     */
    public Builder withRightMargin(int rightMargin) {
      this.rightMargin = rightMargin;
      return this;
    }

    /**
     * @param leftPadding set left padding of {@link MonthViewPagerAdapter}. Optional.
     * @return this for further {@link Builder} configurations.
     */
    public Builder withLeftPadding(int leftPadding) {
      this.leftPadding = leftPadding;
      return this;
    }

    /**
     * @param topPadding set top padding of {@link MonthViewPagerAdapter}. Optional.
     * @return this for further {@link Builder} configurations.
     */
    public Builder withTopPadding(int topPadding) {
      this.topPadding = topPadding;
      return this;
    }

    /**
     * @param rightPadding set right padding of {@link MonthViewPagerAdapter}. Optional.
     * @return this for further {@link Builder} configurations.
     */
    public Builder withRightPadding(int rightPadding) {
      this.rightPadding = rightPadding;
      return this;
    }

    /**
     * @param bottomPadding set bottom padding of {@link MonthViewPagerAdapter}. Optional.
     * @return this for further {@link Builder} configurations.
     */
    public Builder withBottomPadding(int bottomPadding) {
      this.bottomPadding = bottomPadding;
      return this;
    }

    /**
     * This method will build a {@link MonthViewPagerAdapter} with the specified parameters.
     *
     * @return {@link MonthViewPagerAdapter} already created with the default and added parameters.
     */
    public MonthViewPagerAdapter build() {
      return new MonthViewPagerAdapter(this);
    }

  }

  private final Context context;

  private final CalendarParams params;

  private final int leftMargin;

  private final int rightMargin;

  private final int leftPadding;

  private final int topPadding;

  private final int rightPadding;

  private final int bottomPadding;

  private final TimeZone timeZone;

  private final Locale locale;

  private final Calendar firstMonthCalendar;

  private MonthViewPagerAdapter(Builder builder) {
    this.context = builder.context;
    this.params = builder.params;
    this.leftMargin = builder.leftMargin;
    this.rightMargin = builder.rightMargin;
    this.leftPadding = builder.leftPadding;
    this.topPadding = builder.topPadding;
    this.rightPadding = builder.rightPadding;
    this.bottomPadding = builder.bottomPadding;
    timeZone = this.params.getTimeZone();
    locale = this.params.getLocale();
    firstMonthCalendar = this.params.getFirstMonth().getCalendar();
    // these lines must be at the end, they use the previous lines.
    if (this.params.getEndOfCalendarView() == null) {
      listSize = this.params.getNumMonths();
    } else {
      listSize = this.params.getNumMonths() + 1;
    }
  }

  private int listSize;

  @Override public int getCount() {
    return listSize;
  }

  /**
   * Sets the calendar border as background of the given view and applies the configured padding.
   * @param view
   */
  private void setBackground(View view) {
    // The drawable must be a layer-list, because the cast needs a LayerDrawable.
    LayerDrawable layerDrawable = (LayerDrawable) ContextCompat.getDrawable(context, R.drawable.cal_calendar_border);
    Preconditions.checkNotNull(layerDrawable, "layerDrawable==null");

    // Only layer 0 is inset, and only horizontally by the margins.
    layerDrawable.setLayerInset(0, leftMargin, 0, rightMargin, 0);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      view.setBackground(layerDrawable);
    } else {
      view.setBackgroundDrawable(layerDrawable);
    }

    view.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
  }

  @SuppressWarnings("deprecation") @Override
  public Object instantiateItem(ViewGroup container, final int currentMonthPosition) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View endOfCalendarView = params.getEndOfCalendarView();
    View view;

    // Every position gets a month page, except the last one when an end-of-calendar view is set.
    if (endOfCalendarView == null || currentMonthPosition < getCount() - 1) {
      view = inflater.inflate(R.layout.cal_month_view, container, false);
      setBackground(view);
      setShortWeekNames((LinearLayout) view);
      final ImmutableMap<Integer, CalendarModel> dayModelImmutableMap = getDaysOfMonth(currentMonthPosition);
      final RecyclerView recyclerViewDays = (RecyclerView) view.findViewById(R.id.calendar_month_recycler_view);
      // This tag lets a click on another page find this grid by month position and clear the
      // selection in it.
      recyclerViewDays.setTag("disney_month_view_recycler" + currentMonthPosition);
      // Seven columns, one per weekday, so the 42 cells fill six rows.
      ScrollDisabledGridLayoutManager gridLayoutManager = new ScrollDisabledGridLayoutManager(context,
          7, GridLayoutManager.VERTICAL, false);
      recyclerViewDays.setHasFixedSize(true);
      recyclerViewDays.setLayoutManager(gridLayoutManager);
      recyclerViewDays.addItemDecoration(new MarginDecoration(context));
      final DayRecyclerViewAdapter dayRecyclerViewAdapter = new DayRecyclerViewAdapter(context, dayModelImmutableMap);
      recyclerViewDays.setAdapter(dayRecyclerViewAdapter);
      dayRecyclerViewAdapter.notifyDataSetChanged();
      final CalendarSharedPreference selectedDateSharedPreference = new CalendarSharedPreference(context);
      RecyclerItemClickListener listener = new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
        @Override public void onItemClick(View v, int position) {
          final CalendarModel calendarModel = dayModelImmutableMap.get(position);
          final int year = calendarModel.getYear();
          final int month = calendarModel.getMonth();
          final int day = calendarModel.getDay();
          // Clicking a disabled day changes nothing, and the earlier selection stays.
          if (!calendarModel.isEnabledDay()) {
            return;
          }

          // by default previous day would be inner number of displayable days
          int previousMonth = selectedDateSharedPreference.getPreviousSelectedMonthPosition();
          int previousDayPosition = selectedDateSharedPreference.getPreviousSelectedDayPosition();
          // A value of -1 means nothing has been selected yet. The earlier page may have been
          // destroyed, so a missing grid or cell is skipped.
          if (previousMonth != -1 && previousDayPosition != -1) {
            RecyclerView prevRecyclerView = (RecyclerView) container
                .findViewWithTag("disney_month_view_recycler" + previousMonth);
            if (prevRecyclerView != null) {
              // getChildAt counts attached child views, not adapter positions. The two agree only
              // while every cell of that grid is attached.
              TextView textView = (TextView) prevRecyclerView.getChildAt(previousDayPosition);
              if (textView != null) {
                // The old page's models are not at hand here, so the style is looked up again from
                // the params.
                DayParams dayParams = getDayParams(previousMonth, previousDayPosition);
                textView.setTextAppearance(context, dayParams.getNonSelectedFontStyle());
                textView.setSelected(false);
              }
            }
          }

          TextView textView = ((TextView) v);
          textView.setTextAppearance(context, calendarModel.getDayParams().getSelectedFontStyle());
          textView.setSelected(true);

          // This is stored on every click, so the next click on any page can find and clear this
          // cell.
          selectedDateSharedPreference.setPreviousSelectedMonthPosition(currentMonthPosition);
          selectedDateSharedPreference.setPreviousSelectedDayPosition(position);

          // The grid position is stored, not the day of month, because DayRecyclerViewAdapter
          // compares it with its adapter position.
          selectedDateSharedPreference.saveSelectedDate(year, month, position);
          if (params.getListener() != null) {
            // The listener gets midnight of the chosen day in the params' time zone. The month is
            // the 0-based Calendar value taken from the grid.
            Calendar calendar = Calendar.getInstance(timeZone, locale);
            calendar.set(year, month, day);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            params.getListener().onDateSelected(calendar);
          }
        }
      }, context.getResources().getInteger(R.integer.minimum_interval_between_clicks));
      recyclerViewDays.addOnItemTouchListener(listener);
    } else {
      // The same end view instance is added each time, so it must have no parent when the page is
      // created, or addView throws.
      view = endOfCalendarView;
      setBackground(view);
    }
    container.addView(view);
    return view;
  }

  private void setShortWeekNames(LinearLayout view) {
    String[] weekDayName;
    // From API 18, names come from the configured format in the params' locale and zone. Older
    // versions read the string arrays.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
      String weekNameFormat = params.getWeekNameFormat().getFormat();
      SimpleDateFormat dateFormat = new SimpleDateFormat(weekNameFormat, params.getLocale());
      dateFormat.setTimeZone(timeZone);
      weekDayName = getDayOfWeekValues(dateFormat);
    } else {
      weekDayName = getDayOfWeekValues(params.getWeekNameFormat());
    }

    // The header expects seven names with Sunday first, which matches the order built from the
    // DateFormat.
    setText(view, R.id.calendar_month_day1, weekDayName[0]);
    setText(view, R.id.calendar_month_day2, weekDayName[1]);
    setText(view, R.id.calendar_month_day3, weekDayName[2]);
    setText(view, R.id.calendar_month_day4, weekDayName[3]);
    setText(view, R.id.calendar_month_day5, weekDayName[4]);
    setText(view, R.id.calendar_month_day6, weekDayName[5]);
    setText(view, R.id.calendar_month_day7, weekDayName[6]);
  }

  private String[] getDayOfWeekValues(CalendarParams.DayOfWeekFormat weekNumberFormat) {
    int id;
    switch (weekNumberFormat) {
    case SINGLE_CHARACTER:
      id = R.array.single_day_of_week;
      break;
    case FULL_LENGTH:
      id = R.array.full_day_of_week;
      break;
    // Any other format uses the mid-length array.
    default:
      id = R.array.mid_day_of_week;
    }
    return context.getResources().getStringArray(id);
  }

  private String[] getDayOfWeekValues(DateFormat dateFormat) {
    String[] weekDayName = new String[7];
    Calendar calendar = Calendar.getInstance(timeZone);
    weekDayName[0] = getFormattedDayOfWeek(calendar, Calendar.SUNDAY, dateFormat);
    weekDayName[1] = getFormattedDayOfWeek(calendar, Calendar.MONDAY, dateFormat);
    weekDayName[2] = getFormattedDayOfWeek(calendar, Calendar.TUESDAY, dateFormat);
    weekDayName[3] = getFormattedDayOfWeek(calendar, Calendar.WEDNESDAY, dateFormat);
    weekDayName[4] = getFormattedDayOfWeek(calendar, Calendar.THURSDAY, dateFormat);
    weekDayName[5] = getFormattedDayOfWeek(calendar, Calendar.FRIDAY, dateFormat);
    weekDayName[6] = getFormattedDayOfWeek(calendar, Calendar.SATURDAY, dateFormat);
    return weekDayName;
  }

  private String getFormattedDayOfWeek(Calendar calendar, int day, DateFormat dateFormat) {
    // Setting DAY_OF_WEEK moves within the calendar's current week, so each call yields a date on
    // the requested weekday.
    calendar.set(Calendar.DAY_OF_WEEK, day);
    return dateFormat.format(calendar.getTime());
  }

  private void setText(LinearLayout view, int id, String weekDayName) {
    ((TextView) view.findViewById(id)).setText(weekDayName);
  }

  /**
   * The page key is the view itself, so removing that object removes the page.
   */
  @Override public void destroyItem(ViewGroup container, int position, Object view) {
    container.removeView((View) view);
  }

  @Override public boolean isViewFromObject(View view, Object object) {
    // instantiateItem returns the view as its key, so identity comparison is enough.
    return view == object;
  }

  @Override public CharSequence getPageTitle(int position) {
    Calendar calendar = CalendarUtilities.getCalendarInstance(position, firstMonthCalendar, timeZone, locale);
    int month = calendar.get(Calendar.MONTH);
    // The names are indexed by the 0-based Calendar.MONTH value.
    String monthName = CalendarUtilities.getMonthsName(locale)[month];
    int year = calendar.get(Calendar.YEAR);
    return context.getString(R.string.calendar_page_title, monthName, year);
  }

  /**
   * Gets the {@link Date} of the month shown at the supplied page position.
   *
   * @param position
   *          the page position in the list of calendar months views
   * @return A {@link Date} instance for the month view at the supplied position.
   */
  public Date getPageDate(int position) {
    return CalendarUtilities.getCalendarInstance(position, firstMonthCalendar, timeZone, locale).getTime();
  }

  /**
   * Gets the {@link DayParams} for the supplied position and day number.
   *
   * @param position
   *          the page position in the list of calendar months views
   * @param day
   *          the day position in the month grid
   * @return A {@link DayParams} instance with the DayParams for the supplied day, within a month view.
   */
  public DayParams getDayParams(int position, int day) {
    Calendar calendar = CalendarUtilities.getCalendarInstance(position, firstMonthCalendar, timeZone, locale);
    // Day is a grid position, so the leading cells from the previous month are subtracted and 1 is
    // added. For example, with 3 leading cells position 3 is day 1.
    calendar.set(Calendar.DAY_OF_MONTH, day - CalendarUtilities.getTotalDaysFromPreviousMonth(calendar) + 1);
    DayParams dayParams = null;

    if (params.getDayParamsAllDays() != null) {
      dayParams = params.getDayParamsAllDays().get(new CalendarInfo(calendar));
    }
    // Days without an entry fall back to the enabled default style.
    return (dayParams == null ? getDefaultDayParams(true) : dayParams);
  }

  /**
   * Returns the {@link CalendarModel} of every cell of the month grid for the supplied page, including the trailing
   * days of the previous month and the leading days of the next month. The keys start from 0 and range up to 41.
   *
   * @param position
   *          the page position in the list of calendar months views
   * @return a map of grid positions to their {@link CalendarModel}
   */
  private ImmutableMap<Integer, CalendarModel> getDaysOfMonth(int position) {
    Calendar calendar = CalendarUtilities.getCalendarInstance(position, firstMonthCalendar, timeZone, locale);
    @SuppressWarnings("unchecked")
    ImmutableMap.Builder<Integer, CalendarModel> immutableMapBuilder = (ImmutableMap.Builder<Integer, CalendarModel>) new ImmutableMap.Builder();
    final int numberOfDays = CalendarUtilities.getTotalDaysInMonth(calendar);

    // if this is the first month, skips past dates, otherwise sets calendar to first day of month
    final int initDayOfMonth;
    // If the page calendar carries the 15th, days 1 to 14 go through the past-day loop below and
    // the month loop starts at 15.
    if (position == 0 && firstMonthCalendar.get(Calendar.MONTH)
        == CalendarUtilities.getCalendarInstance(0, firstMonthCalendar, timeZone, locale).get(Calendar.MONTH)) {
      initDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
    } else {
      calendar.set(Calendar.DAY_OF_MONTH, 1);
      initDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
    }

    // This is the number of leading cells before day 1, filled from the end of the previous month.
    int totalDaysFromPreviousMonth = CalendarUtilities.getTotalDaysFromPreviousMonth(calendar);

    // getting view on Calendar.SUNDAY column
    int entry = 0;

    // unavailable days from month preceding firstMonthCalendar based on params
    Calendar previousCalendarMonth = CalendarUtilities
        .getCalendarInstance(position - 1, firstMonthCalendar, timeZone, locale);
    int totalDays = CalendarUtilities.getTotalDaysInMonth(previousCalendarMonth);
    int year = previousCalendarMonth.get(Calendar.YEAR);
    int month = previousCalendarMonth.get(Calendar.MONTH);
    // For example, a previous month of 30 days with 3 leading cells gives days 28, 29 and 30.
    int day = totalDays - totalDaysFromPreviousMonth + 1;
    for (int i = 1; i <= totalDaysFromPreviousMonth; i++) {
      immutableMapBuilder.put(entry++,
          new CalendarModel(year, month, day, params.isDayDisplayFromPreviousMonth(), false,
              getDefaultDayParams(false), params.getAccessibilityListener().onDateDescription(year, month, day, false)));
      day++;
    }



    year = calendar.get(Calendar.YEAR);
    month = calendar.get(Calendar.MONTH);
    Calendar calendarForDayParams = CalendarUtilities.getCalendarInstance(position, firstMonthCalendar, timeZone, locale);
    calendarForDayParams.set(Calendar.DAY_OF_MONTH, 1);
    // On every page other than the first, initDayOfMonth is 1, so this loop adds nothing.
    for (int i = 1, day_num = i; i < initDayOfMonth; i++, day_num++) {
      // days of the month before the starting day are treated as past days
      boolean isPastDay = true;
      immutableMapBuilder.put(entry++, getCalendarModelForDayParams(calendarForDayParams, year, month,  day_num, isPastDay));
      calendarForDayParams.add(Calendar.DAY_OF_MONTH, 1);
    }

    // loop through days in the month, applying the params
    if (params.getDayParamsAllDays() == null) {
      for (int i = initDayOfMonth, day_num = i; i <= numberOfDays; i++, day_num++, entry++) {
        // Without day params, a day is enabled only when a date listener is set.
        boolean isOneOfSelectableDays = params.getListener() != null;
        CalendarModel calendarModel;
        if (isOneOfSelectableDays) {
          calendarModel = new CalendarModel(year, month, day_num, true, true,
              getDefaultDayParams(true),
              params.getAccessibilityListener().onDateDescription(year, month, i, true));
        } else {
          calendarModel = new CalendarModel(year, month, day_num, true, false,
              getDefaultDayParams(true),
              params.getAccessibilityListener().onDateDescription(year, month, i, false));
        }
        immutableMapBuilder.put(entry, calendarModel);
      }
    } else {
      for (int i = initDayOfMonth, day_num = i; i <= numberOfDays; i++, day_num++, entry++) {

        // The calendar moves forward one day per cell, so its date stays equal to day_num for the
        // day params lookup.
        boolean isDayOfMonthInThePast = CalendarUtilities.isPastDay(year, month, day_num, timeZone, locale);
        CalendarModel calendarModel =
            getCalendarModelForDayParams(calendar, year, month,  day_num, isDayOfMonthInThePast);
        immutableMapBuilder.put(entry, calendarModel);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
      }
    }
    // fill the remaining cells of the grid with the first days of the next month.
    Calendar calendarNextMonth = CalendarUtilities.getCalendarInstance(position + 1, firstMonthCalendar, timeZone, locale);
    year = calendarNextMonth.get(Calendar.YEAR);
    month = calendarNextMonth.get(Calendar.MONTH);
    // This pads the grid to 42 cells, six weeks of seven. For example, 3 leading cells and 31 days
    // leave 8 cells from the next month, and a sum over 42 adds none.
    int daysToFillOnNextMonth = 42 - (totalDaysFromPreviousMonth + numberOfDays);
    for (int i = 1; i <= daysToFillOnNextMonth; i++) {
      CalendarModel calendarModel =
          new CalendarModel(year, month, i, params.isDayDisplayFromNextMonth(), false,
              getDefaultDayParams(false), params.getAccessibilityListener().onDateDescription(year, month, i, false));
      immutableMapBuilder.put(entry++, calendarModel);
    }

    return immutableMapBuilder.build();
  }

  private CalendarModel getCalendarModelForDayParams(Calendar calendar, int year, int month, int day,
      boolean isDayOfMonthInThePast) {
    DayParams dayParams = params.getDayParamsAllDays() == null
        ? null : params.getDayParamsAllDays().get(new CalendarInfo(calendar));

    CalendarModel calendarModel;

    // Days with no params get the disabled default, and so do past days when selectable past dates
    // are hidden.
    if (dayParams == null || (isDayOfMonthInThePast && !params.isShowSelectablePastDatesInMonthView())) {
      calendarModel = new CalendarModel(year, month, day, true, false,
          getDefaultDayParams(false), params.getAccessibilityListener().onDateDescription(year, month, day, false));
    } else if (params.getListener() != null) {
      boolean isOneOfSelectableDays = dayParams.isEnabled();
      DayParams updatedDayParams = dayParams;
      if (!isOneOfSelectableDays) {
        // A disabled day keeps its selector and selected style but uses the same non-selected
        // style as the disabled default.
        updatedDayParams = new DayParams(dayParams.getSelector(),
                R.style.Avenir_Roman_B2_L, dayParams.getSelectedFontStyle(), false);
      }
      calendarModel = new CalendarModel(year, month, day, true, isOneOfSelectableDays, updatedDayParams,
          params.getAccessibilityListener().onDateDescription(year, month, day, isOneOfSelectableDays));
    } else {
      // Without a listener, the day's own params are shown but the day is never enabled.
      calendarModel = new CalendarModel(year, month, day, true, false, dayParams,
          params.getAccessibilityListener().onDateDescription(year, month, day, false));
    }
    return calendarModel;
  }

  private DayParams getDefaultDayParams(boolean enabledDay) {
    if (enabledDay){
      // A selector of -1 means no background resource is set for the cell.
      return  new DayParams(-1,
              R.style.Avenir_Roman_B2_D,
              R.style.Avenir_Heavy_B1_D,
              enabledDay);
    }
    else {
      // Disabled days have a selected style of 0 and no selector.
      return  new DayParams(-1,
              R.style.Avenir_Roman_B2_L,
              0,
              false);
    }
  }
}
