/*
 * An offer time that also records the facility it belongs to, with its id, type and db id, next to
 * the base offer fields. The class is package-private, so only code in this package creates it, as
 * DLRLockOfferResponse.transform does.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import com.evtetec.pelretia.service.model.GuestConflicts;
import com.evtetec.pelretia.service.model.ImpactedScheduleItem;
import com.evtetec.pelretia.service.model.OfferTime;

import java.util.Date;
import java.util.List;

class DLROfferTime extends OfferTime{

    private final String facilityDbId;
    private final String facilityId;
    private final String facilityType;

    /**
     * Passes the first nine values to OfferTime in order and keeps the three facility values,
     * which are final and set only here.
     */
    DLROfferTime(String id, Date startDateTime, Date endDateTime, Date showStartTime, Date showEndTime, boolean locked, List<GuestConflicts> guestConflicts, List<ImpactedScheduleItem> impactedScheduleItemList, String locationId, String facilityDbId, String facilityId, String facilityType) {

        super(id, startDateTime, endDateTime, showStartTime, showEndTime, locked, guestConflicts, impactedScheduleItemList, locationId);
        this.facilityDbId = facilityDbId;
        this.facilityId = facilityId;
        this.facilityType = facilityType;
    }

    public String getFacilityDbId() {
        return facilityDbId;
    }

    public String getFacilityType() {
        return facilityType;
    }

    public String getFacilityId() {
        return facilityId;
    }

}
