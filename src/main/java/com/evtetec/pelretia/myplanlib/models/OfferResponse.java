/*
 * Carries one offer's facility and location identifiers, its show window, and the guest conflicts
 * and affected schedule items tied to it; start, end, order number and status go to the shared
 * base model. All values are set once by the constructor: show times are copied in and copied
 * again on read, while the lists are kept exactly as passed.
 */
package com.evtetec.pelretia.myplanlib.models;

import com.evtetec.pelretia.myplanlib.card.MyPlanCardStatus;

import java.util.Date;
import java.util.List;

public class OfferResponse extends FastPassBaseModel {

    private static final long serialVersionUID = 1L;

    private final String facilityId;
    private final String facilityType;
    private final String locationId;
    private final String locationType;
    /**
     * Not final because the constructor assigns the show times only when the argument is non-null,
     * and Java requires a final field to be assigned on every path; a missing time stays null.
     */
    private Date showStartTime;
    private Date showEndTime;
    private final List<GuestConflicts> guestConflicts;
    private final List<ImpactedScheduleItem> impactedScheduleItems;

    public OfferResponse(final String facilityId, final String facilityType, final String locationId, final
    String locationType,
                         final Date startTime, final Date endTime, final Date showStartTime, final Date
                                 showEndTime, List<GuestConflicts> guestConflicts,
                         List<ImpactedScheduleItem> impactedScheduleItems, String myPlanOrderNumber, MyPlanCardStatus
                                 myPlanStatus) {

        super(startTime, endTime, myPlanOrderNumber, myPlanStatus);
        this.facilityId = facilityId;
        this.facilityType = facilityType;
        this.locationId = locationId;
        this.locationType = locationType;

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
        return this.facilityId;
    }

    public String getFacilityType() {
        return this.facilityType;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLocationType() {
        return locationType;
    }

    /**
     * Returns a fresh copy on each call, or null when the constructor got null, so callers cannot
     * change the stored time through the result.
     */
    public Date getShowStartTime() {
        return this.showStartTime != null ? new Date(this.showStartTime.getTime()) : null;
    }

    public Date getShowEndTime() {
        return this.showEndTime != null ? new Date(this.showEndTime.getTime()) : null;
    }

    /**
     * The list reference given to the constructor, which may be null because nothing checks it; it
     * is not copied.
     */
    public List<GuestConflicts> getGuestConflicts() {
        return this.guestConflicts;
    }

    public List<ImpactedScheduleItem> getImpactedScheduleItems() {
        return impactedScheduleItems;
    }
}
