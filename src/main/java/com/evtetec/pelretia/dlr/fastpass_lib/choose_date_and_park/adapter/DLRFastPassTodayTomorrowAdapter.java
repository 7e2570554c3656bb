/*
 * Draws a today/tomorrow radio pair as one delegate of a multi-type list and reports changes of
 * day. On bind it reads the chosen date from one listener, or defaults it to trimmed now if there
 * is none. It then checks the matching button and updates the static day marker. Taps compare
 * against that marker, so only a change of day updates it and passes the new date to the second
 * listener.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_date_and_park.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassViewTypeConstants;

import java.util.Calendar;
import java.util.Date;

class DLRFastPassTodayTomorrowAdapter
    implements DelegateAdapter<DLRFastPassTodayTomorrowAdapter.TodayTomorrowViewHolder, DLRFastPassTodayTomorrowAdapter
    .TodayTomorrowViewType> {

  /**
   * Source of the trimmed current date, the today test and date arithmetic.
   */
  private final Time time;
  private final DLRFastPassTodayTomorrowAdapterListener dlrFastPassTodayTomorrowAdapterListener;
  private final DLRFastPassTodayTomorrowDateSelectedAdapterListener
      dlrFastPassTodayTomorrowDateSelectedAdapterListener;
  private final DLRFastPassNetworkReachabilityManager networkReachabilityManager;
  /**
   * Static, so the last tapped day is shared by every instance and outlives any one adapter. Each
   * bind sets it to match the date the listener holds.
   */
  private static SELECTED_DAY selected_day = SELECTED_DAY.TODAY;

  DLRFastPassTodayTomorrowAdapter(final Time time,
      final DLRFastPassTodayTomorrowAdapterListener dlrFastPassTodayTomorrowAdapterListener,
      final DLRFastPassTodayTomorrowDateSelectedAdapterListener dlrFastPassTodayTomorrowDateSelectedAdapterListener,
      final DLRFastPassNetworkReachabilityManager networkReachabilityManager) {
    this.time = time;
    this.dlrFastPassTodayTomorrowAdapterListener = dlrFastPassTodayTomorrowAdapterListener;
    this.dlrFastPassTodayTomorrowDateSelectedAdapterListener = dlrFastPassTodayTomorrowDateSelectedAdapterListener;
    this.networkReachabilityManager = networkReachabilityManager;
  }

  @Override
  public TodayTomorrowViewHolder onCreateViewHolder(final ViewGroup parent) {
    return new TodayTomorrowViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(final TodayTomorrowViewHolder viewHolder, final TodayTomorrowViewType viewType) {
    final RadioButton today = (RadioButton) viewHolder.itemView.findViewById(R.id.fp_experience_today_radio_button);
    final RadioButton tomorrow = (RadioButton) viewHolder.itemView
        .findViewById(R.id.fp_experience_tomorrow_radio_button);
    // If the listener has no date yet, trimmed now is written back to it with clearAllSelected
    // false, so later binds find a stored date.
    Date[] selectedDate = {dlrFastPassTodayTomorrowAdapterListener.getSelectedDate()};

    if (selectedDate[0] == null) {
      selectedDate[0] = time.getNowTrimed();
      dlrFastPassTodayTomorrowAdapterListener.setSelectedDate(selectedDate[0], false);
    }

    // Any stored date that is not today, whether tomorrow or another day, checks the tomorrow
    // button and marks TOMORROW.
    if (time.isToday(selectedDate[0].getTime())) {
      today.setChecked(true);
      selected_day = SELECTED_DAY.TODAY;
    } else {
      tomorrow.setChecked(true);
      selected_day = SELECTED_DAY.TOMORROW;
    }

    today.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    tomorrow.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

    // Tapping today while TODAY is already marked does nothing. Otherwise it marks today, sends
    // trimmed now to the date-selected listener and announces the button's label for
    // accessibility.
    View.OnClickListener todayListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Date newDate;
        if (selected_day == SELECTED_DAY.TOMORROW) {
          selected_day = SELECTED_DAY.TODAY;
          newDate = time.getNowTrimed();
          dlrFastPassTodayTomorrowDateSelectedAdapterListener.onDateSelected(newDate, false);
          today.announceForAccessibility(today.getText());
        }
      }
    };
    // Mirrors the today handler: it acts only when TODAY is marked, then marks tomorrow and passes
    // the shifted date to the date-selected listener.
    View.OnClickListener tomorrowListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Date date;
        if (selected_day == SELECTED_DAY.TODAY) {
        selected_day = SELECTED_DAY.TOMORROW;
        Date presentDate = time.getNowTrimed();
        // now add a day to the date
        date = time.addToDate(presentDate, Calendar.HOUR, 24);
        dlrFastPassTodayTomorrowDateSelectedAdapterListener.onDateSelected(date, false);
        tomorrow.announceForAccessibility(tomorrow.getText());
        }
      }
    };
    today.setOnClickListener(todayListener);
    tomorrow.setOnClickListener(tomorrowListener);
  }

  /**
   * Supplies the TODAY_TOMORROW constant as the view type tied to this delegate.
   */
  static class TodayTomorrowViewType implements RecyclerViewType {

    @Override
    public int getViewType() {
      return DLRFastPassViewTypeConstants.TODAY_TOMORROW;
    }
  }

  private enum SELECTED_DAY {
    TODAY, TOMORROW
  }

  /**
   * Inflates the row without attaching it, which leaves attachment to the RecyclerView.
   */
  class TodayTomorrowViewHolder extends RecyclerView.ViewHolder {
    TodayTomorrowViewHolder(final ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_experience_today_tomorrow, parent, false));
    }
  }
}
