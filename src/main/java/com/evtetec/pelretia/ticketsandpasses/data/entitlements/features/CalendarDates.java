/*
 * Contract for objects that expose a calendar end date as a java.util.Calendar.
 */
package com.evtetec.pelretia.ticketsandpasses.data.entitlements.features;

import java.util.Calendar;

public interface CalendarDates {
    Calendar getCalendarEndDate();
}
