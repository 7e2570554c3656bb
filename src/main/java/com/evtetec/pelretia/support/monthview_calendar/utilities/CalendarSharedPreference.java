/*
 * Stores the calendar's selection state in one private SharedPreferences file: the previously
 * selected month and day positions, and the currently selected year, month and day position. Every
 * getter returns -1 when its key has never been written. A single Editor is created once and
 * reused, and each setter commits synchronously before returning.
 */
package com.evtetec.pelretia.support.monthview_calendar.utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wrapper to manage the SharedPreference for Calendar view
 */
@Deprecated
public final class CalendarSharedPreference {

  private final SharedPreferences.Editor editor;
  private final SharedPreferences pref;

  /**
   * The lint warning is suppressed because the editor is kept open and each setter commits it,
   * rather than committing here.
   */
  @SuppressLint("CommitPrefEdits")
  public CalendarSharedPreference(Context context) {

    // The file name is fixed, so every instance in the app reads and writes the same preferences.
    pref = context.getSharedPreferences("disney_calendar", Context.MODE_PRIVATE);
    editor = pref.edit();
  }

  /**
   * clear() removes every key in this file, which includes the previous month and day positions as
   * well as the current selection.
   */
  public void clearCalendarSelectedDate() {
    editor.clear();
    editor.commit();
  }

  public int getPreviousSelectedMonthPosition() {
    return pref.getInt("previous_selected_month_position", -1);
  }

  public int getPreviousSelectedDayPosition() {
    return pref.getInt("previous_selected_day_position", -1);
  }

  public void setPreviousSelectedMonthPosition(int position) {
    editor.putInt("previous_selected_month_position", position);
    editor.commit();
  }

  public void setPreviousSelectedDayPosition(int position) {
    editor.putInt("previous_selected_day_position", position);
    editor.commit();
  }

  /**
   * All three values are written in a single commit, so readers see them together.
   */
  public void saveSelectedDate(int selectedYear, int selectedMonth, int positionOfTheDayOfMonth) {
    editor.putInt("current_selected_year", selectedYear);
    editor.putInt("current_selected_month", selectedMonth);
    editor.putInt("current_selected_day_position", positionOfTheDayOfMonth);
    editor.commit();
  }

  public int getCurrentSelectedDayPosition() {
    return pref.getInt("current_selected_day_position", -1);
  }

  public int getCurrentSelectedYear() {
    return pref.getInt("current_selected_year", -1);
  }

  public int getCurrentSelectedMonth() {
    return pref.getInt("current_selected_month", -1);
  }

}
