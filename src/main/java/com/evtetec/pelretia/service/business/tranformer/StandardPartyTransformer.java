/*
 * Converts booked party responses into StandardParty values. Each party gets an Experience from
 * ExperienceTransformer and one StandardEntitlement per party guest. The entitlements come from a
 * StandardEntitlementTransformer function chosen by overload: either a bare member per guest id or
 * members looked up in a supplied map. Lists are converted eagerly into immutable lists in input
 * order, and null input gives an empty list.
 */
package com.evtetec.pelretia.service.business.tranformer;

import com.evtetec.pelretia.service.business.model.PartyGuestResponse;
import com.evtetec.pelretia.service.business.model.StandardPartyResponse;
import com.evtetec.pelretia.service.model.Experience;
import com.evtetec.pelretia.service.model.PartyMember;
import com.evtetec.pelretia.service.model.StandardEntitlement;
import com.evtetec.pelretia.service.model.StandardParty;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class StandardPartyTransformer {

	public static List<StandardParty> transformStandardParties(List<StandardPartyResponse> standardPartyResponseList) {
		// Uses the map-free entitlement function, so each member holds only a guest id.
		return standardPartyResponseList != null
				? FluentIterable.from(standardPartyResponseList).transform(getTransformStandardPartyFunction(
						StandardEntitlementTransformer.getTransformStandardEntitlementFunction())).toList()
				: Collections.<StandardParty> emptyList();
	}

	/**
	 * As above, with each entitlement's member taken from partyMembersMap by guest id.
	 */
	public static List<StandardParty> transformStandardParties(List<StandardPartyResponse> standardPartyResponseList,
			Map<String, PartyMember> partyMembersMap) {
		return standardPartyResponseList != null
				? FluentIterable.from(standardPartyResponseList).transform(getTransformStandardPartyFunction(partyMembersMap)).toList()
				: Collections.<StandardParty> emptyList();
	}

	/**
	 * Wraps the map-based entitlement function in the shared per-party function; it is usable on
	 * single responses outside list conversion.
	 */
	public static Function<StandardPartyResponse, StandardParty> getTransformStandardPartyFunction(
			Map<String, PartyMember> partyMembersMap) {
		return getTransformStandardPartyFunction(
				StandardEntitlementTransformer.getTransformStandardEntitlementFunction(partyMembersMap));
	}

	/**
	 * Private overload shared by both public paths; the entitlement function passed in decides how
	 * members are made.
	 */
	private static Function<StandardPartyResponse, StandardParty>
	getTransformStandardPartyFunction(final Function<PartyGuestResponse, StandardEntitlement> entitlementFunction) {

		return new Function<StandardPartyResponse, StandardParty>() {
			@Override
			public StandardParty apply(StandardPartyResponse standardPartyResponse) {
				// A null element throws NullPointerException with this message; a party whose
				// partyGuests list is null also throws, from FluentIterable.from.
				Preconditions.checkNotNull(standardPartyResponse, "The server returns null inside a list");
				ImmutableList<StandardEntitlement> standardEntitlements = FluentIterable.from(standardPartyResponse.getPartyGuests())
					.transform(entitlementFunction).toList();
				Experience experience = ExperienceTransformer.transformExperience(standardPartyResponse);
				// Park id, operational date and bonus flag come straight from the response; show
				// times are copies made by the Date getters.
				return new StandardParty(
					experience,
				  standardEntitlements,
				  standardPartyResponse.getParkId(),
				  standardPartyResponse.getOperationalDate(),
				  standardPartyResponse.getShowTime(),
				  standardPartyResponse.getStartDateTime(),
				  standardPartyResponse.getEndDateTime(),
				  standardPartyResponse.isBonus(),
				  standardPartyResponse.getShowTime(),
				  standardPartyResponse.getShowEndTime());
			}
		};
	}
}
