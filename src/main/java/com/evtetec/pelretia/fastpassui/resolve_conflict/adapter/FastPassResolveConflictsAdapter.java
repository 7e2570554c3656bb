/*
 * Keeps a RecyclerView's rows in step with a party's FastPass conflicts. setValues builds one
 * ConflictSection per conflict type that has members and an allSetSection of members with no
 * conflict, and updateList flattens them into the items list. User actions (remove, keep in party,
 * resolved conflicts) change the sections. The sections then call back through the
 * SectionUpdateListener methods, which rebuild items and send position-level notifications. The
 * items, viewTypesToAnimate and conflictsSolved lists are shared by these paths. setValues must
 * run before any action, and setLayoutManager before resolveConflicts.
 */
package com.evtetec.pelretia.fastpassui.resolve_conflict.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.animation.FastPassItemAnimator;
import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.evtetec.pelretia.fastpassui.commons.adapter.FastPassLoadingAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderDescriptionAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderDescriptionViewType;
import com.evtetec.pelretia.fastpassui.commons.adapter.Section;
import com.evtetec.pelretia.fastpassui.commons.models.EntitlementsByMember;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictResolution;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.resolve_conflict.adapter.delegates.ConflictHeaderAdapter;
import com.evtetec.pelretia.fastpassui.resolve_conflict.adapter.delegates.FastPassOkMemberAdapter;
import com.evtetec.pelretia.fastpassui.resolve_conflict.adapter.delegates.FastPassResolveConflictPartyMemberAdapter;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.fastpassui.views.AnimateRecyclerViewHolder;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Fast Pass Flow
 * Adapter of conflict in party list
 */
public class FastPassResolveConflictsAdapter extends RecyclerView.Adapter<AnimateRecyclerViewHolder> implements Section.SectionUpdateListener,
        ConflictHeaderAdapter.ConflictHeaderListener, FastPassResolveConflictPartyMemberAdapter.FastPassResolveConflictPartyMemberListener {

    /**
     * Keyed by member id: keepInParty stores a member's conflicting entitlements here, and
     * removeMember drops that member's entry.
     */
    protected EntitlementsByMember conflictEntitlementToCancel;
    /**
     * Lists per conflict type, taken from the resolution. removeConflict deletes a type's key once
     * its list empties, so an empty map means no conflicts remain; addMember and addMembers test
     * for that.
     */
    protected Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> conflictTypeListMap;
    /**
     * Holds only the types whose list was non-empty in setValues, in MemberConflict.values()
     * order. updateList lays out sections in this order.
     */
    protected final List<ConflictSection<FastPassConflictPartyMemberModel>> conflictSections = Lists.newArrayList();
    /**
     * The same section objects as conflictSections, looked up by a member's conflict type or by a
     * related conflict type.
     */
    protected final Map<MemberConflict, ConflictSection<FastPassConflictPartyMemberModel>> conflictTypeSectionMap = Maps.newHashMap();

    /**
     * The flattened rows the adapter renders; a row's index here is its adapter position.
     * updateList rebuilds it from the sections, and showLoading and removeLoading replace it.
     */
    protected final List<RecyclerViewType> items = Lists.newArrayList();
    /**
     * Top row shown once every conflict section is empty. Its view type 10010 is handled by the
     * HeaderDescriptionAdapter registered in the constructor.
     */
    private final HeaderDescriptionViewType descriptionViewType = new HeaderDescriptionViewType() {
        @Override
        public int getDescriptionResourceId() {
            return R.string.fp_conflicts_header_ready;
        }

        @Override
        public int getTitleResourceId() {
            return -1;
        }

        @Override
        public int getViewType() {
            return 10010;
        }
    };
    /**
     * Every member, keyed by the value partyMembersToSelectedPartyMembersXidsFunction yields.
     * Lookups use a conflict member's getId(), so the two keys must match for a member to be
     * found.
     */
    protected final Map<String, FastPassPartyMemberModel> allMembersMap = Maps.newHashMap();

    /**
     * Delegates keyed by view type. Every item placed in items must report a type registered here,
     * or get returns null in onCreateViewHolder and onBindViewHolder.
     */
    protected final SparseArrayCompat<DelegateAdapter> delegateAdapters;
    protected final Context context;
    protected final FastPassResolveConflictsAdapterActions resolveConflictListener;
    protected final FastPassResolveTicketConflictsAdapterListener resolveTicketConflictListener;
    /**
     * Members without conflicts, ordered by memberComparator. It reports to this adapter as its
     * listener, like the conflict sections.
     */
    protected final ConflictSection<FastPassPartyMemberModel> allSetSection;
    protected final boolean isLastLocationInUkOrIrland;
    /**
     * Items to animate on their next bind. onBindViewHolder removes each one after binding it, so
     * the animation plays only once.
     */
    private final List<RecyclerViewType> viewTypesToAnimate = Lists.newArrayList();
    private final Comparator<FastPassConflictPartyMemberModel> conflictMemberComparator;
    /**
     * Conflicts that were visible when resolveConflicts ran. They wait here for the delayed
     * runnable and for conflictSolvedAnimationFinished, which both read this list.
     */
    private final List<FastPassConflictPartyMemberModel> conflictsSolved = Lists.newArrayList();
    private FastPassLoadingAdapter.FastPassLoadingViewType loading;
    /**
     * Set through setLayoutManager. resolveConflicts reads the visible range from it.
     */
    private LinearLayoutManager layoutManager;
    private final FastPassItemAnimator animator;

    public FastPassResolveConflictsAdapter(Context context, FastPassItemAnimator fastPassItemAnimator, FastPassResolveConflictsAdapterActions resolveConflictListener, FastPassResolveTicketConflictsAdapterListener resolveTicketConflictListener, boolean isLastLocationInUkOrIrland,
                                           Comparator<FastPassPartyMemberModel> memberComparator, Comparator<FastPassConflictPartyMemberModel> conflictMemberComparator) {
        this.conflictMemberComparator = conflictMemberComparator;
        this.context = context;
        animator = fastPassItemAnimator;
        this.resolveConflictListener = resolveConflictListener;
        this.resolveTicketConflictListener = resolveTicketConflictListener;
        this.isLastLocationInUkOrIrland = isLastLocationInUkOrIrland;
        // MemberConflict.NONE marks this section as the no-conflict group.
        allSetSection = new ConflictSection<>(context, MemberConflict.NONE, this, memberComparator);
        loading = new FastPassLoadingAdapter.FastPassLoadingViewType();

        // delegates keyed by the view type they render
        delegateAdapters = new SparseArrayCompat<>(5);
        // The flag is true only when a ticket-conflict listener was supplied; the expression
        // equals resolveTicketConflictListener != null.
        delegateAdapters.put(10008, new FastPassOkMemberAdapter(context, resolveTicketConflictListener == null ? false : true));
        delegateAdapters.put(10011, new FastPassResolveConflictPartyMemberAdapter(context, this));
        delegateAdapters.put(10010, new HeaderDescriptionAdapter<>(context));
        delegateAdapters.put(10009, new ConflictHeaderAdapter(context, this, isLastLocationInUkOrIrland));
        delegateAdapters.put(10005, new FastPassLoadingAdapter<FastPassLoadingAdapter.FastPassLoadingViewType>(false, R.layout.fp_item_loading_complete_screen));
    }

    public FastPassResolveConflictsAdapter(Context context, FastPassItemAnimator fastPassItemAnimator, FastPassResolveConflictsAdapterActions resolveConflictListener, boolean isLastLocationInUkOrIrland,
                                           Comparator<FastPassPartyMemberModel> memberComparator, Comparator<FastPassConflictPartyMemberModel> conflictMemberComparator) {
        // Supplies a null ticket-conflict listener, so the ok-member delegate is built with false.
        this(context, fastPassItemAnimator, resolveConflictListener, null, isLastLocationInUkOrIrland, memberComparator, conflictMemberComparator);
    }

    @Override
    public AnimateRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every registered delegate must create an AnimateRecyclerViewHolder for this cast to
        // hold.
        return (AnimateRecyclerViewHolder) delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(AnimateRecyclerViewHolder holder, int position) {
        RecyclerViewType item = items.get(position);
		// Uses list membership, so the animate flag is on only for items queued by the notify
		// methods.
		boolean animate = viewTypesToAnimate.contains(item);
        holder.setAnimate(animate);
        delegateAdapters.get(item.getViewType()).onBindViewHolder(holder, item);
        if (animate) {
            // Dequeued after binding so a later rebind of the same item does not replay the
            // animation.
            viewTypesToAnimate.remove(item);
        }
    }

	@Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void notifyItemInserted(RecyclerViewType value) {
		// Queued before the rebuild so the bind triggered by the notification sees the item as
		// animated. updateList must run before indexOf so the new item has a position.
		viewTypesToAnimate.add(value);
        updateList();
        notifyItemInserted(items.indexOf(value));
    }

    @Override
    public void notifyItemAndHeaderInserted(Section section) {
        // After the rebuild, the header sits at positionToBeAdded and its single member right
        // after it. Both are animated and inserted as a range of two.
        updateList();
        int positionToBeAdded = items.indexOf(section);
        viewTypesToAnimate.add(section);
        viewTypesToAnimate.add(items.get(positionToBeAdded + 1));
        // The row just above the new header, if it is a conflict member, is flagged as a last
        // conflict and rebound. For example, if the previous section fills rows 0 to 3 and the new
        // header lands at 4, row 3 is rebound and rows 4 to 5 are inserted.
        if (positionToBeAdded > 0 && (items.get(positionToBeAdded - 1) instanceof FastPassConflictPartyMemberModel)) {
            ((FastPassConflictPartyMemberModel) items.get(positionToBeAdded - 1)).setLastConflict(true);
            notifyItemChanged(positionToBeAdded - 1);
        }
        notifyItemRangeInserted(positionToBeAdded, 2);
    }

    @Override
    public void notifyItemAndHeaderRemoved(Section section) {
        // Index is read before updateList, because the rebuild drops the section from items.
        int positionToBeRemoved = items.indexOf(section);
        updateList();
        if (sectionsAreEmpty()) {
            // With no conflicts left, the header, its last member and the allSet header go. For
            // example, [S, m, A, a1] becomes [description, a1]: rows 0 to 2 are removed, then the
            // description is inserted at 0. With allSetSection empty, items ends empty and only
            // the 2 rows are removed.
            notifyItemRangeRemoved(positionToBeRemoved, allSetSection.isEmpty() ? 2 : 3);
        } else {
            notifyItemRangeRemoved(positionToBeRemoved, 2);
            // The row above may have changed its last-conflict flag, so it is rebound.
            if (positionToBeRemoved > 0) {
                notifyItemChanged(positionToBeRemoved - 1);
            }
            // If the section that moved up into the removed position names the removed type as its
            // related conflict, updateList has just cleared its relatedConflictPresent, so it is
            // rebound.
            if (section instanceof ConflictSection && items.size() > positionToBeRemoved) {
                RecyclerViewType itemOnRemovedPosition = items.get(positionToBeRemoved);
                if (itemOnRemovedPosition instanceof ConflictSection) {
                    ConflictSection conflictSectionOnRemovedPosition = (ConflictSection) itemOnRemovedPosition;
                    if (conflictSectionOnRemovedPosition.getMemberConflict().hasRelatedMemberConflict() &&
                            conflictSectionOnRemovedPosition.getMemberConflict().getRelatedMemberConflict().equals(((ConflictSection) section).getMemberConflict())) {
                        notifyItemChanged(positionToBeRemoved);
                    }
                }
            }
        }
        // Only present when the rebuild switched to the all-set layout.
        if (items.contains(descriptionViewType)) {
            notifyItemInserted(items.indexOf(descriptionViewType));
        }
    }

    @Override
    public void notifyItemRemoved(RecyclerViewType value) {
        // Position is read before updateList removes the value.
        int positionToBeRemoved = items.indexOf(value);
        FastPassConflictPartyMemberModel previousMarkedAsResolvedConflict = null;
        // Removing the last member of a section makes the conflict member above it the new last
        // one. It is flagged before the rebuild and rebound at its new index afterwards.
        if (value instanceof FastPassConflictPartyMemberModel && ((FastPassConflictPartyMemberModel) value).isLastConflict()) {
            if (positionToBeRemoved > 0 && (items.get(positionToBeRemoved - 1) instanceof FastPassConflictPartyMemberModel)) {
                previousMarkedAsResolvedConflict = (FastPassConflictPartyMemberModel) items.get(positionToBeRemoved - 1);
                previousMarkedAsResolvedConflict.setLastConflict(true);
            }
        }
        updateList();
        notifyItemRemoved(positionToBeRemoved);
        if (previousMarkedAsResolvedConflict != null) {
            notifyItemChanged(items.indexOf(previousMarkedAsResolvedConflict));
        }
    }

    /**
     * Replaces all state and redraws the whole list with notifyDataSetChanged.
     */
    public void setValues(FastPassConflictResolution fastPassConflictResolution, List<FastPassPartyMemberModel> allMembers) {
        conflictEntitlementToCancel = fastPassConflictResolution.getConflictEntitlementToCancel();
        conflictTypeListMap = fastPassConflictResolution.getConflictTypeListMap();
        allMembersMap.clear();
        // Guava's uniqueIndex throws IllegalArgumentException if two members map to the same key.
        allMembersMap.putAll(Maps.uniqueIndex(allMembers, FastPassPartyMemberModel.partyMembersToSelectedPartyMembersXidsFunction()));
        conflictTypeSectionMap.clear();
        conflictSections.clear();
        List<FastPassConflictPartyMemberModel> membersWithConflict = Lists.newArrayList();
        for (MemberConflict memberConflict : MemberConflict.values()) {
            Collection<FastPassConflictPartyMemberModel> memberList = conflictTypeListMap.get(memberConflict);
            if (!CollectionsUtils.isNullOrEmpty(memberList)) {
                membersWithConflict.addAll(memberList);
                ConflictSection<FastPassConflictPartyMemberModel> conflictSection = new ConflictSection<>(context, memberConflict, this, conflictMemberComparator);
                conflictSection.init(memberList);
                conflictTypeSectionMap.put(memberConflict, conflictSection);
                // Set from key presence here; updateList recomputes it from whether the related
                // section still has members.
                conflictSection.setRelatedConflictPresent(memberConflict.hasRelatedMemberConflict() &&
                        conflictTypeListMap.containsKey(memberConflict.getRelatedMemberConflict()));
                conflictSections.add(conflictSection);
            }
        }
        // Keeps each member whose id matches no conflict member, so a member listed under any
        // conflict type stays out of allSetSection.
        List<FastPassPartyMemberModel> selectedMembers = FluentIterable.from(Lists.newArrayList(allMembers))
                .filter(excludeMembersWithConflictsPredicate(membersWithConflict)).toList();
        allSetSection.init(selectedMembers);
        updateList();
        notifyDataSetChanged();
    }

    public void resolveConflicts(List<FastPassConflictPartyMemberModel> conflictsSolved) {
        this.conflictsSolved.clear();
        this.conflictsSolved.addAll(conflictsSolved);
        // Precondition: setLayoutManager was called.
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        for (FastPassConflictPartyMemberModel conflictPartyMemberModel : conflictsSolved) {
            int positionToBeRemoved = items.indexOf(conflictPartyMemberModel);
            // An item missing from items gets index -1 and counts as off-screen whenever
            // firstVisible is 0 or more. For example, with rows 3 to 8 visible, a member at 12 is
            // removed at once and moved to allSetSection, while a member at 5 is only rebound and
            // kept in conflictsSolved.
            if (!(firstVisible <= positionToBeRemoved && positionToBeRemoved <= lastVisible)) {
                //if the item is not visible, just remove it
                ConflictSection conflictSection = conflictTypeSectionMap.get(conflictPartyMemberModel.getConflictType());
                // removeAndNotify calls back into this adapter, which rebuilds items and sends the
                // removal notifications.
                conflictSection.removeAndNotify(conflictPartyMemberModel);
                removeConflict(conflictPartyMemberModel);
                if (allMembersMap.containsKey(conflictPartyMemberModel.getId())) {
                    allSetSection.addAndNotify(allMembersMap.get(conflictPartyMemberModel.getId()));
                }
                // After the loop, conflictsSolved holds only the visible conflicts.
                this.conflictsSolved.remove(conflictPartyMemberModel);
            } else {
                notifyItemChanged(items.indexOf(conflictPartyMemberModel));
            }
        }
        //after the animation time, mark the remaining (visible) conflicts as solved.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (FastPassConflictPartyMemberModel conflictSolved : FastPassResolveConflictsAdapter.this.conflictsSolved) {
                    conflictSolved.setConflictSolved(true);
                    notifyItemChanged(items.indexOf(conflictSolved));
                }
            }
        }, context.getResources().getInteger(R.integer.fp_anim_speed_xxfast));
    }

    public void showLoading(int resourceString) {
        // Sections are left untouched, so the next updateList brings their rows back.
        items.clear();
        loading.setLoadingText(context.getString(resourceString));
        items.add(loading);
        notifyDataSetChanged();
    }
    public void removeLoading() {
        // Leaves the list empty until setValues or a section callback rebuilds it.
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void removeMember(final FastPassConflictPartyMemberModel memberToBeRemoved) {
        // The member's entitlement entry is dropped before it leaves the sections.
        conflictEntitlementToCancel.remove(memberToBeRemoved.getId());
        // The loop does not stop at the first match, so every conflict section holding this id
        // loses that member.
        for (Section section : conflictSections) {
            Optional removeSection = FluentIterable.from(section.getItems()).firstMatch(sameMemberPredicate(memberToBeRemoved));
            if (removeSection.isPresent()) {
                FastPassConflictPartyMemberModel object = (FastPassConflictPartyMemberModel) removeSection.get();
                // Taken before removal. After the animations finish, that position holds the row
                // that moved up into the gap.
                final int memberToBeRemovedPosition = items.indexOf(object);
                AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
                if (accessibilityManager.isEnabled()) {
                    animator.addAnimationListener(new FastPassItemAnimator.AnimationListener() {
                        @Override
                        public void animationsFinished() {
                            final RecyclerViewType memberAfter = memberToBeRemovedPosition < items.size() ? items.get(memberToBeRemovedPosition) : null;
                            // View type 10011 is the conflict-member delegate, so only a following
                            // conflict member gets accessibility focus.
                            if (memberAfter != null && 10011 == memberAfter.getViewType()) {
                                ((FastPassConflictPartyMemberModel) memberAfter).setRequestAccessibilityFocus(true);
                                notifyItemChanged(memberToBeRemovedPosition);
                            }
                        }
                    });
                }
                section.removeAndNotify(object);
                removeConflict(object);
            }
        }
        // The listener receives the full member model, not the conflict model, and only when the
        // id is known.
        if (allMembersMap.containsKey(memberToBeRemoved.getId())) {
            resolveConflictListener.memberRemoved(allMembersMap.get(memberToBeRemoved.getId()));
        }
        resolveConflictListener.removeGuestConfirmed(memberToBeRemoved.getConflictType());
    }

    @Override
    public void keepInParty(FastPassConflictPartyMemberModel conflictParty) {
        // Entitlements are recorded only when the member has some.
        if (!CollectionsUtils.isNullOrEmpty(conflictParty.getConflictEntitlements())) {
            conflictEntitlementToCancel.put(conflictParty.getId(), conflictParty.getConflictEntitlements());
        }
        // Removes the member only from its own type's section. addMember then moves it to
        // allSetSection only if no other section still lists the same id.
        conflictTypeSectionMap.get(conflictParty.getConflictType()).removeAndNotify(conflictParty);
        removeConflict(conflictParty);
        addMember(conflictParty);
        resolveConflictListener.keepGuestInParty(conflictParty.getConflictType());
    }

    @Override
    public void linkTicket(final FastPassConflictPartyMemberModel member) {
        // Does nothing for an id missing from allMembersMap; otherwise passes both the conflict
        // model and the full member.
        if (allMembersMap.containsKey(member.getId())) {
            resolveTicketConflictListener.linkTicket(member, allMembersMap.get(member.getId()));
        }
    }

    @Override
    public void buyTicket() {
        resolveTicketConflictListener.buyTicket();
    }

    public FastPassItemAnimator getAnimator() {
        return animator;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public interface FastPassResolveConflictsAdapterActions {
        void showConfirmMemberRemoved(MemberConflict conflictType, int positionToScroll);

        void memberRemoved(FastPassPartyMemberModel fastPassPartyMemberModel);

        void keepGuestInParty(MemberConflict conflictType);

        void allSet();

        void removeGuestConfirmed(MemberConflict conflictType);

        void removeGuestCancelled(MemberConflict conflictType);
    }

    public interface FastPassResolveTicketConflictsAdapterListener {
        void linkTicket(FastPassConflictPartyMemberModel conflictMember, FastPassPartyMemberModel member);
        void buyTicket();
    }

    /**
     * Members match by getId() equality; the tested member's id must be non-null.
     */
    private Predicate<FastPassPartyMemberModel> sameMemberPredicate(final FastPassPartyMemberModel member) {
        return new Predicate<FastPassPartyMemberModel>() {
            @Override
            public boolean apply(FastPassPartyMemberModel o) {
                return o.getId().equals(member.getId());
            }
        };
    }

    /**
     * True when the section holds a member with the same id.
     */
    private Predicate<Section<FastPassConflictPartyMemberModel>> getSectionWithSameMemberPredicate(final FastPassPartyMemberModel member) {
        return new Predicate<Section<FastPassConflictPartyMemberModel>>() {
            @Override
            public boolean apply(Section<FastPassConflictPartyMemberModel> section) {
                return FluentIterable.from(section.getItems()).firstMatch(sameMemberPredicate(member)).isPresent();
            }
        };
    }

    /**
     * Rebuild order: each non-empty conflict section's header followed by its members, then the
     * allSet header and members. When every conflict section is empty, the description row is
     * followed by the allSet members without their header, and allSet() is called on each such
     * rebuild. If both are empty, items stays empty.
     */
    protected void updateList() {
        items.clear();
        // wereAllSet is true when allSetSection has no members.
        boolean wereAllSet = allSetSection.isEmpty();
        if (!sectionsAreEmpty()) {
            for (ConflictSection<FastPassConflictPartyMemberModel> section : conflictSections) {
                if (!section.isEmpty()) {
                    MemberConflict conflict = section.getMemberConflict();
                    // Each section's last member is marked as the last conflict. A later related
                    // section can clear this flag again.
                    section.getLastItem().setLastConflict(true);
                    items.add(section);
                    items.addAll(section.getItems());
                    if (conflict.hasRelatedMemberConflict()) {
                        ConflictSection<FastPassConflictPartyMemberModel> relatedConflictMember = conflictTypeSectionMap.get(conflict.getRelatedMemberConflict());
                        boolean isConflictPresent = relatedConflictMember != null && !relatedConflictMember.isEmpty();
                        section.setRelatedConflictPresent(isConflictPresent);
                        // The clear only lasts when the related section comes earlier. For
                        // example, with sections A then B and B related to A, processing B clears
                        // A's last-member flag after A set it. If A comes first and is related to
                        // B, B later sets its own flag back to true.
                        if (isConflictPresent) {
                            relatedConflictMember.getLastItem().setLastConflict(false);
                        }
                    }
                }
            }
            if (!wereAllSet) {
                items.add(allSetSection);
                items.addAll(allSetSection.getItems());
            }
        } else if (!wereAllSet) {
            items.add(descriptionViewType);
            items.addAll(allSetSection.getItems());
            resolveConflictListener.allSet();
        }
    }

    /**
     * Edits items directly instead of calling updateList, and notifies one row at a time. Each
     * position is looked up just before its removal, so indices stay correct as rows shift.
     */
    @Override
    public synchronized void conflictSolvedAnimationFinished() {
        //all the items are being handled in conflictsSolved, just clear the list after removing the items from the adapter
        if (!conflictsSolved.isEmpty()) {
            //make a copy, since conflictsSolved is cleared below
            List<FastPassConflictPartyMemberModel> resolvedItems = Lists.newArrayList();
            resolvedItems.addAll(conflictsSolved);

            // Every entry is handled as belonging to the first entry's conflict type.
            Section conflictSection = conflictTypeSectionMap.get(conflictsSolved.get(0).getConflictType());

            if (conflictSection != null) {
                conflictSection.removeAll(conflictsSolved);
                for (FastPassConflictPartyMemberModel solved : conflictsSolved) {
                    int positionToBeRemoved = items.indexOf(solved);
                    items.remove(solved);
                    viewTypesToAnimate.add(solved);
                    notifyItemRemoved(positionToBeRemoved);
                }
                // An emptied section loses its header row and its key in conflictTypeListMap. If
                // no conflict section has members left, the allSet header is swapped for the
                // description row at position 0.
                if (conflictSection.isEmpty()) {
                    int positionToBeRemoved = items.indexOf(conflictSection);
                    items.remove(conflictSection);
                    notifyItemRemoved(positionToBeRemoved);
                    conflictTypeListMap.remove(conflictsSolved.get(0).getConflictType());
                    if (sectionsAreEmpty()) {
                        positionToBeRemoved = items.indexOf(allSetSection);
                        items.remove(allSetSection);
                        viewTypesToAnimate.add(allSetSection);
                        notifyItemRemoved(positionToBeRemoved);
                        items.add(0, descriptionViewType);
                        viewTypesToAnimate.add(descriptionViewType);
                        notifyItemInserted(0);
                    }
                }
                // Uses the copy because conflictsSolved is cleared next, while addMembers may keep
                // the list for a deferred listener.
                addMembers(resolvedItems);
            }
            conflictsSolved.clear();
        }
    }

    @Override
    public void showConfirmMemberRemoved(FastPassConflictPartyMemberModel member) {
        // Passes the member's current row so the listener can scroll to it.
        resolveConflictListener.showConfirmMemberRemoved(member.getConflictType(), items.indexOf(member));
    }

    @Override
    public void removeGuestCancel(MemberConflict conflict) {
        resolveConflictListener.removeGuestCancelled(conflict);
    }

    private boolean sectionsAreEmpty() {
        // allMatch is true for an empty list, so having no sections counts as empty.
        return FluentIterable.from(conflictSections).allMatch(allSectionsEmptyPredicate());
    }

    private void removeConflict(FastPassConflictPartyMemberModel conflictPartyMember) {
        // Deletes the type's key once its list is empty, which keeps conflictTypeListMap.isEmpty()
        // meaning no conflicts remain.
        Collection<FastPassConflictPartyMemberModel> members = conflictTypeListMap.get(conflictPartyMember.getConflictType());
        if (members != null) {
            members.remove(conflictPartyMember);
            if (members.isEmpty()) {
                conflictTypeListMap.remove(conflictPartyMember.getConflictType());
            }
        }
    }

    private void addMembers(final List<FastPassConflictPartyMemberModel> membersWithConflict) {
        // With no conflicts left and allSetSection empty, members are added at once; otherwise the
        // additions wait until the animator reports its animations finished.
        if (conflictTypeListMap.isEmpty() && allSetSection.isEmpty()) {
            for (FastPassConflictPartyMemberModel memberWithConflict : membersWithConflict) {
                addMemberIfNoRemainingConflicts(memberWithConflict);
            }
        } else {
            animator.addAnimationListener(new FastPassItemAnimator.AnimationListener() {
                @Override
                public void animationsFinished() {
                    for (FastPassConflictPartyMemberModel memberWithConflict : membersWithConflict) {
                        addMemberIfNoRemainingConflicts(memberWithConflict);
                    }
                }
            });
        }
    }

    private void addMember(final FastPassConflictPartyMemberModel member) {
        // Same rule as addMembers, for one member.
        if (conflictTypeListMap.isEmpty() && allSetSection.isEmpty()) {
            addMemberIfNoRemainingConflicts(member);
        } else {
            animator.addAnimationListener(new FastPassItemAnimator.AnimationListener() {
                @Override
                public void animationsFinished() {
                    addMemberIfNoRemainingConflicts(member);
                }
            });
        }
    }

    private void addMemberIfNoRemainingConflicts(FastPassConflictPartyMemberModel memberWithConflict) {
        // A member stays out of allSetSection while any conflict section still holds its id, and
        // is added only if allMembersMap knows it.
        Optional<? extends Section<FastPassConflictPartyMemberModel>> sectionWithRemainingConflict = FluentIterable.from(conflictSections).firstMatch(getSectionWithSameMemberPredicate(memberWithConflict));
        if (!sectionWithRemainingConflict.isPresent() && allMembersMap.containsKey(memberWithConflict.getId())) {
            allSetSection.addAndNotify(allMembersMap.get(memberWithConflict.getId()));
        }
    }

    private Predicate<Section<FastPassConflictPartyMemberModel>> allSectionsEmptyPredicate() {
        return new Predicate<Section<FastPassConflictPartyMemberModel>>() {
            @Override
            public boolean apply(Section<FastPassConflictPartyMemberModel> conflictSection) {
                return conflictSection.isEmpty();
            }
        };
    }

    /**
     * Scans memberWithConflicts once for each member tested, comparing ids.
     */
    protected Predicate<FastPassPartyMemberModel> excludeMembersWithConflictsPredicate(final List<? extends FastPassPartyMemberModel> memberWithConflicts) {
        return new Predicate<FastPassPartyMemberModel>() {
            @Override
            public boolean apply(FastPassPartyMemberModel fastPassPartyMemberModel) {
                return !FluentIterable.from(memberWithConflicts).firstMatch(sameMemberPredicate(fastPassPartyMemberModel)).isPresent();
            }
        };
    }

    /**
     * Resets the requestedToBeRemoved flag on every conflict member. No notification is sent, so
     * rows on screen keep their old state until they are rebound.
     */
    public void cleanConflictSection() {
        for (ConflictSection section : conflictSections) {
            for (FastPassConflictPartyMemberModel item : (List<FastPassConflictPartyMemberModel>) section.getItems()) {
                item.setRequestedToBeRemoved(false);
            }
        }
    }
}
