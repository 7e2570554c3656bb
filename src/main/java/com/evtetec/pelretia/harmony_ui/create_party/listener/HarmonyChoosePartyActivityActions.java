package com.evtetec.pelretia.harmony_ui.create_party.listener;

/**
 * Implemented by the host so a fragment can drop itself from the back stack.
 */
public interface HarmonyChoosePartyActivityActions {

    /**
     * event to remove the current fragment from back stack
     */
    void removeCurrentFragmentFromBackStack();
}
