/*
 * Turns non-standard party guest responses into entitlement models, one per guest. Each guest is
 * linked to its party member by looking up the guest id in a shared map. The redeem flag is
 * written onto that shared party member object as a side effect.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.transformer;

import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMember;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassNonStandardEntitlement;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassNonStandardPartyGuestResponse;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;

import java.util.List;
import java.util.Map;

final class DLRFastPassNonStandardEntitlementTransformer {

    /**
     * The input list must be non-null. The result is an immutable list in the same order as the
     * input, built eagerly by toList, with one entitlement per response.
     */
    static List<DLRFastPassNonStandardEntitlement> transformNonStandardResponses(List<DLRFastPassNonStandardPartyGuestResponse> nonStandardEntitlements, final Map<String, DLRFastPassPartyMember> partyMembersMap) {
        return FluentIterable.from(nonStandardEntitlements)
                .transform(getTransformNoStandardPartyGuestFunction(partyMembersMap))
                .toList();
    }

    private static Function<DLRFastPassNonStandardPartyGuestResponse, DLRFastPassNonStandardEntitlement> getTransformNoStandardPartyGuestFunction(final Map<String, DLRFastPassPartyMember> partyMembersMap) {
        return new Function<DLRFastPassNonStandardPartyGuestResponse, DLRFastPassNonStandardEntitlement>() {
            @Override
            public DLRFastPassNonStandardEntitlement apply(final DLRFastPassNonStandardPartyGuestResponse input) {
                // The lookup yields null when the guest id is not a key in the map; the
                // entitlement is then built with a null party member.
                DLRFastPassPartyMember partyMember = DLRFastPassPartyMemberTransformer.getTransformPartyMembersFunction(partyMembersMap).apply(input.getGuestId());
                if (partyMember != null){
                    // This mutates the member object held in the shared map. If the same guest id
                    // appears in several responses, the last one processed sets the final
                    // canRedeem value seen by every holder of that member.
                    partyMember.setCanRedeem(input.canRedeem);
                }
                Preconditions.checkNotNull(input, "The server returns null inside a list");
                return new DLRFastPassNonStandardEntitlement(input.getEntitlementId(), partyMember, input.getStatus(), input.getUsesRemaining(), input.canRedeem);
            }
        };
    }
}
