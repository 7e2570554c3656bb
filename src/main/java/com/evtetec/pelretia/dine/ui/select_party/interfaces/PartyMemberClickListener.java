package com.evtetec.pelretia.dine.ui.select_party.interfaces;

import com.evtetec.pelretia.dine.ui.select_party.model.PartyMemberListItem;

/**
 * Interface to delegate party member viewholder click events
 * in {@link com.evtetec.pelretia.dine.ui.select_party.adapters.SelectPartyMemberAdapter}.
 */
public interface PartyMemberClickListener {

	/**
	 * Receives the tapped row's item; never called for the party owner.
	 */
	void onPartyMemberClicked(PartyMemberListItem partyMember);

}
