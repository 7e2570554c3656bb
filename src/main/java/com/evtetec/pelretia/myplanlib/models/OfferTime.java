/*
 * Describes one offered time slot: its id, read from the JSON key id through Gson, plus its show
 * window, lock flag, guest conflicts, affected schedule items and location id. Start, end, order
 * number and status go to the base model. Every value is fixed by the constructor, and show times
 * are copied both on the way in and on the way out.
 */
package com.evtetec.pelretia.myplanlib.models;

import com.evtetec.pelretia.myplanlib.card.MyPlanCardStatus;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class OfferTime extends FastPassBaseModel {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private final String offerTimeId;
    /**
     * Left non-final because it is assigned only when the argument is non-null; a null argument
     * leaves it null.
     */
    private Date showStartTime;
    private Date showEndTime;
    /**
     * A primitive, so unlike the Boolean lock flag in OfferSetResponse, isLocked here can never
     * return null.
     */
    private final boolean locked;
    private final List<GuestConflicts> guestConflicts;
    private final List<ImpactedScheduleItem> impactedScheduleItems;
    private final String locationDbId;

    public OfferTime(String offerTimeId, Date startTime, Date endTime, Date showStartTime, Date
            showEndTime, boolean locked, List<GuestConflicts> guestConflicts, List<ImpactedScheduleItem>
                             impactedScheduleItems, String locationDbId, String myPlanOrderNumber, MyPlanCardStatus myPlanStatus) {
        super(startTime, endTime, myPlanOrderNumber, myPlanStatus);
        this.offerTimeId = offerTimeId;
        this.locked = locked;

        if (showStartTime != null) {
            this.showStartTime = new Date(showStartTime.getTime());
        }
        if (showEndTime != null) {
            this.showEndTime = new Date(showEndTime.getTime());
        }
        this.guestConflicts = guestConflicts;
        this.impactedScheduleItems = impactedScheduleItems;
        this.locationDbId = locationDbId;
    }

    public String getId() {
        return this.offerTimeId;
    }

    /**
     * Returns a copy or null, matching the conditional copy made in the constructor.
     */
    public Date getShowStartTime() {
        return this.showStartTime != null ? new Date(this.showStartTime.getTime()) : null;
    }

    public Date getShowEndTime() {
        return this.showEndTime != null ? new Date(this.showEndTime.getTime()) : null;
    }

    public boolean isLocked() {
        return locked;
    }

    public List<GuestConflicts> getGuestConflicts() {
        return guestConflicts;
    }

    public List<ImpactedScheduleItem> getImpactedScheduleItems() {
        return impactedScheduleItems;
    }

    public String getLocationDbId() {
        return locationDbId;
    }
}
