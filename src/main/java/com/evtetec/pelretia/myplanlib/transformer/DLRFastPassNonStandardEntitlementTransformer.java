/*
 * Converts each guest response of a non-standard FastPass party into an entitlement model and
 * attaches the party member found under the response's guest id. The member map comes from the
 * caller and is shared with the lookup in DLRFastPassPartyMemberTransformer, and the member
 * objects in it are changed in place. Output order follows the input list.
 */
package com.evtetec.pelretia.myplanlib.transformer;

import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardEntitlement;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyGuestResponse;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMember;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;

import java.util.List;
import java.util.Map;

final class DLRFastPassNonStandardEntitlementTransformer {

    static List<DLRFastPassNonStandardEntitlement> transformNonStandardResponses(
            List<DLRFastPassNonStandardPartyGuestResponse> dlrFastPassPartyGuestResponses, Map<String,
            DLRFastPassPartyMember> partyMembersMap) {

        return FluentIterable.from(dlrFastPassPartyGuestResponses)
                .transform(getTransformNoStandardPartyGuestFunction(partyMembersMap))
                .toList();
    }

    private static Function<DLRFastPassNonStandardPartyGuestResponse, DLRFastPassNonStandardEntitlement>
    getTransformNoStandardPartyGuestFunction(final Map<String, DLRFastPassPartyMember> partyMembersMap) {
        return new Function<DLRFastPassNonStandardPartyGuestResponse, DLRFastPassNonStandardEntitlement>() {
            @Override
            public DLRFastPassNonStandardEntitlement apply(DLRFastPassNonStandardPartyGuestResponse response) {

                // A guest id with no entry in the map gives a null member, and that null is passed
                // unchanged into the entitlement.
                DLRFastPassPartyMember partyMember =
                        DLRFastPassPartyMemberTransformer.getTransformPartyMembersFunction(partyMembersMap)
                                .apply(response.getGuestId());

                // Writes canRedeem onto the instance stored in the map. If a guest appears in
                // several responses, every entitlement referencing that member carries the value
                // from the last response transformed.
                if (partyMember != null) {
                    partyMember.setCanRedeem(response.canRedeem);
                }
                Preconditions.checkNotNull(response, "The server returns null inside a list");

                return new DLRFastPassNonStandardEntitlement(response.getEntitlementId(),
                        partyMember, response.getStatus(), response.getUsesRemaining(), response.canRedeem);
            }
        };
    }

}
