/*
 * Serializable entitlement tied to a PartyMember, with a status and a count of remaining uses. All
 * fields are final, and the id and the uses count are the only ones with getters.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import java.io.Serializable;

public class NonStandardEntitlement implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String entitlementId;
    private final PartyMember partyMember;
    private final EntitlementStatus entitlementStatus;
    private final int usesRemaining;

    public NonStandardEntitlement(String entitlementId, PartyMember partyMember, EntitlementStatus entitlementStatus, int usesRemaining) {
        this.entitlementId = entitlementId;
        this.partyMember = partyMember;
        this.entitlementStatus = entitlementStatus;
        this.usesRemaining = usesRemaining;
    }

    public String getEntitlementId() {
        return entitlementId;
    }

    public int getUsesRemaining() {
        return usesRemaining;
    }
}
