package com.evtetec.pelretia.harmony_ui.create_party.utils;

import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyPartyMemberConflict;
import com.google.common.base.Predicate;

/**
 * Conflict rule for choosing the party; no member conflict is treated as a conflicting member.
 */
public class HarmonyChoosePartyConflictRule {
    public static Predicate<HarmonyPartyMemberConflict> getIsConflictMemberFunction() {
        return new Predicate<HarmonyPartyMemberConflict>() {
            @Override
            public boolean apply(HarmonyPartyMemberConflict input) {
                // Always false, so no member is ever reported as conflicting at this step.
                return Boolean.FALSE;
            }
        };

    }
}
