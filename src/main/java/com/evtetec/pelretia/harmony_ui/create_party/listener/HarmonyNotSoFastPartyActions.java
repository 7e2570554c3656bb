package com.evtetec.pelretia.harmony_ui.create_party.listener;

import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyConflictPartyMemberModel;

/**
 * listener to notify  NotSoFast screen about  party member removed
 */
public interface HarmonyNotSoFastPartyActions {
    /**
     * Receives the conflicting member whose remove action was clicked.
     */
    void onRemoveMemberClicked(HarmonyConflictPartyMemberModel model);
}
