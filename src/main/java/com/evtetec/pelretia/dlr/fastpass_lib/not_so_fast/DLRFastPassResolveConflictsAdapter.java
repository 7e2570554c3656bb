/*
 * Adapts the shared resolve-conflicts list adapter for DLR. The constructor discards every
 * delegate the parent registered and installs DLR ones. setValues turns a conflict resolution and
 * the full party into one section per conflict type present, plus an all-set section for everyone
 * else, then rebuilds items and notifies the RecyclerView. Member removal is reported to the party
 * actions before the parent handles it. A static helper builds a label from a first name and the
 * last four characters of an id.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast;

import android.content.Context;
import android.content.res.Resources;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.adapter.DLRFastPassHeaderDescriptionAdapter;
import com.evtetec.pelretia.fastpassui.animation.FastPassItemAnimator;
import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.evtetec.pelretia.fastpassui.commons.adapter.FastPassLoadingAdapter;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictResolution;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.resolve_conflict.adapter.FastPassResolveConflictsAdapter;
import com.evtetec.pelretia.fastpassui.resolve_conflict.adapter.delegates.ConflictHeaderAdapter;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.fastpassui.views.AnimateRecyclerViewHolder;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class DLRFastPassResolveConflictsAdapter extends FastPassResolveConflictsAdapter {

    /**
     * Set from partyActions in the constructor and dereferenced by removeMember, so a null
     * partyActions makes every removal throw.
     */
    protected DLRFastPassNotSoFastPartyActions actions;

    /**
     * The same comparator is handed to the parent; it is kept here because setValues passes it to
     * each DLRConflictSection it creates.
     */
    private final Comparator<FastPassConflictPartyMemberModel> conflictsComparator;

    public DLRFastPassResolveConflictsAdapter(Context context, FastPassItemAnimator animator, FastPassResolveConflictsAdapterActions actions, FastPassResolveTicketConflictsAdapterListener listener,
                                              boolean isCreativeLuxFastPass, DLRFastPassNotSoFastPartyActions partyActions, Comparator<FastPassPartyMemberModel> partyMembersComparator,
                                              Comparator<FastPassConflictPartyMemberModel> partyMembersConflictComparator, Time shdrTime) {
        super(context, animator, actions, listener, isCreativeLuxFastPass, partyMembersComparator, partyMembersConflictComparator);

        this.conflictsComparator = partyMembersConflictComparator;

        // replace the delegates registered by the parent with the DLR ones
        delegateAdapters.clear();

        this.actions = partyActions;
        // Each put goes under a fixed integer key after the clear, so any key not registered again
        // here stays absent. The OK-member delegate receives only whether a listener was supplied,
        // not the listener itself.
        delegateAdapters.put(10008, new DLRFastPassOkMemberAdapter(context, listener != null));
        // shdrTime is used only by this delegate; the delegate also gets this adapter.
        delegateAdapters.put(10011, new DLRFastPassResolveConflictPartyMemberAdapter(context, shdrTime, this));
        delegateAdapters.put(10010, new DLRFastPassHeaderDescriptionAdapter(context));
        delegateAdapters.put(10009, new ConflictHeaderAdapter(context, this, isCreativeLuxFastPass));
        delegateAdapters.put(10005, new FastPassLoadingAdapter(false, R.layout.fp_item_loading_complete_screen));
    }

    @Override
    public void onBindViewHolder(AnimateRecyclerViewHolder holder, int position) {
        // Applies only to conflict-member rows and only when nobody is all set; it runs before
        // super binds the row, so the parent's binding happens after it.
        if (holder instanceof DLRFastPassResolveConflictPartyMemberAdapter.DLRFastPassResolveConflictPartyMemberViewHolder) {
            if (allSetSection.isEmpty()) {
                ((DLRFastPassResolveConflictPartyMemberAdapter.DLRFastPassResolveConflictPartyMemberViewHolder) holder).setNoRuleOnLastItem();
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void removeMember(FastPassConflictPartyMemberModel partyMemberModel) {
        // partyActions is notified first, then the parent performs the removal.
        actions.onRemoveMemberClicked();
        super.removeMember(partyMemberModel);
    }

    @Override
    public void setValues(FastPassConflictResolution fastPassResolveTicketConflictsResponse, List<FastPassPartyMemberModel> partyMembers) {
        // Replaces all parent state from the response. Guava's uniqueIndex throws if two party
        // members map to the same key, and by then allMembersMap has already been cleared.
        conflictEntitlementToCancel = fastPassResolveTicketConflictsResponse.getConflictEntitlementToCancel();
        conflictTypeListMap = fastPassResolveTicketConflictsResponse.getConflictTypeListMap();
        allMembersMap.clear();
        allMembersMap.putAll(Maps.uniqueIndex(partyMembers, FastPassPartyMemberModel
                .partyMembersToSelectedPartyMembersXidsFunction()));
        conflictTypeSectionMap.clear();
        conflictSections.clear();
        List<FastPassPartyMemberModel> allConflicts = Lists.newArrayList();
        // Conflict types are visited in enum declaration order, which fixes section order; a type
        // with a null or empty list gets no section.
        for (MemberConflict memberConflict : MemberConflict.values()) {
            Collection<FastPassConflictPartyMemberModel> currentPartyMembers = conflictTypeListMap.get(memberConflict);
            if (!CollectionsUtils.isNullOrEmpty(currentPartyMembers)) {
                // Copying through a HashSet drops members that are equal by equals/hashCode, but
                // it also loses the response's ordering.
                ArrayList<FastPassPartyMemberModel> currentPartyMembersList = Lists.newArrayList(new HashSet(currentPartyMembers));
                allConflicts.addAll(currentPartyMembersList);
                DLRConflictSection section = new DLRConflictSection<>(
                        context, memberConflict, this, conflictsComparator);
                section.init(currentPartyMembersList);
                conflictTypeSectionMap.put(memberConflict, section);
                // True only when this type has a related type and that type is a key in the map,
                // even if its list is empty and therefore produced no section.
                section.setRelatedConflictPresent(memberConflict.hasRelatedMemberConflict() &&
                        conflictTypeListMap.containsKey(memberConflict.getRelatedMemberConflict()));
                conflictSections.add(section);
            }
        }
        List<FastPassPartyMemberModel> partyMembersList = Lists.newArrayList(partyMembers);
        // Party members are filtered against the collected conflict members using the parent's
        // predicate; the survivors fill the all-set section.
        ImmutableList<FastPassPartyMemberModel> allSetParties = FluentIterable.from(partyMembersList).
                filter(excludeMembersWithConflictsPredicate(allConflicts)).toList();
        allSetSection.init(allSetParties);
        // Items must be rebuilt before the notify call so the RecyclerView reads the new rows.
        updateList();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own items list, not a copy, so a caller's changes alter the adapter's
     * list.
     */
    public List<RecyclerViewType> getItems() {
        return items;
    }

    /**
     * A null first name, or one that does not fully match the dlr_fp_valid_name pattern, is
     * replaced by dlr_fp_default_name. An id shorter than four characters makes substring throw.
     * Example: a matching name "Ann" and id "12345678" give "Ann 5678".
     */
    public static String getDisplayString(Resources resource, FastPassConflictPartyMemberModel partyMember) {
        String firstName;

        firstName = partyMember.getFirstName();

        if (firstName != null) {
            if(!firstName.matches(resource.getString(R.string.dlr_fp_valid_name)))
                firstName = resource.getString(R.string.dlr_fp_default_name);
        } else {
            firstName = resource.getString(R.string.dlr_fp_default_name);
        }

        firstName += " " + partyMember.getId().substring(partyMember.getId().length() - 4, partyMember.getId().length());
        return firstName;
    }

}
