/*
 * Bundles what an entitlement needs about a party: its members, the standard party, guest
 * conflicts, and a map from string keys to assets. All four fields are final, set once in the
 * constructor and returned as given, without copies or null checks, so changes a caller makes to
 * the passed collections show through the getters.
 */
package com.evtetec.pelretia.service.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PartyForEntitlement implements Serializable {

	private static final long serialVersionUID = 1L;
	private final List<PartyMember> partyMembers;
	private final StandardParty party;
	private final List<GuestConflicts> guestConflicts;
	private final Map<String, Asset> assets;

	public PartyForEntitlement(List<PartyMember> partyMembers,
			StandardParty party, List<GuestConflicts> guestConflicts, Map<String, Asset> assets) {
		this.partyMembers = partyMembers;
		this.party = party;
		this.guestConflicts = guestConflicts;
		this.assets = assets;
	}

	public List<PartyMember> getPartyMembers() {
		return partyMembers;
	}

	public Map<String, Asset> getAssets() {
		return assets;
	}

	public StandardParty getParty() {
		return party;
	}

	public List<GuestConflicts> getGuestConflicts() {
		return guestConflicts;
	}

}
