/*
 * Contract through which a party-member card reports taps and asks its host about selection and
 * layout state, such as whether unselected items are disabled or a remove-member view is shown.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_party;

import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;

/**
 * Listener for the DLR party members card
 */

public interface DLRFastPassChoosePartyMemberListener {
    void memberSelected(FastPassPartyMemberModel member);
    boolean isMemberSelected(FastPassPartyMemberModel member);
    boolean isDisableUnSelectedItemClick(FastPassPartyMemberModel member);
    boolean isShowTopLine();
    boolean hasRemoveMemberView();
    int getAllMembersSize();
    void notifyUnselectedPartyMemberSection();
    /**
     * Unlike the other methods, this one takes the DLR-specific member model rather than the
     * generic FastPassPartyMemberModel.
     */
    void navigateToGuestPhoto(DLRFastPassPartyMemberModel partyMember, GuestPhotoLauncher.PhotoEntryViewType photoEntryViewType);
}
