/*
 * A ResponseEvent that carries DLRFastPassAllPartyMembers and has no members of its own.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_party;

import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassAllPartyMembers;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

public class DLRFastPassAllPartyMembersEvent extends ResponseEvent<DLRFastPassAllPartyMembers> {
}
