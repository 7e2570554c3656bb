/*
 * Serializable holder for the My Plans service reply: active guest id, standard and non-standard
 * entitlement responses, party members and the all-party-members group. The entitlements and
 * non-standards getters store a new empty list when the field is null, so they never return null.
 * partyMembers and allPartyMembers are returned as they are and may be null.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model;

import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassAllPartyMembers;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMember;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

public class DLRFastPassMyPlansInfoResponse implements Serializable {

	/**
	 * Java serialization version id; changing it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 49151969L;

	private String activeGuestXid;
	private List<DLRFastPassStandardPartyResponse> entitlements;
	private List<DLRFastPassNonStandardEntitlementResponse> nonStandards;
	private List<DLRFastPassPartyMember> partyMembers;
	private DLRFastPassAllPartyMembers allPartyMembers;

	public String getActiveGuestXid() {
		return activeGuestXid;
	}

	public List<DLRFastPassStandardPartyResponse> getEntitlements() {
		if (entitlements == null) {
			entitlements = Lists.newArrayList();
		}
		return entitlements;
	}

	public List<DLRFastPassNonStandardEntitlementResponse> getNonStandards() {
		if (nonStandards == null) {
			nonStandards = Lists.newArrayList();
		}
		return nonStandards;
	}

	public List<DLRFastPassPartyMember> getPartyMembers() {
		return partyMembers;
	}

	public DLRFastPassAllPartyMembers getAllPartyMembers() {
		return allPartyMembers;
	}

	public void setAllPartyMembers(DLRFastPassAllPartyMembers allPartyMembers) {
		this.allPartyMembers = allPartyMembers;
	}
}
