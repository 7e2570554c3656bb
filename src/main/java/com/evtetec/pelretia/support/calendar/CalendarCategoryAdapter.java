package com.evtetec.pelretia.support.calendar;

import com.evtetec.pelretia.support.calendar.model.CalendarCategoryInformation;
import com.evtetec.pelretia.support.calendar.model.DateRange;

import java.util.List;

/**
 * Supplies the date ranges for each category. The calendar view binds itself as the observer
 * during setup.
 */
public abstract class CalendarCategoryAdapter {

	private DataObserver dataObserver;

	public CalendarCategoryAdapter() {}

	public abstract List<DateRange> getDateRangeListForCategory(CalendarCategoryInformation calendarCategoryInformation);

	/**
	 * A very simple interface to signal that data was changed and needs to be updated.
	 */
	interface DataObserver {

	}

	void bindDataObserver(DataObserver dataObserver) {
		this.dataObserver = dataObserver;
	}
}
