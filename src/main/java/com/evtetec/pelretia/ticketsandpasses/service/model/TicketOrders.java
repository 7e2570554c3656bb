/*
 * Bundles a list of ticket orders with optional calendar ids, calendar details, calendar names and
 * a swid. The constructor wraps each nullable calendar argument in a Guava Optional, so those
 * getters return absent instead of null.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class TicketOrders {
    /**
     * Gson reads and writes this list under the JSON key entries instead of the field name.
     */
    @SerializedName("entries")
    private final List<TicketOrder> ticketOrderList;
    private Optional<List<String>> calendarIds;
    private Optional<Map<String, CalendarDetail>> calendars;
    private Optional<Map<String, CalendarNameDetail>> calendarNames;
    /**
     * Unlike the calendar fields, the swid is stored without an Optional and may be null.
     */
    private final String swid;



    public TicketOrders( List<TicketOrder> ticketOrderList,List<String> calendarIds, Map<String, CalendarDetail> calendars,  Map<String, CalendarNameDetail> calendarNames, String swid ) {
        this.ticketOrderList = ticketOrderList;
        this.calendarIds = Optional.fromNullable( calendarIds );
        this.calendars = Optional.fromNullable(calendars);
        this.calendarNames = Optional.fromNullable( calendarNames );
        this.swid = swid;
    }

    public List<TicketOrder> getTicketOrders() {
        return ticketOrderList;
    }

    public String getSwid() {
        return swid;
    }

    public Optional<List<String>> getCalendarIds() {
        return calendarIds;
    }

    public Optional<Map<String, CalendarDetail>> getCalendars() {
        return calendars;
    }

    public Optional<Map<String, CalendarNameDetail>> getCalendarNames() {
        return calendarNames;
    }
}
