/*
 * Callbacks the party-member adapter uses to read and change selection state and to open the guest
 * photo screen in a given mode.
 */
package com.evtetec.pelretia.myplanlib.adapters;

import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMemberModel;

public interface MyPlanFastPassChoosePartyMemberListener {
    void memberSelected(DLRFastPassPartyMemberModel member);

    boolean isMemberSelected(DLRFastPassPartyMemberModel member);

    void navigateToGuestPhoto(DLRFastPassPartyMemberModel member, GuestPhotoLauncher.PhotoEntryViewType viewType);
}
