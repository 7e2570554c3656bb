/*
 * Drives a MagicCalendar for the tickets-and-passes screen. refreshCalendar builds a date period
 * from getDatePeriod(40, true, ...) in the given time zone. It wraps that period in a private
 * adapter that creates custom cells, installs the adapter and marks a filter as applied.
 * markAsBlockOutDates passes dates to the calendar's disableDates, and selection callbacks are
 * received but do nothing.
 */
package com.evtetec.pelretia.myplanlib.fragments.ticketandpass.listener;

import android.content.Context;
import android.view.ViewGroup;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.support.widget.MagicCalendar;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MagicCalendarListener implements MagicCalendar.OnSelectionListener {

	private CalendarAdapterTicketsAndPasses calendarAdapter;
	private MagicCalendar magicCalendar;
	private Context context;
	private TimeZone timeZone;

	public MagicCalendarListener(Context context, TimeZone timeZone, MagicCalendar magicCalendar) {
		this.context = context;
		this.timeZone = timeZone;
		this.magicCalendar = magicCalendar;
	}

	/**
	 * Each call builds and installs a new adapter, so anything held by the earlier adapter is
	 * dropped.
	 */
	private void init() {
		List<MagicCalendar.DateInfo> datePeriod = MagicCalendar.DateInfo.getDatePeriod(40, true, new Time(timeZone));
		calendarAdapter = new CalendarAdapterTicketsAndPasses(datePeriod, context);
		magicCalendar.setAdapter(calendarAdapter);
		calendarAdapter.setFilterApplied(true);
	}

	public void markAsBlockOutDates(List<Date> dates) {
		// A null list is ignored instead of clearing anything.
		if (dates != null) {
			magicCalendar.disableDates(dates);
		}
	}

	public void refreshCalendar() {
		init();
		// Notified after init, so the newly installed adapter redraws its cells.
		calendarAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSelect(Date calendarDate) {

	}

	private class CalendarAdapterTicketsAndPasses extends MagicCalendar.CalendarAdapter {

		public CalendarAdapterTicketsAndPasses(List<MagicCalendar.DateInfo> dateInfo, Context context) {
			super(dateInfo, context);
		}

		@Override
		public MagicCalendar.CalendarViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
			// Cells use the listener's context rather than the parent view's.
			MagicCalendar.CustomCalendarCell cell = new MagicCalendar.CustomCalendarCell(MagicCalendarListener.this.context);
			return new MagicCalendar.CalendarViewHolder(cell);
		}

	}
}
