/*
 * Shows the choose-party list: a select-all row, a section of selected members, a section of
 * everyone else, and an add-a-guest row at the end. setValues splits the relationship groups into
 * those two sections with one selection predicate, and updateUI then rebuilds the flat item list,
 * sets the select-all check and notifies. setValues does not refresh the screen, so callers must
 * call updateUI after it. showLoading swaps the whole list for one loading row. The sections keep
 * their data while it shows, so updateList can restore the rows later.
 */
package com.evtetec.pelretia.fastpassui.choose_party.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.animation.FastPassItemAnimator;
import com.evtetec.pelretia.fastpassui.commons.PartyMemberSection;
import com.evtetec.pelretia.fastpassui.commons.adapter.FastPassLoadingAdapter;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyMemberGroupByRelationship;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FastPassChoosePartyAdapter<T extends FastPassPartyMemberModel> extends FastPassBaseChoosePartyAdapter<T> {

    /**
     * One loading row object is reused for every showLoading call, so hideLoadingPartyMembers can
     * remove it by identity.
     */
    private final FastPassLoadingAdapter.FastPassLoadingViewType loadingViewType;
    protected PartyMemberSection unselectedPartyMembers;

    public FastPassChoosePartyAdapter(final Context context, final Bundle savedInstanceState,
                                      final FastPassChoosePartyAdapterListener listener, final FastPassItemAnimator animator,
                                      final LinearLayoutManager layoutManager) {
        super(context, savedInstanceState, listener, animator, layoutManager);
        // Section headers built with view type 10049, including unselectedPartyMembers below, are
        // drawn by the shared section-header delegate.
        delegateAdapters.put(10049, fastPassPartyMemberSectionHeader);
        delegateAdapters.put(10005, new FastPassLoadingAdapter<>(false, R.layout.fp_item_loading_complete_screen));
        // Unselected members are kept sorted by the member comparator, whatever order they are
        // added in.
        unselectedPartyMembers = new PartyMemberSection(context, this, 10049,
                FastPassPartyMemberModel.getPartyMemberByLastFirstNameSuffixAndMepNumberComparator(),
                R.string.fp_title_family_and_friends,
                R.string.fp_accessibility_choose_party_is_anyone_else_going, false);
        loadingViewType = new FastPassLoadingAdapter.FastPassLoadingViewType();
    }

    public void setValues(List<FastPassBasePartyMemberGroupByRelationship> allPartyMembers, List<FastPassPartyMemberModel> selectedPartyMembers,
                          List<FastPassPartyMemberModel> partyGuests, final boolean isGuestMode) {
        // Key 0 holds the selected members and key 1 the rest, as built by
        // initNonSelectedSections.
        final Map<Integer, List<FastPassPartyMemberModel>> lists = initNonSelectedSections(allPartyMembers, selectedPartyMembers, partyGuests, isGuestMode);
        selectedPartyMembersSection.init(lists.get(0));
        // Only the section contents change here; the item list and the screen wait for updateUI.
        unselectedPartyMembers.init(lists.get(1));
    }

    public void updateUI() {
        // The items must be rebuilt before notifyDataSetChanged, or the adapter would redraw the
        // old rows. Select-all is checked exactly when no member is left unselected: with three
        // members all selected, the unselected section is empty and the box shows checked.
        updateList();
        viewTypesToAnimate.add(selectedPartyMembersSection);
        selectAllViewType.setSelectAllChecked(getAllNotSelectedMembers().isEmpty());
        notifyDataSetChanged();
        listener.selectMembersListChanged(true);
    }

    public void showLoading(final String text) {
        // Clearing items hides every row, but the sections keep their members, so a later
        // updateList rebuilds the full list.
        items.clear();
        loadingViewType.setLoadingText(text);
        items.add(loadingViewType);
        notifyDataSetChanged();
    }

    public void hideLoadingPartyMembers() {
        // Only the loading row is removed. After showLoading the list is then empty until
        // updateList runs again.
        items.remove(loadingViewType);
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerViewType getSectionByViewType(int viewType) {
        // Any view type the base class cannot resolve falls back to the unselected section, with
        // no check of the type value.
        RecyclerViewType section = super.getSectionByViewType(viewType);
        if (section == null) {
            section = unselectedPartyMembers;
        }
        return section;
    }

    @Override
    protected List<PartyMemberSection> getPartyMemberSections() {
        List<PartyMemberSection> list = super.getPartyMemberSections();
        // The unselected section goes after the sections returned by the base class.
        list.add(unselectedPartyMembers);
        return list;
    }

    /**
     * Splits the members into selected (key 0) and not selected (key 1) lists.
     */
    protected Map<Integer, List<FastPassPartyMemberModel>> initNonSelectedSections(
            List<FastPassBasePartyMemberGroupByRelationship> allPartyMembers, final List<FastPassPartyMemberModel> selectedPartyMembers,
            final List<FastPassPartyMemberModel> partyGuests, final boolean isGuestMode) {
        // Each group's members are filtered twice, once by the predicate and once by its negation,
        // so every occurrence lands in exactly one list. A member listed in two groups is added
        // twice. An empty group list gives two empty lists.
        final Map<Integer, List<FastPassPartyMemberModel>> lists = new HashMap<>(2);
        final List<FastPassPartyMemberModel> selectedMembers = Lists.newArrayList();
        final List<FastPassPartyMemberModel> unselectedMembers = Lists.newArrayList();
        for (FastPassBasePartyMemberGroupByRelationship group : allPartyMembers) {
            unselectedMembers.addAll(FluentIterable.from(group.getMembers()).filter(
                    Predicates.not(createSelectedMembersPredicate(selectedPartyMembers, partyGuests, isGuestMode))).toList());

            selectedMembers.addAll(FluentIterable.from(group.getMembers()).filter(
                    createSelectedMembersPredicate(selectedPartyMembers, partyGuests, isGuestMode)).toList());
        }

        lists.put(0, selectedMembers);
        lists.put(1, unselectedMembers);

        return lists;
    }

    @Override
    protected void updateList() {
        // Select-all sits at index 0 and sections start at index 1, matching
        // getSelectAllCheckPosition and getPositionStartOfSections. An empty section is left out
        // together with its header.
        items.clear();
        items.add(selectAllViewType);
        if (!selectedPartyMembersSection.isEmpty()) {
            items.add(selectedPartyMembersSection);
            items.addAll(selectedPartyMembersSection.getItems());
        }

        if (!unselectedPartyMembers.isEmpty()) {
            items.add(unselectedPartyMembers);
            items.addAll(unselectedPartyMembers.getItems());
        }

        // The add-a-guest row is always last, which is the row getItemsBellowMembers reports.
        items.add(addAGuestViewType);
    }

    @Override
    protected List<FastPassPartyMemberModel> extractAllNotSelectedMembers() {
        // The items are copied before the section is cleared, so the returned list still holds the
        // members afterwards.
        ArrayList<FastPassPartyMemberModel> notSelectedPartyMembers = Lists.newArrayList(unselectedPartyMembers.getItems());
        unselectedPartyMembers.clear();
        return notSelectedPartyMembers;
    }

    @Override
    protected void addUnSelectedMembers(List<FastPassPartyMemberModel> list) {
        // These hooks add members to the unselected section or take them out of it. The
        // single-member versions also post change notifications.
        unselectedPartyMembers.addAll(list);
    }

    @Override
    protected void addSelectedMember(FastPassPartyMemberModel member) {
        unselectedPartyMembers.addAndNotify(member);
    }

    @Override
    protected void removeSelectedMember(FastPassPartyMemberModel member) {
        unselectedPartyMembers.removeAndNotify(member);
    }

    @Override
    protected List<FastPassPartyMemberModel> getAllNotSelectedMembers() {
        // Returns an immutable snapshot, so callers cannot change the section through it.
        return ImmutableList.<FastPassPartyMemberModel>builder().addAll(unselectedPartyMembers.getItems()).build();
    }

    private static Predicate<FastPassPartyMemberModel> createSelectedMembersPredicate(final List<FastPassPartyMemberModel> selectedPartyMembers,
                                                                                      final List<FastPassPartyMemberModel> partyGuests, final boolean isGuestMode) {
        return new Predicate<FastPassPartyMemberModel>() {

            @Override
            public boolean apply(FastPassPartyMemberModel input) {
                // A party guest always counts as selected. Otherwise an explicit selected list
                // decides by equals(). With no list, guest mode selects uncapped guests and normal
                // mode selects the logged-in user. For example, with a null list and guest mode
                // off, only the logged-in user and any party guests start selected.
                final boolean isPartyGuest = partyGuests != null && partyGuests.contains(input);
                boolean isSelectedMember;
                if (selectedPartyMembers != null) {
                    isSelectedMember = isPartyGuest || selectedPartyMembers.contains(input);
                } else if (isGuestMode) {
                    isSelectedMember = isPartyGuest || input.isUncappedGuest();
                } else {
                    isSelectedMember = isPartyGuest || input.isLoggedUser();
                }
                return isSelectedMember;
            }
        };
    }

    @Override
    protected PartyMemberSection getSectionRemovedInSelectAll() {
        // When select-all runs, the members it moves come from the unselected section.
        return unselectedPartyMembers;
    }

    @Override
    protected List<RecyclerViewType> getItemsBellowMembers() {
        return Lists.newArrayList(addAGuestViewType);
    }

    @Override
    public boolean canInteractWithCheck() {
        // Check toggles are ignored while the item animator is still running.
        return !animator.isRunning();
    }

    @Override
    protected int getPositionStartOfSections() {
        // Index 1, because select-all takes index 0.
        return 1;
    }

    @Override
    protected int getSelectAllCheckPosition() {
        return 0;
    }
}
