/*
 * Works out which party members are selected in the current session, as guest xids. The string
 * form joins them with commas.
 */
package com.evtetec.pelretia.harmony_ui.create_party.utils;

import com.evtetec.pelretia.harmony_ui.create_party.fragment.HarmonyChoosePartyBaseFragment;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonySession;
import com.google.common.base.Joiner;
import com.google.common.collect.FluentIterable;

import java.util.List;

/**
 * This Class describe Shared functions between HarmonyChooseParty Steps
 */
public class SHDRHarmonyCommonFunctions {


    public static List<String> getSelectedPartyMemberXids(HarmonyChoosePartyBaseFragment.HarmonyPartyMainActions actions) {
        HarmonySession session = actions.getSession();
        // Members found in the conflict manager's level-2 removed-guest collection are dropped,
        // matched by equals. The remaining members are then mapped to xids in list order.
        List<HarmonyBasePartyMemberModel> selectedPartyMembers = session.getPartyMembersCopy();
        selectedPartyMembers.removeAll(session.getFastPassConflictResolutionManager().getRemovedGuestLevel2());

        return
                FluentIterable.from(selectedPartyMembers).transform(HarmonyBasePartyMemberModel.partyMembersToSelectedPartyMembersXidsFunction()).toList();

    }


    public static String getSelectedPartyMemberXidsString(HarmonyChoosePartyBaseFragment.HarmonyPartyMainActions actions) {

        List<String> membersXids = getSelectedPartyMemberXids(actions);

        // Joins with a bare comma and no spaces, for example a,b,c. An empty selection gives an
        // empty string.
        return Joiner.on(',').join(membersXids);
    }
}
