package com.evtetec.pelretia.facilityui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.support.calendar.DisneyCalendarView;
import com.evtetec.pelretia.support.calendar.configurations.StandardCalendarConfiguration;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Header for the park hours page. Shows the selected date and a calendar with toggle and day selection.
 */

public class ParkHoursHeader extends LinearLayout {

  private TextView selectedDate;
  private SimpleDateFormat formatter;
  private DisneyCalendarView disneyCalendar;
  /**
   * Set by the members injector; the header itself reads the clock from the component in init.
   */
  Time time;

  public ParkHoursHeader(Context context) {
    super(context);
    init(context);
  }

  public ParkHoursHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ParkHoursHeader(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  /**
   * <li>Inflate the view
   * <li>Set up the date format and show the current date
   * <li>Set up the calendar up to the configured number of days ahead
   */
  private void init(Context context) {
    // The application object must implement FacilityUIComponentProvider, or this cast throws
    // ClassCastException. Time supplies the formatter and calendars, so the header text and the
    // calendar view share one clock.
    final Time time = ((FacilityUIComponentProvider) context.getApplicationContext()).getFacilityUiComponent().getTime();
    LayoutInflater infalter = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    infalter.inflate(R.layout.header_park_hours, this, true);

    formatter = time.createFormatter(getResources().getString(R.string.today_tab_date_format));

    selectedDate = (TextView) findViewById(R.id.today_date);
    setTextSelectedDate(time.getCalendar());

    final int numberOfDaysForward = context.getResources().getInteger(R.integer.magic_calendar_number_of_days);

    // The end date is today plus the configured number of days, e.g. 60 days ahead when the
    // resource is 60.
    final Calendar endDate = time.getCalendar();
    endDate.add(Calendar.DAY_OF_MONTH, numberOfDaysForward);

    // The calendar view uses the same time zone as Time's calendars, so its day boundaries match
    // the date shown in the header.
    final TimeZone timezone = time.getCalendar().getTimeZone();
    disneyCalendar = (DisneyCalendarView) findViewById(R.id.magic_calendar);
    disneyCalendar.configure(new StandardCalendarConfiguration.Builder().dayModeOn().endDate(endDate).toggleModeOn().timeZone(timezone).build());
  }

  /**
   * Set date selected on the calendar
   */
  public void setCalendarDate(Calendar selectedDate) {
    disneyCalendar.setSelectedDate(selectedDate);
  }

  /**
   * set text for selected date
   */
  public void setTextSelectedDate(Calendar calendar) {
    selectedDate.setText(formatter.format(calendar.getTime()));
  }

  
  public void registerCalendarListener(DisneyCalendarView.OnDateSelectedListener listener) {
    disneyCalendar.setOnDateSelectedListener(listener);
  }

  /**
   * Implementations must be Serializable. getDisplayName returns an int, not text.
   */
  public interface Filter extends Serializable {
    public int getDisplayName();

    public Schedule.ScheduleType getScheduleType();
  }
}
