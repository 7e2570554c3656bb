/*
 * Declares the park-hours calendar contract and the two result events it returns.
 * fetchParkHoursInformation fills a ParkHoursEvent for one date with a row per park and four lists
 * of closed facilities, already formatted for display. lookupTodayCalendar fills a
 * TodayCalendarEvent with today's parades, shows, fireworks and closures as Facility objects, plus
 * the SchedulesEvent used to select them. Both event types are plain holders whose lists stay null
 * until the producer calls the matching setter. getFacilityParkLocation returns a type nested in
 * ParkHoursManagerImpl, so any caller of this interface also compiles against that implementation
 * class.
 */
package com.evtetec.pelretia.facilityui.manager;

import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;
import com.evtetec.pelretia.facilityui.fragments.ParkHoursFragment.ClosedFacilityItem;
import com.evtetec.pelretia.facilityui.fragments.ParkHoursFragment.ParkHour;
import com.evtetec.pelretia.facilityui.model.FacilityFilter;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

import java.util.Date;
import java.util.List;

public interface ParkHoursManager {

    /**
     * Result of fetchParkHoursInformation for one date; ParkHoursManagerImpl sorts each
     * ClosedFacilityItem list by configured park order and then by facility name before setting
     * it, and the ParkHour list follows the order of the configured park entries.
     */
    class ParkHoursEvent extends ResponseEvent<Void> {

        private List<ParkHour> parkHours;
        private List<ClosedFacilityItem> refurbs;
        private List<ClosedFacilityItem> privateEvents;
        private List<ClosedFacilityItem> weatherEvents;
        private List<ClosedFacilityItem> temporarilyEvents;

        public ParkHoursEvent() {
            super();
        }

        public List<ParkHour> getParkHours() {
            return parkHours;
        }

        public void setParkHours(List<ParkHour> parkHours) {
            this.parkHours = parkHours;
        }

        public List<ClosedFacilityItem> getRefurbs() {
            return refurbs;
        }

        public void setRefurbs(List<ClosedFacilityItem> refurbs) {
            this.refurbs = refurbs;
        }

        public List<ClosedFacilityItem> getPrivateEvents() {
            return privateEvents;
        }

        public void setPrivateEvents(List<ClosedFacilityItem> privateEvents) {
            this.privateEvents = privateEvents;
        }

        public List<ClosedFacilityItem> getWeatherEvents() {
            return weatherEvents;
        }

        public void setWeatherEvents(List<ClosedFacilityItem> weatherEvents) {
            this.weatherEvents = weatherEvents;
        }

        public List<ClosedFacilityItem> getTemporarilyEvents() {
            return temporarilyEvents;
        }

        public void setTemporarilyEvents(List<ClosedFacilityItem> temporarilyEvents) {
            this.temporarilyEvents = temporarilyEvents;
        }
    }

    /**
     * Result of lookupTodayCalendar; unlike ParkHoursEvent it carries Facility objects rather than
     * formatted rows, so times must be read from the attached SchedulesEvent.
     */
    class TodayCalendarEvent extends ResponseEvent<Void> {

        private List<Facility> parades;
        private List<Facility> shows;
        private List<Facility> fireworks;
        private List<Facility> refurbs;
        private List<Facility> privateEvents;
        /**
         * Today's schedules grouped by facility id; in ParkHoursManagerImpl the parades, shows and
         * fireworks lists contain only facilities that have at least one entry here.
         */
        private SchedulesEvent schedulesEvent;
        private List<Facility> weatherEvents;
        private List<Facility> temporarilyEvents;

        public TodayCalendarEvent() {
            super();
        }

        public List<Facility> getParades() {
            return parades;
        }

        public void setParades(List<Facility> parades) {
            this.parades = parades;
        }

        public List<Facility> getShows() {
            return shows;
        }

        public void setShows(List<Facility> shows) {
            this.shows = shows;
        }

        public List<Facility> getFireworks() {
            return fireworks;
        }

        public void setFireworks(List<Facility> fireworks) {
            this.fireworks = fireworks;
        }

        public List<Facility> getRefurbs() {
            return refurbs;
        }

        public void setRefurbs(List<Facility> refurbs) {
            this.refurbs = refurbs;
        }

        public List<Facility> getPrivateEvents() {
            return privateEvents;
        }

        public void setPrivateEvents(List<Facility> privateEvents) {
            this.privateEvents = privateEvents;
        }

        public SchedulesEvent getSchedulesEvent() {
            return schedulesEvent;
        }

        public void setSchedulesEvent(SchedulesEvent schedulesEvent) {
            this.schedulesEvent = schedulesEvent;
        }

        public List<Facility> getWeatherEvents() {
            return weatherEvents;
        }

        public void setWeatherEvents(List<Facility> weatherEvents) {
            this.weatherEvents = weatherEvents;
        }

        public List<Facility> getTemporarilyEvents() {
            return temporarilyEvents;
        }

        public void setTemporarilyEvents(List<Facility> temporarilyEvents) {
            this.temporarilyEvents = temporarilyEvents;
        }
    }

    /**
     * Builds the park-hours view for the given date; ParkHoursManagerImpl rejects a null date.
     */
    @UIEvent
    ParkHoursEvent fetchParkHoursInformation(Date date);

    /**
     * Collects today's calendar; in ParkHoursManagerImpl a null filter, or one with no location
     * ids, applies no location filtering and only removes duplicates.
     */
    @UIEvent
    TodayCalendarEvent lookupTodayCalendar(FacilityFilter filter);

    /**
     * Picks the first available ancestor (land, theme park, entertainment venue, water park, then
     * resort) as the facility's park name and id.
     */
    ParkHoursManagerImpl.ParkDetails getFacilityParkLocation(Facility facility);
}
