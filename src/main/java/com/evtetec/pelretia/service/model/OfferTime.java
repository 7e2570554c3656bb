/*
 * Describes one offered time slot: an id, the start and end passed to BaseModel, optional show
 * start and end, a locked flag, guest conflicts, impacted schedule items and a location id. The
 * show times are copied in the constructor and on every get, so a Date a caller holds cannot
 * change the stored instants; the two lists are stored and returned as given.
 */
package com.evtetec.pelretia.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class OfferTime extends BaseModel {

    private static final long serialVersionUID = 1L;
    /**
     * Gson reads and writes this field under the JSON key "id", and getId returns it.
     */
    @SerializedName("id")
    private final String offerTimeId;
    private final boolean locked;
    /**
     * Not final because it is assigned only when the argument is non-null; otherwise it stays null
     * and the getter returns null.
     */
    private Date showStartTime;
    private Date showEndTime;
    private final List<GuestConflicts> guestConflicts;
    private final List<ImpactedScheduleItem> impactedScheduleItems;
    private final String locationDbId;

    public OfferTime(String offerTimeId, Date startDateTime, Date endDateTime, Date showStartTime, Date showEndTime,
            boolean locked, List<GuestConflicts> guestConflicts, List<ImpactedScheduleItem> impactedScheduleItems,
            String locationDbId) {
        super(startDateTime, endDateTime);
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
        return offerTimeId;
    }

    public Date getShowStartTime() {
        return showStartTime != null ? new Date(showStartTime.getTime()) : null;
    }

    public Date getShowEndTime() {
        return showEndTime != null ? new Date(showEndTime.getTime()) : null;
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
