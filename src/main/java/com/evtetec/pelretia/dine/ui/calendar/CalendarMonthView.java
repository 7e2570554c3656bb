/*
 * Draws one month as a 6 by 7 grid of day cells and lets the user pick days from it. The
 * constructor fixes the year and month and builds the MonthDisplayHelper before initView runs,
 * because walkCalendar needs the helper to map each cell to a day. initView paints every cell in
 * the UNSELECTABLE style. setConditionMap then restyles the days found in the condition sets and
 * gives selectable ones a click listener, and setSelectedDates marks the chosen days. A click
 * changes the selected set in place, notifies the listener, announces the result for accessibility
 * and redraws the selection marks.
 */
package com.evtetec.pelretia.dine.ui.calendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.GridLayout;
import android.text.format.DateUtils;
import android.util.MonthDisplayHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import com.evtetec.pelretia.dine.ui.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class CalendarMonthView extends GridLayout {
  /* Classes */
  public interface DateSelectionListener {
    /**
     * Receives the view's own selected set, not a copy, after every click.
     */
    void onCalendarDatesSelected(Set<GregorianCalendar> dates);
  }

  /**
   * walkCalendar calls this once per grid cell. day is the number for that cell, and it belongs to
   * a neighbouring month when isCurrentMonth is false.
   */
  protected interface WalkFunction {
    void apply(TextView cellView, boolean isCurrentMonth, int day);
  }

  /* Constants */
  public String MONTH_NAME;
  public final int CALENDAR_MONTH;
  public final int CALENDAR_YEAR;
  private final MonthDisplayHelper MONTH_DISPLAY_HELPER;
  private final Calendar TODAY;

  /* Fields */
  private GridLayout grid;
  /**
   * setSelectedDates replaces this with the caller's set, so later clicks change the caller's set
   * directly.
   */
  private Set<GregorianCalendar> selectedDates = new TreeSet<>();
  boolean isMultiSelect = false;
  /**
   * When one day is in more than one set, the entry applied last wins, because updateConditions
   * applies them in the map's iteration order.
   */
  private Map<Condition, Set<GregorianCalendar>> conditionMap = new LinkedHashMap<>();
  private DateSelectionListener selectionListener;

  public CalendarMonthView(Context context, Calendar calendar) {
    super(context);

    // Set up today.
    Calendar today = new GregorianCalendar();
    TODAY = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));

    // Set up the year and month for this view.
    CALENDAR_MONTH = calendar.get(Calendar.MONTH);
    CALENDAR_YEAR = calendar.get(Calendar.YEAR);

    // Calculate calendar date/numbers.
    MONTH_DISPLAY_HELPER = new MonthDisplayHelper(CALENDAR_YEAR, CALENDAR_MONTH);

    // Initialize view.
    initView();
  }

  protected void initView() {
    // The inflated layout must hold a grid whose first 7 children are day-of-week labels, followed
    // by 42 TextView cells, as walkCalendar assumes.
    LayoutInflater.from(getContext()).inflate(R.layout.calendar_month_view, this);

    grid = (GridLayout) findViewById(R.id.grid);

    final int textColor = getResources().getColor(Condition.UNSELECTABLE.getTextColorId());
    walkCalendar(new WalkFunction() {
      @Override
      public void apply(TextView cellView, boolean isCurrentMonth, int day) {
        // Set visibility for the cell based on if days is within the current month.
        cellView.setVisibility(isCurrentMonth ? View.VISIBLE : View.GONE);

        cellView.setText(Integer.toString(day));
        // UNSELECTABLE is not selectable, so every cell starts out unfocusable and, with no click
        // listener, ignores taps until updateConditions runs.
        cellView.setFocusable(Condition.UNSELECTABLE.isSelectable());
        cellView.setTextColor(textColor);
        cellView.setBackgroundResource(Condition.UNSELECTABLE.getBackgroundId());
      }
    });

    // The month view takes focus as a whole instead of its individual day cells.
    setFocusable(true);
    setDescendantFocusability(GridLayout.FOCUS_BLOCK_DESCENDANTS);
    // MONTH_NAME is set here, and updateConditions reads it for each cell's content description,
    // so initView must run before conditions are applied.
    MONTH_NAME = DateUtils.getMonthString(CALENDAR_MONTH, DateUtils.LENGTH_LONG);
    setContentDescription("Calendar for " + MONTH_NAME + " " + CALENDAR_YEAR);
  }

  public void setDateSelectionListener(DateSelectionListener selectionListener) {
    this.selectionListener = selectionListener;
  }

  public void setMultiSelect(boolean multiSelect) {
    isMultiSelect = multiSelect;
  }

  public void setSelectedDates(Set<GregorianCalendar> dates) {
    selectedDates = dates;
    updateSelections();
  }

  public boolean containsDate(Calendar calendar) {
    // Only the year and month are compared; the pager uses this to match a page to the Calendar
    // key it returned from instantiateItem.
    return CALENDAR_YEAR == calendar.get(Calendar.YEAR) && CALENDAR_MONTH == calendar.get(Calendar.MONTH);
  }

  public void setConditionMap(Map<Condition, Set<GregorianCalendar>> conditionMap) {
    this.conditionMap = conditionMap;
    updateConditions();
  }

  protected void updateConditions() {
    // Every selectable cell shares this one listener, which reads the date back from the cell's
    // text.
    final View.OnClickListener cellClickListener = createClickListener();

    walkCalendar(new WalkFunction() {
      @Override
      public void apply(TextView cellView, boolean isCurrentMonth, int day) {
        if (isCurrentMonth) {
          // Built at midnight in the default time zone, so a condition date matches only if it was
          // built the same way, as the pager's toDay builds it.
          Calendar currCal = new GregorianCalendar(CALENDAR_YEAR, CALENDAR_MONTH, day);

          for (Map.Entry<Condition, Set<GregorianCalendar>> entry : conditionMap.entrySet()) {
            Condition condition = entry.getKey();
            ColorStateList textColor = getResources().getColorStateList(condition.getTextColorId());
            String conditionName = getResources().getString(condition.getLegendTitleId());
            Set<GregorianCalendar> dates = entry.getValue();
            if (dates.contains(currCal)) {
              cellView.setTextColor(textColor);
              cellView.setBackgroundResource(condition.getBackgroundId());
              cellView.setFocusable(true);
              // A cell in a non-selectable condition still becomes focusable, but it loses its
              // click listener.
              cellView.setOnClickListener(condition.isSelectable() ? cellClickListener : null);

              cellView.setContentDescription(getResources().getString(
                  R.string.cal_acc_month_day_condition, MONTH_NAME, day, conditionName));
            }
          }
        } else {
          // Days from neighbouring months were hidden in initView, and they never take focus.
          cellView.setFocusable(false);
        }
      }
    });
  }

  protected View.OnClickListener createClickListener() {
    return new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        TextView day = (TextView) v;
        // The cell text holds only the day number, so the year and month come from this view:
        // tapping "14" gives day 14 of CALENDAR_MONTH in CALENDAR_YEAR.
        GregorianCalendar gregCal = new GregorianCalendar(CALENDAR_YEAR, CALENDAR_MONTH, Integer.parseInt(day.getText()
            .toString()));

        // Single-select keeps exactly one date by clearing the shared set first, which also drops
        // a date chosen in another month; multi-select toggles the tapped date.
        if (!isMultiSelect) {
          selectedDates.clear();
          selectedDates.add(gregCal);
        } else {
          if (selectedDates.contains(gregCal)) {
            selectedDates.remove(gregCal);
          } else {
            selectedDates.add(gregCal);
          }
        }

        if (selectionListener != null) {
          // The listener gets the same set instance, not a copy.
          selectionListener.onCalendarDatesSelected(selectedDates);
        }

        // If we have dates selected, announce them to accessibility services
        GregorianCalendar calendar = null;
        AccessibilityManager accessibilityManager = (AccessibilityManager) getContext().getSystemService(
            Context.ACCESSIBILITY_SERVICE);
        // Dates are announced in the set's iteration order, which is ascending when the set is a
        // TreeSet.
        if (accessibilityManager.isEnabled() && isMultiSelect && selectedDates.size() > 0) {

          // We have at least one selection
          announceForAccessibility(getResources().getString(R.string.cal_acc_multi_select_intro));
          for (final Iterator<GregorianCalendar> iterator = selectedDates.iterator(); iterator.hasNext();) {
            calendar = iterator.next();
            final String monthName = DateUtils.getMonthString(calendar.get(Calendar.MONTH), DateUtils.LENGTH_LONG);
            int dayValue = calendar.get(Calendar.DAY_OF_MONTH);
            announceForAccessibility(getResources().getString(R.string.cal_acc_multi_select_date, monthName, dayValue));
          }

        } else if (accessibilityManager.isEnabled() && !isMultiSelect && selectedDates.size() > 0) {
          final GregorianCalendar firstCalendarDate = selectedDates.iterator().next();
          final String monthName = DateUtils.getMonthString(firstCalendarDate.get(Calendar.MONTH),
                                                            DateUtils.LENGTH_LONG);
          final int dayValue = firstCalendarDate.get(Calendar.DAY_OF_MONTH);

          // We have at least one selection
          announceForAccessibility(getResources().getString(R.string.cal_acc_single_select_date, monthName, dayValue));
        } else if (accessibilityManager.isEnabled() && selectedDates.size() == 0) {
          // No selection
          announceForAccessibility(getResources().getString((R.string.cal_acc_no_selection)));
        }

        // Redraws the selection marks in this month only; the pager refreshes the other months.
        updateSelections();
      }
    };
  }

  protected void updateSelections() {
    walkCalendar(new WalkFunction() {
      @Override
      public void apply(TextView cellView, boolean isCurrentMonth, int day) {
        if (isCurrentMonth) {
          Calendar currCal = new GregorianCalendar(CALENDAR_YEAR, CALENDAR_MONTH, day);

          // Resetting first means a date removed from the set loses its highlight.
          cellView.setSelected(false); // reset everything

          for (Calendar date : selectedDates) {
            if (currCal.equals(date)) {
              cellView.setSelected(true);
            }
          }
        }
      }
    });
  }

  /**
   * Visits all 42 cells row by row. For row 1, column 3 the child index is 1*7+3+7 = 17, which
   * skips the 7 label children.
   */
  protected void walkCalendar(WalkFunction action) {
    for (int row = 0; row < 6; row++) {
      for (int col = 0; col < 7; col++) {
        int childPos = ((row * 7) + col) + 7; // Offset for day-of-week labels.
        TextView cellView = (TextView) grid.getChildAt(childPos);
        int dayOfMonth = MONTH_DISPLAY_HELPER.getDayAt(row, col);
        boolean isCurrentMonth = MONTH_DISPLAY_HELPER.isWithinCurrentMonth(row, col);

        action.apply(cellView, isCurrentMonth, dayOfMonth);
      }
    }
  }
}
