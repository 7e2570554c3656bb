/*
 * Offer time slot built on BaseModel's start/end Dates and EXPIRED status. It adds an id read from
 * the JSON key "id", a lock flag, show times, guest conflicts, impacted schedule items and a
 * location id.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class OfferTime extends BaseModel {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private final String offerTimeId;
    private final boolean locked;
    private Date showStartTime;
    private Date showEndTime;
    private final List<GuestConflicts> guestConflicts;
    private final List<ImpactedScheduleItem> impactedScheduleItems;
    private final String locationDbId;

    public OfferTime(String offerTimeId, Date startDate, Date endTime, Date showStartTime, Date showEndTime, boolean locked,
                     List<GuestConflicts> guestConflicts, List<ImpactedScheduleItem> impactedScheduleItems,
                     String locationDbId) {
        super(startDate, endTime);
        this.offerTimeId = offerTimeId;
        this.locked = locked;
        // Show times are copied when present and left null otherwise, so later changes to the
        // caller's Date objects do not reach this instance.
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
        return offerTimeId;
    }

    public String getLocationDbId() {
        return locationDbId;
    }
}
