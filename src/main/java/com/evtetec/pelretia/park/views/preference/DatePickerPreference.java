/*
 * A dialog preference that picks a calendar date using a spinner-only DatePicker. The picker
 * starts at the stored date, if one is set. On OK, the chosen day at midnight is offered to the
 * change listener and stored only if the listener accepts it.
 */
package com.evtetec.pelretia.park.views.preference;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.util.Calendar;
import java.util.TimeZone;

public class DatePickerPreference extends DialogPreference {
  /**
   * The date that is currently set.
   */
  private Calendar date;
  private DatePicker datePicker;

  @Override
  protected View onCreateDialogView() {
    datePicker = new DatePicker(getContext());
    datePicker.setCalendarViewShown(false);
    datePicker.setSpinnersShown(true);
    // With no date stored, the picker keeps its own default day.
    if (date != null) {
      datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }
    return datePicker;
  }

  @Override
  protected void onDialogClosed(final boolean positiveResult) {
    if (positiveResult) {
      Calendar updatedDate = Calendar.getInstance();
      // Months are 0-based on both sides; the leftover milliseconds are cleared later by setDate.
      updatedDate.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), 0, 0, 0);

      // A listener returning false vetoes the change, and the stored date stays as it was.
      boolean pickerResponded = callChangeListener(updatedDate);
      if (pickerResponded) {
        // The new Calendar carries the default time zone, so the day is stored in local time.
        setDate(updatedDate, updatedDate.getTimeZone());
      }
    }
  }

  /**
   * Sets the date in the given time zone, keeping only its year, month and day.
   *
   * @param date the date to set
   * @param timeZone the time zone the date designates
   */
  public void setDate(Calendar date, TimeZone timeZone) {
    Preconditions.checkNotNull(date, "date == null");
    Preconditions.checkNotNull(timeZone, "timeZone == null");

    // Calendar equality also compares time and zone, so an equal Calendar skips both the rebuild
    // and notifyChanged.
    if (!Objects.equal(this.date, date)) {
      Calendar new2Date = Calendar.getInstance();
      new2Date.setTimeZone(timeZone);
      // Copies only year, month and day into the target zone and zeroes the time, so every stored
      // date is midnight.
      new2Date.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE), 0, 0, 0);
      new2Date.set(Calendar.MILLISECOND, 0);
      this.date = new2Date;
      notifyChanged();
    }
  }

  protected DatePickerPreference() {
    super(null);
  }

  public DatePickerPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
