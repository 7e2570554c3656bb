/*
 * Adapts the shared choose-party list adapter for cancelling entitlements. The constructor passes
 * every argument to the parent unchanged, then swaps in a different header delegate and a new
 * unselected-member section, both keyed 10049, so the unselected group gets cancel-specific header
 * text, guests ordered by the sorter's last name, first name and suffix comparator, and its own
 * accessibility string. Its overrides make the check interaction always permitted and route single
 * and select-all changes through the parent's network-checked paths, passing false as the second
 * argument.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.cancel_entitlement;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassChoosePartyRecyclerViewInteractions;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.adapter.DLRFastPassChoosePartyAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.adapter.DLRFastPassPartyMemberSectionHeaderAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.fastpassui.animation.FastPassItemAnimator;
import com.evtetec.pelretia.fastpassui.choose_party.adapter.FastPassBaseChoosePartyAdapter;
import com.evtetec.pelretia.fastpassui.commons.PartyMemberSection;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;

/**
 * T is the party-member model type given to the replacement unselected section built in the
 * constructor.
 */
class DLRFastPassCancelEntitlementAdapter<T extends DLRFastPassPartyMemberModel> extends DLRFastPassChoosePartyAdapter {

    /**
     * Takes the same arguments as the parent constructor; context,
     * unselectedMemberHeaderTitleResId and fastPassSorter are used again after the parent call to
     * build the replacement section.
     */
    DLRFastPassCancelEntitlementAdapter(Context context, Bundle savedInstanceState,
            FastPassBaseChoosePartyAdapter.FastPassChoosePartyAdapterListener listener,
            FastPassItemAnimator fastPassItemAnimator, LinearLayoutManager linearLayoutManager,
            RevealedButtonCallbacks revealedButtonCallbacks,
            DLRFastPassChoosePartyAdapter.RemoveMemberButtonCallbacks removeMemberButtonCallbacks,
            AnalyticsHelper analyticsHelper, int selectedMemberHeaderTitleResId, int unselectedMemberHeaderTitleResId,
            boolean isPartyMemberCountVisible, boolean isFindATicketBannerVisible,
            DLRFastPassNetworkReachabilityManager networkReachabilityManager,
            DLRFastPassInteractionEnforcementManager interactionEnforcementManager,
            DLRFastPassChoosePartyRecyclerViewInteractions recyclerViewInteractions, FastPassSorter fastPassSorter) {

        super(context, savedInstanceState, listener, fastPassItemAnimator, linearLayoutManager, revealedButtonCallbacks,
                removeMemberButtonCallbacks, analyticsHelper, selectedMemberHeaderTitleResId,
                unselectedMemberHeaderTitleResId, isPartyMemberCountVisible, isFindATicketBannerVisible,
                networkReachabilityManager, interactionEnforcementManager, recyclerViewInteractions, fastPassSorter);

        // construct the delegates
        delegateAdapters.remove(10049);
        // The header delegate under key 10049 is taken out and replaced before the section is
        // rebuilt with that same key, so the cancel header text and the new section are registered
        // under one key.
        delegateAdapters
                .put(10049,
                        new DLRFastPassPartyMemberSectionHeaderAdapter(R.string.fastpass_cancel_unselected_header, false));
        // replace the unselected member section
        unselectedPartyMembers = new PartyMemberSection<T>(context, this,
                10049,
                fastPassSorter.getPartyMemberByLastFirstNameSuffixComparator(context.getResources()),
                unselectedMemberHeaderTitleResId, R.string.dlr_fp_accessibility_keep_these_guests_selections_accessibility,
                false);
    }

    /**
     * Returns true unconditionally, so nothing in the list's current state blocks the check
     * interaction on this screen.
     */
    @Override
    public boolean canInteractWithCheck() {
        return true;
    }

    /**
     * A single tap goes through the parent's network-checked selection, with false as its second
     * argument, instead of a plain selection.
     */
    @Override
    public void memberSelected(FastPassPartyMemberModel fastPassPartyMemberModel) {
        memberSelectedWithNetworkCheck(fastPassPartyMemberModel, false);
    }

    /**
     * Select-all and deselect-all take the same network-checked route, again passing false.
     */
    @Override
    public void selectAllPartyMembers(boolean isSelected) {
        selectAllPartyMembersWithNetworkCheck(isSelected, false);
    }

}
