/*
 * Lists party members grouped by conflict type, plus a section for members without conflicts,
 * using this region's row adapters. The constructor replaces the parent's delegate adapters with
 * its own set and registers itself as the listener for conflict rows, so row actions come back to
 * removeMember and the parent's handlers. setValues rebuilds all maps and sections from a conflict
 * resolution, then updateList and notifyDataSetChanged refresh the rows. Binding a conflict row
 * first tells it to drop its bottom rule when the no-conflict section is empty.
 */
package com.evtetec.pelretia.harmony_ui.create_party.adapter;

import android.content.Context;
import android.content.res.Resources;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.animation.HarmonyItemAnimator;
import com.evtetec.pelretia.harmony_ui.create_party.constants.HarmonyViewTypeConstants;
import com.evtetec.pelretia.harmony_ui.create_party.listener.HarmonyNotSoFastPartyActions;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyConflictPartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyConflictResolution;
import com.evtetec.pelretia.harmony_ui.create_party.model.MemberConflict;
import com.evtetec.pelretia.harmony_ui.create_party.model.SHDRConflictSection;
import com.evtetec.pelretia.harmony_ui.create_party.views.AnimateRecyclerViewHolder;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class SHDRHarmonyResolveConflictsAdapter extends HarmonyResolveConflictsAdapter {

    /**
     * Notified of each member removal before the parent handles it.
     */
    protected HarmonyNotSoFastPartyActions actions;
    /**
     * Kept here as well as passed to the parent, because each conflict section built in setValues
     * needs it.
     */
    private final Comparator<HarmonyConflictPartyMemberModel> conflictsComparator;

    public SHDRHarmonyResolveConflictsAdapter(Context context, HarmonyItemAnimator itemAnimator,
                                              HarmonyResolveConflictsAdapterActions actions, boolean showHeader,
                                              HarmonyNotSoFastPartyActions notSoFastPartyActions,
                                              Comparator<HarmonyBasePartyMemberModel> comparator,
                                              Comparator<HarmonyConflictPartyMemberModel> conflictsComparator,
                                              Time time) {
        super(context, itemAnimator, actions, showHeader, comparator, conflictsComparator);
        this.conflictsComparator = conflictsComparator;
        // Removes whatever the parent registered, so only the adapters put below serve their view
        // types.
        delegateAdapters.clear();
        this.actions = notSoFastPartyActions;
        delegateAdapters.put(HarmonyViewTypeConstants.PARTY_MEMBER,
                new SHDRHarmonyOkMemberAdapter(context, false));
        // This adapter is the row's listener, so keep-in-party, remove and animation-finished
        // events from conflict rows reach it.
        delegateAdapters.put(HarmonyViewTypeConstants.PARTY_MEMBER_WITH_CONFLICT,
                new SHDRHarmonyResolveConflictPartyMemberAdapter(context, time, this));
        delegateAdapters.put(HarmonyViewTypeConstants.HEADER_DESCRIPTION_VIEW_TYPE,
                new HarmonyHeaderDescriptionAdapter(context));
        delegateAdapters.put(HarmonyViewTypeConstants.CONFLICT_SECTION,
                new ConflictHeaderAdapter(context));
        delegateAdapters.put(HarmonyViewTypeConstants.FAST_PASS_LOADING_VIEW_TYPE,
                new HarmonyLoadingAdapter<>(false, R.layout.item_loading_complete_screen));

    }

    /**
     * The flag is set before the parent bind runs; nothing shown resets it for that holder.
     */
    @Override
    public void onBindViewHolder(AnimateRecyclerViewHolder holder, int position) {
        if (holder instanceof SHDRHarmonyResolveConflictPartyMemberAdapter.DLRFastPassResolveConflictPartyMemberViewHolder) {
            SHDRHarmonyResolveConflictPartyMemberAdapter.DLRFastPassResolveConflictPartyMemberViewHolder viewHolder =
                    (SHDRHarmonyResolveConflictPartyMemberAdapter.DLRFastPassResolveConflictPartyMemberViewHolder) holder;
            if (allSetSection.isEmpty()) {
                viewHolder.setNoRuleOnLastItem();
            }
        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * The external action fires before the parent's own removal handling.
     */
    @Override
    public void removeMember(HarmonyConflictPartyMemberModel model) {
        actions.onRemoveMemberClicked(model);
        super.removeMember(model);
    }

    /**
     * Every call starts from cleared maps and sections, so it can be called again with new data.
     */
    @Override
    public void setValues(HarmonyConflictResolution conflictResolution, List<HarmonyBasePartyMemberModel> allMembers) {
        this.conflictEntitlementToCancel = conflictResolution.getConflictEntitlementToCancel();
        this.conflictTypeListMap = conflictResolution.getConflictTypeListMap();
        allMembersMap.clear();
        // Maps.uniqueIndex throws IllegalArgumentException if two members map to the same key.
        allMembersMap.putAll(Maps.uniqueIndex(allMembers, HarmonyBasePartyMemberModel.partyMembersToSelectedPartyMembersXidsFunction()));
        conflictTypeSectionMap.clear();
        conflictSections.clear();
        List conflictedMembers = Lists.newArrayList();

        // Sections follow MemberConflict declaration order, and types with a null or empty list
        // get no section.
        for (MemberConflict conflictType : MemberConflict.values()) {
            Collection conflictPartyMembers = conflictTypeListMap.get(conflictType);
            if (!CollectionsUtils.isNullOrEmpty(conflictPartyMembers)) {
                // The set drops duplicate members within one type, and the list built from it has
                // no defined order.
                HashSet activeConflictPartyMembers = new HashSet(conflictPartyMembers);
                ArrayList conflictPartyMemberList = Lists.newArrayList(activeConflictPartyMembers);
                conflictedMembers.addAll(conflictPartyMemberList);
                SHDRConflictSection section = new SHDRConflictSection<>(context, conflictType, this, conflictsComparator);
                section.init(conflictPartyMemberList);
                conflictTypeSectionMap.put(conflictType, section);
                // The related conflict counts as present whenever its key is in the map, even if
                // that key's list is empty.
                section.setRelatedConflictPresent(conflictType.hasRelatedMemberConflict() &&
                        conflictTypeListMap.containsKey(conflictType.getRelatedMemberConflict()));
                conflictSections.add(section);
            }
        }

        // Exclude members with conflict from allMembers list
        ImmutableList membersWithoutConflict = FluentIterable.from(Lists.newArrayList(allMembers))
                .filter(excludeMembersWithConflictsPredicate(conflictedMembers)).toList();

        allSetSection.init(membersWithoutConflict);

        updateList();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list field, not a copy.
     */
    public List<RecyclerViewType> getItems() {
        return items;
    }

    /**
     * For first name "Ana", if it wholly matches the harmony_valid_name pattern, and an id ending
     * "C345", returns "Ana C345". A null or non-matching first name uses the default name instead.
     * The id must have at least four characters.
     */
    public static String getDisplayString(final Resources res, HarmonyConflictPartyMemberModel compareMemberModel) {
        String displayName;
        String memberName = compareMemberModel.getFirstName();

        if (memberName != null) {
            //check if match
            boolean isMatch = memberName.matches(res.getString(R.string.harmony_valid_name));
            displayName = isMatch ? memberName : res.getString(R.string.harmony_default_name);
        } else {
            displayName = res.getString(R.string.harmony_default_name);
        }

        return displayName.concat(" " + compareMemberModel.getId().substring(compareMemberModel.getId().length() - 4,
                compareMemberModel.getId().length()));
    }
}
