/*
 * Immutable, Serializable value holding an entitlement id, its party member, its status and a
 * count of uses remaining. FastPassNonStandardPartyModel filters a party's list of these with a
 * shared predicate, uses the count of those kept as the party size, and takes the entitlementId of
 * the first one kept.
 */
package com.evtetec.pelretia.myplanlib.models;

import java.io.Serializable;

/**
 * Java serialization of an instance also needs PartyMember and EntitlementStatus to be
 * Serializable, or writing fails at runtime with NotSerializableException.
 */
public class NonStandardEntitlement implements Serializable{

    private static final long serialVersionUID = 1L;

    private final String entitlementId;
    private final PartyMember partyMember;
    private final EntitlementStatus entitlementStatus;
    /**
     * Stored exactly as given, with no range check, so zero or negative counts are kept unchanged.
     */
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

    public PartyMember getPartyMember() {
        return partyMember;
    }

    public EntitlementStatus getEntitlementStatus() {
        return entitlementStatus;
    }

    public int getUsesRemaining() {
        return usesRemaining;
    }
}
