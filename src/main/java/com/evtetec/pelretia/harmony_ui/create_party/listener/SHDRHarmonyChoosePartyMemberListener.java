package com.evtetec.pelretia.harmony_ui.create_party.listener;

import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyPartyMemberModel;

/**
 * Communicator between PartyMemberView and AddRemove tab
 * specific to SHDR Harmony
 */
public interface SHDRHarmonyChoosePartyMemberListener {

    /**
     * Is harmony member selected
     * @param memberToCompare the member to compare
     * @return true if it is selected
     */
    boolean isMemberSelected(HarmonyBasePartyMemberModel memberToCompare);

    /**
     * Notifies the caller that a member has been selected
     * @param memberToCompare the member that was newly
     *                        selected
     */
    void memberSelected(HarmonyBasePartyMemberModel memberToCompare);

    /**
     * Takes no member, so the answer holds for the whole list rather than per row.
     */
    boolean hasRemoveMemberView();


    /**
     * Navigates to the Guest Photo screen.
     */
    void navigateToGuestPhoto(HarmonyPartyMemberModel item, GuestPhotoLauncher.PhotoEntryViewType photoEntryViewType);
}
