/*
 * Shows a party member list split into a select-all row, a selected section and an unselected
 * section, and moves members between the two sections as the user toggles them one by one or all
 * at once. The flat list `items` is rebuilt by updateList from selectAllViewType and the two
 * PartyMemberSection objects, and delegate adapters keyed by view type create and bind every row.
 * A single toggle removes a member from one section and adds it to the other, and the sections
 * report back through the section update callbacks that this adapter implements. Select-all and
 * deselect-all first pull a whole section out of `items`, then move the members and insert the new
 * rows, either at once or when the item animator reports that its animations have finished.
 * setValues fills the sections, and updateUI must follow it to build and show the rows.
 */
package com.evtetec.pelretia.myplanlib.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.fragments.fastpass.MyPlanFastPassChoosePartyRecyclerViewInteractions;
import com.evtetec.pelretia.myplanlib.fragments.fastpass.MyPlanFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.myplanlib.models.FastPassBasePartyMemberGroupByRelationship;
import com.evtetec.pelretia.myplanlib.models.FastPassViewTypeConstants;
import com.evtetec.pelretia.myplanlib.models.PartyMemberSection;
import com.evtetec.pelretia.myplanlib.sort.MyPlanSorter;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;
import com.evtetec.pelretia.myplanlib.views.AnimateRecyclerViewHolder;
import com.evtetec.pelretia.myplanlib.views.animation.FastPassItemAnimator;
import com.evtetec.pelretia.support.sticky_header.StickyHeaderDelegateAdapter;
import com.evtetec.pelretia.support.sticky_header.StickyHeadersAdapter;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for the FP cancel entitlement party list
 * Included two sections : selected and unselected party members
 */
public class MyPlanFastPassCancelEntitlementAdapter<T extends DLRFastPassPartyMemberModel> extends RecyclerView.Adapter<AnimateRecyclerViewHolder>
        implements MyPlanFastPassChoosePartyMemberListener, MyPlanFastPassSelectAllAdapter.FastPassSelectAllExtensionListener, Section.SectionUpdateListener, StickyHeadersAdapter {

    /**
     * Flat row list that the RecyclerView reads. updateList rebuilds it in full, but
     * allPartyMembersSelected also removes rows from it directly before the sections catch up.
     */
    protected final List<RecyclerViewType> items = Lists.newArrayList();
    /**
     * Maps each view type constant to the delegate that creates and binds its rows. Four entries
     * are put in the constructor: member, select-all, selected header and unselected header.
     */
    private final SparseArrayCompat<DelegateAdapter> delegateAdapters;
    /**
     * Items whose next bind should animate. onBindViewHolder removes an entry once it has bound
     * it, so each queued entry animates once.
     */
    private final List<RecyclerViewType> viewTypesToAnimate;
    /**
     * Pixel offset given to the sticky header code, built from the shadow and rule heights.
     */
    private final int nextHeaderOffset;
    private final LinearLayoutManager layoutManager;
    /**
     * Delay in milliseconds before the list is unlocked after a select-all tap.
     */
    private final int lockTime;
    /**
     * Both the select-all row in `items` and the holder of its checked state.
     */
    private final MyPlanFastPassSelectAllAdapter.SelectAllViewType selectAllViewType;
    private final DLRFastPassChoosePartyAdapterListener listener;
    private final FastPassLoadingAdapter.FastPassLoadingViewType loadingViewType;
    private final MyPlanFastPassSelectAllAdapter selectAllAdapter;
    private final FastPassItemAnimator animator;
    protected PartyMemberSection selectedPartyMembersSection;
    private PartyMemberSection unselectedPartyMembers;
    private MyPlanFastPassChoosePartyMemberAdapter memberAdapter;
    private AnalyticsHelper analyticsHelper;
    private boolean readyToTrackActions;
    private DLRFastPassPartyMemberSectionHeaderAdapter fastPassPartyMemberSectionHeader;
    private MyPlanFastPassChoosePartyRecyclerViewInteractions recyclerViewInteractions;
    private MyPlanNetworkReachabilityManager networkReachabilityController;

    public MyPlanFastPassCancelEntitlementAdapter(Context context, Bundle savedInstanceState, final DLRFastPassChoosePartyAdapterListener listener,
                                               FastPassItemAnimator animator, LinearLayoutManager layoutManager, AnalyticsHelper analyticsHelper,
                                               int selectedPartyMemberCount, int unSelectedPartyMemberCount,
                                               MyPlanNetworkReachabilityManager networkReachabilityController,
                                               MyPlanFastPassInteractionEnforcementManager fastPassInteractionEnforcementManager,
                                               MyPlanFastPassChoosePartyRecyclerViewInteractions recyclerViewInteractions,
                                               MyPlanSorter myPlanSorter, boolean isMultipleParty) {
        this.animator = animator;
        this.layoutManager = layoutManager;
        this.listener = listener;
        viewTypesToAnimate = Lists.newArrayList();
        Resources resources = context.getResources();
        // The offset adds two dimensions that have already been turned into pixels. For example, a
        // 4 px shadow and a 1 px rule give 5.
        nextHeaderOffset = resources.getDimensionPixelOffset(R.dimen.fp_shadow_height) + resources.getDimensionPixelOffset(R.dimen.fp_hr_height);
        this.analyticsHelper = analyticsHelper;
        this.recyclerViewInteractions = recyclerViewInteractions;

        delegateAdapters = new SparseArrayCompat<DelegateAdapter>(5);

        selectAllViewType = new MyPlanFastPassSelectAllAdapter.SelectAllViewType();

        // The saved checked state is restored before selectAllAdapter is built, because that
        // adapter reads the state once, in its constructor. A missing key gives false.
        if (savedInstanceState != null) {
            selectAllViewType.setSelectAllChecked(savedInstanceState.getBoolean("SELECT_ALL_CHECKED", false));
        }

        memberAdapter = new MyPlanFastPassChoosePartyMemberAdapter(context, MyPlanFastPassCancelEntitlementAdapter.this, fastPassInteractionEnforcementManager, isMultipleParty);
        delegateAdapters.put(FastPassViewTypeConstants.PARTY_MEMBER, memberAdapter);

        selectAllAdapter = new MyPlanFastPassSelectAllAdapter(selectAllViewType.isSelectAllChecked(), MyPlanFastPassCancelEntitlementAdapter.this, fastPassInteractionEnforcementManager);
        delegateAdapters.put(FastPassViewTypeConstants.SELECT_ALL_PARTY_MEMBERS, selectAllAdapter);


        // The selected header is built from the initial selected count, and the unselected header
        // from a fixed string resource.
        fastPassPartyMemberSectionHeader = new DLRFastPassPartyMemberSectionHeaderAdapter(selectedPartyMemberCount);
        delegateAdapters.put(FastPassViewTypeConstants.PARTY_MEMBER_SECTION, fastPassPartyMemberSectionHeader);

        // Each section is given this adapter, which implements the section update callbacks below,
        // plus the sorter's comparator and an accessibility string.
        selectedPartyMembersSection = new PartyMemberSection(context, this, FastPassViewTypeConstants.PARTY_MEMBER_SECTION,
                myPlanSorter.getPartyMemberByLastFirstNameSuffixComparator(context.getResources()), selectedPartyMemberCount,
                R.string.dlr_fp_accessibility_fastpass_party, false);
        this.networkReachabilityController = networkReachabilityController;

        lockTime = context.getResources().getInteger(R.integer.fp_delay_time_unlock);
        loadingViewType = new FastPassLoadingAdapter.FastPassLoadingViewType();

        delegateAdapters.put(FastPassViewTypeConstants.UNSELECTED_PARTY_MEMBER_SECTION,
                new DLRFastPassPartyMemberSectionHeaderAdapter(R.string.fastpass_cancel_unselected_header,false));

        unselectedPartyMembers = new PartyMemberSection(context, this, FastPassViewTypeConstants.UNSELECTED_PARTY_MEMBER_SECTION,
                myPlanSorter.getPartyMemberByLastFirstNameSuffixComparator(context.getResources()), unSelectedPartyMemberCount,
                R.string.dlr_fp_accessibility_keep_these_guests_selections_accessibility, false);
    }

    /**
     * Maps a row to the view type of the header that governs it. A member row returns the type of
     * the section that holds it, and a header row returns its own type. The select-all row,
     * out-of-range positions and members found in neither section return -1. For example, with
     * rows [selectAll, selHeader, A, unselHeader, B], position 4 resolves to
     * UNSELECTED_PARTY_MEMBER_SECTION.
     */
    @Override
    public int getHeaderType(int position) {
        RecyclerViewType viewType = null;
        // The bounds check leaves viewType null for a bad position, and null fails both instanceof
        // tests, so the method falls through to -1.
        if (!CollectionsUtils.isNullOrEmpty(items) && items.size() > position) {
            viewType = items.get(position);
        }
        if (viewType instanceof DLRFastPassPartyMemberModel) {

            // The selected section is searched first, so a member held by both sections reports
            // the selected header.
            List<PartyMemberSection> sections = Lists.newArrayList(selectedPartyMembersSection);
            sections.add(unselectedPartyMembers);

            Optional<PartyMemberSection> sectionOptional = FluentIterable
                    .from(sections)
                    .firstMatch(PartyMemberSection.getPredicateToCheckIfSectionContainsItem((DLRFastPassPartyMemberModel) viewType));
            if (sectionOptional.isPresent()) {
                return sectionOptional.get().getViewType();
            }
        } else if (viewType instanceof PartyMemberSection) {
            return viewType.getViewType();
        }
        return -1;
    }

    @Override
    public boolean isHeader(int position) {
        // Unlike getHeaderType, this lookup does no bounds check.
        return items.get(position) instanceof PartyMemberSection;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getNextHeaderOffset() {
        return nextHeaderOffset;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<T> getSelectedMembers() {
        // The double cast goes through the raw List type, so the element type is not checked here
        // at run time.
        return (List<T>) (List) selectedPartyMembersSection.getItems();
    }

    @Override
    public void notifyItemAndHeaderInserted(Section section) {
        // The list is rebuilt first so that indexOf finds the section at its new position. The
        // count of two covers the header plus the single member it now holds.
        updateList();
        notifyItemRangeInserted(items.indexOf(section), 2);
    }

    @Override
    public void notifyItemAndHeaderRemoved(Section section) {
        // The position is read before the rebuild because afterwards the section is gone from
        // `items` and indexOf would return -1.
        int position = items.indexOf(section);
        updateList();
        notifyItemRangeRemoved(position, 2);
    }

    @Override
    public void notifyItemInserted(RecyclerViewType item) {
        // The index is taken after the rebuild, where the new item exists.
        updateList();
        notifyItemInserted(items.indexOf(item));
    }

    @Override
    public void notifyItemRemoved(RecyclerViewType item) {
        // The index is taken before the rebuild, while the removed item is still listed.
        int position = items.indexOf(item);
        updateList();
        notifyItemRemoved(position);
    }

    @Override
    public AnimateRecyclerViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Row delegates must return AnimateRecyclerViewHolder, because the cast is unchecked until
        // run time. Header delegates at the next method may return any ViewHolder.
        return (AnimateRecyclerViewHolder) delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(final ViewGroup parent, final int viewType) {
        return delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public boolean isMemberSelected(DLRFastPassPartyMemberModel item) {
        // Membership in the selected section is the only test of whether a member is selected, and
        // selectedMember uses it to decide which way to toggle.
        return selectedPartyMembersSection.contains(item);
    }

    @Override
    public void memberSelected(DLRFastPassPartyMemberModel memberSelected) {
        // Passing false skips the connection check, so the toggle always goes ahead.
        memberSelectedWithNetworkCheck(memberSelected, false);
    }

    @Override
    public void navigateToGuestPhoto(final DLRFastPassPartyMemberModel viewData, GuestPhotoLauncher.PhotoEntryViewType photoEntryViewType) {
        if (listener != null) {
            listener.navigateToGuestPhoto(viewData,photoEntryViewType);
        }
    }

    @Override
    public void trackSelectAll(boolean checked) {
        trackAction(checked ? "SelectAll" : "UnselectAll");
    }

    private void trackAction(String action) {
        // Actions are sent only while readyToTrackActions is true. The helper's default context is
        // given the FastPass link category before sending.
        if (readyToTrackActions) {
            Map<String, String> context = analyticsHelper.getDefaultContext();
            context.put("link.category", "FastPass");
            analyticsHelper.trackAction(action, context);
        }
    }

    @Override
    public void selectAllPartyMembers(boolean check) {
        // The list stays locked for lockTime milliseconds while the rows move. The Handler is
        // bound to the looper of the calling thread. After the delay the list is unlocked, and
        // validateSelectAllState brings the checkbox in line with the final section sizes.
        recyclerViewInteractions.lockRecyclerView();
        selectAllPartyMembersWithNetworkCheck(check, false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerViewInteractions.unlockRecyclerView();
                validateSelectAllState();
            }
        }, lockTime);
    }

    @Override
    public void onBindViewHolder(AnimateRecyclerViewHolder holder, int position) {
        RecyclerViewType item = items.get(position);
        // The animate flag is read and set on the holder before the delegate binds, so the
        // delegate sees it.
        final boolean shouldAnimate = viewTypesToAnimate.contains(item);
        holder.setAnimate(shouldAnimate);
        int viewType = item.getViewType();
        delegateAdapters.get(viewType).onBindViewHolder(holder, item);
        if (shouldAnimate) {
            // The entry is removed only after binding, and only its first occurrence, so an item
            // queued twice stays queued once more.
            viewTypesToAnimate.remove(item);
        }
    }

    @Override
    public void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder holder, final int headerType) {
        // Header types resolve to one of the two sections. The delegate registered for that
        // section is cast to the sticky-header delegate interface.
        RecyclerViewType section = getSectionByViewType(headerType);
        if (section != null) {
            StickyHeaderDelegateAdapter headerDelegateAdapter = (StickyHeaderDelegateAdapter) delegateAdapters
                    .get(section.getViewType());
            headerDelegateAdapter.onBindStickyHeaderViewHolder(holder, section);
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, final int headerType) {
        RecyclerViewType section = getSectionByViewType(headerType);
        if (section != null) {
            DelegateAdapter<RecyclerView.ViewHolder, RecyclerViewType> adapter = delegateAdapters.get(section.getViewType());
            adapter.onBindViewHolder(holder, section);
        }
    }

    /**
     * Maps a header view type back to the section object that the header delegates bind.
     */
    protected RecyclerViewType getSectionByViewType(final int headerType) {
        // Only the two section header types are resolved, so header binds for any other type do nothing.
        switch (headerType) {
            case FastPassViewTypeConstants.PARTY_MEMBER_SECTION:
                return selectedPartyMembersSection;
            case FastPassViewTypeConstants.UNSELECTED_PARTY_MEMBER_SECTION:
                return unselectedPartyMembers;
        }
        return null;
    }

    public RecyclerView.ItemAnimator getItemAnimator() {
        // Returns the same animator that allPartyMembersSelected registers its finish listeners
        // on.
        return animator;
    }

    protected Map<Integer, List<DLRFastPassPartyMemberModel>> initNonSelectedSections(
            List<FastPassBasePartyMemberGroupByRelationship> guestsItemList, List<DLRFastPassPartyMemberModel> fastPassEligibleParty,
            List<DLRFastPassPartyMemberModel> lastAddedGuest, boolean isUncappedPackage) {
        // Splits every member of every relationship group with one predicate and its negation, so
        // each member goes into exactly one list. Key 0 holds selected guests and key 1 holds the
        // others. For example, a group [A logged in, B] with no eligible list, no last-added list
        // and a capped package gives 0:[A] and 1:[B].
        Map<Integer, List<DLRFastPassPartyMemberModel>> guestsGroup = new HashMap<Integer, List<DLRFastPassPartyMemberModel>>(2);
        List<DLRFastPassPartyMemberModel> totalSelectedGuests = Lists.newArrayList();
        List<DLRFastPassPartyMemberModel> totalNonSelectedGuests = Lists.newArrayList();
        for (FastPassBasePartyMemberGroupByRelationship guestItem : guestsItemList) {
            List<DLRFastPassPartyMemberModel> nonSelectedGuest =
                    FluentIterable.from(guestItem.getMembers()).filter(Predicates.not(createSelectedMembersPredicate(fastPassEligibleParty, lastAddedGuest, isUncappedPackage))).toList();
            totalNonSelectedGuests.addAll(nonSelectedGuest);

            List<DLRFastPassPartyMemberModel> selectedGuest =
                    FluentIterable.from(guestItem.getMembers()).filter(createSelectedMembersPredicate(fastPassEligibleParty, lastAddedGuest, isUncappedPackage)).toList();
            totalSelectedGuests.addAll(selectedGuest);
        }

        guestsGroup.put(0, totalSelectedGuests);
        guestsGroup.put(1, totalNonSelectedGuests);
        return guestsGroup;
    }

    private void selectAllPartyMembersWithNetworkCheck(boolean check, boolean forced) {
        // In the forced path, having no connection leaves the sections untouched and flips the
        // checkbox view back to the opposite of what was requested.
        if (forced) {
            if (networkReachabilityController.hasConnection()) {
                allPartyMembersSelected(check);
            } else {
                selectAllAdapter.forceState(!check);
            }
        } else {
            allPartyMembersSelected(check);
        }
    }

    /**
     * This method is validate the state of the Select All view
     */
    public void validateSelectAllState() {

        // Three cases. Both sections non-empty clears the checkbox, selected-only sets it, and an
        // empty selected section leaves it as is. For example, 3 selected and 0 unselected forces
        // it checked. The adapter is forced only when the stored state differs.
        int selected = selectedPartyMembersSection.getItems().size();
        int unselected = unselectedPartyMembers.getItems().size();

        if (selected > 0 && unselected > 0) {
            if (selectAllViewType.isSelectAllChecked()) {
                setSelectAllChecked(false);
                selectAllAdapter.forceState(false);
            }
        } else if (unselected == 0 && selected != 0) {
            if (!selectAllViewType.isSelectAllChecked()) {
                setSelectAllChecked(true);
                selectAllAdapter.forceState(true);
            }
        }
    }

    public void setSelectAllChecked(boolean check) {
        selectAllViewType.setSelectAllChecked(check);
    }

    private void memberSelectedWithNetworkCheck(DLRFastPassPartyMemberModel member, boolean forced) {
        // In the forced path, having no connection drops the toggle without any feedback.
        if (forced) {
            if (networkReachabilityController.hasConnection()) {
                selectedMember(member);
            }
        } else {
            selectedMember(member);
        }
    }

    private void selectedMember(DLRFastPassPartyMemberModel member) {

        // The member is removed from its current section before being added to the other one, so
        // it is never held by both at once.
        boolean shouldBeSelected = !isMemberSelected(member);

        if (shouldBeSelected) {
            unselectedPartyMembers.removeAndNotify(member);
        } else {
            selectedPartyMembersSection.removeAndNotify(member);
        }

        addMember(member, shouldBeSelected);
    }

    private void addMember(DLRFastPassPartyMemberModel partymember, boolean selectMember) {

        // The member is queued before the add so that the bind triggered by the add animates it.
        viewTypesToAnimate.add(partymember);
        if (selectMember) {
            selectedPartyMembersSection.addAndNotify(partymember);
        } else {
            unselectedPartyMembers.addAndNotify(partymember);
        }

        listener.selectMembersListChanged(false);
        listener.cleanConflicts();
        // Select-all is checked exactly when no unselected members remain, and its row is
        // refreshed at its current index.
        selectAllViewType.setSelectAllChecked(getAllNotSelectedMembers().isEmpty());
        notifyItemChanged(items.indexOf(selectAllViewType));

        boolean selectedMembersNotSelected = selectedPartyMembersSection.isEmpty();

        // A non-empty selected header is re-bound with animation so that it reflects the new
        // membership.
        if (!selectedMembersNotSelected) {
            viewTypesToAnimate.add(selectedPartyMembersSection);
            notifyItemChanged(items.indexOf(selectedPartyMembersSection));
        }
    }

    private List<DLRFastPassPartyMemberModel> getAllNotSelectedMembers() {
        // Builds an immutable copy of the unselected members. Guava's builder rejects null
        // elements.
        return ImmutableList.<DLRFastPassPartyMemberModel>builder()
                .addAll(unselectedPartyMembers.getItems())
                .build();
    }

    public void allPartyMembersSelected(boolean shouldSelect) {
        selectAllViewType.setSelectAllChecked(shouldSelect);
        // The selected count is captured before anything moves. selectAllEndAnimation uses it to
        // choose between inserting and refreshing the selected header.
        final int selectedCount = selectedPartyMembersSection.size();

        if (shouldSelect) {

            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

            // The unselected header and its members are taken out of `items` directly, but they
            // stay in the section until selectAllEndAnimation extracts them. For example, with
            // rows [selectAll, selHeader, A, unselHeader, B, C], pos is 3 and rows 3 to 5 are
            // removed.
            final PartyMemberSection to = this.unselectedPartyMembers;
            int pos = items.indexOf(to);

            // Visibility is judged on the header row alone. A visible header waits for the
            // animator's finish callback, and an off-screen one finishes at once because no
            // animation would be seen.
            boolean isVisible = pos >= firstVisibleItemPosition && pos <= lastVisibleItemPosition;

            if (isVisible) {
                animator.addAnimationListener(new FastPassItemAnimator.AnimationListener() {
                    @Override
                    public void animationsFinished() {
                        selectAllEndAnimation(selectedCount);
                    }
                });
            }

            viewTypesToAnimate.add(to);
            viewTypesToAnimate.addAll(to.getItems());

            items.remove(to);
            items.removeAll(to.getItems());

            notifyItemRangeRemoved(pos, to.getItems().size() + 1);

            if (!isVisible) {
                selectAllEndAnimation(selectedCount);
            }

            listener.cleanConflicts();

        } else if (selectedCount > 0) {

            // The members are copied before the section is cleared so that the finish callback can
            // still move them. This path always waits for the animator, with no visibility check.
            // When nothing is selected and shouldSelect is false, only the checkbox flag changes.
            final List<DLRFastPassPartyMemberModel> unSelectedMembers = Lists.newArrayList(selectedPartyMembersSection.getItems());

            animator.addAnimationListener(new FastPassItemAnimator.AnimationListener() {
                @Override
                public void animationsFinished() {
                    deselectAllEndAnimation(unSelectedMembers);
                }
            });

            viewTypesToAnimate.add(selectedPartyMembersSection);
            viewTypesToAnimate.addAll(selectedPartyMembersSection.getItems());

            int position = items.indexOf(selectedPartyMembersSection);
            items.remove(selectedPartyMembersSection);
            items.removeAll(selectedPartyMembersSection.getItems());
            selectedPartyMembersSection.clear();
            // The removed range is the header plus every former member, all counted before the
            // clear.
            notifyItemRangeRemoved(position, unSelectedMembers.size() + 1);

            listener.cleanConflicts();
        }
    }

    private void selectAllEndAnimation(int selectedGuests) {

        // Refreshes the select-all row first, then moves every unselected member into the selected
        // section and rebuilds the rows.
        notifyItemChanged(getSelectAllCheckPosition());

        List<DLRFastPassPartyMemberModel> notSelectedMembers = extractAllNotSelectedMembers();

        selectedPartyMembersSection.addAll(notSelectedMembers);

        updateList();

        viewTypesToAnimate.add(selectedPartyMembersSection);

        // With no earlier selection the selected header is a new row and must be inserted.
        // Otherwise it already exists and is only refreshed.
        if (selectedGuests == 0) {
            notifyItemInserted(items.indexOf(selectedPartyMembersSection));
        } else {
            notifyItemChanged(items.indexOf(selectedPartyMembersSection));
        }

        viewTypesToAnimate.addAll(notSelectedMembers);

        for (DLRFastPassPartyMemberModel item : notSelectedMembers) {
            // Each moved member is reported as inserted at its index in the rebuilt list.
            notifyItemInserted(items.indexOf(item));
        }

        listener.selectMembersListChanged(true);
    }

    private void deselectAllEndAnimation(List<DLRFastPassPartyMemberModel> unSelectedMembers) {

        notifyItemChanged(getSelectAllCheckPosition());

        // After the rebuild the selected section is empty and has no header row, so the unselected
        // header sits at index 1. For two members, rows 1 to 3 are reported as inserted.
        unselectedPartyMembers.addAll(unSelectedMembers);
        updateList();

        PartyMemberSection to = unselectedPartyMembers;
        viewTypesToAnimate.add(to);
        viewTypesToAnimate.addAll(to.getItems());
        notifyItemRangeInserted(1, to.getItems().size() + 1);
        listener.selectMembersListChanged(true);
    }

    private int getSelectAllCheckPosition() {
        // Zero, because updateList always adds the select-all row first.
        return 0;
    }

    private List<DLRFastPassPartyMemberModel> extractAllNotSelectedMembers() {

        // The members are copied before clear() so that the returned list survives the clearing of
        // the section.
        ArrayList<DLRFastPassPartyMemberModel> unSelectedMembers = Lists.newArrayList(unselectedPartyMembers.getItems());

        unselectedPartyMembers.clear();

        return unSelectedMembers;
    }

    /**
     * This method is fill items adapter with the Party Members
     */
    private void updateList() {

        // Rebuild order is the select-all row, then the selected header and members, then the
        // unselected header and members. An empty section adds neither a header nor rows.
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
    }



    // Predicate used to filter a selected member from a group
    private static Predicate<DLRFastPassPartyMemberModel> createSelectedMembersPredicate(
            final List<DLRFastPassPartyMemberModel> fastPassEligibleParty, final List<DLRFastPassPartyMemberModel> lastAddedGuest, final boolean isUncappedPackage) {
        // Last-added guests are always selected. Failing that, a non-null eligible list decides,
        // then the uncapped flag decides, and otherwise only the logged-in user is selected. For
        // example, with a null eligible list on an uncapped package, a guest is selected only if
        // it is uncapped or was last added.
        return new Predicate<DLRFastPassPartyMemberModel>() {
            @Override
            public boolean apply(DLRFastPassPartyMemberModel guest) {

                // A null last-added list counts as empty.
                boolean isMagicPlusGuest = lastAddedGuest != null && lastAddedGuest.contains(guest);
                if (fastPassEligibleParty != null) {

                    return isMagicPlusGuest || fastPassEligibleParty.contains(guest);

                } else if (isUncappedPackage) {

                    return isMagicPlusGuest || guest.isUncappedGuest();

                }

                return isMagicPlusGuest || guest.isLoggedUser();
            }
        };
    }

    public void setValues(List<FastPassBasePartyMemberGroupByRelationship> groupedPartyMembers, List<DLRFastPassPartyMemberModel> fastPassEligibleParty,
                             List<DLRFastPassPartyMemberModel> magicPlusBuyFlowGuests, boolean isUncappedPackage) {

        // setValues itself only fills the two sections and does not rebuild `items`. updateUI has
        // to be called afterwards to show the rows.
        Map<Integer, List<DLRFastPassPartyMemberModel>> notSelectGuestsMap =
                initNonSelectedSections(groupedPartyMembers, fastPassEligibleParty, magicPlusBuyFlowGuests, isUncappedPackage);

        List<DLRFastPassPartyMemberModel> selectedGuestsList = notSelectGuestsMap.get(0);
        List<DLRFastPassPartyMemberModel> nonSelectedGuestsList = notSelectGuestsMap.get(1);

        selectedPartyMembersSection.init(selectedGuestsList);
        unselectedPartyMembers.init(nonSelectedGuestsList);
    }

    public void updateUI() {
        // Rebuilds the rows, queues the selected header for animation, syncs the checkbox with the
        // unselected count and refreshes the whole list. The listener then receives true, the same
        // flag the bulk moves send, while single toggles send false.
        updateList();

        viewTypesToAnimate.add(selectedPartyMembersSection);

        selectAllViewType.setSelectAllChecked(getAllNotSelectedMembers().isEmpty());
        notifyDataSetChanged();

        listener.selectMembersListChanged(true);
    }

    /**
     * Host callbacks. selectMembersListChanged reports every change to the selection, and
     * cleanConflicts runs after each toggle and before each bulk move finishes.
     */
    public interface DLRFastPassChoosePartyAdapterListener {
        void selectMembersListChanged(boolean isBuyFlow);

        void navigateToGuestPhoto(final DLRFastPassPartyMemberModel viewData, GuestPhotoLauncher.PhotoEntryViewType photoEntryViewType);

        void cleanConflicts();
    }
}
