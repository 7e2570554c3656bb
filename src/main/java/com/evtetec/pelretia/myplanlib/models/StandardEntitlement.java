/*
 * Immutable record of one standard entitlement: its ID, party member, status and permission flags,
 * all fixed at construction.
 */
package com.evtetec.pelretia.myplanlib.models;

import java.io.Serializable;

/**
 * Standard entitlement
 */
public class StandardEntitlement implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String entitlementId;
    /**
     * Held by reference; PartyMember's equality uses both its ID and its serial number.
     */
    private final PartyMember partyMember;
    private final EntitlementStatus entitlementStatus;
    /**
     * Stored at construction for the entitlement's modify permission.
     */
    private final boolean canModify;
    private final boolean canCancel;

    public StandardEntitlement(String entitlementId, PartyMember partyMember, EntitlementStatus entitlementStatus,
            boolean canModify, boolean canCancel) {
        this.entitlementId = entitlementId;
        this.partyMember = partyMember;
        this.entitlementStatus = entitlementStatus;
        this.canModify = canModify;
        this.canCancel = canCancel;
    }

    public String getEntitlementId() {
        return entitlementId;
    }

    public PartyMember getPartyMember() {
        return partyMember;
    }

    public EntitlementStatus getEntitlementStatus() {
        return entitlementStatus;
    }

    /**
     * Returns the cancel permission given to the constructor.
     */
    public boolean isCanCancel() {
        return canCancel;
    }
}
