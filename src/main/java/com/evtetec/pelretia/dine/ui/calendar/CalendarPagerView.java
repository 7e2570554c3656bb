/*
 * Shows a range of months as swipeable CalendarMonthView pages, with a month and year header and a
 * legend of conditions. The adapter builds a page for each month as it is needed and hands it the
 * pager's condition map and selected-dates set by reference, so a click in any page edits the one
 * set the pager holds. The pager listens to every page, passes selections on to its own listener
 * and, in single-select mode, pushes the set into the other pages that are built. Range setters
 * take effect only when updateAdapter rebuilds the pages, and the legend changes only when
 * updateLegend is called.
 */
package com.evtetec.pelretia.dine.ui.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.dine.ui.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class CalendarPagerView extends LinearLayout implements CalendarMonthView.DateSelectionListener {

  /**
   * Keys each page by a Calendar for the first day of its month and tags the page view with its
   * position so it can be looked up later.
   */
  public static class CalendarPagerAdapter extends PagerAdapter {
    private CalendarPagerView calendarPagerView;
    private Calendar endDate;
    private int monthCount;
    private Calendar startDate;

    public CalendarPagerAdapter(CalendarPagerView calendarPagerView, Calendar startDate, Calendar endDate) {
      super();
      this.calendarPagerView = calendarPagerView;
      this.startDate = startDate;
      this.endDate = endDate;

      // Calculate the number of months between (and including) start and end date.
      Calendar curr = (Calendar) startDate.clone();
      // Counts months inclusively: a start in January and an end in March give 3. The do-while
      // makes the count at least 1, even when endDate is before startDate.
      do {
        monthCount++;
        curr.add(Calendar.MONTH, 1);
      } while (!curr.after(endDate));
    }

    @Override
    public int getCount() {
      return monthCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
      Calendar cal = (Calendar) startDate.clone();
      // Position 0 is the start month. Adding months keeps day 1, so the key stays on the first
      // day of the month.
      cal.add(Calendar.MONTH, position);
      CalendarMonthView calendarView = new CalendarMonthView(container.getContext(), cal);
      calendarView.setConditionMap(calendarPagerView.getConditionMap());
      // The position tag is how destroyItem, onPageSelected and updateOtherMonths find this page.
      calendarView.setTag(position);
      calendarView.setDateSelectionListener(calendarPagerView);
      // Passes the pager's set itself, so clicks in this page change it in place.
      calendarView.setSelectedDates(calendarPagerView.selectedDates);
      calendarView.setMultiSelect(calendarPagerView.isMultiSelect());

      container.addView(calendarView);
      // Returns the Calendar rather than the view; isViewFromObject matches the two by year and
      // month.
      return cal;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // Finds the page by its position tag, since the object passed in is a Calendar and not the
      // view.
      View view = container.findViewWithTag(position);
      container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      Calendar calendar = (Calendar) object;
      CalendarMonthView calendarView = (CalendarMonthView) view;
      return calendarView.containsDate(calendar);
    }
  }

  public interface CalendarPagerListener {
    void onCalenderPagerDatesSelected(CalendarPagerView pagerView, Set<GregorianCalendar> dates);
  }

  private static final String SAVED_INSTANCE_SUPER_STATE = "SAVED_INSTANCE_SUPER_STATE";

  /* Bundle Constants */

  private static final String SAVED_SELECTED_DATES = "SAVED_SELECTED_DATES";

  private static final String SAVED_YEAR_STRING = "SAVED_YEAR_STRING";

  private static final String SAVED_MONTH_STRING = "SAVED_MONTH_STRING";

  /* Fields */

  private CalendarPagerListener calendarPagerListener;
  private Set<GregorianCalendar> selectedDates = new TreeSet<GregorianCalendar>();
  private ViewPager viewPager;
  private int startYear;
  private int startMonth;
  private int endYear;
  private int endMonth;
  private TextView txtMonth;
  private TextView txtYear;
  private boolean isMultiSelect;
  private LinearLayout legend;
  private Map<Condition, Set<GregorianCalendar>> conditionMap = new LinkedHashMap<Condition, Set<GregorianCalendar>>();

  /* Constructors */

  public CalendarPagerView(Context context) {
    super(context);
    initAttributes(context, null);
    initViews();
  }

  public CalendarPagerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs);
    initViews();
  }

  public CalendarPagerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initAttributes(context, attrs);
    initViews();
  }

  protected void initAttributes(Context context, AttributeSet attrs) {
    // Set up today
    Calendar today = new GregorianCalendar();
    Calendar TODAY = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                                           today.get(Calendar.DAY_OF_MONTH));

    // Get reference to attributes
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CalendarPagerView);
    // Months are zero-based Calendar.MONTH values. Without attributes the range is only the
    // current month, because the end falls back to the start.
    startYear = ta.getInt(R.styleable.CalendarPagerView_startYear, TODAY.get(Calendar.YEAR));
    startMonth = ta.getInt(R.styleable.CalendarPagerView_startMonth, TODAY.get(Calendar.MONTH));
    endYear = ta.getInt(R.styleable.CalendarPagerView_endYear, startYear);
    endMonth = ta.getInt(R.styleable.CalendarPagerView_endMonth, startMonth);
    isMultiSelect = ta.getBoolean(R.styleable.CalendarPagerView_multiSelect, false);
    // A TypedArray must be recycled after reading.
    ta.recycle();
  }

  protected void initViews() {

    LayoutInflater.from(getContext()).inflate(R.layout.calendar_pager_view, this);

    txtMonth = (TextView) findViewById(R.id.txt_month);
    txtYear = (TextView) findViewById(R.id.txt_year);
    txtYear.setText(Integer.toString(getStartYear()));
    txtMonth.setText(DateUtils.getMonthString(getStartMonth(), DateUtils.LENGTH_LONG));

    viewPager = (ViewPager) findViewById(R.id.view_pager);
    viewPager.setPageMargin((int) getResources().getDimension(R.dimen.cal_page_margin));
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i2) {
      }

      @Override
      public void onPageSelected(int position) {
        // If the page for this position has not been built yet, notifyDataSetChanged asks the
        // adapter to catch up.
        CalendarMonthView mv = (CalendarMonthView) viewPager.findViewWithTag(position);
        if (mv == null) {
          viewPager.getAdapter().notifyDataSetChanged();
        } else {
          // Sends the selection state again, because in multi-select mode other pages are not
          // refreshed when a date changes.
          mv.setMultiSelect(isMultiSelect());
          mv.setSelectedDates(selectedDates);
          mv.setDateSelectionListener(CalendarPagerView.this);
          txtYear.setText(Integer.toString(mv.CALENDAR_YEAR));
          txtMonth.setText(DateUtils.getMonthString(mv.CALENDAR_MONTH, DateUtils.LENGTH_LONG));
        }
      }

      @Override
      public void onPageScrollStateChanged(int i) {
      }
    });
    updateAdapter();
    viewPager.post(new Runnable() {
      @Override
      public void run() {
        // Runs after the pager has laid out, and uses the current item as a child index.
        CalendarMonthView mv = (CalendarMonthView) viewPager.getChildAt(viewPager.getCurrentItem());
        if (mv != null) {
          mv.setMultiSelect(isMultiSelect());
          mv.setSelectedDates(selectedDates);
          mv.setDateSelectionListener(CalendarPagerView.this);
        }
      }
    });
    viewPager.setFocusable(false);

    legend = (LinearLayout) findViewById(R.id.layout_legend);
  }

  public void updateAdapter() {
    Calendar startMonth = new GregorianCalendar(getStartYear(), getStartMonth(), 1);
    Calendar endMonth = new GregorianCalendar(getEndYear(), getEndMonth(), 1);
    // A new adapter replaces the existing pages, so range and condition changes show only after
    // this call; the header goes back to the start month.
    viewPager.setAdapter(new CalendarPagerAdapter(this, startMonth, endMonth));
    txtYear.setText(Integer.toString(getStartYear()));
    txtMonth.setText(DateUtils.getMonthString(getStartMonth(), DateUtils.LENGTH_LONG));
  }

  // Getters/Setters

  public Map<Condition, Set<GregorianCalendar>> getConditionMap() {
    return conditionMap;
  }

  /**
   * Gives every day from start to end, both included, the condition. A day has one condition at a
   * time, so the days leave any condition they had before. Month views pick the change up when
   * the adapter is updated.
   */
  public void setConditionForRange(Condition condition, GregorianCalendar start, GregorianCalendar end) {
    // Walks day by day, both ends included: a start on the 30th of a 31-day month and an end on
    // the 2nd of the next month give 30, 31, 1, 2. An end before the start gives no days.
    List<GregorianCalendar> days = new ArrayList<GregorianCalendar>();
    GregorianCalendar day = toDay(start);
    GregorianCalendar lastDay = toDay(end);
    while (!day.after(lastDay)) {
      // Cloned because day is moved forward in place on the next line.
      days.add((GregorianCalendar) day.clone());
      day.add(Calendar.DAY_OF_MONTH, 1);
    }
    setConditionForDates(condition, days);
  }

  /**
   * Gives each of the dates the condition; only their year, month and day count.
   */
  public void setConditionForDates(Condition condition, List<GregorianCalendar> dates) {
    Set<GregorianCalendar> conditionDates = conditionMap.get(condition);
    // The set is created even when dates is empty; updateLegend skips empty sets.
    if (conditionDates == null) {
      conditionDates = new TreeSet<GregorianCalendar>();
      conditionMap.put(condition, conditionDates);
    }
    for (GregorianCalendar date : dates) {
      GregorianCalendar day = toDay(date);
      // Removing the day from every set, this condition's own included, before adding it keeps
      // each day in at most one condition.
      for (Set<GregorianCalendar> otherDates : conditionMap.values()) {
        otherDates.remove(day);
      }
      conditionDates.add(day);
    }
  }

  /**
   * Lists under the calendar each condition that is shown in the legend and has days, with its
   * title in its own colors.
   */
  public void updateLegend() {
    legend.removeAllViews();
    // The legend follows the order in which conditions were first given a set.
    for (Map.Entry<Condition, Set<GregorianCalendar>> entry : conditionMap.entrySet()) {
      Condition condition = entry.getKey();
      if (condition.isDisplayedInLegend() && !entry.getValue().isEmpty()) {
        TextView item = new TextView(getContext());
        // setText takes the string resource id directly.
        item.setText(condition.getLegendTitleId());
        item.setTextColor(getResources().getColorStateList(condition.getTextColorId()));
        item.setBackgroundResource(condition.getBackgroundId());
        legend.addView(item);
      }
    }
  }

  /**
   * The date at the start of its day, built the way the month views build their cells' dates.
   */
  private static GregorianCalendar toDay(Calendar date) {
    return new GregorianCalendar(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
  }

  @Override
  public void onCalendarDatesSelected(Set<GregorianCalendar> dates) {
    // This is usually the same set the pager already holds, since the pages were given it by
    // reference.
    selectedDates = dates;
    if (calendarPagerListener != null) {
      calendarPagerListener.onCalenderPagerDatesSelected(this, selectedDates);
    }

    // In single-select mode a click may clear a date shown in another month, so the other built
    // pages must redraw.
    if (!isMultiSelect) {
      updateOtherMonths();
    }
  }

  private void updateOtherMonths() {
    PagerAdapter pagerAdapter = viewPager.getAdapter();
    int currentItem = viewPager.getCurrentItem();
    // Pages that are not built return null and are skipped; instantiateItem gives them the current
    // set when they are made.
    for (int position = 0; position < pagerAdapter.getCount(); position++) {
      if (currentItem != position) {
        CalendarMonthView calendarMonthView = (CalendarMonthView) viewPager.findViewWithTag(position);
        if (calendarMonthView != null) {
          calendarMonthView.setSelectedDates(selectedDates);
        }
      }
    }
  }

  public boolean isMultiSelect() {
    return isMultiSelect;
  }

  /**
   * Reaches pages only when they are built or selected later; pages that already exist keep their
   * own flag until then.
   */
  public void setMultiSelect(boolean multiSelect) {
    isMultiSelect = multiSelect;
  }

  public int getStartYear() {
    return startYear;
  }

  /**
   * Range setters take effect at the next updateAdapter call.
   */
  public void setStartYear(int startYear) {
    this.startYear = startYear;
  }

  public int getStartMonth() {
    return startMonth;
  }

  public void setStartMonth(int startMonth) {
    this.startMonth = startMonth;
  }

  public int getEndYear() {
    return endYear;
  }

  public void setEndYear(int endYear) {
    this.endYear = endYear;
  }

  public int getEndMonth() {
    return endMonth;
  }

  public void setEndMonth(int endMonth) {
    this.endMonth = endMonth;
  }

  public void setCalendarPagerListener(CalendarPagerListener calendarPagerListener) {
    this.calendarPagerListener = calendarPagerListener;
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    Bundle outState = new Bundle();
    outState.putParcelable(SAVED_INSTANCE_SUPER_STATE, super.onSaveInstanceState());
    // The set is stored whole as a Serializable, and its GregorianCalendar elements are
    // serializable.
    outState.putSerializable(SAVED_SELECTED_DATES, (Serializable) selectedDates);
    // The header text is saved as it is shown, not the page position.
    outState.putString(SAVED_YEAR_STRING, txtYear.getText().toString());
    outState.putString(SAVED_MONTH_STRING, txtMonth.getText().toString());
    return outState;
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    // State that is not a Bundle was not written by this view's onSaveInstanceState, so it goes
    // straight to the parent.
    if (!(state instanceof Bundle)) {
      super.onRestoreInstanceState(state);
    } else {
      Bundle b = (Bundle) state;
      super.onRestoreInstanceState(b.getParcelable(SAVED_INSTANCE_SUPER_STATE));
      // This restores a new set instance. Pages built earlier keep their old set until
      // onPageSelected or instantiateItem hands them this one.
      selectedDates = (TreeSet<GregorianCalendar>) b.getSerializable(SAVED_SELECTED_DATES);
      txtYear.setText(b.getString(SAVED_YEAR_STRING));
      txtMonth.setText(b.getString(SAVED_MONTH_STRING));
    }
  }
}
