/*
 * Serializable record of a non-standard entitlement tied to a party member, with a status and a
 * count of remaining uses. Equality and hashing consider only the entitlement id and the remaining
 * uses, so differences in party member or status are ignored.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMember;
import com.evtetec.pelretia.service.model.EntitlementStatus;
import com.google.common.base.Objects;

import java.io.Serializable;

public class DLRFastPassNonStandardEntitlement implements Serializable {

    private static final long serialVersionUID = 1L;
    private String entitlementId;
    private DLRFastPassPartyMember partyMember;
    private EntitlementStatus entitlementStatus;
    private int usesRemaining;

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

    @Override
    public boolean equals(Object other) {
        //check for reference equality.
        if (this == other) {
            return true;
        }

        // Requires an exact class match, so a subclass instance never equals an instance of this
        // class.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        //type check and cast
        if (other instanceof DLRFastPassNonStandardEntitlement) {
            DLRFastPassNonStandardEntitlement object = (DLRFastPassNonStandardEntitlement) other;
            //field comparison
            return Objects.equal(this.entitlementId, object.getEntitlementId()) && Objects.equal(this.usesRemaining, object.usesRemaining);
        } else {
            return super.equals(other);
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects always produce equal
        // hash codes.
        return Objects.hashCode(entitlementId, usesRemaining);
    }
}
