/*
 * Contract naming a blockout calendar by id, and choosing one of two fetch paths for it.
 */
package com.evtetec.pelretia.ticketsandpasses.data.entitlements.features;

public interface BlockoutCalendar {

    String getCalendarId();
    FetchType getFetchType();

    enum FetchType {
        SCHEDULE_DAO,
        SERVICE
    }

}
