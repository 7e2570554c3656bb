/*
 * Serializable record of one non-standard entitlement for a party member, holding its status,
 * remaining uses and redeem flag. Equality and hashing use only the entitlement id and the
 * remaining uses. Two instances that differ only in member, status or redeem flag therefore
 * compare equal.
 */
package com.evtetec.pelretia.myplanlib.models;

import com.google.common.base.Objects;

import java.io.Serializable;

public class DLRFastPassNonStandardEntitlement implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String entitlementId;
    private final DLRFastPassPartyMember partyMember;
    private final EntitlementStatus entitlementStatus;
    private final int usesRemaining;
    private final boolean canRedeem;

    public DLRFastPassNonStandardEntitlement(String entitlementId, DLRFastPassPartyMember partyMember,
                                             EntitlementStatus entitlementStatus, int usesRemaining,
                                             boolean canRedeem) {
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

    public DLRFastPassPartyMember getPartyMember() {
        return partyMember;
    }

    public EntitlementStatus getEntitlementStatus() {
        return entitlementStatus;
    }

    public int getUsesRemaining() {
        return usesRemaining;
    }

    /**
     * Requires exactly the same class, so a subclass instance never equals a base instance. It
     * then compares the id null-safely and compares usesRemaining. For example, id "E1" with 2
     * uses equals another "E1" with 2 uses, but not "E1" with 1 use.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (o instanceof DLRFastPassNonStandardEntitlement) {
            final DLRFastPassNonStandardEntitlement other = (DLRFastPassNonStandardEntitlement) o;
            return Objects.equal(entitlementId, other.getEntitlementId())
                    && Objects.equal(usesRemaining, other.usesRemaining);
        } else {
            return super.equals(o);
        }
    }

    /**
     * Hashes the same two fields that equals compares, so equal objects always share a hash code.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(entitlementId, usesRemaining);
    }
}
