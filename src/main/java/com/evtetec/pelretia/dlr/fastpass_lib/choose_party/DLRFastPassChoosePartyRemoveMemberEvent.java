/*
 * ResponseEvent typed to a DLRFastPassChoosePartyRemoveMemberModel payload; it adds no members of
 * its own.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_party;

import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassChoosePartyRemoveMemberModel;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

public class DLRFastPassChoosePartyRemoveMemberEvent extends ResponseEvent<DLRFastPassChoosePartyRemoveMemberModel> {

}
