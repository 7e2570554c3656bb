package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberConflict;
import com.evtetec.pelretia.service.model.GuestConflicts;
import com.evtetec.pelretia.service.model.ImpactedScheduleItem;

import java.util.Date;
import java.util.List;

/**
 * One offer as the offers, refresh and lock services return it. Nothing in this class assigns its
 * fields; Gson fills them from JSON, so every getter may return null (locked reads false).
 */
public class DLRFastPassOfferResponse {

    private String id;

    private Date startDateTime;

    private Date endDateTime;

    private Date showStartTime;

    private Date showEndTime;

    private boolean locked;

    private String facilityId;

    private String facilityType;

    private String locationId;

    private String locationType;

    /**
     * One entry per guest whose booking clashes with this offer; the message names the conflict
     * type.
     */
    private List<DLRFastPassPartyMemberConflict> conflicts;

    private List<GuestConflicts> guestConflicts;

    private List<ImpactedScheduleItem> impactedScheduleItems;

    public String getId() {
        return id;
    }

    public Date getStartDateTime() {
        return startDateTime;
    }

    public Date getEndDateTime() {
        return endDateTime;
    }

    public Date getShowStartTime() {
        return showStartTime;
    }

    public Date getShowEndTime() {
        return showEndTime;
    }

    public boolean isLocked() {
        return locked;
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

    public List<DLRFastPassPartyMemberConflict> getConflicts() {
        return conflicts;
    }

    public List<GuestConflicts> getGuestConflicts() {
        return guestConflicts;
    }

    public List<ImpactedScheduleItem> getImpactedScheduleItems() {
        return impactedScheduleItems;
    }
}
