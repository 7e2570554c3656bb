/*
 * Turns each guest share of a non-standard entitlement into a NonStandardEntitlement that holds
 * the resolved PartyMember instead of the raw guest id, keeping entitlement id, status and
 * remaining uses.
 */
package com.evtetec.pelretia.service.business.tranformer;

import com.evtetec.pelretia.service.business.model.NonStandardPartyGuestResponse;
import com.evtetec.pelretia.service.model.NonStandardEntitlement;
import com.evtetec.pelretia.service.model.PartyMember;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;

import java.util.List;
import java.util.Map;

/**
 * See {@link com.evtetec.pelretia.service.business.model.AllPartyMembersResponse}
 *
 */
public final class NonStandardEntitlementTransformer {

    private NonStandardEntitlementTransformer() {
    }

    /**
     * @param nonStandardResponses
     *            list of {@link NonStandardPartyGuestResponse}
     * @param partyMembersMap
     *            map of the party members by id
     * @return the list of {@link NonStandardEntitlement}
     */
    public static List<NonStandardEntitlement> transformNonStandardResponses(
            List<NonStandardPartyGuestResponse> nonStandardResponses, Map<String, PartyMember> partyMembersMap) {
        // The list must be non-null, because FluentIterable.from rejects null. The transform is
        // lazy, so lookups and any failures happen when toList builds the immutable result.
        return FluentIterable.from(nonStandardResponses)
                .transform(getTransformNoStandardPartyGuestFunction(partyMembersMap)).toList();
    }

    /**
     * The returned function captures the map and reads it on every apply; the map is not copied.
     */
    private static Function<NonStandardPartyGuestResponse, NonStandardEntitlement> getTransformNoStandardPartyGuestFunction(
            final Map<String, PartyMember> partyMembersMap) {
        return new Function<NonStandardPartyGuestResponse, NonStandardEntitlement>() {
            @Override
            public NonStandardEntitlement apply(NonStandardPartyGuestResponse nonStandardResponse) {
                // Looks the guest id up in the map; an id with no member throws a RuntimeException
                // wrapping an IOException, which stops the whole list conversion.
                PartyMember partyMember = PartyMemberTransformer.getTransformPartyMembersFunction(partyMembersMap)
                        .apply(nonStandardResponse.getGuestId());
                Preconditions.checkNotNull(nonStandardResponse, TransformerConstants.Error.SERVER_INPUT_SHOULD_NOT_BE_NULL);
                return new NonStandardEntitlement(nonStandardResponse.getEntitlementId(), partyMember,
                        nonStandardResponse.getStatus(), nonStandardResponse.getUsesRemaining());
            }
        };
    }

}
