/*
 * Specializes the choose-party list adapter. It swaps in its own delegate adapters and section
 * models, then adds analytics tracking and a delayed rename flow on top of the inherited selection
 * logic. The constructor first lets the parent chain register its default delegates and sections,
 * then replaces or removes entries in the shared delegateAdapters map, which is keyed by view
 * type. Member taps arrive through memberSelected, are tracked as Select or Unselect from the
 * state before the change, and are passed on to the parent's selection handling. Renames lock the
 * list's touch handling, wait lockTime milliseconds, then update the matching member in either
 * section and refresh its row.
 */
package com.evtetec.pelretia.harmony_ui.create_party.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.animation.HarmonyItemAnimator;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyInteractionEnforcementManager;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyNetworkReachabilityManager;
import com.evtetec.pelretia.harmony_ui.create_party.constants.HarmonyViewTypeConstants;
import com.evtetec.pelretia.harmony_ui.create_party.listener.HarmonyChoosePartyRecyclerViewInteractions;
import com.evtetec.pelretia.harmony_ui.create_party.listener.SHDRHarmonyChoosePartyMemberListener;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberGroupByRelationship;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyPartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyRemoveMemberViewModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.PartyMemberSection;
import com.evtetec.pelretia.harmony_ui.create_party.views.AnimateRecyclerViewHolder;
import com.evtetec.pelretia.harmony_ui.create_party.views.HarmonySorter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HarmonyBasePartyAdapter<T extends HarmonyPartyMemberModel> extends HarmonyChoosePartyAdapter<HarmonyPartyMemberModel>
        implements SHDRHarmonyChoosePartyMemberListener {

    /**
     * Registered under PARTY_MEMBER, replacing the parent's delegate for member rows.
     */
    private SHDRHarmonyChoosePartyMemberAdapter memberAdapter;
    private HarmonyNetworkReachabilityManager networkReachabilityController;
    private HarmonyRemoveMemberViewModel dlrRemoveMemberViewModel;
    private HarmonyChoosePartyRecyclerViewInteractions recyclerViewInteractions;
    /**
     * Milliseconds the list stays locked in notifyItemChangeName, read once from the
     * fp_delay_time_unlock integer resource.
     */
    private final int lockTime;
    /**
     * Starts false, so trackAction sends nothing until setReadyToTrackActions(true) is called.
     */
    private boolean readyToTrackActions;
    private AnalyticsHelper analyticsHelper;

    public HarmonyBasePartyAdapter(Context context, Bundle savedInstanceState,
                                   HarmonyChoosePartyAdapterListener partyAdapterListener, HarmonyItemAnimator harmonyItemAnimator, LinearLayoutManager linearLayoutManager,
                                   RevealedButtonCallbacks revealedButtonCallbacks,
                                   RemoveMemberButtonCallbacks removeMemberButtonCallbacks,
                                   int selectedPartyMembersSectionTitleResId,
                                   int unselectedPartyMembersSectionTitleResId,
                                   boolean showSelectedMembers,
                                   boolean isWdwTicketsPurchasedByUser,
                                   HarmonyNetworkReachabilityManager networkReachabilityController,
                                   HarmonyInteractionEnforcementManager interactionEnforcementManager,
                                   HarmonyChoosePartyRecyclerViewInteractions recyclerViewInteractions,
                                   HarmonySorter harmonySorter,
                                   AnalyticsHelper analyticsHelper) {
        // The parent constructors run first and fill delegateAdapters and the default sections;
        // everything below overrides those defaults, so it must stay after this call.
        super(context, savedInstanceState, partyAdapterListener, harmonyItemAnimator, linearLayoutManager);
        this.recyclerViewInteractions = recyclerViewInteractions;

        // Removing SWIPE_REMOVE_MEMBER here, and SELECT_ALL_PARTY_MEMBERS below, leaves no
        // delegate for those view types in this adapter, so items of those types must not be
        // placed in items.
        delegateAdapters.remove(HarmonyViewTypeConstants.SWIPE_REMOVE_MEMBER);
        // Replaces the header that HarmonyChoosePartyAdapter registered for
        // UNSELECTED_PARTY_MEMBER_SECTION with one using the none-selected header text.
        delegateAdapters.put(HarmonyViewTypeConstants.UNSELECTED_PARTY_MEMBER_SECTION, new SHDRHarmonyPartyMemberSectionHeaderAdapter(
                R.string.harmony_none_selected_header, false));
        memberAdapter = new SHDRHarmonyChoosePartyMemberAdapter(context, this, revealedButtonCallbacks, interactionEnforcementManager);
        delegateAdapters.remove(HarmonyViewTypeConstants.PARTY_MEMBER);
        delegateAdapters.put(HarmonyViewTypeConstants.PARTY_MEMBER, memberAdapter);
        delegateAdapters.remove(HarmonyViewTypeConstants.SELECT_ALL_PARTY_MEMBERS);
        delegateAdapters.remove(HarmonyViewTypeConstants.ADD_A_GUEST);

        delegateAdapters.put(HarmonyViewTypeConstants.ADD_A_GUEST, new SHDRHarmonyAddAGuestAdapter(context, this, isWdwTicketsPurchasedByUser));

        // New header for the selected section, titled by the caller's resource id; it is
        // registered under PARTY_MEMBER_SECTION just below.
        fastPassPartyMemberSectionHeader = new SHDRHarmonyPartyMemberSectionHeaderAdapter(selectedPartyMembersSectionTitleResId);
        delegateAdapters.remove(HarmonyViewTypeConstants.PARTY_MEMBER_SECTION);
        delegateAdapters.put(HarmonyViewTypeConstants.PARTY_MEMBER_SECTION, fastPassPartyMemberSectionHeader);
        // Replaces both sections created by the parent constructors, so both order their members
        // with the comparator from harmonySorter.
        unselectedPartyMembers = new PartyMemberSection(context, this,
                HarmonyViewTypeConstants.UNSELECTED_PARTY_MEMBER_SECTION, harmonySorter.getPartyMemberByLastFirstNameSuffixComparator(context.getResources()),
                unselectedPartyMembersSectionTitleResId, false);

        selectedPartyMembersSection = new PartyMemberSection(context, this,
                HarmonyViewTypeConstants.PARTY_MEMBER_SECTION, harmonySorter.getPartyMemberByLastFirstNameSuffixComparator(context.getResources()),
                selectedPartyMembersSectionTitleResId, showSelectedMembers);

        this.networkReachabilityController = networkReachabilityController;
        lockTime = context.getResources().getInteger(R.integer.fp_delay_time_unlock);
        this.analyticsHelper = analyticsHelper;

    }


    @Override
    public void onBindViewHolder(AnimateRecyclerViewHolder holder, int position) {
        RecyclerViewType item = items.get(position);
        boolean animate = viewTypesToAnimate.contains(item);
        holder.setAnimate(animate);

        int viewType = item.getViewType();
        DelegateAdapter adapter = delegateAdapters.get(viewType);
        adapter.onBindViewHolder(holder, item);

        if (animate) {
            viewTypesToAnimate.remove(item);
        }
    }

    @Override
    protected Map<Integer, List<HarmonyBasePartyMemberModel>> initNonSelectedSections(List<HarmonyBasePartyMemberGroupByRelationship> partyMembers,
                                                                                      List<HarmonyBasePartyMemberModel> guestLimitPartyMembers,
                                                                                      List<HarmonyBasePartyMemberModel> addedGuests,
                                                                                      boolean isGuestPassEnabled) {
        // Adds nothing over the parent; the split itself is done by
        // HarmonyChoosePartyAdapter.initNonSelectedSections.
        return super.initNonSelectedSections(partyMembers, guestLimitPartyMembers, addedGuests, isGuestPassEnabled);
    }

    @Override
    public void memberSelected(HarmonyBasePartyMemberModel partyMember) {
        trackMemberSelection(partyMember);
        memberSelectedWithNetworkCheck(partyMember, false);
    }

    /**
     * Same forwarding as memberSelected, but without analytics tracking.
     */
    public void memberSelectedWithoutNetworkCheck(HarmonyBasePartyMemberModel memberSelected) {
        memberSelectedWithNetworkCheck(memberSelected, false);
    }

    @Override
    protected void updateList() {
        if (getRemoveMemberViewRowPosition() == -1) {
            super.updateList();
        }
    }

    @Override
    public boolean hasRemoveMemberView() {
        if (items != null && dlrRemoveMemberViewModel != null) {
            return items.indexOf(dlrRemoveMemberViewModel) != -1;
        }
        return false;
    }

    @Override
    public void navigateToGuestPhoto(HarmonyPartyMemberModel member, GuestPhotoLauncher.PhotoEntryViewType viewType) {
        if (listener != null) {
            listener.navigateToGuestPhoto(member, viewType);
        }
    }

    /**
     * Position in items of the remove-member model, or -1 when it is not in the list; updateList
     * relies on that -1.
     */
    public int getRemoveMemberViewRowPosition() {
        return items.indexOf(dlrRemoveMemberViewModel);
    }

    /**
     * Does nothing until readyToTrackActions is true. Otherwise it tags the analytics default
     * context with link.category set to Harmony before sending the action.
     */
    protected void trackAction(String action) {
        if (readyToTrackActions) {
            final Map<String, String> defaultContext = analyticsHelper.getDefaultContext();
            defaultContext.put("link.category", "Harmony");
            analyticsHelper.trackAction(action, defaultContext);
        }
    }

    public void setReadyToTrackActions(boolean ready) {
        this.readyToTrackActions = ready;
    }

    /**
     * When networkCheck is true and there is no connection, the selection is skipped with no
     * feedback. When it is false, the selection always goes to the parent.
     */
    protected void memberSelectedWithNetworkCheck(HarmonyBasePartyMemberModel memberSelected, boolean networkCheck) {
        if (networkCheck) {
            if (networkReachabilityController.hasConnection()) {
                super.memberSelected(memberSelected);
            }
        } else {
            super.memberSelected(memberSelected);
        }
    }

    private void trackMemberSelection(HarmonyBasePartyMemberModel partyMemberModel) {
        // Example: tapping a member who is already selected reports Unselect, because this runs
        // before the selection is passed on.
        String action = isMemberSelected(partyMemberModel) ? "Unselect" : "Select";
        trackAction(action);
    }

    public interface RevealedButtonCallbacks {
        void closeOpenedPositions();

        boolean hasOpenedPositions();
    }

    public interface RemoveMemberButtonCallbacks {
    }

    /**
     * The rename is applied only after the delay, and the unlock happens in the same task, so
     * touches stay blocked for the whole wait. new Handler() binds to the calling thread's Looper,
     * so this must be called on a thread that has one.
     */
    public void notifyItemChangeName(final String vid, final String nickName) {
        // Lock the recycler view touch for lockTime ms, then unlock and apply the name change
        // We do this with a locking with delay task in the main thread
        recyclerViewInteractions.lockRecyclerView();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerViewInteractions.unlockRecyclerView();
                validateItemChangeNameState(vid, nickName);
            }
        }, lockTime);
    }

    /**
     * Searches the selected section first, then the unselected one, comparing ids
     * case-insensitively. Only the first match is renamed: both its full name and origin name are
     * set before its row in items is refreshed.
     */
    private void validateItemChangeNameState(String vid, String nickName) {
        List<HarmonyBasePartyMemberModel> list = new ArrayList<>();
        list.addAll(selectedPartyMembersSection.getItems());
        list.addAll(unselectedPartyMembers.getItems());

        for (HarmonyBasePartyMemberModel dlrItem : list) {
            if (dlrItem.getId().equalsIgnoreCase(vid)) {
                dlrItem.setFullName(nickName);
                dlrItem.setOriginName(nickName);
                notifyItemChanged(items.indexOf(dlrItem));
                break;
            }
        }
    }

}
