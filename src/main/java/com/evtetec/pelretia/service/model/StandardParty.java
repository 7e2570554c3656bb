package com.evtetec.pelretia.service.model;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.util.Date;
import java.util.List;

/**
 * This class represents a party model made of standard entitlements.
 * 
 */
public class StandardParty extends BaseModel {

    private static final long serialVersionUID = 1L;

    private final List<StandardEntitlement> standardEntitlements;
    private final String parkId;
    private final String operationalDate;
    /**
     * Not final because each is assigned only when the matching constructor argument is non-null;
     * otherwise it stays null.
     */
    private Date showTime;
    private Date showStartTime;
    private Date showEndTime;
    private final Experience experience;
    private final boolean bonus;
    private final boolean viewArea;

    /**
     * StandardParty constructor.
     *
     * @param experience the associated experience
     * @param standardEntitlements list of standard entitlements.
     * @param parkId the park related to this party.
     * @param operationalDate the operational date the party is valid.
     * @param showTimeDate the show date and time for the show experience party.
     * @param startDate the start date and time for this selection.
     * @param endDate the end date and time for this selection.
     * @param bonus if the party corresponds to a bonus experience.
     * @param showStartDate the date and time for the show start time for the show experience party.
     * @param showEndDate the date and time for the show end time for the show experience party.
     */
    public StandardParty(final Experience experience, final List<StandardEntitlement> standardEntitlements,
                         final String parkId, final String operationalDate,
                         final Date showTimeDate, final Date startDate, final Date endDate,
                         final boolean bonus, final Date showStartDate, final Date showEndDate) {
        super(startDate, endDate);

        this.standardEntitlements = standardEntitlements;
        this.parkId = parkId;
        this.operationalDate = operationalDate;
        // showStartTime first defaults to showTimeDate and is then overwritten by showStartDate
        // when that is given. Swapping the two blocks would let the show time win.
        if (showTimeDate != null) {
            this.showTime = new Date(showTimeDate.getTime());
            this.showStartTime = new Date(showTimeDate.getTime());
        }
        if (showStartDate != null) {
            this.showStartTime = new Date(showStartDate.getTime());
        }
        if (showEndDate != null) {
            this.showEndTime = new Date(showEndDate.getTime());
        }

        this.experience = experience;
        this.bonus = bonus;
        // True when the experience has a facility id that differs from its location id. A null
        // facility id gives false. experience must not be null.
        this.viewArea = experience.getFacilityId()!=null && !experience.getFacilityId().equals(
                experience.getLocationId());
    }

    /**
     * The show time for the show experience party.
     *
     * @return the date.
     */
    public Date getShowTime() {
        return showTime != null ? new Date(showTime.getTime()) : null;
    }

    /**
     * The show start time for the show experience party.
     *
     * @return the date.
     */
    public Date getShowStartTime() {
        return showStartTime != null ? new Date(showStartTime.getTime()) : null;
    }

    /**
     * The show end time for the show experience party.
     *
     * @return the date.
     */
    public Date getShowEndTime() {
        return showEndTime != null ? new Date(showEndTime.getTime()) : null;
    }

    /**
     * @return the operationalDate
     */
    public String getOperationalDate() {
        return operationalDate;
    }

    /**
     * Getter for the standard entitlements.
     * @return the standard entitlements.
     */
    public List<StandardEntitlement> getStandardEntitlements() {
        // Returned by reference, so changes to this list change what getStatus() reports.
        return standardEntitlements;
    }

    /**
     * Getter for the experience.
     * @return the experience.
     */
    public Experience getExperience() {
        return experience;
    }

    /**
     * Getter for the bonus flag.
     * @return the bonus flag
     */
    public boolean isBonus() {
        return bonus;
    }

    /**
     * Getter for view area flag.
     * @return view area flag.
     */
    public boolean hasViewArea() {
        return viewArea;
    }


    /**
     * Getter for the parkId field.
     * @return the parkId
     */
    public String getParkId() {
        return parkId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public EntitlementStatus getStatus() {
        // BOOKED if at least one entitlement is BOOKED or IN_QUEUE, otherwise EXPIRED. An empty
        // list gives EXPIRED, and statuses [EXPIRED, IN_QUEUE] give BOOKED.
        return FluentIterable.from(standardEntitlements).filter(getStandardPartyCanUsePredicate()).isEmpty()
                ? EntitlementStatus.EXPIRED : EntitlementStatus.BOOKED;
    }

    public Predicate<StandardEntitlement> getStandardPartyCanUsePredicate(){
        // Any status other than BOOKED or IN_QUEUE, including null, counts as not usable.
        return new Predicate<StandardEntitlement>() {
            @Override
            public boolean apply(final StandardEntitlement standardEntitlement) {
                return standardEntitlement.getEntitlementStatus() == EntitlementStatus.BOOKED ||
                        standardEntitlement.getEntitlementStatus() == EntitlementStatus.IN_QUEUE;
            }
        };
    }
}
