/*
 * Offer data as received: facility and location ids and types, show start and end times, per-guest
 * conflicts and impacted schedule items, on top of the start/end Dates and status held by
 * BaseModel. Show times are copied on entry and on each get, like the base dates, while the two
 * lists are stored and returned as given.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import java.util.Date;
import java.util.List;

public class OfferResponse extends BaseModel {

    private static final long serialVersionUID = 1L;

    private final String facilityId;
    private final String facilityType;
    private final String locationId;
    private final String locationType;
    private Date showStartTime;
    private Date showEndTime;
    private final List<GuestConflicts> guestConflicts;
    private final List<ImpactedScheduleItem> impactedScheduleItems;

    public OfferResponse(String facilityId, String facilityType, String locationId, String locationType, Date startDate,
                         Date endTime, Date showStartTime, Date showEndTime, List<GuestConflicts> guestConflicts,
                         List<ImpactedScheduleItem> impactedScheduleItems) {
        // The two-argument BaseModel constructor sets the status to EXPIRED; this constructor has
        // no way to pass a different status through.
        super(startDate, endTime);
        this.facilityId = facilityId;
        this.facilityType = facilityType;
        this.locationId = locationId;
        this.locationType = locationType;
        // A null show time leaves the field null, and getShowStartTime and getShowEndTime then
        // return null instead of a copy.
        if (showStartTime != null) {
            this.showStartTime = new Date(showStartTime.getTime());
        }
        if (showEndTime != null) {
            this.showEndTime = new Date(showEndTime.getTime());
        }
        this.guestConflicts = guestConflicts;
        this.impactedScheduleItems = impactedScheduleItems;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public String getFacilityType() {
        return facilityType;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLocationType() {
        return locationType;
    }

    public Date getShowStartTime() {
        return showStartTime != null ? new Date(showStartTime.getTime()) : null;
    }

    public Date getShowEndTime() {
        return showEndTime != null ? new Date(showEndTime.getTime()) : null;
    }

    public List<GuestConflicts> getGuestConflicts() {
        return guestConflicts;
    }

    public List<ImpactedScheduleItem> getImpactedScheduleItems() {
        return impactedScheduleItems;
    }
}
