/*
 * A non-standard entitlement as received: type, reason, show times, allowed uses, return dates,
 * the experiences it covers and each guest's share in partyGuests. Start and end date-times go to
 * BaseModel through super. Show dates are copied on the way in and on the way out, so no caller
 * shares a mutable Date with this object. Status is derived, not received: getStatus reports
 * BOOKED while at least one guest is BOOKED or IN_QUEUE and EXPIRED otherwise.
 */
package com.evtetec.pelretia.service.business.model;

import com.evtetec.pelretia.service.model.BaseModel;
import com.evtetec.pelretia.service.model.EntitlementStatus;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class NonStandardEntitlementResponse extends BaseModel {

    private static final long serialVersionUID = 1L;

    private final String                                       entitlementType;
    private final String                                       reason;
    @SerializedName("showtime")
    private final Date                                         showTime;
    @SerializedName("showStartTime")
    private final Date                                         showStartTime;
    @SerializedName("showEndTime")
    private final Date                                         showEndTime;
    private final Integer                                      usesAllowed;
    private final List<NonStandardPartyGuestResponse>          partyGuests;
    private final List<ExperienceResponse>                     experiences;
    private final String                                       returnStartDate;
    private final String                                       returnEndDate;

    public NonStandardEntitlementResponse(String entitlementType, String reason, Date startDateTime, Date endDateTime,
            Date showTime, Integer usesAllowed,
            List<NonStandardPartyGuestResponse> partyGuests, List<ExperienceResponse> experiences,
            String returnStartDate, String returnEndDate, Date showStartTime, Date showEndTime) {

        super(startDateTime, endDateTime);
        this.entitlementType = entitlementType;
        this.reason = reason;
        // never pass a Date reference that might be changed somewhere else
        this.showTime = new Date(showTime.getTime());
        this.showStartTime = new Date(showStartTime.getTime());
        this.showEndTime = new Date(showEndTime.getTime());
        this.usesAllowed = usesAllowed;
        this.partyGuests = partyGuests;
        this.experiences = experiences;
        this.returnStartDate = returnStartDate;
        this.returnEndDate = returnEndDate;
        // Must come after partyGuests is assigned, because getStatus reads it; a null partyGuests
        // makes FluentIterable.from throw here.
        this.status = getStatus();
    }

    public String getEntitlementType() {
        return entitlementType;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Returns a copy, or null when the field is null, so callers never hold the stored Date.
     */
    public Date getShowTime() {
        return showTime != null ? new Date(showTime.getTime()) : null;
    }

    public Date getShowStartTime() {
        return showStartTime != null ? new Date(showStartTime.getTime()) : null;
    }

    public Date getShowEndTime() {
        return showEndTime != null ? new Date(showEndTime.getTime()) : null;
    }

    public String getReturnStartDate() {
        return returnStartDate;
    }

    public String getReturnEndDate() {
        return returnEndDate;
    }

    public Integer getUsesAllowed() {
        return usesAllowed;
    }

    public List<ExperienceResponse> getExperiences() {
        return experiences;
    }

    /**
     * @return the list of {@link NonStandardPartyGuestResponse}
     */
    public List<NonStandardPartyGuestResponse> getPartyGuests() {
        return partyGuests;
    }

    @Override
    public EntitlementStatus getStatus() {
        // Recomputed on each call. Example: guests with statuses EXPIRED and IN_QUEUE leave one
        // match, so the result is BOOKED; an empty guest list or all guests EXPIRED leave none, so
        // the result is EXPIRED.
        return FluentIterable.from(partyGuests).filter(getNotStandardPartyGuestCanUsePredicate()).isEmpty()
                ? EntitlementStatus.EXPIRED : EntitlementStatus.BOOKED;
    }

    /**
     * Builds a new predicate on each call; it accepts a guest whose status is BOOKED or IN_QUEUE
     * and rejects every other status, including null.
     */
    public Predicate<NonStandardPartyGuestResponse> getNotStandardPartyGuestCanUsePredicate() {
        return new Predicate<NonStandardPartyGuestResponse>() {

            @Override
            public boolean apply(NonStandardPartyGuestResponse response) {
                return (response.getStatus() == EntitlementStatus.BOOKED
                        || response.getStatus() == EntitlementStatus.IN_QUEUE);
            }
        };
    }
}
