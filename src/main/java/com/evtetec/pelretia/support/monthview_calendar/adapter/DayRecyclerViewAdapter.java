package com.evtetec.pelretia.support.monthview_calendar.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.monthview_calendar.model.CalendarModel;
import com.evtetec.pelretia.support.monthview_calendar.model.DayParams;
import com.evtetec.pelretia.support.monthview_calendar.utilities.CalendarSharedPreference;
import com.evtetec.pelretia.support.util.ViewUtil;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

/**
 * Adapter for one month grid, where each item is a single TextView day cell keyed by its grid
 * position.
 */
@Deprecated
public class DayRecyclerViewAdapter extends RecyclerView.Adapter<DayRecyclerViewAdapter.ViewHolder> {

  private final ImmutableMap<Integer, CalendarModel> daysImmutableMap;

  private final CalendarSharedPreference selectedDateSharedPreference;

  /**
   *  default constructor for the model
   *
   * @param immutableMap
   */
  public DayRecyclerViewAdapter(Context context, ImmutableMap<Integer, CalendarModel> immutableMap) {
    this(immutableMap, new CalendarSharedPreference(context));
  }

  DayRecyclerViewAdapter(ImmutableMap<Integer, CalendarModel> immutableMap, CalendarSharedPreference preference) {
    // This rejects a null or empty map, so a lookup at any position from 0 to size - 1 finds data
    // only if the keys run from 0 without gaps.
    Preconditions.checkArgument(immutableMap != null && !immutableMap.isEmpty(), "daysCollection is null or empty");
    daysImmutableMap = immutableMap;
    selectedDateSharedPreference = preference;
  }

  /**
   * Method getItemCount returns the currently displayable number of items within the data set.
   *
   * @return int
   */
  @Override public int getItemCount() {
    return daysImmutableMap.size();
  }

  /**
   * Method onCreateViewHolder returns a new {@link ViewHolder} that holds a View of a certain type that has been
   * defined by it's id. viewType has to be of type int. It is possible to have heterogeneous views that are then
   * defined by their viewType id.
   *
   * @param parent   ViewGroup
   * @param viewType int
   * @return ViewHolder
   */
  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cal_day_view, parent, false);
    return new ViewHolder(itemView);
  }

  /**
   * Method onBindViewHolder binds the day at the given position to the {@link TextView} of the ViewHolder. The tag of
   * the view is built from the year, month, and day.
   *
   * @param viewHolder ViewHolder
   * @param position   int
   */
  @SuppressWarnings("deprecation") @Override public void onBindViewHolder(ViewHolder viewHolder, int position) {
    // The map is read by adapter position, so a missing key gives null and the next line throws.
    CalendarModel day = daysImmutableMap.get(position);
    if (day.isDisplayedDay()) {
      int year = day.getYear();
      int month = day.getMonth();
      int dayOfMonth = day.getDay();
      viewHolder.dayTextView.setText(String.valueOf(dayOfMonth));
      viewHolder.dayTextView.setTag(ViewUtil.buildDateTag(year, month, dayOfMonth));

      String contentDescription = day.getContentDescription();
      if (contentDescription != null) {
        viewHolder.dayTextView.setContentDescription(contentDescription);
        viewHolder.dayTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
      } else {
        viewHolder.dayTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
      }

      DayParams dayParams = day.getDayParams();
      // A recycled view may still carry another day's style, so the non-selected style is applied
      // before the selection is checked.
      viewHolder.dayTextView.setTextAppearance(viewHolder.dayTextView.getContext(), dayParams.getNonSelectedFontStyle());
      viewHolder.dayTextView.setSelected(false);
      // restoring if the views were scraped and retrieved.
      int selectedYear = selectedDateSharedPreference.getCurrentSelectedYear();
      int selectedMonth = selectedDateSharedPreference.getCurrentSelectedMonth();
      // Selection is restored only when the stored year and month match this day and the stored
      // position equals this cell's grid position, not its day of month.
      if (year == selectedYear && month == selectedMonth) {
        int selectedDay = selectedDateSharedPreference.getCurrentSelectedDayPosition();
        if (position == selectedDay) {
          viewHolder.dayTextView.setTextAppearance(viewHolder.dayTextView.getContext(), dayParams.getSelectedFontStyle());
          viewHolder.dayTextView.setSelected(true);
        }
      }

      // An explicit drawable wins over the selector, and a selector of -1 means no background
      // resource is set.
      if (dayParams.getDrawable() != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          viewHolder.dayTextView.setBackground(dayParams.getDrawable());
        } else {
          viewHolder.dayTextView.setBackgroundDrawable(dayParams.getDrawable());
        }
      } else if (dayParams.getSelector() != -1) {
        viewHolder.dayTextView.setBackgroundResource(dayParams.getSelector());
      }

      viewHolder.dayTextView.setVisibility(View.VISIBLE);
    } else {
      // Hidden cells keep their adapter position, so later positions still line up with the map
      // keys.
      viewHolder.dayTextView.setVisibility(View.GONE);
    }
  }

  /**
   * <p>
   * inner class to enable the use of the ViewHolder with the pattern. Each of the data rows contains a {@link
   * TextView} in which some text value is stored.
   * </p>
   */
  public class ViewHolder extends RecyclerView.ViewHolder {

    private final TextView dayTextView;

    /**
     * <p>
     * returns an instance the ViewHolder.
     * </p>
     *
     * @param itemView View
     */
    public ViewHolder(View itemView) {
      super(itemView);
      // The root of cal_day_view must itself be a TextView, or this cast fails.
      dayTextView = (TextView) itemView;
    }
  }

}
