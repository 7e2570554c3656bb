/*
 * Callbacks a host implements for the FastPass cancel flow: opening a party member's guest photo
 * in a given view type, and finishing with a result.
 */
package com.evtetec.pelretia.myplanlib.fragments.fastpass;

import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMemberModel;

/**
 * MyPlan cancel entitlement actions interface
 */
public interface MyPlanFastPassCancelEntitlementActions {

    void navigateToGuestPhoto(DLRFastPassPartyMemberModel partyMemberModel, GuestPhotoLauncher.PhotoEntryViewType viewType);

    void setResultAndFinish();
}
