/*
 * Holds the state of one row in the party selection list: the Friend shown, whether the row is
 * checked, whether it accepts interaction and whether it is the party owner.
 * SelectPartyMemberAdapter reads all four when binding.
 */
package com.evtetec.pelretia.dine.ui.select_party.model;

import com.evtetec.pelretia.friendsservices.model.Friend;

import java.io.Serializable;

public class PartyMemberListItem  implements Serializable {

	private boolean mSelected;
	/**
	 * New items start enabled and unselected. DineSelectPartySection switches this flag for all of
	 * its items at once.
	 */
	private boolean mEnabled = true;
	private Friend mFriend;
	private boolean mPartyOwner;

	/**
	 * Leaves the friend null and the owner flag false.
	 */
	public PartyMemberListItem() {
	}

	public PartyMemberListItem(final Friend guest, boolean partyOwner) {
		this.mFriend = guest;
		this.mPartyOwner = partyOwner;
	}

	public boolean isSelected() {
		return mSelected;
	}

	public void setSelected(final boolean selected) {
		this.mSelected = selected;
	}

	public Friend getFriend() {
		return mFriend;
	}

	public boolean isPartyOwner() {
		return mPartyOwner;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public void setEnabled(final boolean enabled) {
		this.mEnabled = enabled;
	}
}
