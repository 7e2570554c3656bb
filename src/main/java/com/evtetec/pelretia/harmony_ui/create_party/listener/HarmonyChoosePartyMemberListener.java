package com.evtetec.pelretia.harmony_ui.create_party.listener;

import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberModel;

/**
 * Communicator between PartyMemberView and AddRemove tab
 *
 */
public interface HarmonyChoosePartyMemberListener {

    boolean isShowTopLine();

    /***
     * this method is used after removing or adding the party member
     */
    void notifyUnselectedPartyMemberSection();

    /**
     * Getter for all party members size
     *
     * @return int
     */
    int getAllMembersSize();




    /**
     * Used to omit clicks on unselected items
     *
     * @return returns true if you do not want to catch
     * any click events
     */
    boolean isDisableUnSelectedItemClick(HarmonyBasePartyMemberModel model);
}
