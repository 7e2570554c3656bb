/*
 * Supplies a Function that resolves a guest id to the DLRFastPassPartyMember instance held in the
 * caller's map, giving null when no member is stored under that id.
 */
package com.evtetec.pelretia.myplanlib.transformer;

import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMember;
import com.google.common.base.Function;

import java.util.Map;

final class DLRFastPassPartyMemberTransformer {

    static Function<String, DLRFastPassPartyMember> getTransformPartyMembersFunction(final Map<String, DLRFastPassPartyMember> partyMembersMap) {
        return new Function<String, DLRFastPassPartyMember>() {
            @Override
            public DLRFastPassPartyMember apply(String guestId) {

                return partyMembersMap.get(guestId);
            }
        };
    }

}
