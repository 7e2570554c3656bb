/*
 * Carries the outcome of an entitlements load, made up of the entitlement list, calendar data and
 * maps, offline-copy flags, an error and the raw response, in final fields filled once from the
 * nested Builder. Only the entitlement list and the calendar data have getters.
 */
package com.evtetec.pelretia.myplanlib.event;

import com.evtetec.pelretia.myplanlib.models.TicketAndPassEntitlementsResponse;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.CalendarData;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.CalendarDetail;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.CalendarNameDetail;
import com.google.common.collect.ImmutableList;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Class to represent Entitlements data response
 */
public class EntitlementsDataEvent implements Serializable {

    private final boolean isContentComplete;
    private final boolean isEmptyAccount;
    /**
     * Marked transient, so Java serialization skips it and a deserialized event returns null from
     * getCalendarData.
     */
    private final transient CalendarData calendarData;
    private final List<String> calendarIds;
    private final Map<String, CalendarDetail> calendars;
    private final Map<String, CalendarNameDetail> calendarNames;
    private final boolean containsCalendars;
    private final boolean isOfflineCopy;
    private final Long offlineCopyTimeStamp;
    private final boolean isOfflineCopyForFirstLogin;
    private final Throwable error;
    /**
     * Held as a Guava ImmutableList so callers of getEntitlements cannot add or remove entries; it
     * is null until setEntitlements is called.
     */
    private final ImmutableList<Entitlement> entitlements;
    private final TicketAndPassEntitlementsResponse listOfEntitlementsResponse;

    /**
     * Lists and maps other than the entitlements are stored by reference, so changes the caller
     * makes to them after build show through this event.
     */
    public EntitlementsDataEvent(Builder builder) {
        this.isContentComplete = builder.isContentComplete;
        this.isEmptyAccount = builder.isEmptyAccount;
        this.calendarData = builder.calendarData;
        this.calendarIds = builder.calendarIds;
        this.calendars = builder.calendars;
        this.calendarNames = builder.calendarNames;
        this.containsCalendars = builder.containsCalendars;
        this.entitlements = builder.entitlements;
        this.isOfflineCopy = builder.isOfflineCopy;
        this.offlineCopyTimeStamp = builder.offlineCopyTimeStamp;
        this.error = builder.error;
        this.listOfEntitlementsResponse = builder.listOfEntitlementsResponse;
        this.isOfflineCopyForFirstLogin = builder.isOfflineCopyForFirstLogin;
    }

    /**
     * Returns the stored list itself, typed as List; mutating calls on it throw
     * UnsupportedOperationException.
     */
    public List<Entitlement> getEntitlements() {
        return entitlements;
    }

    public CalendarData getCalendarData() {
        return calendarData;
    }

    /**
     * Every setter returns the builder so calls chain, and setters may be skipped or called in any
     * order before build.
     */
    public static class Builder {

        private boolean isContentComplete;
        private boolean isEmptyAccount;
        private transient CalendarData calendarData;
        private List<String> calendarIds;
        private Map<String, CalendarDetail> calendars;
        private Map<String, CalendarNameDetail> calendarNames;
        private boolean containsCalendars;
        private boolean isOfflineCopy = false;
        private Long offlineCopyTimeStamp;
        private boolean isOfflineCopyForFirstLogin;
        private Throwable error;
        private ImmutableList<Entitlement> entitlements;

        private TicketAndPassEntitlementsResponse listOfEntitlementsResponse;

        public Builder setIsContentComplete(boolean isContentComplete) {
            this.isContentComplete = isContentComplete;
            return this;
        }

        public Builder setCalendarData(CalendarData calendarData) {
            this.calendarData = calendarData;
            return this;
        }

        public Builder setCalendarIds(List<String> calendarIds) {
            this.calendarIds = calendarIds;
            return this;
        }

        public Builder setCalendars(Map<String, CalendarDetail> calendars) {
            this.calendars = calendars;
            return this;
        }

        public Builder setCalendarNames(Map<String, CalendarNameDetail> calendarNames) {
            this.calendarNames = calendarNames;
            return this;
        }

        public Builder setContainsCalendars(boolean containsCalendars) {
            this.containsCalendars = containsCalendars;
            return this;
        }


        /**
         * Takes a copy, so later edits to the passed list do not reach the event;
         * ImmutableList.copyOf throws NullPointerException for a null list or any null element.
         */
        public Builder setEntitlements(List<Entitlement> entitlements) {
            this.entitlements = ImmutableList.copyOf(entitlements);
            return this;
        }

        public Builder setListOfEntitlementsResponse(TicketAndPassEntitlementsResponse listOfEntitlementsResponse) {
            this.listOfEntitlementsResponse = listOfEntitlementsResponse;
            return this;
        }

        public Builder setIsOfflineCopyForFirstLogin(boolean isOfflineCopyForFirstLogin) {
            this.isOfflineCopyForFirstLogin = isOfflineCopyForFirstLogin;
            return this;
        }

        /**
         * Can be called repeatedly; each call makes a new event from the builder's current values,
         * with unset booleans false and unset references null.
         */
        public EntitlementsDataEvent build() {
            return new EntitlementsDataEvent(this);
        }
    }

}
