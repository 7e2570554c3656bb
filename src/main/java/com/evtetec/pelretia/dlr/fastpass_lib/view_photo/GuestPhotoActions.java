/*
 * Callback for opening the guest photo screen for one party member in a given entry mode, which
 * sets the screen's title and whether saving a name is offered.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.view_photo;

import com.evtetec.pelretia.fastpassui.choose_party.FastPassChoosePartyFragment;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;

public interface GuestPhotoActions {

    void navigateToGuestPhoto(FastPassPartyMemberModel memberModel, FastPassChoosePartyFragment.PhotoEntryType entryType);
}
