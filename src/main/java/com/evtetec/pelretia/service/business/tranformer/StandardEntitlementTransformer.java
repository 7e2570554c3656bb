/*
 * Supplies functions that turn per-guest responses into StandardEntitlement values, copying the
 * entitlement id, status, and modify and cancel flags. One overload makes a bare PartyMember from
 * the guest id. The other looks the member up in a supplied map through PartyMemberTransformer.
 * Both throw NullPointerException for a null element.
 */
package com.evtetec.pelretia.service.business.tranformer;

import com.evtetec.pelretia.service.business.model.PartyGuestResponse;
import com.evtetec.pelretia.service.model.PartyMember;
import com.evtetec.pelretia.service.model.StandardEntitlement;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;

import java.util.Map;

public final class StandardEntitlementTransformer {

	public static Function<PartyGuestResponse, StandardEntitlement>
	getTransformStandardEntitlementFunction() {

		return new Function<PartyGuestResponse, StandardEntitlement>() {
			@Override
			public StandardEntitlement apply(PartyGuestResponse guest) {
				// checkNotNull throws NullPointerException carrying this message for a null list
				// element.
				Preconditions.checkNotNull(guest, "The server returns null inside a list");
				PartyMember member = new PartyMember(guest.getGuestId());
				return new StandardEntitlement(guest.getEntitlementId(), member, guest.getStatus(),
						guest.isCanModify(), guest.isCanCancel());
			}
		};
	}

	/**
	 * As above, but each member is the party member with the guest's id in partyMembersMap; an id
	 * missing from the map fails the transform.
	 */
	public static Function<PartyGuestResponse, StandardEntitlement>
	getTransformStandardEntitlementFunction(final Map<String, PartyMember> partyMembersMap) {

		// The lookup function is built once per call and shared by every guest the returned
		// function converts.
		final Function<String, PartyMember> partyMembers = PartyMemberTransformer.getTransformPartyMembersFunction(partyMembersMap);
		return new Function<PartyGuestResponse, StandardEntitlement>() {
			@Override
			public StandardEntitlement apply(PartyGuestResponse guest) {
				Preconditions.checkNotNull(guest, "The server returns null inside a list");
				return new StandardEntitlement(guest.getEntitlementId(), partyMembers.apply(guest.getGuestId()),
						guest.getStatus(), guest.isCanModify(), guest.isCanCancel());
			}
		};
	}
}
