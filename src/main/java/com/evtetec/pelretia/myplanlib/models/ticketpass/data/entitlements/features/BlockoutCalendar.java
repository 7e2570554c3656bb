/*
 * Lets an entitlement expose the calendar id for its blockout dates and how those dates are
 * fetched.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features;

public interface BlockoutCalendar {

    String getCalendarId();

    FetchType getFetchType();

    /**
     * BlockoutManagerImpl loads dates only for SCHEDULE_DAO and skips SERVICE calendars.
     */
    enum FetchType {
        SCHEDULE_DAO,
        SERVICE
    }

}
