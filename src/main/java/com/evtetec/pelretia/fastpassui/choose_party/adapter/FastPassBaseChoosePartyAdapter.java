package com.evtetec.pelretia.fastpassui.choose_party.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.animation.FastPassItemAnimator;
import com.evtetec.pelretia.fastpassui.commons.PartyMemberSection;
import com.evtetec.pelretia.fastpassui.commons.adapter.Section;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.fastpassui.views.AnimateRecyclerViewHolder;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.support.sticky_header.StickyHeaderDelegateAdapter;
import com.evtetec.pelretia.support.sticky_header.StickyHeadersAdapter;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Adapter for the choose Party members screen. This will represent the single view model for the view to consume.
 *
 * @param <T> type of the party member model.
 */
public abstract class FastPassBaseChoosePartyAdapter<T extends FastPassPartyMemberModel>
        extends RecyclerView.Adapter<AnimateRecyclerViewHolder>
        implements FastPassAddAGuestAdapter.FastPassAddAGuestAdapterListener,
        FastPassChoosePartyMemberAdapter.FastPassChoosePartyMemberListener,
        FastPassSelectAllAdapter.FastPassSelectAllListener,
        Section.SectionUpdateListener, StickyHeadersAdapter {

    /**
     * Interface to communicate with the adapter.
     */
    public interface FastPassChoosePartyAdapterListener {

        /**
         * Event called when add a guest layout is clicked.
         */
        void addNewGuest();

        /**
         * Notifies the flow that the selected list changed and need be saved.
         *
         * @param forceCheck
         *            means the selected list change was from the select all
         */
        void selectMembersListChanged(boolean forceCheck);

        /**
         * Notifies the flow that the cancelation and conflicts needs to be clean
         */
        void cleanConflicts();

        /**
         * Notifies the flow to navigate to Photo Flow
         */
        void navigateToGuestPhoto(FastPassPartyMemberModel guest, GuestPhotoLauncher.PhotoEntryViewType photoEntryViewType);

    }

    private static final String SELECT_ALL_CHECKED = "SELECT_ALL_CHECKED";
    /**
     * These ids are keys into delegateAdapters. They must stay distinct from each other and from
     * -1, which getHeaderType returns for no header.
     */
    private static final int FAST_PASS_CHOOSE_PARTY_VIEW_TYPE = 10008;
    private static final int FAST_PASS_SELECT_ALL_VIEW_TYPE = 10044;
    private static final int FAST_PASS_ADD_GUEST_VIEW_TYPE = 10045;
    private static final int PARTY_MEMBER_SECTION_VIEW_TYPE = 10046;

    protected final FastPassChoosePartyAdapterListener listener;
    protected final RecyclerViewType addAGuestViewType;
    protected final FastPassSelectAllAdapter.SelectAllViewType selectAllViewType;

    /**
     * List of items are Animateable
     */
    protected final List<RecyclerViewType> viewTypesToAnimate;

    protected final List<RecyclerViewType> items = Lists.newArrayList();
    protected final FastPassItemAnimator animator;
    protected final LinearLayoutManager layoutManager;
    protected final SparseArrayCompat<DelegateAdapter> delegateAdapters;

    protected PartyMemberSection selectedPartyMembersSection;
    protected FastPassPartyMemberSectionHeader fastPassPartyMemberSectionHeader;

    private final int nextHeaderOffset;

    /**
     * Creates an instance of FastPassBaseChoosePartyAdapter.
     *
     * @param context android context.
     * @param savedInstanceState saved data.
     * @param listener to listen actions in the adapter
     * @param animator animator that add it animations.
     * @param layoutManager use to calculate view ranges for animations.
     */
    public FastPassBaseChoosePartyAdapter(final Context context, final Bundle savedInstanceState, final FastPassChoosePartyAdapterListener listener,
            final FastPassItemAnimator animator, final LinearLayoutManager layoutManager) {
        this.animator = animator;
        this.layoutManager = layoutManager;
        Resources res = context.getResources();

        selectAllViewType = new FastPassSelectAllAdapter.SelectAllViewType();
        if (savedInstanceState != null) {
            // Restored before the select all delegate is built below, since that delegate receives
            // the checked state at construction.
            selectAllViewType.setSelectAllChecked(savedInstanceState.getBoolean(SELECT_ALL_CHECKED, false));
        }

        addAGuestViewType = new RecyclerViewType() {
            @Override
            public int getViewType() {
                return FAST_PASS_ADD_GUEST_VIEW_TYPE;
            }
        };
        fastPassPartyMemberSectionHeader = new FastPassPartyMemberSectionHeader();
        delegateAdapters = new SparseArrayCompat<>(5);

        delegateAdapters.put(
                FAST_PASS_CHOOSE_PARTY_VIEW_TYPE,
                new FastPassChoosePartyMemberAdapter(context, this));
        delegateAdapters.put(
                FAST_PASS_SELECT_ALL_VIEW_TYPE,
                new FastPassSelectAllAdapter(selectAllViewType.isSelectAllChecked(), this));
        delegateAdapters.put(
                FAST_PASS_ADD_GUEST_VIEW_TYPE,
                new FastPassAddAGuestAdapter(context, this));

        delegateAdapters.put(
                PARTY_MEMBER_SECTION_VIEW_TYPE,
                fastPassPartyMemberSectionHeader);

        // getSelectedPartyTitleResourceId and getContentDescriptionResourceId run here from the
        // constructor, so overrides must not rely on subclass fields. The section's header rows
        // use PARTY_MEMBER_SECTION_VIEW_TYPE and so are built by fastPassPartyMemberSectionHeader.
        selectedPartyMembersSection = new PartyMemberSection(context, this,
                PARTY_MEMBER_SECTION_VIEW_TYPE,
                FastPassPartyMemberModel.getPartyMemberByLastFirstNameSuffixAndMepNumberComparator(),
                getSelectedPartyTitleResourceId(), getContentDescriptionResourceId(), true);

        this.listener = listener;
        viewTypesToAnimate = Lists.newArrayList();

        // Offset for the sticky header: the shadow height plus the rule height, in pixels.
        nextHeaderOffset = res.getDimensionPixelOffset(R.dimen.fp_shadow_height)
                + res.getDimensionPixelOffset(R.dimen.fp_hr_height);
    }

    /**
     * returns the animator of the {@link RecyclerView}
     *
     * @return {@link FastPassItemAnimator}
     */
    public FastPassItemAnimator getItemAnimator() {
        return animator;
    }

    /**
     * Returns the list of selected members.
     *
     * @return List of selected members.
     */
    public List<T> getSelectedMembers() {
        // Unchecked cast through a raw List. The section must hold only T instances, or callers
        // fail later with a ClassCastException.
        return (List<T>) (List) selectedPartyMembersSection.getItems();
    }

    /**
     * Returns the list of all the members.
     *
     * @return List of all the members.
     */
    public List<FastPassPartyMemberModel> getAllMembers() {
        // Selected members come first, then unselected ones, in an immutable copy.
        return ImmutableList.<FastPassPartyMemberModel> builder()
                .addAll(selectedPartyMembersSection.getItems())
                .addAll(getAllNotSelectedMembers()).build();
    }

    /**
     * Called to save screen state.
     *
     * @param outState bundle where to save state
     */
    public void onSaveInstanceState(final Bundle outState) {
        outState.putBoolean(SELECT_ALL_CHECKED, selectAllViewType.isSelectAllChecked());
    }

    @Override
    public AnimateRecyclerViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Every type returned by getItemViewType must be registered in delegateAdapters. An
        // unknown type gives a null delegate here.
        return (AnimateRecyclerViewHolder) delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(final ViewGroup parent, final int viewType) {
        return delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final AnimateRecyclerViewHolder holder, final int position) {
        RecyclerViewType viewItem = items.get(position);

        // The animate flag is used once. The entry is removed after binding, so later rebinds of
        // the same item do not replay the animation. Matching uses equals.
        boolean isAnimate = viewTypesToAnimate.contains(viewItem);
        holder.setAnimate(isAnimate);
        delegateAdapters.get(viewItem.getViewType()).onBindViewHolder(holder, viewItem);

        if (isAnimate) {
            viewTypesToAnimate.remove(viewItem);
        }
    }

    @Override
    public void onBindStickyHeaderViewHolder(final RecyclerView.ViewHolder viewHolder, final int headerPosition) {
        RecyclerViewType sectionViewType = getSectionByViewType(headerPosition);

        // The cast requires the delegate for a section type to implement
        // StickyHeaderDelegateAdapter. Null means the value matched no section, so nothing is
        // bound.
        if (sectionViewType != null) {
            ((StickyHeaderDelegateAdapter) delegateAdapters.get(
                    sectionViewType.getViewType()))
                    .onBindStickyHeaderViewHolder(viewHolder, sectionViewType);
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder headerHolder, int position) {
        RecyclerViewType sectionViewType = getSectionByViewType(position);

        if (sectionViewType != null) {
            delegateAdapters.get(sectionViewType.getViewType()).onBindViewHolder(headerHolder, sectionViewType);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getNextHeaderOffset() {
        return nextHeaderOffset;
    }

    @Override
    public int getItemViewType(final int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getHeaderType(final int position) {
        RecyclerViewType item = null;
        // Out-of-range positions fall through to -1, as do members found in no section.
        if (!CollectionsUtils.isNullOrEmpty(items) && items.size() > position) {
            item = items.get(position);
        }
        if (item instanceof FastPassPartyMemberModel) {
            Optional<PartyMemberSection> section = FluentIterable.from(getPartyMemberSections())
                    .firstMatch(PartyMemberSection.getPredicateToCheckIfSectionContainsItem((FastPassPartyMemberModel) item));
            if (section.isPresent()) {
                return section.get().getViewType();
            }

        } else if (item instanceof PartyMemberSection) {
            return item.getViewType();
        }
        return -1;
    }

    @Override
    public boolean isHeader(final int position) {
        return items.get(position) instanceof PartyMemberSection;
    }

    @Override
    public void notifyItemAndHeaderInserted(final Section section) {
        updateList();

        // Read after updateList, so the new section is found in items.
        int headerPosition = items.indexOf(section);
        notifyItemRangeInserted(headerPosition, 2);
    }

    @Override
    public void notifyItemAndHeaderRemoved(final Section headerViewType) {
        // Read before updateList, while the section is still in items. The 2 rows removed from
        // there are the header row and the one after it.
        int headerPosition = items.indexOf(headerViewType);

        updateList();

        notifyItemRangeRemoved(headerPosition, 2);
    }

    @Override
    public void notifyItemInserted(final RecyclerViewType viewTypeInserted) {
        updateList();

        // Read after updateList, so the inserted item is found in items.
        int position = items.indexOf(viewTypeInserted);
        super.notifyItemInserted(position);
    }

    @Override
    public void notifyItemRemoved(final RecyclerViewType viewTypeRemoved) {
        // Read before updateList, while the removed item is still in items.
        int position = items.indexOf(viewTypeRemoved);

        updateList();

        super.notifyItemRemoved(position);
    }

    @Override
    public void addNewGuest() {
        listener.addNewGuest();
    }

    @Override
    public boolean isMemberSelected(final FastPassPartyMemberModel model) {
        return selectedPartyMembersSection.contains(model);
    }

    @Override
    public void selectAllPartyMembers(final boolean selectAll) {
        selectAllViewType.setSelectAllChecked(selectAll);
        // Read before anything moves. It tells both end-of-animation handlers whether the selected
        // section already had a header row or needs a new one.
        int selectedPartyMemberSize = selectedPartyMembersSection.size();

        if (selectAll) {

            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            final PartyMemberSection sectionAnimate = getSectionRemovedInSelectAll();
            final int position = items.indexOf(sectionAnimate);

            // The end step waits for the animator only when the removed header is on screen.
            // Otherwise no animation would fire the listener, so the end step runs directly below.
            final boolean isAnimating = position >= firstPosition && position <= lastPosition;

            if (isAnimating) {
                animator.addAnimationListener(new FastPassItemAnimator.AnimationListener() {
                    @Override
                    public void animationsFinished() {
                        selectAllEndAnimation(selectedPartyMemberSize);
                    }
                });
            }

            //animation to remove unselected list of party members
            viewTypesToAnimate.add(sectionAnimate);
            viewTypesToAnimate.addAll(sectionAnimate.getItems());
            items.remove(sectionAnimate);
            items.removeAll(sectionAnimate.getItems());
            List<RecyclerViewType> bellowItems = getItemsBellowMembers();

            // With no members selected yet, the rows below the members are removed too, and
            // selectAllEndAnimation inserts them again. Example: a header at 3 with 4 members and
            // 2 rows below removes 7 rows from position 3.
            if (selectedPartyMemberSize == 0 && !bellowItems.isEmpty()) {
                viewTypesToAnimate.addAll(bellowItems);
                items.removeAll(bellowItems);
                notifyItemRangeRemoved(position, 1 + sectionAnimate.getItems().size() + bellowItems.size());
            } else {
                notifyItemRangeRemoved(position, 1 + sectionAnimate.getItems().size());
            }

            if (!isAnimating) {
                selectAllEndAnimation(selectedPartyMemberSize);
            }
            listener.cleanConflicts();
        } else if (selectedPartyMemberSize > 0) {
            // Copied before clear() below empties the section. The copy is what
            // deselectAllEndAnimation moves back.
            final List<FastPassPartyMemberModel> selectedList = Lists.newArrayList(selectedPartyMembersSection.getItems());

            animator.addAnimationListener(new FastPassItemAnimator.AnimationListener() {
                @Override
                public void animationsFinished() {
                    deselectAllEndAnimation(selectedList);
                }
            });

            List<RecyclerViewType> bellowItems = getItemsBellowMembers();
            viewTypesToAnimate.addAll(bellowItems);
            viewTypesToAnimate.add(selectedPartyMembersSection);
            viewTypesToAnimate.addAll(selectedPartyMembersSection.getItems());

            // Taken before the removals, while the header still has a row.
            int position = items.indexOf(selectedPartyMembersSection);
            items.remove(selectedPartyMembersSection);
            items.removeAll(selectedPartyMembersSection.getItems());
            items.removeAll(bellowItems);

            selectedPartyMembersSection.clear();
            // The count uses the copy because the section is already cleared: the header, each
            // member and the rows below, e.g. 1 + 3 + 2 = 6 rows from the old header position.
            notifyItemRangeRemoved(position, 1 + selectedList.size() + bellowItems.size());
            listener.cleanConflicts();
        }

    }

    private void selectAllEndAnimation(final int selectedPartyMembersSize) {
        // Refreshes the select all row to show the state set in selectAllPartyMembers.
        notifyItemChanged(getSelectAllCheckPosition());

        List<FastPassPartyMemberModel> list = extractAllNotSelectedMembers();

        selectedPartyMembersSection.addAll(list);
        updateList();

        viewTypesToAnimate.add(selectedPartyMembersSection);

        // A selection that was empty had no header or lower rows on screen, so they are inserted.
        // Otherwise the header only changes.
        if (selectedPartyMembersSize == 0) {
            notifyItemInserted(items.indexOf(selectedPartyMembersSection));
            List<RecyclerViewType> bellowItems = getItemsBellowMembers();
            viewTypesToAnimate.addAll(bellowItems);
            for (RecyclerViewType item : bellowItems) {
                notifyItemInserted(items.indexOf(item));
            }
        } else {
            notifyItemChanged(items.indexOf(selectedPartyMembersSection));
        }

        // Each member's position is read from items after updateList, so they are notified one by
        // one rather than as one range.
        viewTypesToAnimate.addAll(list);
        for (FastPassPartyMemberModel item: list) {
            notifyItemInserted(items.indexOf(item));
        }

        listener.selectMembersListChanged(true);
    }

    private void deselectAllEndAnimation(final List<FastPassPartyMemberModel> list) {
        notifyItemChanged(getSelectAllCheckPosition());

        addUnSelectedMembers(list);

        updateList();

        PartyMemberSection sectionAnimate = getSectionRemovedInSelectAll();

        List<RecyclerViewType> bellowItems = getItemsBellowMembers();

        viewTypesToAnimate.add(sectionAnimate);
        viewTypesToAnimate.addAll(sectionAnimate.getItems());
        viewTypesToAnimate.addAll(bellowItems);

        // Reinserted as one block: the section header, its members and the rows below.
        notifyItemRangeInserted(getPositionStartOfSections(), 1 + sectionAnimate.getItems().size() + bellowItems.size());

        listener.selectMembersListChanged(true);
    }

    @Override
    public void memberSelected(final FastPassPartyMemberModel model) {
        // True when the model is not in the selected section. It is then taken out through
        // removeSelectedMember and added to the selected section. Otherwise it leaves the selected
        // section and goes to addSelectedMember.
        boolean defaultSection = !isMemberSelected(model);

        if (defaultSection) {
            removeSelectedMember(model);
        } else {
            selectedPartyMembersSection.removeAndNotify(model);
        }
        addMember(model, defaultSection);
    }

    protected void addMember(final FastPassPartyMemberModel model, final boolean defaultSection) {
        // Marked before the add, so the row animates when it is bound after the notify.
        viewTypesToAnimate.add(model);
        if (defaultSection) {
            selectedPartyMembersSection.addAndNotify(model);
        } else {
            addSelectedMember(model);
        }

        listener.selectMembersListChanged(false);
        listener.cleanConflicts();

        //selectAll appearance
        selectAllViewType.setSelectAllChecked(getAllNotSelectedMembers().isEmpty());
        notifyItemChanged(items.indexOf(selectAllViewType));

        //refresh the selected party members header when it is not empty
        if (!selectedPartyMembersSection.isEmpty()) {
            viewTypesToAnimate.add(selectedPartyMembersSection);
            notifyItemChanged(items.indexOf(selectedPartyMembersSection));
        }
    }

    /**
     * Updates list with the correct ordering.
     */
    protected abstract void updateList();

    /**
     * Ad a selected member.
     *
     * @param model an item while is selected
     */
    protected abstract void addSelectedMember(final FastPassPartyMemberModel model);

    /**
     * Remove selected member.
     *
     * @param model an item while is unselected
     */
    protected abstract void removeSelectedMember(final FastPassPartyMemberModel model);

    /**
     * Method to return all not selected members.
     *
     * @return list not selected members.
     */
    protected abstract List<FastPassPartyMemberModel> extractAllNotSelectedMembers();

    /**
     * Method to return all not selected members.
     *
     * @return list not selected members.
     */
    protected abstract List<FastPassPartyMemberModel> getAllNotSelectedMembers();

    /**
     * Adds unseleted members to the list.
     *
     * @param members list of not selected members.
     */
    protected abstract void addUnSelectedMembers(List<FastPassPartyMemberModel> members);

    /**
     * Returns the list of items from delegate adapters to be animated below the list of members.
     *
     * @return list of items to be animated.
     */
    protected abstract List<RecyclerViewType> getItemsBellowMembers();

    /**
     * Returns an item section by view type.
     *
     * @param viewType view type.
     * @return an item section.
     */
    protected RecyclerViewType getSectionByViewType(final int viewType) {
        // The base adapter has only the selected section; any other value gives null.
        if (viewType == PARTY_MEMBER_SECTION_VIEW_TYPE) {
            return selectedPartyMembersSection;
        }
        return null;
    }

    /**
     * Returns the section removed or added in a selectAll action.
     *
     * @return The unselected section in select all mode, and selected section in deselectAll mode
     */
    protected abstract PartyMemberSection getSectionRemovedInSelectAll();

    /**
     * Returns the resource id of the selected party title.
     *
     * @return Resource id of the selected party title.
     */
    protected int getSelectedPartyTitleResourceId() {
        return R.string.fp_party_list_header;
    }

    /**
     * Returns the resource id of the content description.
     *
     * @return Resource id of the content description.
     */
    protected int getContentDescriptionResourceId() {
        return R.string.fp_accessibility_choose_party_party_list_header;
    }

    /**
     * Returns the position of the Select All on the list of Views.
     *
     * @return select All check position.
     */
    protected abstract int getSelectAllCheckPosition();

    /**
     * Returns the position of the first section in the list.
     *
     * @return Position of the first section in the list.
     */
    protected abstract int getPositionStartOfSections();

    /**
     * Returns the current sections on the list.
     *
     * @return Current section on the list.
     */
    protected List<PartyMemberSection> getPartyMemberSections() {
        // A new list on each call. getHeaderType searches these sections in this order.
        return Lists.newArrayList(selectedPartyMembersSection);
    }
}
