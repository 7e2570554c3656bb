/*
 * Describes one outcome of loading entitlements: the entitlement list, calendar ids, details and
 * names, a calendar data bundle, the raw list response, an error, and flags for completeness,
 * empty account and offline copy state. Instances are made through the nested Builder, whose
 * setters may be called in any order and return the builder for chaining. Once built the fields
 * are final, and createOfflineCopy derives a second event from an existing one with the offline
 * flag set and a fresh timestamp. isSuccess depends only on whether an error was supplied.
 */
package com.evtetec.pelretia.ticketsandpasses.data;

import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.service.model.CalendarDetail;
import com.evtetec.pelretia.ticketsandpasses.service.model.CalendarNameDetail;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.ListOfEntitlementsResponse;
import com.google.common.collect.ImmutableList;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class EntitlementsDataEvent implements Serializable {

    private final ImmutableList<Entitlement> entitlements;
    /**
     * transient keeps this field out of Java serialization, so a deserialized event has a null
     * calendarData while the non-transient fields are written.
     */
    private final transient CalendarData calendarData;
    private final List<String> calendarIds;
    private final Map<String, CalendarDetail> calendars;
    private final Map<String, CalendarNameDetail> calendarNames;
    /**
     * Held as passed to the builder, not derived from calendars or calendarIds; the caller decides
     * its value.
     */
    private final boolean containsCalendars;
    private final boolean isContentComplete;
    private final boolean isEmptyAccount;
    private final boolean isOfflineCopy;
    private final boolean isOfflineCopyForFirstLogin;
    /**
     * Boxed so it can be null; it stays null unless setOfflineCopyStamp was called, as
     * createOfflineCopy does.
     */
    private final Long offlineCopyTimeStamp;
    /**
     * Null means success for isSuccess; createOfflineCopy carries it over unchanged.
     */
    private final Throwable error;
    private final ListOfEntitlementsResponse listOfEntitlementsResponse;

    /**
     * Copies the builder's current values; collections are shared by reference, with entitlements
     * already snapshotted by setEntitlements.
     */
    public EntitlementsDataEvent(EntitlementsDataEvent.Builder builder) {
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

    public Long getOfflineCopyTimeStamp() {
        return offlineCopyTimeStamp;
    }

    public List<Entitlement> getEntitlements() {
        return entitlements;
    }

    public CalendarData getCalendarData() {
        return calendarData;
    }

    public List<String> getCalendarIds() {
        return calendarIds;
    }

    public Map<String, CalendarDetail> getCalendars() {
        return calendars;
    }

    public Map<String, CalendarNameDetail> getCalendarNames() {
        return calendarNames;
    }

    public boolean containsCalendars() {
        return containsCalendars;
    }

    public boolean isContentComplete() {
        return isContentComplete;
    }

    public boolean isEmptyAccount() {
        return isEmptyAccount;
    }

    /**
     * Only the error field decides this; an event with no entitlements and no error still reports
     * success.
     */
    public boolean isSuccess() {
        return error == null;
    }

    public ListOfEntitlementsResponse getListOfEntitlementsResponse() {
        return listOfEntitlementsResponse;
    }

    public boolean isOfflineCopy() {
        return isOfflineCopy;
    }

    public boolean isOfflineCopyForFirstLogin() {
        return isOfflineCopyForFirstLogin;
    }

    /**
     * Rebuilds the event through a new Builder, carrying over every field except two:
     * isOfflineCopy is forced to true and offlineCopyTimeStamp is set to the current wall-clock
     * time in milliseconds since the epoch. The maps, calendar ids and calendarData are shared
     * with this event. Calling it on an offline copy yields another copy with a newer stamp.
     */
    public EntitlementsDataEvent createOfflineCopy() {
        return new EntitlementsDataEvent.Builder()
                .setEntitlements(entitlements)
                .setCalendarData(calendarData)
                .setCalendarIds(calendarIds)
                .setCalendars(calendars)
                .setCalendarNames(calendarNames)
                .setContainsCalendars(containsCalendars)
                .setIsEmptyAccount(isEmptyAccount)
                .setError(error)
                .setIsOfflineCopy(true)
                .setOfflineCopyStamp(System.currentTimeMillis())
                .setIsContentComplete(isContentComplete)
                .setListOfEntitlementsResponse(listOfEntitlementsResponse)
                .setIsOfflineCopyForFirstLogin(isOfflineCopyForFirstLogin)
                .build();
    }

    /**
     * Fields left unset keep Java defaults, false for flags and null for references, including
     * error, so a build with no setError reports success.
     */
    public static class Builder {
        private ImmutableList<Entitlement> entitlements;
        private transient CalendarData calendarData;
        private List<String> calendarIds;
        private Map<String, CalendarDetail> calendars;
        private Map<String, CalendarNameDetail> calendarNames;
        private boolean containsCalendars;
        private boolean isContentComplete;
        private boolean isEmptyAccount;
        private boolean isOfflineCopy = false;
        private Long offlineCopyTimeStamp;
        private Throwable error;
        private ListOfEntitlementsResponse listOfEntitlementsResponse;
        private boolean isOfflineCopyForFirstLogin;

        // setter
        public Builder setIsContentComplete(boolean isContentComplete) {
            this.isContentComplete = isContentComplete;
            return this;
        }

        public Builder setIsEmptyAccount(boolean isEmptyAccount) {
            this.isEmptyAccount = isEmptyAccount;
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

        public Builder setEntitlements(List<Entitlement> entitlements) {
            // copyOf takes a snapshot, so later changes to the caller's list do not affect the
            // event. A null list leaves entitlements null; it throws on a null element.
            this.entitlements = entitlements == null ? null : ImmutableList.copyOf(entitlements);
            return this;
        }

        public Builder setIsOfflineCopy(boolean offlineCopy) {
            this.isOfflineCopy = offlineCopy;
            return this;
        }


        /**
         * Accepts null, which leaves the built event without a timestamp.
         */
        public Builder setOfflineCopyStamp(Long offlineCopyTimeStamp) {
            this.offlineCopyTimeStamp = offlineCopyTimeStamp;
            return this;
        }

        public Builder setError(Throwable error) {
            this.error = error;
            return this;
        }

        public Builder setListOfEntitlementsResponse(ListOfEntitlementsResponse listOfEntitlementsResponse) {
            this.listOfEntitlementsResponse = listOfEntitlementsResponse;
            return this;
        }

        public Builder setIsOfflineCopyForFirstLogin(boolean isOfflineCopyForFirstLogin) {
            this.isOfflineCopyForFirstLogin = isOfflineCopyForFirstLogin;
            return this;
        }

        /**
         * Performs no validation; build can be called repeatedly, and each call yields a new event
         * reading the builder's values at that moment.
         */
        public EntitlementsDataEvent build() {
            return new EntitlementsDataEvent(this);
        }
    }
}
