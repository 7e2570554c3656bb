/*
 * Server model of one party's booking at a facility: park, operational date, show times, facility
 * and location ids, and one response per guest. Start and end times go to BaseModel. Status and
 * redeemability are derived from the guest list on each call. Status is BOOKED when at least one
 * guest is BOOKED or IN_QUEUE, otherwise EXPIRED. Redeemable is true when at least one guest can
 * redeem.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import com.evtetec.pelretia.service.model.BaseModel;
import com.evtetec.pelretia.service.model.EntitlementStatus;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class DLRFastPassStandardPartyResponse extends BaseModel {

    private static final long serialVersionUID = 1L;

    private final String parkId;
    private final List<DLRFastPassPartyGuestResponse> partyGuests;
    private final String operationalDate;
    /**
     * Maps the JSON key "showtime" onto showTime.
     */
    @SerializedName("showtime")
    private final Date showTime;
    /**
     * Maps the JSON key "isBonus" onto bonus.
     */
    @SerializedName("isBonus")
    private final boolean bonus;
    private final String facility;
    private final String facilityType;
    private final String locationId;
    private final String locationType;
    private final Date showStartTime;
    private final Date showEndTime;

    public DLRFastPassStandardPartyResponse(Date startDateTime, Date endDateTime, Date showTime, Date showStartTime, Date showEndTime, String operationalDate,
                                            String facility, String facilityType, String locationId, String locationType, String parkId, List<DLRFastPassPartyGuestResponse> guests,
                                            boolean isBonus, boolean isRedeemable) {
        super(startDateTime, endDateTime);
        // Dates are copied on the way in and out, so changing a caller's Date does not change this
        // object.
        this.showTime = showTime != null ? new Date(showTime.getTime()) : null;
        this.showStartTime = showStartTime != null ? new Date(showStartTime.getTime()) : null;
        this.showEndTime = showEndTime != null ? new Date(showEndTime.getTime()) : null;
        this.operationalDate = operationalDate;
        this.facility = facility;
        this.facilityType = facilityType;
        this.locationId = locationId;
        this.locationType = locationType;
        this.parkId = parkId;
        // The list is kept by reference; getStatus and getIsRedeemable read it, so a null list
        // makes them throw.
        this.partyGuests = guests;
        this.bonus = isBonus;
        // getStatus walks the guest list here, so a null guest list throws NullPointerException
        // during construction.
        this.status = getStatus();
    }
    public Date getShowTime() {
        return showTime != null ? new Date(showTime.getTime()) : null;
    }

    public Date getShowStartTime() {
        return showStartTime != null ? new Date(showStartTime.getTime()) : null;
    }

    public Date getShowEndTime() {
        return showEndTime != null ? new Date(showEndTime.getTime()) : null;
    }

    public String getOperationalDate() {
        return operationalDate;
    }

    public String getFacility() {
        return facility;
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

    public boolean isBonus() {
        return bonus;
    }

    public List<DLRFastPassPartyGuestResponse> getPartyGuests() {
        return partyGuests;
    }

    public String getParkId() {
        return parkId;
    }

    public boolean getIsRedeemable() {
        // An empty guest list gives false.
        return FluentIterable.from(partyGuests).anyMatch(getCanRedeemPredicate());
    }

    public Predicate<DLRFastPassPartyGuestResponse> getCanRedeemPredicate() {
        return new Predicate<DLRFastPassPartyGuestResponse>() {
            public boolean apply(DLRFastPassPartyGuestResponse partyGuest) {
                return partyGuest.canRedeem;
            }
        };
    }

    @Override
    public EntitlementStatus getStatus() {
        // An empty list, or one with no BOOKED or IN_QUEUE guest, gives EXPIRED; one IN_QUEUE
        // guest among others of any status gives BOOKED.
        return FluentIterable.from(partyGuests)
                .filter(getDLRFastPassPartyGuestResponseCanUsePredicate())
                .isEmpty() ? EntitlementStatus.EXPIRED : EntitlementStatus.BOOKED;
    }

    public Predicate<DLRFastPassPartyGuestResponse> getDLRFastPassPartyGuestResponseCanUsePredicate() {
        return new Predicate<DLRFastPassPartyGuestResponse>() {
            public boolean apply(DLRFastPassPartyGuestResponse entitlement) {
                // Enum values compare by identity, so == is enough.
                return entitlement.getStatus() == EntitlementStatus.BOOKED || entitlement.getStatus() == EntitlementStatus.IN_QUEUE;
            }
        };
    }

}
