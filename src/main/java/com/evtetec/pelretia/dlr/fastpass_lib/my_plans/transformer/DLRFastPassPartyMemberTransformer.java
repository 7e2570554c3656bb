/*
 * Creates a function that maps a guest id to its party member through the given map. It returns
 * the map's entry for that key, or null when the key has no mapping.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.transformer;

import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMember;
import com.google.common.base.Function;

import java.util.Map;

final class DLRFastPassPartyMemberTransformer {


    static Function<String, DLRFastPassPartyMember> getTransformPartyMembersFunction(final Map<String, DLRFastPassPartyMember> partyMembersMap) {
        return new Function<String, DLRFastPassPartyMember>() {
            @Override
            public DLRFastPassPartyMember apply(String input) {
                return partyMembersMap.get(input);
            }
        };
    }

}
