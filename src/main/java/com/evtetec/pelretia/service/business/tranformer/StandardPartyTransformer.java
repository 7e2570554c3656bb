package com.evtetec.pelretia.service.business.tranformer;

import com.evtetec.pelretia.service.business.model.StandardPartyResponse;
import com.evtetec.pelretia.service.model.Experience;
import com.evtetec.pelretia.service.model.StandardEntitlement;
import com.evtetec.pelretia.service.model.StandardParty;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

public final class StandardPartyTransformer {

	/**
	 * Null input gives an empty list. Otherwise the immutable result is built eagerly, so one bad
	 * element fails the whole call.
	 */
	public static List<StandardParty> transformStandardParties(List<StandardPartyResponse> standardPartyResponseList) {
		return standardPartyResponseList != null
				? FluentIterable.from(standardPartyResponseList).transform(getTransformStandardPartyFunction()).toList()
				: Collections.<StandardParty> emptyList();
	}

	private static Function<StandardPartyResponse, StandardParty>
	getTransformStandardPartyFunction() {

		return new Function<StandardPartyResponse, StandardParty>() {
			@Override
			public StandardParty apply(StandardPartyResponse standardPartyResponse) {
				// Rejects a null list element with an explicit message.
				Preconditions.checkNotNull(standardPartyResponse, "The server returns null inside a list");
				// PartyGuests must be non-null. An empty list yields no entitlements.
				ImmutableList<StandardEntitlement> standardEntitlements = FluentIterable.from(standardPartyResponse.getPartyGuests())
					.transform(StandardEntitlementTransformer.getTransformStandardEntitlementFunction()).toList();
				Experience experience = ExperienceTransformer.transformExperience(standardPartyResponse);
				// Argument order must match the StandardParty constructor. The show time getters
				// return fresh copies.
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
