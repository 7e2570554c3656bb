/*
 * Callback to open the Guest Photo screen for a party member in the given entry mode.
 */
package com.evtetec.pelretia.harmony_ui.create_party.listener;

import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberModel;

public interface HarmonyPartyActions {

    /**
     * Navigates to the Guest Photo screen.
     */
    void navigateToGuestPhoto(HarmonyBasePartyMemberModel item, GuestPhotoLauncher.PhotoEntryViewType photoEntryViewType);
}
