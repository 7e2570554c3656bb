/*
 * Splits the party into a selected section and a not-selected section. It flattens them, with
 * their headers and a trailing add-a-guest row, into the items list the RecyclerView shows.
 * Callers first pass members to setValues, which runs initNonSelectedSections and initializes both
 * sections. They then call updateUI, which rebuilds items, queues the selected section to animate
 * and notifies the view and the listener. showLoading replaces all rows with a single loading row
 * until the list is rebuilt.
 */
package com.evtetec.pelretia.harmony_ui.create_party.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.animation.HarmonyItemAnimator;
import com.evtetec.pelretia.harmony_ui.create_party.constants.HarmonyViewTypeConstants;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberGroupByRelationship;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.PartyMemberSection;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HarmonyChoosePartyAdapter<T extends HarmonyBasePartyMemberModel> extends HarmonyBaseChoosePartyAdapter<T> {

    /**
     * Protected so a subclass can replace it after this constructor runs, as
     * HarmonyBasePartyAdapter does.
     */
    protected PartyMemberSection unselectedPartyMembers;
    /**
     * Single loading row reused by showLoading and hideLoadingPartyMembers; its removal relies on
     * it being this same instance.
     */
    private final HarmonyLoadingAdapter.HarmonyLoadingViewType loadingViewType;

    public HarmonyChoosePartyAdapter(Context context, final Bundle savedInstanceState,
                                     HarmonyChoosePartyAdapterListener listener,
                                     HarmonyItemAnimator harmonyItemAnimator, LinearLayoutManager linearLayoutManager) {
        super(context, savedInstanceState, listener, harmonyItemAnimator, linearLayoutManager);
        // Reuses the selected section's header delegate for the unselected header. Also registers
        // the loading-row delegate with showLoadingSeparator false and the loading-complete
        // layout.
        delegateAdapters.put(HarmonyViewTypeConstants.UNSELECTED_PARTY_MEMBER_SECTION, fastPassPartyMemberSectionHeader);
        delegateAdapters.put(HarmonyViewTypeConstants.FAST_PASS_LOADING_VIEW_TYPE, new HarmonyLoadingAdapter<HarmonyLoadingAdapter.HarmonyLoadingViewType>(false, R.layout.item_loading_complete_screen));
        // Unselected members are ordered with
        // getPartyMemberByLastFirstNameSuffixAndMepNumberComparator.
        unselectedPartyMembers = new PartyMemberSection(context, this,
                HarmonyViewTypeConstants.UNSELECTED_PARTY_MEMBER_SECTION, HarmonyBasePartyMemberModel.getPartyMemberByLastFirstNameSuffixAndMepNumberComparator(),
                R.string.harmony_title_family_and_friends, false);
        loadingViewType = new HarmonyLoadingAdapter.HarmonyLoadingViewType();
    }

    public void setValues(List<HarmonyBasePartyMemberGroupByRelationship> partyMembersGroupByRelationship,
                          List<HarmonyBasePartyMemberModel> guestLimitPartyMembers,
                          List<HarmonyBasePartyMemberModel> selectedGuests, boolean isGuestPassEnabled) {
        // Key 0 holds the selected members and key 1 the rest, matching the puts in
        // initNonSelectedSections. Only the sections are filled here; items stay unchanged until
        // updateUI.
        Map<Integer, List<HarmonyBasePartyMemberModel>> sections = initNonSelectedSections(partyMembersGroupByRelationship,
                guestLimitPartyMembers, selectedGuests, isGuestPassEnabled);

        selectedPartyMembersSection.init(sections.get(0));
        unselectedPartyMembers.init(sections.get(1));
    }

    public void updateUI() {
        // Rebuilds items before notifying, so the view reads the new rows. The selected section is
        // queued to animate on its next bind.
        updateList();
        viewTypesToAnimate.add(selectedPartyMembersSection);
        notifyDataSetChanged();
        listener.selectMembersListChanged(true);
    }

    public void showLoading(String loadingMessage) {
        // Clearing first leaves the loading row as the only item. The member rows come back only
        // through a later updateList or updateUI.
        items.clear();
        loadingViewType.setLoadingText(loadingMessage);
        items.add(loadingViewType);
        notifyDataSetChanged();
    }

    public void hideLoadingPartyMembers() {
        // Removes only the loading row and does not rebuild, so after showLoading the list stays
        // empty until updateUI is called.
        items.remove(loadingViewType);
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerViewType getSectionByViewType(int viewType) {
        // Falls back to the unselected section for any view type the parent does not resolve.
        RecyclerViewType section = super.getSectionByViewType(viewType);
        return section == null ? unselectedPartyMembers : section;
    }

    @Override
    protected List<PartyMemberSection> getPartyMemberSections() {
        // Appends the unselected section to the list the parent returns, so it comes last.
        List<PartyMemberSection> partyMemberSections = super.getPartyMemberSections();
        partyMemberSections.add(unselectedPartyMembers);
        return partyMemberSections;
    }

    protected Map<Integer, List<HarmonyBasePartyMemberModel>> initNonSelectedSections(final List<HarmonyBasePartyMemberGroupByRelationship> partyMembersGroupByRelationship,
                                                                                      final List<HarmonyBasePartyMemberModel> guestLimitPartyMembers,
                                                                                      final List<HarmonyBasePartyMemberModel> selectedGuests,
                                                                                      final boolean isGuestPassEnabled
    ) {
        Map<Integer, List<HarmonyBasePartyMemberModel>> sections = new HashMap<>(2);
        List<HarmonyBasePartyMemberModel> selectedPartyMembers = Lists.newArrayList();
        List<HarmonyBasePartyMemberModel> notSelectedPartyMembers = Lists.newArrayList();
        // Each member is tested with the predicate and with its negation, so it lands in exactly
        // one of the two lists. Order follows the groups, then the members within each group.
        for (HarmonyBasePartyMemberGroupByRelationship group : partyMembersGroupByRelationship) {
            notSelectedPartyMembers.addAll(FluentIterable.from(group.getMembers())
                    .filter(Predicates.not(createSelectedMembersPredicate(guestLimitPartyMembers, selectedGuests, isGuestPassEnabled)))
                    .toList());
            selectedPartyMembers.addAll(FluentIterable.from(group.getMembers())
                    .filter(createSelectedMembersPredicate(guestLimitPartyMembers, selectedGuests, isGuestPassEnabled))
                    .toList());
        }
        sections.put(0, selectedPartyMembers);
        sections.put(1, notSelectedPartyMembers);
        return sections;
    }

    @Override
    protected void updateList() {
        // Rows come in a fixed order: the selected header and its members, the unselected header
        // and its members, then the add-a-guest row, which is always last. A section with no
        // members is skipped together with its header. Example: none selected and three unselected
        // gives five rows, namely the header, three members and add-a-guest.
        items.clear();
        if (!selectedPartyMembersSection.isEmpty()) {
            items.add(selectedPartyMembersSection);
            items.addAll(selectedPartyMembersSection.getItems());
        }
        if (!unselectedPartyMembers.isEmpty()) {
            items.add(unselectedPartyMembers);
            items.addAll(unselectedPartyMembers.getItems());
        }
        items.add(addAGuestViewType);
    }

    @Override
    protected void addSelectedMember(HarmonyBasePartyMemberModel item) {
        unselectedPartyMembers.addAndNotify(item);
    }

    @Override
    protected void removeSelectedMember(HarmonyBasePartyMemberModel item) {
        unselectedPartyMembers.removeAndNotify(item);
    }

    @Override
    protected List<HarmonyBasePartyMemberModel> getAllNotSelectedMembers() {
        // Returns a copy, so later changes to the section do not show in it; Guava's ImmutableList
        // rejects null elements.
        return ImmutableList.<HarmonyBasePartyMemberModel>builder()
                .addAll(unselectedPartyMembers.getItems()).build();
    }

    private static Predicate<HarmonyBasePartyMemberModel> createSelectedMembersPredicate(final List<HarmonyBasePartyMemberModel> guestLimitPartyMembers,
                                                                                         final List<HarmonyBasePartyMemberModel> selectedGuests,
                                                                                         final boolean isGuestPassEnabled
    ) {
        return new Predicate<HarmonyBasePartyMemberModel>() {
            @Override
            public boolean apply(HarmonyBasePartyMemberModel input) {
                // A member in selectedGuests is always counted as selected. Otherwise a non-null
                // guestLimitPartyMembers decides by membership. If that list is null and guest
                // pass is enabled, uncapped guests are selected; if neither applies, only the
                // logged-in user is. Example: a null limit list, guest pass off and an empty
                // selectedGuests select just the member whose isLoggedUser is true. Membership
                // uses contains, so it depends on the model's equals.
                boolean containedInGuestPassLimitMembers = selectedGuests != null && selectedGuests.contains(input);
                if (guestLimitPartyMembers != null) {
                    return containedInGuestPassLimitMembers || guestLimitPartyMembers.contains(input);
                } else if (isGuestPassEnabled) {
                    return containedInGuestPassLimitMembers || input.isUncappedGuest();
                }

                return containedInGuestPassLimitMembers || input.isLoggedUser();
            }
        };
    }

}
