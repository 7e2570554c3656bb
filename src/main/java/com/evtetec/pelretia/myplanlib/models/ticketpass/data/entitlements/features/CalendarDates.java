/*
 * Exposes start and end dates as Calendar objects for implementing types.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features;

import java.util.Calendar;

public interface CalendarDates {

    Calendar getCalendarStartDate();
    Calendar getCalendarEndDate();

}
