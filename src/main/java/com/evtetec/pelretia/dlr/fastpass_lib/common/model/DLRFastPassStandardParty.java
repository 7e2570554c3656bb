/*
 * A standard party that also stores a redeemable flag and, while the party is BOOKED, narrows its
 * entitlements to those that are booked or in queue.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import com.evtetec.pelretia.service.model.EntitlementStatus;
import com.evtetec.pelretia.service.model.Experience;
import com.evtetec.pelretia.service.model.StandardEntitlement;
import com.evtetec.pelretia.service.model.StandardParty;
import com.google.common.collect.FluentIterable;

import java.util.Date;
import java.util.List;

public class DLRFastPassStandardParty extends StandardParty {
    private boolean isRedeemable;

    /**
     * Takes its arguments in a different order from the StandardParty constructor and passes them
     * on reordered, keeping only isRedeemable here.
     */
    public DLRFastPassStandardParty(List<StandardEntitlement> standardEntitlements, Experience experience, String partyId,
                                    String partyName, Date durationStartDateTime, Date durationEndDateTime,
                                    Date expirationDate, Date activationDate, Date redemptionDate,
                                    boolean isCancelable, boolean isRedeemable) {
        super(experience, standardEntitlements, partyId, partyName, durationStartDateTime,
                activationDate, redemptionDate, isCancelable, durationEndDateTime, expirationDate);
        this.isRedeemable = isRedeemable;
    }

    @Override
    public List<StandardEntitlement> getStandardEntitlements() {
        // For a BOOKED party the list is filtered into a new immutable copy. With entitlements
        // BOOKED, IN_QUEUE and another status, two are returned. For any other party status the
        // base list comes back unchanged.
        if (this.getStatus() == EntitlementStatus.BOOKED) {
            return FluentIterable.from(super.getStandardEntitlements())
                    .filter(SHDRFastPassCommonFunctions.getPredicateToFilterBookedOrInQueueStandardEntitlements()).toList();
        } else {
            return super.getStandardEntitlements();
        }
    }
}
