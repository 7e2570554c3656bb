/*
 * Host callbacks for a party-member list: member count, top-line display, per-member click
 * disabling and unselected-section notification.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party;

import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;

public interface SHDRPremiumChoosePartyMemberListener {

  void notifyUnselectedPartyMemberSection();

  int getAllMembersSize();

  boolean isShowTopLine();

  boolean isDisableUnSelectedItemClick(FastPassPartyMemberModel partyMemberModel);
}
