/*
 * Response for one party guest that carries a redeemable flag on top of the entitlement id, guest
 * id, status and the modify and cancel flags handled by PartyGuestResponse.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import com.evtetec.pelretia.service.business.model.PartyGuestResponse;
import com.evtetec.pelretia.service.model.EntitlementStatus;

/**
 * Represents a way to wrap {@link PartyGuestResponse} and include more information related an entitlement
 */

public class DLRFastPassPartyGuestResponse extends PartyGuestResponse {

    /**
     * Public field read directly by DLRStandardPartyTransformer and by the redeem predicate in
     * DLRFastPassStandardPartyResponse.
     */
    public boolean canRedeem;

    public DLRFastPassPartyGuestResponse(String entitlementId,
                                         String guestId,
                                         EntitlementStatus status,
                                         boolean canModify,
                                         boolean canCancel,
                                         boolean canRedeem) {
        super(entitlementId, guestId, status, canModify, canCancel);
        this.canRedeem = canRedeem;
    }
}
