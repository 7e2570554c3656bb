/*
 * Pairs an entitlement id with its party member, status and remaining use count. All fields are
 * final and set once in the constructor, and the referenced objects are stored as given, not
 * copied.
 */
package com.evtetec.pelretia.service.model;

import java.io.Serializable;

public class NonStandardEntitlement implements Serializable {

	private static final long serialVersionUID = 1L;
	private final String entitlementId;
	private final PartyMember partyMember;
	private final EntitlementStatus entitlementStatus;
	/**
	 * Primitive int, so it always has a value; zero and negative counts are accepted because the
	 * constructor does not check the range.
	 */
	private final int usesRemaining;

	public NonStandardEntitlement(String entitlementId, PartyMember partyMember,
			EntitlementStatus entitlementStatus, int usesRemaining) {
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
