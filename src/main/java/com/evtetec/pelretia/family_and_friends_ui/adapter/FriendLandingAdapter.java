/*
 * Builds the friends landing list as one flat list of rows, with a delegate adapter registered in
 * delegateAdapters for each row view type. setFriends and setFriendsByPlans each rebuild the whole
 * list. setFriendsByPlans lays rows out in this order: an invitation legal disclaimer, a header
 * plus rows for each non-empty received-invitation section, the with-plans and without-plans
 * sections, an add-guest row and, when a sharing value is given, the global sharing radio row with
 * its legal copy. Sections report their changes through the SectionUpdateListener callbacks, and
 * checkSections then inserts or removes header rows to keep that order. Invitation answers and
 * sharing changes go to the injected listeners while the affected row shows progress and the other
 * rows fade.
 */
package com.evtetec.pelretia.family_and_friends_ui.adapter;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.adapter.base.FadeBaseRecyclerViewAdapter;
import com.evtetec.pelretia.family_and_friends_ui.model.ReceivedInvitationsSection;
import com.evtetec.pelretia.family_and_friends_ui.model.Section;
import com.evtetec.pelretia.family_and_friends_ui.model.UIFriend;
import com.evtetec.pelretia.family_and_friends_ui.model.UIPerson;
import com.evtetec.pelretia.family_and_friends_ui.model.UIReceiveInvitationContainer;
import com.evtetec.pelretia.family_and_friends_ui.model.UIReceivedInvitation;
import com.evtetec.pelretia.family_and_friends_ui.sticky_header.StickyHeaderDelegateAdapter;
import com.evtetec.pelretia.family_and_friends_ui.sticky_header.StickyHeadersAdapter;
import com.evtetec.pelretia.family_and_friends_ui.ui.view.EmptyFadeRecyclerViewType;
import com.evtetec.pelretia.family_and_friends_ui.util.AccessibilityUtils;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class FriendLandingAdapter extends FadeBaseRecyclerViewAdapter implements
        RadioButtonAdapter.OptionSelectedListener<RadioButtonWithInlineLoaderAdapter.RadioButtonWithInlineLoaderViewType>,
        ReceivedInvitationAdapter.ReceivedInvitationActions, Section.SectionUpdateListener<RecyclerViewType>,
        StickyHeadersAdapter, AccessibilityUtils.AccessibilityPositionAwareProvider {

    public interface OnAddGuestItemClickListener {
        void onAddGuestItemClick();
    }

    public interface ReceivedInvitationsAction {
        void acceptInvitation(UIReceivedInvitation uiReceivedInvitation);

        void declineInvitation(UIReceivedInvitation uiReceivedInvitation);

        void showLegalDisclaimer();
    }

    public interface SharingFriendsGlobalPermissionChanged {
        void changeSharingFriendsGlobalPermissions(boolean checked);

        void legalCopyExpanded(int position);
    }

    /**
     * Receives accept, decline and disclaimer requests; the adapter calls it only after its own
     * in-progress guard has passed.
     */
    private final ReceivedInvitationsAction receivedInvitationsAction;
    private final SharingFriendsGlobalPermissionChanged sharingFriendsGlobalPermissionListener;
    private final RecyclerViewType emptyListViewType;
    private final RecyclerViewType addAGuestViewType;
    private final RecyclerViewType acceptInvitationLegalDisclaimer;
    private final ExpandableNorgieAdapter.ExpandableNorgieViewType globalSharePermissionLegalCopy;
    private final RadioButtonWithInlineLoaderAdapter.RadioButtonWithInlineLoaderViewType
            optionsShareGlobalPermission;
    /**
     * Rebuilt on every setFriendsByPlans call, in the same order as the invitation containers it
     * was given.
     */
    private final List<ReceivedInvitationsSection> receivedInvitationItemSections;
    /**
     * Both plans sections pass this adapter as their listener, so their add and remove calls come
     * back through the notifyItem callbacks below.
     */
    private final Section<UIPerson> withPlansSection;
    private final Section<UIPerson> withoutPlansSection;
    /**
     * Blocks a second accept or decline while one is pending; set to true by acceptInvitation and
     * declineInvitation and never cleared inside this class.
     */
    private boolean invitationCallInProgress;

    public FriendLandingAdapter(final FriendAdapter.OnUIFriendClickListener listener,
            final ReceivedInvitationsAction receivedInvitationsAction,
            final OnAddGuestItemClickListener onAddGuestClickListener,
            final SharingFriendsGlobalPermissionChanged sharingFriendsGlobalPermissionListener) {

        this.receivedInvitationsAction = receivedInvitationsAction;
        this.sharingFriendsGlobalPermissionListener = sharingFriendsGlobalPermissionListener;
        // Marker rows with no data of their own; each is registered in delegateAdapters under its
        // getViewType() value.
        emptyListViewType = new EmptyFadeRecyclerViewType(5001);
        addAGuestViewType = new EmptyFadeRecyclerViewType(5003);
        acceptInvitationLegalDisclaimer = new EmptyFadeRecyclerViewType(5019);
        globalSharePermissionLegalCopy = new ExpandableNorgieAdapter.ExpandableNorgieViewType(5020);
        optionsShareGlobalPermission = new RadioButtonWithInlineLoaderAdapter.RadioButtonWithInlineLoaderViewType(
                R.string.label_global_sharing_permission_title,
                R.string.label_global_sharing_permission_first_option,
                R.string.label_global_sharing_permission_second_option,
                R.string.label_global_sharing_permission_description,
                R.string.label_global_sharing_permission_loading_message);
        receivedInvitationItemSections = Lists.newArrayList();
        withPlansSection = new Section<>(5009, R.string.shared_plans_section, R.string.shared_plans_section, false,
                true, this, null);
        withoutPlansSection = new Section<>(5010, R.string.no_shared_plans_section,
                R.string.no_shared_plans_section, false, true, this, null);

        // Delegate adapters keyed by view type; a later put with the same key replaces the earlier
        // adapter.
        delegateAdapters = new SparseArrayCompat<>(10);
        delegateAdapters.put(emptyListViewType.getViewType(), new GenericFadeLayoutAdapter(R.layout.item_empty_friend_list));
        delegateAdapters.put(5005, new PersonAdapter<>(this));
        delegateAdapters.put(5006, new FriendAdapter<>(listener, this));
        delegateAdapters.put(5007, new ManagedFriendAdapter(listener, this));
        delegateAdapters.put(5004, new ReceivedInvitationAdapter(this));
        // A single SectionAdapter instance draws the headers of both plans sections.
        SectionAdapter sectionAdapter = new SectionAdapter<>();
        delegateAdapters.put(withPlansSection.getViewType(), sectionAdapter);
        delegateAdapters.put(withoutPlansSection.getViewType(), sectionAdapter);
        delegateAdapters.put(addAGuestViewType.getViewType(), new GenericFadeLayoutAdapter(R.layout.item_add_guest, new
                View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAddGuestClickListener.onAddGuestItemClick();
                    }
                }));
        delegateAdapters.put(acceptInvitationLegalDisclaimer.getViewType(), new GenericFadeLayoutAdapter(R.layout
                .layout_accept_invitation_legal_disclaimer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendLandingAdapter.this.receivedInvitationsAction.showLegalDisclaimer();
            }
        }));
        delegateAdapters.put(optionsShareGlobalPermission.getViewType(), new RadioButtonWithInlineLoaderAdapter(this));
        // The legal-copy listener reports the row's current list index only when the state changes
        // to unchecked; it reports nothing when the state becomes checked.
        delegateAdapters.put(globalSharePermissionLegalCopy.getViewType(), new ExpandableNorgieAdapter(R.layout
                .global_share_permission_legal_copy, new ExpandableNorgieAdapter.ExpandableNorgieAdapterListener() {
            @Override
            public void onStateChanged(boolean isChecked, ExpandableNorgieAdapter.ExpandableNorgieViewType item) {
                if (!isChecked) {
                    sharingFriendsGlobalPermissionListener.legalCopyExpanded(items.indexOf(item));
                }
            }
        }));
    }

    /**
     * Takes the value as a section view type, as returned by getHeaderType, and looks up that
     * section; unknown values bind nothing. The section's delegate adapter must be a
     * StickyHeaderDelegateAdapter or the cast fails.
     */
    @Override
    public void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewType sectionForViewType = getSectionByViewType(position);
        if (sectionForViewType != null) {
            ((StickyHeaderDelegateAdapter) delegateAdapters.get
                    (sectionForViewType.getViewType())).onBindStickyHeaderViewHolder(holder, sectionForViewType);
        }
    }

    @Override
    public int getNextHeaderOffset() {
        return 0;
    }

    /**
     * Same lookup as the sticky version, but binds the header through the ordinary delegate
     * onBindViewHolder.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewType sectionForViewType = getSectionByViewType(position);
        if (sectionForViewType != null) {
            delegateAdapters.get(sectionForViewType.getViewType()).onBindViewHolder(holder, sectionForViewType);
        }
    }

    /**
     * True for every Section row, including received-invitation section headers.
     */
    @Override
    public boolean isHeader(int itemPosition) {
        return items.get(itemPosition) instanceof Section;
    }

    /**
     * Returns the view type of the section header an item sits under, or the item's own view type
     * if it is a header. Returns -1 for rows outside any shown section, such as the disclaimer,
     * add-guest or sharing rows.
     */
    @Override
    public int getHeaderType(int itemPosition) {
        RecyclerViewType item = items.get(itemPosition);

        if (item instanceof UIPerson) {
            // A friend only gets a header while that section's header row is actually in the list;
            // friends shown flat because the with-plans section is empty get -1.
            if (withPlansSection.contains((UIPerson) item) && items.contains(withPlansSection)) {
                return withPlansSection.getViewType();
            } else if (withoutPlansSection.contains((UIPerson) item) && items.contains(withoutPlansSection)) {
                return withoutPlansSection.getViewType();
            }
        } else if (item instanceof UIReceivedInvitation) {
            Optional<ReceivedInvitationsSection> receivedInvitationsSection = Section
                    .findSectionContaining(receivedInvitationItemSections, (UIReceivedInvitation) item);
            if (receivedInvitationsSection.isPresent()) {
                return receivedInvitationsSection.get().getViewType();
            }
        } else if (item instanceof Section) {
            return item.getViewType();
        }

        return -1;
    }

    public boolean isInvitationCallInProgress() {
        return invitationCallInProgress;
    }

    public void setInvitationCallInProgress(final boolean invitationCallInProgress) {
        this.invitationCallInProgress = invitationCallInProgress;
    }

    /**
     * Adds the empty-list row unless it is already present, so calling this twice does not
     * duplicate it.
     */
    public void showEmptyScreen() {
        addViewTypeOnceAndNotify(emptyListViewType);
    }

    /**
     * Simple list without sections: for example, three friends give rows 0 to 2 plus the add-guest
     * row at 3, notified as one insert of four rows. An empty list shows only the empty-state row.
     */
    public void setFriends(List<UIPerson> uiFriendList) {
        clearItemsAndNotify();
        if (items.isEmpty() && uiFriendList.isEmpty()) {
            showEmptyScreen();
        } else {
            int start = items.size();
            items.addAll(uiFriendList);
            items.add(addAGuestViewType);
            notifyItemRangeInserted(start, items.size() - start);
        }
    }

    /**
     * Rebuilds everything and notifies a single range insert of all rows from 0. A null
     * sharingFriends leaves out the sharing rows, which makes isSharingFriends return null later.
     */
    public void setFriendsByPlans(List<UIReceiveInvitationContainer> uiReceiveInvitationContainers,
            List<UIPerson> sharedPlansList, List<UIPerson> noSharedPlansList,
            final Boolean sharingFriends) {
        clearItemsAndNotify();
        // Old invitation sections are dropped before new ones are numbered again from 1001. For
        // example, two containers get view types 1001 and 1002, overwriting the adapters
        // registered under those keys by earlier calls.
        receivedInvitationItemSections.clear();

        final ReceivedInvitationsSectionAdapter
                receivedInvitationsSectionAdapter = new ReceivedInvitationsSectionAdapter();

        // The disclaimer is added whenever there is any container, even when every container holds
        // no invitations.
        if (!uiReceiveInvitationContainers.isEmpty()) {
            items.add(acceptInvitationLegalDisclaimer);
        }
        // Each received invitation section gets its own view type, numbered from 1001 upwards
        int headerCount = 1000;
        for (UIReceiveInvitationContainer uiReceiveInvitationContainer : uiReceiveInvitationContainers) {
            ReceivedInvitationsSection receivedInvitationsSection = new ReceivedInvitationsSection
                    (uiReceiveInvitationContainer.getInvitationFor(), ++headerCount,
                            R.plurals.managed_guests_invitation_received_section,
                            R.plurals.managed_guests_invitation_received_section,
                            uiReceiveInvitationContainer.isLoggedUserInvitations(), false, this, null);

            // Every invitation section shares one ReceivedInvitationsSectionAdapter instance,
            // registered under that section's own view type.
            delegateAdapters.put(receivedInvitationsSection.getViewType(), receivedInvitationsSectionAdapter);
            this.receivedInvitationItemSections.add(receivedInvitationsSection);
            receivedInvitationsSection.init(uiReceiveInvitationContainer.getReceivedInvitations());

            // Skips sections with no invitations, adding neither a header nor rows;
            // addSectionAndItems does not notify, and the single range insert at the end covers
            // these rows.
            addSectionAndItems(receivedInvitationsSection);
        }

        withPlansSection.init(sharedPlansList);
        withoutPlansSection.init(noSharedPlansList);

        // Headers appear only when the with-plans section has entries. Otherwise the without-plans
        // friends are listed with no header at all.
        if (shouldShowPlansHeader()) {
            addSectionAndItems(withPlansSection);
            addSectionAndItems(withoutPlansSection);
        } else {
            items.addAll(withPlansSection.getItems());
            items.addAll(withoutPlansSection.getItems());
        }

        items.add(addAGuestViewType);

        // The first option means sharing on and the second means off; the radio row and the legal
        // copy row are added or skipped together.
        if (sharingFriends != null) {
            optionsShareGlobalPermission.setSelectedOption(sharingFriends ?
                    RadioButtonAdapter.OptionSelectedListener.SelectedOption.FIRST_OPTION
                    : RadioButtonAdapter.OptionSelectedListener.SelectedOption.SECOND_OPTION);
            items.add(optionsShareGlobalPermission);
            items.add(globalSharePermissionLegalCopy);
        }

        notifyItemRangeInserted(0, items.size());
    }

    /**
     * Shows progress on the chosen invitation and fades the other rows before calling out. A tap
     * while a call is pending is ignored.
     */
    @Override
    public void acceptInvitation(final UIReceivedInvitation uiReceivedInvitation) {
        if (!isInvitationCallInProgress()) {
            setInvitationCallInProgress(true);
            showInvitationProgressWheel(uiReceivedInvitation, true);
            receivedInvitationsAction.acceptInvitation(uiReceivedInvitation);
        }
    }

    /**
     * Moves an accepted invitation's registered friend into the without-plans section. The section
     * callbacks update the rows and headers. Nothing happens if no section holds the invitation.
     */
    public void removeInvitationAndAddFriend(final UIReceivedInvitation uiReceivedInvitation) {
        Optional<ReceivedInvitationsSection> receivedInvitationsSection = Section
                .findSectionContaining(receivedInvitationItemSections, uiReceivedInvitation);
        if (receivedInvitationsSection.isPresent()) {
            receivedInvitationsSection.get().removeAndNotify(uiReceivedInvitation);
            withoutPlansSection.addAndNotify(uiReceivedInvitation.getRegisterFriend());
        }
    }

    @Override
    public void declineInvitation(final UIReceivedInvitation uiReceivedInvitation) {
        if (!isInvitationCallInProgress()) {
            setInvitationCallInProgress(true);
            showInvitationProgressWheel(uiReceivedInvitation, true);
            receivedInvitationsAction.declineInvitation(uiReceivedInvitation);
        }
    }

    /**
     * Checks the with-plans section first. A friend found in neither section is ignored.
     */
    public void removeDisconnectedGuest(UIFriend uiFriend) {
        if (withPlansSection.contains(uiFriend)) {
            withPlansSection.removeAndNotify(uiFriend);
        } else if (withoutPlansSection.contains(uiFriend)) {
            withoutPlansSection.removeAndNotify(uiFriend);
        }
    }

    public void removeInvitation(UIReceivedInvitation uiReceivedInvitation) {
        Optional<ReceivedInvitationsSection> receivedInvitationsSection = Section.findSectionContaining
                (receivedInvitationItemSections, uiReceivedInvitation);
        if (receivedInvitationsSection.isPresent()) {
            receivedInvitationsSection.get().removeAndNotify(uiReceivedInvitation);
        }
    }

    /**
     * Marks the invitation's progress state and fades every other row. Has no effect if the
     * invitation is not currently a row.
     */
    public void showInvitationProgressWheel(final UIReceivedInvitation uiReceivedInvitation,
                                            boolean showProgress) {
        if (items.indexOf(uiReceivedInvitation) != -1) {
            uiReceivedInvitation.setOnProgress(showProgress);
            changeFadeOutAllExcept(showProgress, uiReceivedInvitation);
        }
    }

    /**
     * Runs checkSections before the insert so the header row exists when getSectionPosition
     * locates it.
     */
    @Override
    public void notifyItemAndHeaderInserted(Section sections, final RecyclerViewType item) {
        checkSections();
        notifyItemInserted(sections, item);
    }

    /**
     * The insert position is the first row after the section header plus the item's index in the
     * section. For example, a header at row 4 and an item at index 2 insert at row 7. If the
     * header is absent, the base is the offset after all invitation sections.
     */
    @Override
    public void notifyItemInserted(Section sections, final RecyclerViewType item) {
        addViewTypeOnceAndNotify(getSectionPosition(sections) + sections.indexOf(item), item);
    }

    /**
     * Removes the header and the item, then checkSections puts back any headers that should still
     * be shown and drops the disclaimer if no invitations remain.
     */
    @Override
    public void notifyItemAndHeaderRemoved(Section sections, RecyclerViewType item) {
        removeViewTypeAndNotify(sections);
        removeViewTypeAndNotify(item);
        checkSections();
    }

    @Override
    public void notifyItemRemoved(Section sections, final RecyclerViewType item) {
        removeViewTypeAndNotify(item);
        // Invitation section headers are rebound after one of their rows is removed.
        if (item instanceof UIReceivedInvitation) {
            notifyItemChanged(items.indexOf(sections));
        }
    }

    /**
     * Reselecting the current option does nothing. Otherwise the row shows a loader and fades the
     * others until updateSharingFriends or loadingSharingFriendsPermissions(false) ends the
     * loading.
     */
    @Override
    public void onCheckedOptionSelected(
            final RadioButtonWithInlineLoaderAdapter.RadioButtonWithInlineLoaderViewType viewType,
            final RadioButtonAdapter.OptionSelectedListener.SelectedOption option) {
        if (!viewType.getSelectedOption().equals(option)) {
            viewType.setSelectedOption(option);
            sharingFriendsGlobalPermissionListener.changeSharingFriendsGlobalPermissions(
                    RadioButtonAdapter.OptionSelectedListener.SelectedOption.FIRST_OPTION.equals(option));
            viewType.setLoading(true);
            changeFadeOutAllExcept(true, viewType);
        }
    }

    /**
     * One-based position of the item within its section for accessibility, for example 3 for the
     * third with-plans friend. Returns 0 when the item belongs to no section.
     */
    @Override
    public int positionInGroup(RecyclerViewType item) {
        if (item instanceof UIPerson) {
            if (withPlansSection.contains((UIPerson) item)) {
                return withPlansSection.indexOf(item) + 1;
            } else if (withoutPlansSection.contains((UIPerson) item)) {
                return withoutPlansSection.indexOf(item) + 1;
            }
        } else if (item instanceof UIReceivedInvitation) {
            final Optional<ReceivedInvitationsSection> invitationsSection = FluentIterable.from(
                    receivedInvitationItemSections)
                    .firstMatch(getReceivedInvitationPredicate(item));
            if (invitationsSection.isPresent()) {
                return invitationsSection.get().indexOf(item) + 1;
            }
        }
        return 0;
    }

    /**
     * Number of entries in the item's section, matching positionInGroup. Returns 0 when the item
     * belongs to no section.
     */
    @Override
    public int sizeGroup(RecyclerViewType item) {
        if (item instanceof UIPerson) {
            if (withPlansSection.contains((UIPerson) item)) {
                return withPlansSection.size();
            } else if (withoutPlansSection.contains((UIPerson) item)) {
                return withoutPlansSection.size();
            }
        } else if (item instanceof UIReceivedInvitation) {
            final Optional<ReceivedInvitationsSection> invitationsSection = FluentIterable.from(
                    receivedInvitationItemSections)
                    .firstMatch(getReceivedInvitationPredicate(item));
            if (invitationsSection.isPresent()) {
                return invitationsSection.get().size();
            }
        }
        return 0;
    }

    /**
     * Casts to UIReceivedInvitation inside apply, so it must only be used for invitation items, as
     * both callers check first.
     */
    private Predicate<ReceivedInvitationsSection> getReceivedInvitationPredicate(
            final RecyclerViewType recyclerViewType) {
        return new Predicate<ReceivedInvitationsSection>() {
            @Override
            public boolean apply(final ReceivedInvitationsSection receivedInvitationsSection) {
                return receivedInvitationsSection.contains((UIReceivedInvitation) recyclerViewType);
            }
        };
    }

    /**
     * Applies the confirmed sharing value and ends the loading state begun by
     * onCheckedOptionSelected.
     */
    public void updateSharingFriends(boolean sharingFriends) {
        optionsShareGlobalPermission.setSelectedOption(sharingFriends ?
                RadioButtonAdapter.OptionSelectedListener.SelectedOption.FIRST_OPTION
                : RadioButtonAdapter.OptionSelectedListener.SelectedOption.SECOND_OPTION);
        loadingSharingFriendsPermissions(false);
    }

    /**
     * Toggles the loader and the fade of all other rows, then rebinds the sharing row at its
     * current index.
     */
    public void loadingSharingFriendsPermissions(boolean loading) {
        optionsShareGlobalPermission.setLoading(loading);
        changeFadeOutAllExcept(loading, optionsShareGlobalPermission);
        notifyItemChanged(items.indexOf(optionsShareGlobalPermission));
    }

    /**
     * Returns -1 when the sharing rows were left out.
     */
    public int sharingFriendsItemPosition() {
        return items.indexOf(optionsShareGlobalPermission);
    }

    public boolean isFriendWithPlans(UIFriend friend) {
        return withPlansSection.contains(friend);
    }

    /**
     * Returns new lists each time, so changing them does not change the sections.
     */
    public ArrayList<UIPerson> getFriendsWithPlans() {
        return Lists.newArrayList(withPlansSection.getItems());
    }

    public ArrayList<UIPerson> getFriendsWithOutPlans() {
        return Lists.newArrayList(withoutPlansSection.getItems());
    }

    /**
     * With-plans friends first, then without-plans friends.
     */
    public ArrayList<UIPerson> getFriends() {
        ArrayList<UIPerson> friends = Lists.newArrayList();
        friends.addAll(withPlansSection.getItems());
        friends.addAll(withoutPlansSection.getItems());
        return friends;
    }

    /**
     * Rebuilds containers only for sections that still hold invitations, with the same logged-user
     * flag and invitation target each section was created with.
     */
    public ArrayList<UIReceiveInvitationContainer> getReceivedInvitations() {
        return Lists.newArrayList(FluentIterable.from(receivedInvitationItemSections)
                .filter(new Predicate<ReceivedInvitationsSection>() {
                    @Override
                    public boolean apply(ReceivedInvitationsSection receivedInvitationsSection) {
                        return !receivedInvitationsSection.isEmpty();
                    }
                })
                .transform(new Function<ReceivedInvitationsSection, UIReceiveInvitationContainer>() {
                    @Override
                    public UIReceiveInvitationContainer apply(
                            ReceivedInvitationsSection receivedInvitationsSection) {
                        return new UIReceiveInvitationContainer(receivedInvitationsSection.isLoggedUserSection(),
                                receivedInvitationsSection.getInvitationFor(),
                                receivedInvitationsSection.getItems());
                    }
                }));
    }

    /**
     * Null when the sharing row is not in the list; otherwise true when the first option is
     * selected.
     */
    public Boolean isSharingFriends() {
        return items.contains(optionsShareGlobalPermission) ?
                Boolean.valueOf(RadioButtonAdapter.OptionSelectedListener.SelectedOption.FIRST_OPTION
                        .equals(optionsShareGlobalPermission.getSelectedOption())) : null;
    }

    /**
     * Brings header rows back in line with section contents after changes. Each add is skipped if
     * the row is already present, and each remove does nothing for an absent row, so this can be
     * called repeatedly.
     */
    protected void checkSections() {
        int index = 0;

        // The disclaimer always occupies row 0, so invitation headers start at row 1 when it is
        // shown.
        if (shouldShowAcceptInvitationDisclaimer()) {
            index = 1;
            addViewTypeOnceAndNotify(0, acceptInvitationLegalDisclaimer);
        } else {
            removeViewTypeAndNotify(acceptInvitationLegalDisclaimer);
        }

        for (ReceivedInvitationsSection receivedInvitationsSection : receivedInvitationItemSections) {
            if (!receivedInvitationsSection.isEmpty()) {
                addViewTypeOnceAndNotify(index, receivedInvitationsSection);
                // Advances past this section's header and rows so the next invitation header lands
                // right after them.
                index += receivedInvitationsSection.sizeIncludingSection();
            } else {
                removeViewTypeAndNotify(receivedInvitationsSection);
            }
        }
        // The with-plans header goes right after the invitation block. The without-plans header
        // follows the whole with-plans block, but only when that section has entries.
        if (shouldShowPlansHeader()) {
            final int offset = getReceiveInvitationSectionsOffset();
            addViewTypeOnceAndNotify(offset, withPlansSection);
            if (!withoutPlansSection.isEmpty()) {
                addViewTypeOnceAndNotify(offset + withPlansSection.sizeIncludingSection(),
                        withoutPlansSection);
            }
        } else {
            // With no with-plans entries, both headers are removed and the friends stay as plain
            // rows.
            removeViewTypeAndNotify(withPlansSection);
            removeViewTypeAndNotify(withoutPlansSection);
        }
    }

    /**
     * True when at least one received-invitation section still holds invitations.
     */
    private boolean shouldShowAcceptInvitationDisclaimer() {
        return FluentIterable.from(receivedInvitationItemSections)
                .anyMatch(new Predicate<ReceivedInvitationsSection>() {
                    @Override
                    public boolean apply(ReceivedInvitationsSection receivedInvitationsSection) {
                        return !receivedInvitationsSection.isEmpty();
                    }
                });
    }

    /**
     * Row index where the plans part begins: the sizes of all invitation sections including their
     * headers, plus one for the disclaimer when it is present. For example, sizes 3 and 4 with the
     * disclaimer give 8. With no invitation rows the result is 0, whatever the disclaimer state.
     */
    private int getReceiveInvitationSectionsOffset() {
        int index = 0;

        for (ReceivedInvitationsSection receivedInvitationsSection : receivedInvitationItemSections) {
            index += receivedInvitationsSection.sizeIncludingSection();
        }

        return index > 0 ? index + (items.contains(acceptInvitationLegalDisclaimer) ? 1 : 0) : index;
    }

    /**
     * Plans headers depend only on the with-plans section having entries.
     */
    private boolean shouldShowPlansHeader() {
        return !withPlansSection.isEmpty();
    }

    /**
     * Keeps any object from appearing twice in the list, which checkSections relies on when it
     * re-adds headers that are already shown.
     */
    @Override
    protected void addViewTypeOnceAndNotify(int indexToInsert, RecyclerViewType objectToInsert) {
        if (items.indexOf(objectToInsert) == -1) {
            items.add(indexToInsert, objectToInsert);
            notifyItemInserted(indexToInsert);
        }
    }

    /**
     * Appends without notifying; callers must notify the inserted range themselves.
     */
    protected void addSectionAndItems(Section sectionToAdd) {
        if (!sectionToAdd.isEmpty()) {
            items.add(sectionToAdd);
            items.addAll(sectionToAdd.getItems());
        }
    }

    /**
     * Checks the two plans sections, then the invitation sections. Returns null for any other view
     * type.
     */
    protected RecyclerViewType getSectionByViewType(int viewType) {
        if (viewType == withoutPlansSection.getViewType()) {
            return withoutPlansSection;
        } else if (viewType == withPlansSection.getViewType()) {
            return withPlansSection;
        }
        final Optional<ReceivedInvitationsSection> receivedInvitationsSection = Section
                .findSectionByViewType(receivedInvitationItemSections, viewType);
        if (receivedInvitationsSection.isPresent()) {
            return receivedInvitationsSection.get();
        }
        return null;
    }

    /**
     * Index of the section's first item, or the invitation-block offset when the header is not in
     * the list.
     */
    private int getSectionPosition(Section section) {
        return items.indexOf(section) == -1 ? getReceiveInvitationSectionsOffset() : items.indexOf(section) + 1;
    }

    /**
     * The friend must already be in items, matched by equals; if it is not, indexOf gives -1 and
     * set throws. The new object replaces the old one both in the list and in whichever plans
     * section holds it.
     */
    public void updateFriend(UIFriend uiFriend) {
        int position = items.indexOf(uiFriend);

        items.set(position, uiFriend);
        if (withoutPlansSection.contains(uiFriend)) {
            int sectionPosition = withoutPlansSection.getItems().indexOf(uiFriend);
            withoutPlansSection.getItems().set(sectionPosition, uiFriend);
        } else if (withPlansSection.contains(uiFriend)) {
            int sectionPosition = withPlansSection.getItems().indexOf(uiFriend);
            withPlansSection.getItems().set(sectionPosition, uiFriend);
        }

        notifyItemChanged(items.indexOf(uiFriend));
    }
}
