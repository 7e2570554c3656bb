/*
 * One standard booking for an experience, shared by several party members through their
 * entitlements. The constructor copies the dates it is given, and the date getters return copies,
 * so callers cannot change stored times. The booking's overall status comes from its entitlements:
 * BOOKED if any member can still use it, otherwise EXPIRED.
 */
package com.evtetec.pelretia.myplanlib.models;

import com.evtetec.pelretia.myplanlib.card.MyPlanCardStatus;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.util.Date;
import java.util.List;

/**
 * Start and end dates, location ID and card status are held by the FastPassBaseModel parent.
 */
public class StandardParty extends FastPassBaseModel {
    private static final long serialVersionUID = 1L;
    private final List<StandardEntitlement> standardEntitlements;
    private final String parkId;
    private final String operationalDate;
    private Date showTime;
    private Date showStartTime;
    private Date showEndTime;
    private final Experience experience;
    private final boolean bonus;
    private final boolean viewArea;

    /**
     * experience must not be null, since its facility and location IDs are read below.
     */
    public StandardParty(Experience experience, List<StandardEntitlement> standardEntitlements, String parkId,
            String operationalDate, Date showTime, Date startDateTime, Date endDateTime, boolean bonus,
            Date showStartTime, Date showEndTime, String locationId, MyPlanCardStatus cardStatus) {
        super(startDateTime, endDateTime, locationId, cardStatus);
        this.standardEntitlements = standardEntitlements;
        this.parkId = parkId;
        this.operationalDate = operationalDate;
        // A showTime also sets showStartTime, so showTime 10:00 alone gives showStartTime 10:00.
        if (showTime != null) {
            this.showTime = new Date(showTime.getTime());
            this.showStartTime = new Date(showTime.getTime());
        }
        // An explicit showStartTime overrides the value taken from showTime, so showTime 10:00
        // with showStartTime 10:15 gives 10:15.
        if (showStartTime != null) {
            this.showStartTime = new Date(showStartTime.getTime());
        }
        if (showEndTime != null) {
            this.showEndTime = new Date(showEndTime.getTime());
        }

        this.experience = experience;
        this.bonus = bonus;
        // True only when the facility ID is set and differs from the location ID; facility "F1"
        // with location "L1" gives true, while equal IDs or a null facility ID give false.
        this.viewArea = (experience.getFacilityId() != null
                && !experience.getFacilityId().equals(experience.getLocationId()));
    }

    /**
     * @return the showTime
     */
    public Date getShowTime() {
        // Returns a copy, or null when unset, so the caller cannot change the stored date.
        return showTime == null ? null : new Date(showTime.getTime());
    }

    /**
     * @return the showStartTime
     */
    public Date getShowStartTime() {
        return showStartTime == null ? null : new Date(showStartTime.getTime());
    }

    /**
     * @return the showEndTime
     */
    public Date getShowEndTime() {
        return showEndTime == null ? null : new Date(showEndTime.getTime());
    }

    /**
     * @return the operationalDate
     */
    public String getOperationalDate() {
        return operationalDate;
    }

    /**
     * Returns the list as passed in, not a copy.
     */
    public List<StandardEntitlement> getStandardEntitlements() {
        return standardEntitlements;
    }

    public Experience getExperience() {
        return experience;
    }

    public boolean hasViewArea() {
        return viewArea;
    }

    @Override
    public EntitlementStatus getStatus() {
        // With entitlements BOOKED and CANCELLED, one passes the predicate, so the result is
        // BOOKED; an empty list gives EXPIRED, and a null list would throw.
        return FluentIterable.from(standardEntitlements).filter(getStandardPartyCanUsePredicate()).isEmpty() ?
                EntitlementStatus.EXPIRED : EntitlementStatus.BOOKED;
    }

    /**
     * Builds a new predicate on each call; only BOOKED and IN_QUEUE count as usable, and every
     * other status fails.
     */
    public Predicate<StandardEntitlement> getStandardPartyCanUsePredicate() {
        return new Predicate<StandardEntitlement>() {
            @Override
            public boolean apply(StandardEntitlement input) {
                return input.getEntitlementStatus() == EntitlementStatus.BOOKED ||
                        input.getEntitlementStatus() == EntitlementStatus.IN_QUEUE;
            }

        };
    }
}
