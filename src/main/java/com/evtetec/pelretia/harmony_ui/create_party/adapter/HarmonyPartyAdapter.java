/*
 * Extends the base party adapter for the party screen. It replaces the base delegates for member
 * rows and for both section headers, and passes itself to each replacement as its listener. It
 * also appends a price-and-terms row after the list built by the base class. The listener methods
 * enforce a limit of five selected members: unselected rows stop responding once five are
 * selected, and the unselected header's top line follows whether any member is selected. When the
 * selected count reaches five or drops below it, a full refresh follows the end of the add
 * animation. The terms row's checked state lives in one PriceAndTermsViewType kept for the
 * adapter's lifetime.
 */
package com.evtetec.pelretia.harmony_ui.create_party.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.animation.HarmonyItemAnimator;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyInteractionEnforcementManager;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyNetworkReachabilityManager;
import com.evtetec.pelretia.harmony_ui.create_party.constants.HarmonyViewTypeConstants;
import com.evtetec.pelretia.harmony_ui.create_party.listener.HarmonyChoosePartyMemberListener;
import com.evtetec.pelretia.harmony_ui.create_party.listener.HarmonyChoosePartyRecyclerViewInteractions;
import com.evtetec.pelretia.harmony_ui.create_party.listener.OnTermsAndConditionsTextClickAction;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.views.HarmonySorter;

public class HarmonyPartyAdapter extends HarmonyBasePartyAdapter implements HarmonyChoosePartyMemberListener {

    /**
     * One delegate and one item object, created in the constructor and reused across every list
     * rebuild.
     */
    private HarmonyPriceAndTermsAdapter priceAndTermsAdapter;
    private HarmonyPriceAndTermsAdapter.PriceAndTermsViewType priceAndTermsViewType;

    public HarmonyPartyAdapter(Context context,
                               Bundle savedInstanceState,
                               HarmonyBaseChoosePartyAdapter.HarmonyChoosePartyAdapterListener listener,
                               HarmonyItemAnimator itemAnimator,
                               LinearLayoutManager layoutManager,
                               RevealedButtonCallbacks revealedButtonCallbacks,
                               RemoveMemberButtonCallbacks removeMemberButtonCallbacks,
                               int selectedHeaderTitleRes,
                               int unselectedHeaderTitleRes,
                               boolean enableItemAnimations,
                               boolean enableItemSelection,
                               HarmonyNetworkReachabilityManager networkReachabilityManager,
                               HarmonyInteractionEnforcementManager harmonyInteractionEnforcementManager,
                               HarmonyChoosePartyRecyclerViewInteractions harmonyChoosePartyRecyclerViewInteractions,
                               HarmonySorter sorter, AnalyticsHelper analyticsHelper, OnTermsAndConditionsTextClickAction onTermsAndConditionsTextClickAction) {
        super(context, savedInstanceState, listener, itemAnimator, layoutManager,
                revealedButtonCallbacks, removeMemberButtonCallbacks, selectedHeaderTitleRes,
                unselectedHeaderTitleRes, enableItemAnimations, enableItemSelection,
                networkReachabilityManager, harmonyInteractionEnforcementManager, harmonyChoosePartyRecyclerViewInteractions, sorter, analyticsHelper);

        // Replaces the base class's member delegate with one that checks the five-member limit and
        // notifies the unselected header after a selection.
        delegateAdapters.remove(HarmonyViewTypeConstants.PARTY_MEMBER);
        delegateAdapters.put(HarmonyViewTypeConstants.PARTY_MEMBER, new HarmonyPartyChoosePartyMemberAdapter(context, this, revealedButtonCallbacks, harmonyInteractionEnforcementManager, this));
        delegateAdapters.remove(HarmonyViewTypeConstants.PARTY_MEMBER_SECTION);
        // The selected header uses the two-argument constructor, so its second superclass argument
        // is false; the unselected header below passes true and gets its own title.
        delegateAdapters.put(HarmonyViewTypeConstants.PARTY_MEMBER_SECTION, new HarmonyMemberSectionHeaderAdpater(selectedHeaderTitleRes, this));
        delegateAdapters.remove(HarmonyViewTypeConstants.UNSELECTED_PARTY_MEMBER_SECTION);
        delegateAdapters.put(HarmonyViewTypeConstants.UNSELECTED_PARTY_MEMBER_SECTION, new HarmonyMemberSectionHeaderAdpater(R.string.harmony_none_selected_header, true, this));

        priceAndTermsAdapter = new HarmonyPriceAndTermsAdapter(context, onTermsAndConditionsTextClickAction);
        priceAndTermsViewType = new HarmonyPriceAndTermsAdapter.PriceAndTermsViewType();
        // Registered under the view type of the item that updateList appends, so that item is
        // drawn by this delegate.
        delegateAdapters.put(priceAndTermsViewType.getViewType(), priceAndTermsAdapter);
    }

    @Override
    public boolean isDisableUnSelectedItemClick(HarmonyBasePartyMemberModel partyMember) {
        // Example: a member in the unselected list while 5 are selected returns true, so its click
        // is ignored; with 4 selected, or for a member not in that list, it returns false.
        if (unselectedPartyMembers.contains(partyMember) && selectedPartyMembersSection.getItems().size() >= 5) {
            return true;
        }
        return false;
    }

    @Override
    protected void updateList() {
        super.updateList();

        // Appended after the base class builds the list, so the terms row is always last.
        // Re-adding the same instance keeps its checked state across rebuilds.
        items.add(priceAndTermsViewType);
    }

    @Override
    public boolean isShowTopLine() {
        // Any selected member turns the unselected header's top line on.
        if (selectedPartyMembersSection.getItems().size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void notifyUnselectedPartyMemberSection() {
        HarmonyMemberSectionHeaderAdpater delegateAdapter = (HarmonyMemberSectionHeaderAdpater) delegateAdapters.get(HarmonyViewTypeConstants.UNSELECTED_PARTY_MEMBER_SECTION);
        // Rebinds the unselected header only when the wanted top line state differs from the one
        // its last bind recorded.
        if ((isShowTopLine() && !delegateAdapter.isTopLineVisible())||
                (!isShowTopLine() && delegateAdapter.isTopLineVisible())){
            // The unselected section object itself sits in items, so its index is the header's
            // adapter position.
            int position = items.indexOf(unselectedPartyMembers);
            notifyItemChanged(position);
        }
    }

    @Override
    public int getAllMembersSize(){
        return getAllMembers().size();
    }

    @Override
    protected void addMember(final HarmonyBasePartyMemberModel partyMember, final boolean selectMember) {
        // The check runs once the item animator reports it has finished, after the add animation,
        // rather than straight after the base class adds the member.
        super.addMember(partyMember,selectMember);

        getItemAnimator().addAnimationListener(new HarmonyItemAnimator.AnimationListener() {
            @Override
            public void animationsFinished() {

                int size = selectedPartyMembersSection.getItems().size();

                // selectMember true with size 5 means the limit was just reached; false with size
                // 4 means it was just left. In both cases every unselected row and the header tip
                // change, so the whole list is refreshed.
                if ((selectMember && size == 5 )|| (!selectMember && size +1 == 5 )) {
                    notifyDataSetChanged();
                }
            }
        });
    }

    public void setPriceAndTermsChecked(boolean checked) {
        // The state is stored in the item first, so the rebind that follows draws the checkbox
        // from it.
        priceAndTermsViewType.setChecked(checked);
        notifyItemChanged(items.indexOf(priceAndTermsViewType));
    }

    public HarmonyPriceAndTermsAdapter.PriceAndTermsViewType getPriceAndTermsViewType() {
        return priceAndTermsViewType;
    }


}
