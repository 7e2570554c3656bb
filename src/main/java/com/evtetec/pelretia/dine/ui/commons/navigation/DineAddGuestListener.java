/*
 * Callbacks for adding a guest: create a managed friend, optionally invite them, load suggestions,
 * and report success.
 */
package com.evtetec.pelretia.dine.ui.commons.navigation;

import com.evtetec.pelretia.friendsservices.model.Friend;

public interface DineAddGuestListener {

	void createManagedFriendAndInvite(Friend friend, boolean isAlsoInvite, Friend addManagedGuest);

	void retrieveSuggestedFriendsList();

	void onGuestSuccessfullyCreated();
}
