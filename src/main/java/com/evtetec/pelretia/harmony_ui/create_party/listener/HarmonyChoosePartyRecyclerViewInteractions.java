package com.evtetec.pelretia.harmony_ui.create_party.listener;

/**
 * Every lock should be followed by an unlock, or the list stays locked.
 */
public interface HarmonyChoosePartyRecyclerViewInteractions {

    /**
     * Locks recycler view when showing edit menu modal and keyboard
     */
    void lockRecyclerView();

    /**
     * Unlocks recycler view when dismissing edit menu modal and keyboard
     */
    void unlockRecyclerView();
}
