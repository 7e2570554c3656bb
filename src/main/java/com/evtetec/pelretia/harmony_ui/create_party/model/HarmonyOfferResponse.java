/*
 * Extends OfferResponse with an offer id, a locked flag, a score and a list of per-member
 * conflicts. The base class keeps the facility, location, time and guest-conflict data.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import java.util.Date;
import java.util.List;

public class HarmonyOfferResponse extends OfferResponse {

    private String id;
    private boolean isLocked;
    private double score;

    private List<HarmonyPartyMemberConflict> conflicts;

    public HarmonyOfferResponse(String id, boolean isLocked, double score, String facilityId, String facilityType,
                                String locationId, String locationType, Date startDate, Date endDate, Date showStartTime,
                                Date showEndTime, List<GuestConflicts> guestConflicts,
                                List<ImpactedScheduleItem> impactedScheduleItems) {
        // The dates are passed to the base, which stores copies of them. conflicts is not set here
        // and stays null until setConflicts is called.
        super(facilityId, facilityType, locationId, locationType, startDate, endDate, showStartTime, showEndTime,
            guestConflicts, impactedScheduleItems);

        this.id = id;
        this.isLocked = isLocked;
        this.score = score;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<HarmonyPartyMemberConflict> getConflicts() {
        return conflicts;
    }

    public void setConflicts(List<HarmonyPartyMemberConflict> conflicts) {
        this.conflicts = conflicts;
    }
}
