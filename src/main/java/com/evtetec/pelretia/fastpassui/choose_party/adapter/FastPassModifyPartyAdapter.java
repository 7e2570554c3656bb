/*
 * Shows the modify-party list: a description header, a select-all row, the selected section and an
 * unselected section, with no add-a-guest row. Unlike the choose-party adapter, setValues does the
 * whole job: it splits the members, rebuilds the rows and notifies in one call. Because the
 * description takes the first row, select-all and the sections each sit one index lower than in
 * the choose-party list.
 */
package com.evtetec.pelretia.fastpassui.choose_party.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.animation.FastPassItemAnimator;
import com.evtetec.pelretia.fastpassui.commons.PartyMemberSection;
import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderDescriptionAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderDescriptionViewType;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class FastPassModifyPartyAdapter<T extends FastPassPartyMemberModel> extends
        FastPassBaseChoosePartyAdapter<T> {

    private final PartyMemberSection unSelectedMembersSection;
    private final HeaderDescriptionViewType descriptionViewType;

    public FastPassModifyPartyAdapter(final Context context, final Bundle savedInstanceState,
                                      final FastPassChoosePartyAdapterListener listener, final FastPassItemAnimator animator,
                                      final LinearLayoutManager layoutManager) {
        super(context, savedInstanceState, listener, animator, layoutManager);
        delegateAdapters.put(10049, fastPassPartyMemberSectionHeader);
        // The description delegate is registered under 10010, the same type that
        // descriptionViewType returns.
        delegateAdapters.put(10010, new HeaderDescriptionAdapter<>(context,
                R.layout.fp_header_description_choose_party));
        descriptionViewType = new HeaderDescriptionViewType() {
            @Override
            public int getViewType() {
                return 10010;
            }

            @Override
            public int getTitleResourceId() {
                // The header has no title resource, only the description below.
                return -1;
            }

            @Override
            public int getDescriptionResourceId() {
                return R.string.fp_description_modify_party;
            }
        };
        // The same string is used for the section title and its accessibility text.
        unSelectedMembersSection = new PartyMemberSection(context, this, 10049,
                FastPassPartyMemberModel.getPartyMemberByLastFirstNameSuffixAndMepNumberComparator(),
                R.string.fp_title_unselected_party, R.string.fp_title_unselected_party, false
        );
    }

    @Override
    protected RecyclerViewType getSectionByViewType(int viewType) {
        RecyclerViewType section = super.getSectionByViewType(viewType);
        // Only view type 10049 falls back to the unselected section; other unresolved types stay
        // null.
        if (section == null && viewType == 10049) {
            section = unSelectedMembersSection;
        }
        return section;
    }

    @Override
    protected List<PartyMemberSection> getPartyMemberSections() {
        List<PartyMemberSection> list = super.getPartyMemberSections();
        list.add(unSelectedMembersSection);
        return list;
    }

    public void setValues(final List<FastPassPartyMemberModel> selectedPartyMembers, final List<FastPassPartyMemberModel> allPartyMembers) {
        // Unselected members are all members not found in selectedPartyMembers by equals(). For
        // example, all [A, B, C] with selected [B] gives unselected [A, C]. selectedPartyMembers
        // must not be null. Selected members missing from allPartyMembers still show in the
        // selected section.
        final ImmutableList<FastPassPartyMemberModel> unselected = FluentIterable.from(allPartyMembers).filter(new Predicate<FastPassPartyMemberModel>() {
            @Override
            public boolean apply(FastPassPartyMemberModel input) {
                return !selectedPartyMembers.contains(input);
            }
        }).toList();
        selectedPartyMembersSection.init(selectedPartyMembers);
        unSelectedMembersSection.init(unselected);
        // The rows must be rebuilt before the notify call. The select-all check state is left as
        // it was here.
        updateList();
        viewTypesToAnimate.add(selectedPartyMembersSection);
        notifyDataSetChanged();
        listener.selectMembersListChanged(true);
    }

    @Override
    protected void updateList() {
        // The description is at index 0, select-all at 1 and the sections from 2, matching the
        // position overrides below.
        items.clear();
        items.add(descriptionViewType);
        items.add(selectAllViewType);
        if (!selectedPartyMembersSection.isEmpty()) {
            items.add(selectedPartyMembersSection);
            items.addAll(selectedPartyMembersSection.getItems());
        }

        if (!unSelectedMembersSection.isEmpty()) {
            items.add(unSelectedMembersSection);
            items.addAll(unSelectedMembersSection.getItems());
        }
    }

    @Override
    protected List<FastPassPartyMemberModel> extractAllNotSelectedMembers() {
        // The items are copied before the section is cleared, so the returned list still holds
        // them.
        ArrayList<FastPassPartyMemberModel> notSelectedPartyMembers = Lists.newArrayList(unSelectedMembersSection.getItems());
        unSelectedMembersSection.clear();
        return notSelectedPartyMembers;
    }

    @Override
    protected void addUnSelectedMembers(List<FastPassPartyMemberModel> list) {
        unSelectedMembersSection.addAll(list);
    }

    @Override
    protected void addSelectedMember(FastPassPartyMemberModel member) {
        unSelectedMembersSection.addAndNotify(member);
    }

    @Override
    protected void removeSelectedMember(FastPassPartyMemberModel member) {
        unSelectedMembersSection.removeAndNotify(member);
    }

    @Override
    protected List<FastPassPartyMemberModel> getAllNotSelectedMembers() {
        // Returns an immutable snapshot of the unselected members.
        return ImmutableList.<FastPassPartyMemberModel>builder().addAll(unSelectedMembersSection.getItems()).build();
    }

    @Override
    protected int getSelectedPartyTitleResourceId() {
        // The header title and its content description both use the same string.
        return R.string.fp_modify_party_list_header;
    }

    @Override
    protected int getContentDescriptionResourceId() {
        return R.string.fp_modify_party_list_header;
    }

    @Override
    protected PartyMemberSection getSectionRemovedInSelectAll() {
        return unSelectedMembersSection;
    }

    @Override
    protected List<RecyclerViewType> getItemsBellowMembers() {
        // Nothing follows the member sections in this list.
        return Lists.newArrayList();
    }

    @Override
    public boolean canInteractWithCheck() {
        return !animator.isRunning();
    }

    @Override
    protected int getPositionStartOfSections() {
        return 2;
    }

    @Override
    protected int getSelectAllCheckPosition() {
        return 1;
    }
}
