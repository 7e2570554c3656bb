/*
 * Serializable entitlement held by one party member, with its status, remaining uses and a redeem
 * flag, all in final fields. Equality and hashing look only at the entitlement id and the uses
 * remaining.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import com.google.common.base.Objects;

import java.io.Serializable;

public class HarmonyNonStandardEntitlement implements Serializable {

    private static final long serialVersionUID = 1L;
    private final String entitlementId;
    private final HarmonyPartyMember partyMember;
    private final EntitlementStatus entitlementStatus;
    private final int usesRemaining;
    private final boolean canRedeem;

    public HarmonyNonStandardEntitlement(String entitlementId, HarmonyPartyMember partyMember,
                                  EntitlementStatus entitlementStatus, int usesRemaining, boolean canRedeem) {
        this.entitlementId = entitlementId;
        this.partyMember = partyMember;
        this.entitlementStatus = entitlementStatus;
        this.usesRemaining = usesRemaining;
        this.canRedeem = canRedeem;
    }

    public boolean canRedeem() {
        return canRedeem;
    }

    public String getEntitlementId() {
        return entitlementId;
    }

    public EntitlementStatus getEntitlementStatus() {
        return entitlementStatus;
    }


    @Override
    public boolean equals(Object o) {
        // Requires the exact same runtime class, so a subclass instance never equals a base
        // instance, even with matching fields.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        if(o instanceof HarmonyNonStandardEntitlement) {
            HarmonyNonStandardEntitlement that = (HarmonyNonStandardEntitlement) o;
            // Status, party member and canRedeem are ignored here: two objects with id "E1" and 2
            // uses remaining are equal even if one is expired. Objects.equal treats two null ids
            // as equal.
            return Objects.equal(entitlementId, that.getEntitlementId()) &&
                    Objects.equal(usesRemaining, that.usesRemaining);
        } else {
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so objects that compare equal also hash alike.
        return Objects.hashCode(entitlementId, usesRemaining);
    }

}
