/*
 * Immutable serializable value for one non-standard entitlement of a party member, with its
 * status, remaining uses and whether it can be redeemed. Equality and hashing use only the
 * entitlement id and usesRemaining. So two instances that differ only in member, status or
 * canRedeem are equal, while the same id with 2 and 1 uses remaining are not.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model;

import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMember;
import com.evtetec.pelretia.service.model.EntitlementStatus;
import com.google.common.base.Objects;

import java.io.Serializable;

public class DLRFastPassNonStandardEntitlement implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String entitlementId;
	private final DLRFastPassPartyMember partyMember;
	private final EntitlementStatus entitlementStatus;
	private final int usesRemaining;
	private final boolean canRedeem;

	public DLRFastPassNonStandardEntitlement(String entitlementId,
			DLRFastPassPartyMember partyMember,
			EntitlementStatus entitlementStatus, int usesRemaining,
			boolean canRedeem) {

		super();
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

	public int getUsesRemaining() {
		return usesRemaining;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Requires the exact same class, so a subclass instance never equals a base instance.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		boolean equals = false;

		if (obj instanceof DLRFastPassNonStandardEntitlement) {
			DLRFastPassNonStandardEntitlement toEquals = (DLRFastPassNonStandardEntitlement) obj;
			equals = Objects.equal(entitlementId, toEquals.getEntitlementId())
					&& Objects.equal(usesRemaining, toEquals.usesRemaining);
		} else {
			equals = super.equals(obj);
		}
		return equals;
	}

	@Override
	public int hashCode() {
		// Built from the same two fields equals compares, keeping equal objects on equal hashes.
		return Objects.hashCode(entitlementId, usesRemaining);
	}

}
