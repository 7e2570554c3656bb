/*
 * Adds a redeemable flag and an optional facility to a standard fast pass party. Both constructors
 * pass the shared booking data to StandardParty; only the constructor that takes a Facility sets
 * the facility. getStandardEntitlements narrows the superclass list with a shared predicate when
 * the status is BOOKED. getMemberIdsToEntitlementIds turns any given entitlement list into a map
 * from party member id to entitlement id.
 */
package com.evtetec.pelretia.myplanlib.models;

import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.myplanlib.card.MyPlanCardStatus;
import com.evtetec.pelretia.myplanlib.functions.SHDRFastPassCommonFunctions;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Maps;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * dlr implementation of {@link StandardParty}
 *
 */
public class DLRFastPassStandardParty extends StandardParty {

    /**
     * Assigned only by the constructor that takes a Facility; after the other constructor it is
     * null, not absent.
     */
    private Optional<Facility> facility;
    private boolean isRedeemable;

    public DLRFastPassStandardParty(List<StandardEntitlement> standardEntitlements,
                                    Experience experience, String partyId, String entitlementId, Date startDateTime,
                                    Date endDateTime, Date showTime, Date showStartTime, Date showEndTime,
                                    boolean beingCancelled, boolean isRedeemable, Facility facility, String myPlanOrderNumber,
                                    MyPlanCardStatus myPlanStatus) {
        this(standardEntitlements, experience, partyId, entitlementId, startDateTime, endDateTime, showTime,
                showStartTime, showEndTime, beingCancelled, isRedeemable, myPlanOrderNumber, myPlanStatus);
        this.facility = Optional.fromNullable(facility);
    }

    public DLRFastPassStandardParty(List<StandardEntitlement> standardEntitlements,
                                    Experience experience, String partyId, String entitlementId, Date startDateTime,
                                    Date endDateTime, Date showTime, Date showStartTime, Date showEndTime,
                                    boolean beingCancelled, boolean isRedeemable,
                                    String myPlanOrderNumber, MyPlanCardStatus myPlanStatus) {
        // StandardParty takes these arguments in a different order from this constructor, with
        // experience first and endDateTime after beingCancelled, so keep the two in step when
        // editing.
        super(experience, standardEntitlements, partyId, entitlementId,
                startDateTime, showStartTime, showEndTime, beingCancelled, endDateTime, showTime, myPlanOrderNumber,
                myPlanStatus);
        this.isRedeemable = isRedeemable;
    }

    public boolean isRedeemable() {
        return isRedeemable;
    }

    public Optional<Facility> getFacility() {
        return facility;
    }

    /**
     * Builds the map from the list passed in, not from this party's own entitlements. When two
     * entitlements share a member id, the later one wins, and an empty list gives an empty map.
     */
    public HashMap<String, String> getMemberIdsToEntitlementIds(List<StandardEntitlement> standardEntitlements) {
        final HashMap<String, String> memberIdsToEntitlementIds = Maps.newHashMap();
        for (StandardEntitlement standardEntitlement : standardEntitlements) {
            memberIdsToEntitlementIds.put(standardEntitlement.getPartyMember().getId(), standardEntitlement
                    .getEntitlementId());
        }
        return memberIdsToEntitlementIds;
    }

    @Override
    public List<StandardEntitlement> getStandardEntitlements() {
        // Only a BOOKED party filters, and it returns an immutable list of the entitlements the
        // predicate accepts; any other status returns the superclass list unchanged.
        if (getStatus() == EntitlementStatus.BOOKED) {
            return FluentIterable.from(super.getStandardEntitlements())
                    .filter(SHDRFastPassCommonFunctions.getPredicateToFilterBookedOrInQueueStandardEntitlements())
                    .toList();
        }
        return super.getStandardEntitlements();
    }
}
