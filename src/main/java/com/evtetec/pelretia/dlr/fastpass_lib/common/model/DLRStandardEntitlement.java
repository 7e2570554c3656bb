/*
 * Entitlement that adds a redeemable flag to the id, party member, status and the modify and
 * cancel flags handled by StandardEntitlement. DLRStandardPartyTransformer builds these from guest
 * responses and casts StandardEntitlement values back to this type.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import com.evtetec.pelretia.service.model.EntitlementStatus;
import com.evtetec.pelretia.service.model.PartyMember;
import com.evtetec.pelretia.service.model.StandardEntitlement;

/**
 * Represents a way to wrap {@link StandardEntitlement} and include more information related an entitlement
 */
public class DLRStandardEntitlement extends StandardEntitlement {

    /**
     * Set in the constructor and read only through canRedeem().
     */
    private boolean canRedeem;

    public DLRStandardEntitlement(String entitlementId, PartyMember partyMember, EntitlementStatus status, boolean canBeModified, boolean canBeCancelled, boolean canRedeem) {
        super(entitlementId, partyMember, status, canBeModified, canBeCancelled);
        this.canRedeem = canRedeem;
    }

    public boolean canRedeem() {
        return canRedeem;
    }
}
