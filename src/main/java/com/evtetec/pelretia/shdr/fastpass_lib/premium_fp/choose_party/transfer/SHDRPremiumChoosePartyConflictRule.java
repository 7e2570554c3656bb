/*
 * Supplies a Guava predicate that picks out party-member conflicts whose message is the
 * BEFORE_SELECTION_TIME conflict.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.transfer;

import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberConflict;
import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.google.common.base.Predicate;

public class SHDRPremiumChoosePartyConflictRule {

    public static Predicate<DLRFastPassPartyMemberConflict> getIsConflictMemberFunction() {
        return new Predicate<DLRFastPassPartyMemberConflict>() {

            @Override
            public boolean apply(DLRFastPassPartyMemberConflict item) {
                // Compares the message with the enum constant's name, so the message must hold
                // that exact text. It must also be non-null, because equals is called on it.
                return item.getMessage().equals(MemberConflict.BEFORE_SELECTION_TIME.name());
            }
        };
    }
}
