/*
 * Drives a RecyclerView that shows party members grouped into one header-led section per conflict
 * type, followed by a section of members with no conflict. setValues builds the sections from a
 * HarmonyConflictResolution and updateList flattens them into the items list that every adapter
 * callback reads. Creating and binding rows is handed to a DelegateAdapter registered per view
 * type. Keeping or removing a member edits its section and the per-type conflict map, and the
 * sections report back through this adapter's notify methods, which rebuild items and send precise
 * change notifications. A member left in no conflict section is then moved to the all-set section,
 * usually only after the item animator reports that running animations have finished.
 */
package com.evtetec.pelretia.harmony_ui.create_party.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.animation.HarmonyItemAnimator;
import com.evtetec.pelretia.harmony_ui.create_party.constants.HarmonyViewTypeConstants;
import com.evtetec.pelretia.harmony_ui.create_party.listener.HeaderDescriptionViewType;
import com.evtetec.pelretia.harmony_ui.create_party.model.ConflictSection;
import com.evtetec.pelretia.harmony_ui.create_party.model.EntitlementsByMember;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyConflictPartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyConflictResolution;
import com.evtetec.pelretia.harmony_ui.create_party.model.MemberConflict;
import com.evtetec.pelretia.harmony_ui.create_party.model.Section;
import com.evtetec.pelretia.harmony_ui.create_party.views.AnimateRecyclerViewHolder;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class HarmonyResolveConflictsAdapter extends RecyclerView.Adapter<AnimateRecyclerViewHolder>
        implements HarmonyResolveConflictPartyMemberAdapter.FastPassResolveConflictPartyMemberListener,
        Section.SectionUpdateListener {

    /**
     * Callbacks to the host screen; allSet fires from updateList on every rebuild that ends with
     * no conflict rows and a non-empty all-set section, so it can fire more than once.
     */
    public interface HarmonyResolveConflictsAdapterActions {
        void allSet();

        /**
         * Receives the full member model from allMembersMap, not the conflict model, and is
         * skipped when the removed member's id is not in that map.
         */
        void memberRemoved(HarmonyBasePartyMemberModel harmonyBasePartyMemberModel);

        // this callback is executed when an user requests a member of the party to be removed
        void showConfirmMemberRemoved(MemberConflict conflictType, int position);

        // this callback is executed when an user confirms that a member of the party should be removed from the the party
        void removeGuestConfirmed(MemberConflict conflictType);

        // this callback is executed when an user cancels a request to remove a member of the party
        void removeGuestCancelled(MemberConflict conflictType);

        /**
         * Called at the end of keepInParty with the kept member's own conflict type.
         */
        void keepGuestInParty(MemberConflict conflictType);
    }

    /**
     * Keyed by view type constant; both onCreateViewHolder and onBindViewHolder look up the
     * delegate here.
     */
    protected final SparseArrayCompat<DelegateAdapter> delegateAdapters;

    /**
     * Filled in MemberConflict.values() order, which fixes the order in which sections appear in
     * the list.
     */
    protected final List<ConflictSection<HarmonyConflictPartyMemberModel>> conflictSections = Lists.newArrayList();
    /**
     * Holds the same section objects as conflictSections, for lookup by conflict type.
     */
    protected final Map<MemberConflict, ConflictSection<HarmonyConflictPartyMemberModel>> conflictTypeSectionMap =
            Maps.newHashMap();

    /**
     * Flattened rows shown by the RecyclerView; every position passed to a notify call is an index
     * into this list.
     */
    protected final List<RecyclerViewType> items = Lists.newArrayList();
    /**
     * Entries are removed as a conflict type runs out of members, so an empty map means no
     * conflicts remain; addMember and addMembers rely on that.
     */
    protected Map<MemberConflict, Collection<HarmonyConflictPartyMemberModel>> conflictTypeListMap;
    /**
     * removeMember drops a member's id from this, while keepInParty stores that member's
     * conflicting entitlements under the id.
     */
    protected EntitlementsByMember conflictEntitlementToCancel;
    private LinearLayoutManager layoutManager;

    /**
     * Header row without a title that replaces the conflict headers once every conflict section is
     * empty.
     */
    private final HeaderDescriptionViewType descriptionViewType =
            new HeaderDescriptionViewType() {

                @Override
                public int getViewType() {
                    return HarmonyViewTypeConstants.HEADER_DESCRIPTION_VIEW_TYPE;
                }

                @Override
                public int getTitleResourceId() {
                    return -1;
                }

                @Override
                public int getDescriptionResourceId() {
                    return R.string.harmony_conflicts_header_ready;
                }
            };

    /**
     * Uses MemberConflict.NONE and the base-member comparator; it holds the full member models
     * rather than conflict models.
     */
    protected final ConflictSection<HarmonyBasePartyMemberModel> allSetSection;
    protected final HarmonyResolveConflictsAdapterActions resolveConflictListener;
    protected final boolean isLastLocationInUkOrIrland;
    protected final Context context;
    protected final Map<String, HarmonyBasePartyMemberModel> allMembersMap = Maps.newHashMap();
    /**
     * Rows whose next bind should animate; each is removed from here right after that bind.
     */
    private final List<RecyclerViewType> viewTypesToAnimate = Lists.newArrayList();
    /**
     * Batch consumed and cleared by conflictSolvedAnimationFinished, which treats all entries as
     * one conflict type.
     */
    private final List<HarmonyConflictPartyMemberModel> conflictsSolved = Lists.newArrayList();
    private final HarmonyItemAnimator animator;
    private final Comparator<HarmonyConflictPartyMemberModel> conflictMemberComparator;
    private HarmonyLoadingAdapter.HarmonyLoadingViewType loading;

    /**
     * The first comparator orders the all-set section and the second orders each conflict section;
     * items stays empty until setValues is called.
     */
    public HarmonyResolveConflictsAdapter(Context context, HarmonyItemAnimator animator,
                                          HarmonyResolveConflictsAdapterActions resolveConflictListener,
                                          boolean isLastLocationInUkOrIrland,
                                          Comparator<HarmonyBasePartyMemberModel> comparator,
                                          Comparator<HarmonyConflictPartyMemberModel> conflictMemberComparator) {
        this.conflictMemberComparator = conflictMemberComparator;
        this.context = context;
        this.animator = animator;
        this.resolveConflictListener = resolveConflictListener;
        this.isLastLocationInUkOrIrland = isLastLocationInUkOrIrland;
        // Passing this as the listener is what routes the section's add and remove notifications
        // back into this adapter.
        allSetSection = new ConflictSection<>(context, MemberConflict.NONE, this, comparator);
        loading = new HarmonyLoadingAdapter.HarmonyLoadingViewType();
        /**
         * For each type, we need to create a delegate adapter to handling creating and binding the
         * ViewHolders to be rendered in the list for the specified ViewHolder type
         */
        delegateAdapters = new SparseArrayCompat<>(5);
        delegateAdapters.put(HarmonyViewTypeConstants.PARTY_MEMBER,
                new HarmonyOkMemberAdapter(context, false));
        delegateAdapters.put(HarmonyViewTypeConstants.PARTY_MEMBER_WITH_CONFLICT,
                new HarmonyResolveConflictPartyMemberAdapter(context, this));
        delegateAdapters.put(HarmonyViewTypeConstants.HEADER_DESCRIPTION_VIEW_TYPE, new HeaderDescriptionAdapter<>(context));
        delegateAdapters.put(HarmonyViewTypeConstants.CONFLICT_SECTION, new ConflictHeaderAdapter(context));
        delegateAdapters.put(HarmonyViewTypeConstants.FAST_PASS_LOADING_VIEW_TYPE, new HarmonyLoadingAdapter<>(false, R.layout.item_loading_complete_screen));
    }

    @Override
    public AnimateRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast relies on every registered delegate creating AnimateRecyclerViewHolder
        // instances.
        return (AnimateRecyclerViewHolder) delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final AnimateRecyclerViewHolder holder, int position) {
        RecyclerViewType viewType = items.get(position);
        // The flag is set before the delegate binds so the holder can read it, and cleared after
        // so later rebinds, for example when scrolling back, do not animate again.
        boolean animate = viewTypesToAnimate.contains(viewType);
        holder.setAnimate(animate);
        delegateAdapters.get(viewType.getViewType()).onBindViewHolder(holder, viewType);
        if (animate) {
            viewTypesToAnimate.remove(viewType);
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

    /**
     * updateList must run before indexOf, because the new row is not in items until the list is
     * rebuilt.
     */
    @Override
    public void notifyItemInserted(RecyclerViewType item) {
        viewTypesToAnimate.add(item);
        updateList();
        notifyItemInserted(items.indexOf(item));
    }

    /**
     * Animates the insertion of a section header together with the item that follows it.
     *
     * @param newFirstSection the inserted section
     */
    @Override
    public void notifyItemAndHeaderInserted(Section newFirstSection) {
        // Rebuilds first so the header can be found; the header is always followed by at least one
        // member row. Example: header at 4 marks rows 4 and 5 to animate, rebinds row 3 if it is a
        // conflict member, then inserts range 4 to 5.
        updateList();
        int itemPositionToAnimate = this.items.indexOf(newFirstSection);
        viewTypesToAnimate.add(newFirstSection);
        viewTypesToAnimate.add(this.items.get(itemPositionToAnimate + 1));
        // The row just above the new header ends the previous section, so it is flagged as the
        // last conflict and rebound to redraw.
        if (itemPositionToAnimate > 0 && this.items.get(itemPositionToAnimate - 1) instanceof HarmonyConflictPartyMemberModel) {
            ((HarmonyConflictPartyMemberModel) this.items.get(itemPositionToAnimate - 1)).setLastConflict(true);
            notifyItemChanged(itemPositionToAnimate - 1);
        }
        notifyItemRangeInserted(itemPositionToAnimate, 2);
    }

    /**
     * Notifies the removal of a section header together with its remaining item.
     *
     * @param removedConflict the removed section
     */
    @Override
    public void notifyItemAndHeaderRemoved(Section removedConflict) {
        // The index is taken before updateList, since afterwards the section is no longer in
        // items.
        int itemPositionToRemove = items.indexOf(removedConflict);
        updateList();
        if (sectionsAreEmpty()) {
            // When no conflicts remain, the header and its last member go, plus the all-set header
            // if that section had members. The description row replacing it is inserted below.
            notifyItemRangeRemoved(itemPositionToRemove, allSetSection.isEmpty() ? 2 : 3);
        } else {
            // The header plus the single member that was left in it.
            notifyItemRangeRemoved(itemPositionToRemove, 2);

            if (itemPositionToRemove > 0) {
                // The row above was the previous section's last member, and its last-conflict flag
                // may have changed in updateList.
                notifyItemChanged(itemPositionToRemove - 1);
            }
            // The row that moved up into the freed position may be a section related to the
            // removed one; its related-conflict flag was recalculated in updateList, so it is
            // rebound.
            if (removedConflict instanceof ConflictSection && items.size() > itemPositionToRemove && items.get(itemPositionToRemove) instanceof ConflictSection) {
                ConflictSection nextSection = (ConflictSection) items.get(itemPositionToRemove);
                if (nextSection.getMemberConflict().hasRelatedMemberConflict() && nextSection.getMemberConflict().getRelatedMemberConflict().equals(((ConflictSection) removedConflict).getMemberConflict())) {
                    notifyItemChanged(itemPositionToRemove);
                }
            }
        }
        // The description row is in items only when no conflict section has members and the
        // all-set section is not empty.
        if (items.contains(descriptionViewType)) {
            notifyItemInserted(items.indexOf(descriptionViewType));
        }
    }

    /**
     * Index taken before the rebuild; if the removed member was its section's last row and the row
     * above is a conflict member, that row is flagged last and rebound at its new index after the
     * removal.
     */
    @Override
    public void notifyItemRemoved(RecyclerViewType item) {
        int itemPositionToRemove = items.indexOf(item);
        RecyclerViewType lastConflict = null;
        if (item instanceof HarmonyConflictPartyMemberModel && ((HarmonyConflictPartyMemberModel) item).isLastConflict() && itemPositionToRemove > 0) {
            if (this.items.get(itemPositionToRemove - 1) instanceof HarmonyConflictPartyMemberModel) {
                lastConflict = this.items.get(itemPositionToRemove - 1);
                ((HarmonyConflictPartyMemberModel) lastConflict).setLastConflict(true);
            }
        }
        updateList();
        notifyItemRemoved(itemPositionToRemove);
        if (lastConflict != null) {
            notifyItemChanged(items.indexOf(lastConflict));
        }
    }

    /**
     * Full reset: rebuilds the member index, the sections and the all-set section, then redraws
     * everything with notifyDataSetChanged and no animations.
     */
    public void setValues(HarmonyConflictResolution harmonyConflictResolution, List<HarmonyBasePartyMemberModel> allMembers) {
        conflictEntitlementToCancel = harmonyConflictResolution.getConflictEntitlementToCancel();
        conflictTypeListMap = harmonyConflictResolution.getConflictTypeListMap();
        allMembersMap.clear();
        // Guava uniqueIndex throws IllegalArgumentException on duplicate keys; lookups elsewhere
        // use getId(), so this key has to match member ids for removal and re-adding to find
        // members.
        allMembersMap.putAll(Maps.uniqueIndex(allMembers,
                HarmonyBasePartyMemberModel.partyMembersToSelectedPartyMembersXidsFunction()));
        conflictTypeSectionMap.clear();
        conflictSections.clear();
        List<HarmonyConflictPartyMemberModel> membersWithConflict = Lists.newArrayList();
        for (MemberConflict conflictType : MemberConflict.values()) {
            Collection<HarmonyConflictPartyMemberModel> currentConflicts = conflictTypeListMap.get(conflictType);
            // Only conflict types with at least one member get a section; null and empty
            // collections are skipped.
            if (!CollectionsUtils.isNullOrEmpty(currentConflicts)) {
                membersWithConflict.addAll(currentConflicts);
                ConflictSection currentSection = new ConflictSection<>(context, conflictType, this, conflictMemberComparator);
                currentSection.init(currentConflicts);
                conflictTypeSectionMap.put(conflictType, currentSection);
                // Here presence of the related key is enough; updateList later recalculates this
                // from whether the related section still has members.
                currentSection.setRelatedConflictPresent(
                        conflictType.hasRelatedMemberConflict() && conflictTypeListMap.containsKey(conflictType.getRelatedMemberConflict()));
                conflictSections.add(currentSection);
            }
        }

        // Every member whose id matches no conflict member goes to the all-set section; the
        // comparison is by id, not by object identity.
        ImmutableList<HarmonyBasePartyMemberModel> memberWithoutConflicts =
                FluentIterable.from(Lists.newArrayList(allMembers))
                        .filter(excludeMembersWithConflictsPredicate(membersWithConflict)).toList();
        allSetSection.init(memberWithoutConflicts);
        updateList();
        notifyDataSetChanged();
    }

    /**
     * Searches every conflict section, so a member listed under several conflict types is removed
     * from each of them.
     */
    @Override
    public void removeMember(final HarmonyConflictPartyMemberModel memberToBeRemoved) {
        conflictEntitlementToCancel.remove(memberToBeRemoved.getId());
        for (Section conflictSection : conflictSections) {
            Optional<HarmonyConflictPartyMemberModel> memberOptional = FluentIterable.from(conflictSection.getItems())
                    .firstMatch(sameMemberPredicate(memberToBeRemoved));
            if (memberOptional.isPresent()) {
                final HarmonyConflictPartyMemberModel memberFound = memberOptional.get();
                // Position taken before the removal so the listener below can look at whatever row
                // moves into that slot.
                final int memberToBeRemovedPosition = items.indexOf(memberFound);

                AccessibilityManager accessibilityManager =
                        (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
                // Only with accessibility on: once animations end, the conflict member that took
                // the removed row's place asks for accessibility focus and is rebound.
                if (accessibilityManager.isEnabled()) {
                    animator.addAnimationListener(new HarmonyItemAnimator.AnimationListener() {
                        @Override
                        public void animationsFinished() {
                            final RecyclerViewType previousViewType = memberToBeRemovedPosition < items.size() ?
                                    items.get(memberToBeRemovedPosition) : null;
                            if (previousViewType != null &&
                                    HarmonyViewTypeConstants.PARTY_MEMBER_WITH_CONFLICT == (previousViewType.getViewType())) {
                                ((HarmonyConflictPartyMemberModel) previousViewType).setRequestAccessibilityFocus(true);
                                notifyItemChanged(memberToBeRemovedPosition);
                            }
                        }
                    });
                }

                conflictSection.removeAndNotify(memberFound);
                removeConflict(memberFound);
            }
        }

        if (allMembersMap.containsKey(memberToBeRemoved.getId())) {
            resolveConflictListener.memberRemoved(allMembersMap.get(memberToBeRemoved.getId()));
        }
        // Reports the argument's conflict type even when the member was found in other sections as
        // well.
        resolveConflictListener.removeGuestConfirmed(memberToBeRemoved.getConflictType());
    }

    @Override
    public void keepInParty(HarmonyConflictPartyMemberModel currentMember) {
        // Entitlements are recorded for cancellation only when the member has some.
        if (!CollectionsUtils.isNullOrEmpty(currentMember.getConflictEntitlements())) {
            conflictEntitlementToCancel.put(currentMember.getId(), currentMember.getConflictEntitlements());
        }
        // Only the section of the member's own conflict type is searched, unlike removeMember.
        ConflictSection<HarmonyConflictPartyMemberModel> currentSection =
                conflictTypeSectionMap.get(currentMember.getConflictType());
        currentSection.removeAndNotify(currentMember);
        removeConflict(currentMember);
        // Moves the full model into the all-set section only if the member is in no other conflict
        // section, possibly deferred until animations end.
        addMember(currentMember);

        resolveConflictListener.keepGuestInParty(currentMember.getConflictType());
    }

    public HarmonyItemAnimator getAnimator() {
        return animator;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    private Predicate<HarmonyBasePartyMemberModel> sameMemberPredicate(final HarmonyBasePartyMemberModel member) {
        return new Predicate<HarmonyBasePartyMemberModel>() {
            @Override
            public boolean apply(HarmonyBasePartyMemberModel input) {
                // Members count as the same when their ids are equal.
                return input.getId().equals(member.getId());
            }
        };
    }

    private Predicate<Section<HarmonyConflictPartyMemberModel>> getSectionWithSameMemberPredicate(
            final HarmonyBasePartyMemberModel member) {
        return new Predicate<Section<HarmonyConflictPartyMemberModel>>() {
            @Override
            public boolean apply(Section<HarmonyConflictPartyMemberModel> input) {
                return FluentIterable.from(input.getItems()).firstMatch(sameMemberPredicate(member)).isPresent();
            }
        };
    }

    /**
     * Rebuilds items from scratch: each non-empty conflict section as header then members, then
     * the all-set header and members; with no conflicts, the description row replaces all headers;
     * with nothing at all, items stays empty.
     */
    protected void updateList() {
        items.clear();
        // True when the all-set section has no members.
        boolean allSet = allSetSection.isEmpty();
        if (!sectionsAreEmpty()) {
            for (ConflictSection<HarmonyConflictPartyMemberModel> section : conflictSections) {
                if (!section.isEmpty()) {
                    MemberConflict type = section.getMemberConflict();
                    // Each section flags its own last member as the last conflict when it is
                    // reached.
                    section.getLastItem().setLastConflict(true);
                    items.add(section);
                    items.addAll(section.getItems());

                    if (type.hasRelatedMemberConflict()) {
                        ConflictSection<HarmonyConflictPartyMemberModel> relatedSection = conflictTypeSectionMap.get(type.getRelatedMemberConflict());
                        boolean isRelatedConflictPresent = relatedSection != null && !relatedSection.isEmpty();

                        // Recalculated on each rebuild, since the related section may have emptied
                        // since setValues.
                        section.setRelatedConflictPresent(isRelatedConflictPresent);
                        if (isRelatedConflictPresent) {
                            // Because a section reflags its own last item when reached, this
                            // unflag survives only if the related section came earlier. Example:
                            // order B then A, with A related to B, leaves B's last unflagged;
                            // order A then B restores the flag.
                            relatedSection.getLastItem().setLastConflict(false);
                        }
                    }
                }
            }
            if (!allSet) {
                items.add(allSetSection);
                items.addAll(allSetSection.getItems());
            }
        } else if (!allSet) {
            items.add(descriptionViewType);
            items.addAll(allSetSection.getItems());
            resolveConflictListener.allSet();
        }
    }

    @Override
    public synchronized void conflictSolvedAnimationFinished() {
        if (!conflictsSolved.isEmpty()) {
            List<HarmonyConflictPartyMemberModel> membersWithConflict = Lists.newArrayList();
            membersWithConflict.addAll(conflictsSolved);
            Section<HarmonyConflictPartyMemberModel> currentSection =
                    conflictTypeSectionMap.get(conflictsSolved.get(0).getConflictType());
            if (currentSection != null) {
                currentSection.removeAll(conflictsSolved);
                for (HarmonyConflictPartyMemberModel member : conflictsSolved) {
                    // The index is read just before each removal, so it is correct after earlier
                    // rows have already shifted.
                    int indexToRemove = items.indexOf(member);
                    items.remove(member);
                    viewTypesToAnimate.add(member);
                    notifyItemRemoved(indexToRemove);
                }
                if (currentSection.isEmpty()) {
                    int indexToRemove = items.indexOf(currentSection);
                    items.remove(currentSection);
                    notifyItemRemoved(indexToRemove);
                    // Dropping the key lets addMembers see an empty map when this was the last
                    // conflict type.
                    conflictTypeListMap.remove(conflictsSolved.get(0).getConflictType());

                    if (sectionsAreEmpty()) {
                        indexToRemove = items.indexOf(allSetSection);
                        items.remove(allSetSection);
                        viewTypesToAnimate.add(allSetSection);
                        notifyItemRemoved(indexToRemove);
                        // The description row takes the top slot and is queued to animate in.
                        items.add(0, descriptionViewType);
                        viewTypesToAnimate.add(descriptionViewType);
                        notifyItemInserted(0);
                    }
                }
                // Receives a copy, because conflictsSolved is cleared on the next line while a
                // deferred listener may still be using the list.
                addMembers(membersWithConflict);
            }
            conflictsSolved.clear();
        }
    }

    @Override
    public void showConfirmMemberRemoved(HarmonyConflictPartyMemberModel memberToBeRemoved) {
        // Passes the row's current position in items, or -1 if the member is not shown.
        resolveConflictListener.showConfirmMemberRemoved(memberToBeRemoved.getConflictType(),
                items.indexOf(memberToBeRemoved));
    }

    @Override
    public void removeGuestCancel(MemberConflict conflictType) {
        resolveConflictListener.removeGuestCancelled(conflictType);
    }

    private boolean sectionsAreEmpty() {
        // Also true when there are no sections at all, since allMatch on an empty iterable returns
        // true.
        return FluentIterable.from(conflictSections).allMatch(allSectionsEmptyPredicate());
    }

    /**
     * Removes by equals and drops the key once its collection empties; does nothing if the
     * conflict type has no entry.
     */
    private void removeConflict(final HarmonyConflictPartyMemberModel memberToBeRemoved) {
        Collection<HarmonyConflictPartyMemberModel> currentConflicts =
                conflictTypeListMap.get(memberToBeRemoved.getConflictType());
        if (currentConflicts != null) {
            currentConflicts.remove(memberToBeRemoved);
            if (currentConflicts.isEmpty()) {
                conflictTypeListMap.remove(memberToBeRemoved.getConflictType());
            }
        }
    }

    private void addMembers(final List<HarmonyConflictPartyMemberModel> membersWithConflict) {
        // With no conflicts left and an empty all-set section, members are added at once;
        // otherwise the insert waits until the animator reports that the running animations are
        // done.
        if (conflictTypeListMap.isEmpty() && allSetSection.isEmpty()) {
            for (HarmonyConflictPartyMemberModel memberNoRemainingConflict : membersWithConflict) {
                addMemberIfNoRemainingConflicts(memberNoRemainingConflict);
            }
        } else {
            animator.addAnimationListener(new HarmonyItemAnimator.AnimationListener() {
                @Override
                public void animationsFinished() {
                    for (HarmonyConflictPartyMemberModel memberNoRemainingConflict : membersWithConflict) {
                        addMemberIfNoRemainingConflicts(memberNoRemainingConflict);
                    }
                }
            });
        }
    }

    private void addMember(final HarmonyConflictPartyMemberModel member) {
        if (conflictTypeListMap.isEmpty() && allSetSection.isEmpty()) {
            addMemberIfNoRemainingConflicts(member);
        } else {
            animator.addAnimationListener(new HarmonyItemAnimator.AnimationListener() {
                @Override
                public void animationsFinished() {
                    addMemberIfNoRemainingConflicts(member);
                }
            });
        }
    }

    /**
     * Adds the full model from allMembersMap only if no conflict section still holds this id.
     * Example: a member under two conflict types who is kept in one stays out of the all-set
     * section.
     */
    private void addMemberIfNoRemainingConflicts(final HarmonyConflictPartyMemberModel memberNoRemainingConflict) {
        if (!FluentIterable.from(
                conflictSections).firstMatch(getSectionWithSameMemberPredicate(memberNoRemainingConflict)).isPresent() &&
                allMembersMap.containsKey(memberNoRemainingConflict.getId())) {
            allSetSection.addAndNotify(allMembersMap.get(memberNoRemainingConflict.getId()));
        }
    }

    private Predicate<Section<HarmonyConflictPartyMemberModel>> allSectionsEmptyPredicate() {
        return new Predicate<Section<HarmonyConflictPartyMemberModel>>() {
            @Override
            public boolean apply(Section<HarmonyConflictPartyMemberModel> input) {
                return input.isEmpty();
            }
        };
    }

    protected Predicate<HarmonyBasePartyMemberModel> excludeMembersWithConflictsPredicate(
            final List<HarmonyConflictPartyMemberModel> memberWithConflicts) {
        return new Predicate<HarmonyBasePartyMemberModel>() {
            @Override
            public boolean apply(HarmonyBasePartyMemberModel input) {
                // Keeps a member only when no conflict member shares its id; the cost grows with
                // both list sizes.
                return !FluentIterable.from(memberWithConflicts).firstMatch(sameMemberPredicate(input)).isPresent();
            }
        };
    }

    /**
     * Resets the removal-request flag on every conflict member without notifying, so rows show the
     * change only when they are next bound.
     */
    public void cleanConflictSection() {
        for (ConflictSection<HarmonyConflictPartyMemberModel> conflictSection : conflictSections) {
            for (HarmonyConflictPartyMemberModel conflictPartyMemberModel : conflictSection.getItems()) {
                conflictPartyMemberModel.setRequestedToBeRemoved(false);
            }
        }
    }
}
