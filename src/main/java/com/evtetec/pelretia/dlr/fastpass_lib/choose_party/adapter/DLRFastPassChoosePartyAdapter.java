/*
 * Drives the choose-party list. It registers DLR delegate adapters by view type, keeps members in
 * a selected and an unselected section with the same sort order, and routes selection, select-all,
 * rename and remove actions to the inherited adapter logic. Select-all and renames lock the
 * RecyclerView, wait lockTime, unlock it, and then reconcile the select-all state or the renamed
 * row. Once five members are selected, unselected rows are reported as disabled, and the whole
 * list is refreshed when the count crosses that mark. Analytics actions are sent only after
 * setReadyToTrackActions(true).
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_party.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassChoosePartyMemberListener;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassChoosePartyRecyclerViewInteractions;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassRemoveMemberViewModel;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassViewTypeConstants;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.fastpassui.animation.FastPassItemAnimator;
import com.evtetec.pelretia.fastpassui.choose_party.adapter.FastPassBaseChoosePartyAdapter;
import com.evtetec.pelretia.fastpassui.choose_party.adapter.FastPassChoosePartyAdapter;
import com.evtetec.pelretia.fastpassui.choose_party.adapter.FastPassSelectAllAdapter;
import com.evtetec.pelretia.fastpassui.commons.PartyMemberSection;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyMemberGroupByRelationship;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.views.AnimateRecyclerViewHolder;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * FastPass chooseparty adapter
 */
public class DLRFastPassChoosePartyAdapter<T extends DLRFastPassPartyMemberModel>
        extends FastPassChoosePartyAdapter<DLRFastPassPartyMemberModel>
        implements DLRFastPassChoosePartyMemberListener, FastPassSelectAllAdapter.FastPassSelectAllExtensionListener {
    /**
     * Comes from the fp_delay_time_unlock integer resource and is passed to postDelayed, so it is
     * in milliseconds; the list stays locked this long after select-all or a rename.
     */
    private final int lockTime;
    /**
     * Kept as a field even though its map entry is removed again at the end of the constructor; it
     * is still used to force the select-all checkbox state.
     */
    private final DLRFastPassSelectAllAdapter selectAllAdapter;
    private DLRFastPassChoosePartyMemberAdapter memberAdapter;
    /**
     * False until setReadyToTrackActions(true) is called; while false, trackAction sends nothing.
     */
    private boolean readyToTrackActions;
    private AnalyticsHelper analyticsHelper;
    /**
     * Found by its position in items; while it is null or absent, indexOf gives -1 and the list
     * counts as having no remove-member row.
     */
    private DLRFastPassRemoveMemberViewModel dlrRemoveMemberViewModel;
    private DLRFastPassNetworkReachabilityManager networkReachabilityController;
    private DLRFastPassChoosePartyRecyclerViewInteractions recyclerViewInteractions;

    public interface RemoveMemberButtonCallbacks {
        void confirmRemove(String id);

        void cancelRemove();
    }

    public interface RevealedButtonCallbacks {
        boolean hasOpenedPositions();

        void closeOpenedPositions();
    }

    public DLRFastPassChoosePartyAdapter(final Context context, final Bundle savedInstance,
            final FastPassBaseChoosePartyAdapter.FastPassChoosePartyAdapterListener listener,
            final FastPassItemAnimator customItemAnimator,
            final LinearLayoutManager layoutManager,
            final RevealedButtonCallbacks revealedButtonCallbacks,
            final RemoveMemberButtonCallbacks removeCallback,
            final AnalyticsHelper analyticsHelper,
            final int selectedSectionTitleResId,
            final int unselectedSectionTitleResId,
            final boolean isSelectedSectionEnabled,
            final boolean shouldShowAddAGuest,
            final DLRFastPassNetworkReachabilityManager networkReachabilityController,
            final DLRFastPassInteractionEnforcementManager enforcementManager,
            final DLRFastPassChoosePartyRecyclerViewInteractions recyclerViewInteractions,
            final FastPassSorter sorter) {
        super(context, savedInstance, listener, customItemAnimator, layoutManager);
        this.analyticsHelper = analyticsHelper;
        this.recyclerViewInteractions = recyclerViewInteractions;
        // With no remove callback, the inherited swipe-remove delegate stays in place.
        if (removeCallback != null) {
            this.delegateAdapters.remove(DLRFastPassViewTypeConstants.SWIPE_REMOVE_MEMBER);
            this.delegateAdapters.put(DLRFastPassViewTypeConstants.SWIPE_REMOVE_MEMBER,
                    new DLRFastPassRemoveMemberAdapter(removeCallback));
        }
        // Header adapter for the unselected section, registered under the same view type that the
        // unselected PartyMemberSection below uses.
        this.delegateAdapters.put(10049, new DLRFastPassPartyMemberSectionHeaderAdapter(
                R.string.fastpass_none_selected_header, true, this));
        memberAdapter = new DLRFastPassChoosePartyMemberAdapter(context, this, revealedButtonCallbacks, enforcementManager);
        this.delegateAdapters.remove(10008);
        this.delegateAdapters.put(10008, memberAdapter);
        this.delegateAdapters.remove(10044);
        // Seeded from the inherited select-all view type, so the checkbox starts in the same state
        // as the model.
        selectAllAdapter = new DLRFastPassSelectAllAdapter(selectAllViewType.isSelectAllChecked(), this, enforcementManager);
        this.delegateAdapters.put(10044, selectAllAdapter);
        this.delegateAdapters.remove(10045);
        this.delegateAdapters.put(10045,
                new DLRFastPassAddAGuestAdapter(context, this, shouldShowAddAGuest));

        fastPassPartyMemberSectionHeader = new DLRFastPassPartyMemberSectionHeaderAdapter(selectedSectionTitleResId, this);
        this.delegateAdapters.remove(10046);
        this.delegateAdapters.put(10046,
                fastPassPartyMemberSectionHeader);

        // Both sections sort with the same last-name, first-name, suffix comparator; the selected
        // section's view type maps to the header adapter registered just above.
        unselectedPartyMembers = new PartyMemberSection(context, this,
                10049,
                sorter.getPartyMemberByLastFirstNameSuffixComparator(context.getResources()),
                unselectedSectionTitleResId, R.string.fastpass_none_selected_header_accessibility, false);

        selectedPartyMembersSection = new PartyMemberSection(context, this,
                10046,
                sorter.getPartyMemberByLastFirstNameSuffixComparator(context.getResources()),
                selectedSectionTitleResId, getContentDescriptionResourceId(), isSelectedSectionEnabled);

        // Takes the select-all delegate back out of the map; updateList also drops the select-all
        // row from items.
        this.delegateAdapters.remove(10044);

        this.networkReachabilityController = networkReachabilityController;

        this.lockTime = context.getResources().getInteger(R.integer.fp_delay_time_unlock);
    }

    @Override
    public void onBindViewHolder(AnimateRecyclerViewHolder holder, int position) {
        RecyclerViewType viewType = items.get(position);
        // An item animates only while it is in viewTypesToAnimate.
        boolean animate = this.viewTypesToAnimate.contains(viewType);
        holder.setAnimate(animate);
        int itemViewType = viewType.getViewType();
        delegateAdapters.get(itemViewType).onBindViewHolder(holder, viewType);
        // Removing the item after its first animated bind means a later rebind of the same item
        // shows no animation.
        if (animate) {
            this.viewTypesToAnimate.remove(viewType);
        }
    }

    @Override
    protected Map<Integer, List<FastPassPartyMemberModel>> initNonSelectedSections(
            List<FastPassBasePartyMemberGroupByRelationship> families,
            List<FastPassPartyMemberModel> unselectedGuests,
            List<FastPassPartyMemberModel> selectedGuests, boolean selectAll) {
        return super.initNonSelectedSections(families, unselectedGuests, selectedGuests, selectAll);
    }

    @Override
    public void memberSelected(FastPassPartyMemberModel partyMember) {
        // Tracking runs before the change, so isMemberSelected still holds the old state: tapping
        // an unselected member logs "Select", and tapping a selected one logs "Unselect".
        trackMemberSelection(partyMember);
        // With false, the network check is skipped and the inherited selection runs at once.
        memberSelectedWithNetworkCheck(partyMember, false);
    }

    /**
     * Same selection path as memberSelected, but without the analytics event.
     */
    public void memberSelectedWithoutNetworkCheck(FastPassPartyMemberModel partyMember) {
        memberSelectedWithNetworkCheck(partyMember, false);
    }

    public void memberSelectedDataChange(FastPassPartyMemberModel partyMember, boolean selected) {
        // Updates the sections and animation marks only; this method makes no notify call itself.
        viewTypesToAnimate.add(partyMember);

        if (selected) {
            selectedPartyMembersSection.add(partyMember);
        } else {
            unselectedPartyMembers.add(partyMember);
        }

        // At most one section header is marked: the selected one when it has members, otherwise
        // the unselected one when it has members, and neither when both are empty.
        if (!selectedPartyMembersSection.isEmpty()) {
            viewTypesToAnimate.add(selectedPartyMembersSection);
        } else if (!unselectedPartyMembers.isEmpty()) {
            viewTypesToAnimate.add(unselectedPartyMembers);
        }
    }

    @Override
    public void selectAllPartyMembers(final boolean isSelect) {
        // The list is locked before the bulk change and unlocked only after lockTime; then
        // validateSelectAllState runs on the current thread's looper.
        recyclerViewInteractions.lockRecyclerView();
        selectAllPartyMembersWithNetworkCheck(isSelect, false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerViewInteractions.unlockRecyclerView();
                validateSelectAllState();
            }
        }, lockTime);
    }

    @Override
    protected void updateList() {
        // The inherited rebuild runs only while no remove-member row is showing; otherwise the
        // call does nothing. After a rebuild, the select-all row is taken out of items.
        if (getRemoveMemberViewRowPosition() == -1) {
            super.updateList();
            this.items.remove(this.selectAllViewType);
        }
    }

    @Override
    public boolean canInteractWithCheck() {
        // Interaction is refused while the remove-member confirmation row is in the list.
        return super.canInteractWithCheck() && !hasRemoveMemberView();
    }

    @Override
    public boolean hasRemoveMemberView() {
        // The null checks let this run before items exists or before any remove-member row model
        // is set.
        return items != null && dlrRemoveMemberViewModel != null && items.indexOf(dlrRemoveMemberViewModel) != -1;
    }

    @Override
    public void navigateToGuestPhoto(DLRFastPassPartyMemberModel partyMember, GuestPhotoLauncher.PhotoEntryViewType viewType) {
        if (listener != null) {
            listener.navigateToGuestPhoto(partyMember, viewType);
        }
    }

    public int getAllMembersSize() {
        if (getAllMembers().size() > 0) {
            return getAllMembers().size();
        } else {
            return 0;
        }
    }

    @Override
    protected int getContentDescriptionResourceId() {
        return R.string.dlr_fp_accessibility_fastpass_party;
    }

    @Override
    public boolean isShowTopLine() {
        boolean flag = false;
        // True when the selected section holds at least one member; the unselected section's
        // header uses this for its top line.
        if (this.selectedPartyMembersSection.getItems().size() > 0) {
            flag = true;
        }
        return flag;
    }

    @Override
    public boolean isDisableUnSelectedItemClick(FastPassPartyMemberModel fastPassPartyMemberModel) {
        // With 5 or more selected, every member in the unselected section returns true; with 4
        // selected, none do. Members of the selected section always return false.
        return this.unselectedPartyMembers.contains(fastPassPartyMemberModel)
                && this.selectedPartyMembersSection.getItems().size() >= 5;
    }

    @Override
    public void notifyUnselectedPartyMemberSection() {
        DLRFastPassPartyMemberSectionHeaderAdapter sectionHeaderAdapter =
                (DLRFastPassPartyMemberSectionHeaderAdapter) this.delegateAdapters.get(10049);
        // Redraws the unselected header only when its top-line state differs from isShowTopLine().
        // The cast relies on the header adapter registered under 10049 in the constructor.
        if ((isShowTopLine() && !sectionHeaderAdapter.isTopLineVisible())
                || (!isShowTopLine() && sectionHeaderAdapter.isTopLineVisible())) {
            int position = items.indexOf(this.unselectedPartyMembers);
            notifyItemChanged(position);
        }
    }

    @Override
    public void addNewGuest() {
        // Logged before handing off to the listener, and only when tracking is enabled.
        trackAction("LinkTktsAndPass");
        this.listener.addNewGuest();
    }

    protected void addMember(final FastPassPartyMemberModel partyMember, final boolean selected) {
        super.addMember(partyMember, selected);
        // The selected count is read once the item animator reports that its animations have
        // finished.
        this.getItemAnimator().addAnimationListener(new FastPassItemAnimator.AnimationListener() {
            @Override
            public void animationsFinished() {
                int memberCount = selectedPartyMembersSection.getItems().size();

                // A full refresh happens only when the selected count reaches 5 by a selection, or
                // drops from 5 to 4 by a deselection.
                if (selected && memberCount == 5) {
                    /*
                    * Refresh the adapter for disabling the selectable unselected items.
                    * */
                    notifyDataSetChanged();
                } else if (!selected && ++memberCount == 5) {
                    // Example: with 5 selected, moving one to unselected leaves 4, ++ gives 5, and
                    // the list refreshes so unselected rows bind enabled again. Going from 3 to 2
                    // gives 3, so nothing happens.
                    notifyDataSetChanged();
                }
            }
        });
    }

    public void setSelectAllChecked(boolean checked) {
        // Sets the model only; the checkbox is redrawn through selectAllAdapter.forceState or a
        // notify call.
        selectAllViewType.setSelectAllChecked(checked);
    }

    //Select all data state could be changed when guest is un/selected, therefore we need to check
    //whether un/selected sections are empty or not, and accordingly determine select all state.
    public void validateSelectAllState() {
        // Both sections non-empty unchecks select-all, and all members selected checks it. Both
        // empty, or nothing selected, leaves it unchanged. Example: 3 selected and 0 unselected
        // checks it.
        int numberSelectedMembers = selectedPartyMembersSection.getItems().size();
        int allUnselectedMembers = unselectedPartyMembers.getItems().size();

        if (numberSelectedMembers > 0 && allUnselectedMembers > 0) {
            if (selectAllViewType.isSelectAllChecked()) {
                setSelectAllChecked(false);
                selectAllAdapter.forceState(false);
            }
        } else if (allUnselectedMembers == 0 && numberSelectedMembers != 0) {
            if (!selectAllViewType.isSelectAllChecked()) {
                setSelectAllChecked(true);
                selectAllAdapter.forceState(true);
            }
        }
    }

    public DLRFastPassPartyMemberModel getMemberFromId(String vid) {
        // A linear search with an exact, case-sensitive id match; it returns null when no member
        // has the id. The raw cast assumes every member is a DLRFastPassPartyMemberModel.
        for (DLRFastPassPartyMemberModel entry : (List<DLRFastPassPartyMemberModel>) (List) getAllMembers()) {
            if (entry.getId().equals(vid)) {
                return entry;
            }
        }
        return null;
    }

    public void removeRemoveMemberView() {
        if (hasRemoveMemberView()) {
            // The index is taken before removal, so notifyItemRemoved reports the row that was
            // removed.
            int index = this.items.indexOf(dlrRemoveMemberViewModel);
            this.items.remove(index);
            notifyItemRemoved(index);
        }
    }

    public int getRemoveMemberViewRowPosition() {
        // Returns -1 when the row is absent, which is the case that lets updateList rebuild.
        return this.items.indexOf(dlrRemoveMemberViewModel);
    }

    public void removeMember(DLRFastPassPartyMemberModel memberToRemove) {
        // Members not currently selected go through the inherited removeSelectedMember; selected
        // ones go through removeAndNotify on the selected section.
        if (!isMemberSelected(memberToRemove)) {
            removeSelectedMember(memberToRemove);
        } else {
            selectedPartyMembersSection.removeAndNotify(memberToRemove);
        }
    }

    public void notifySelectedPartyMembersSectionChanged() {
        // Select-all is checked exactly when no member is left unselected; the selected section is
        // animated and redrawn only when it has members.
        this.selectAllViewType.setSelectAllChecked(getAllNotSelectedMembers().isEmpty());
        notifyItemChanged(this.items.indexOf(selectAllViewType));
        if (!selectedPartyMembersSection.isEmpty()) {
            viewTypesToAnimate.add(selectedPartyMembersSection);
            notifyItemChanged(this.items.indexOf(selectedPartyMembersSection));
        }
    }

    public void trackSelectAll(boolean isSelect) {
        trackAction(isSelect ? "SelectAll" : "UnselectAll");
    }

    protected void trackAction(String value) {
        // Every action carries the default context plus link.category set to FastPass.
        if (readyToTrackActions) {
            Map<String, String> contextForLink = analyticsHelper.getDefaultContext();
            contextForLink.put("link.category", "FastPass");
            analyticsHelper.trackAction(value, contextForLink);
        }
    }

    public void setReadyToTrackActions(boolean readyToTrackActions) {
        this.readyToTrackActions = readyToTrackActions;
    }

    protected void memberSelectedWithNetworkCheck(FastPassPartyMemberModel partyMember, boolean triggerAlertOnNetworkIssues) {
        // When the flag is set and there is no connection, the selection is dropped with no
        // change; with the flag false, it always goes through.
        if (triggerAlertOnNetworkIssues) {
            if (networkReachabilityController.hasConnection()) {
                super.memberSelected(partyMember);
            }
        } else {
            super.memberSelected(partyMember);
        }
    }

    protected void selectAllPartyMembersWithNetworkCheck(final boolean selected, boolean triggerAlertOnNetworkIssues) {
        if (triggerAlertOnNetworkIssues) {
            if (networkReachabilityController.hasConnection()) {
                super.selectAllPartyMembers(selected);
            } else {
                // Reverts the checkbox to its state before the tap, since the bulk change was not
                // applied.
                selectAllAdapter.forceState(!selected);
            }
        } else {
            super.selectAllPartyMembers(selected);
        }
    }

    private void trackMemberSelection(FastPassPartyMemberModel memberSelected) {
        // Must run before the selection changes, or the logged action would be the opposite one.
        trackAction(isMemberSelected(memberSelected) ? "Unselect" : "Select");
    }

    public void notifyItemChangeName(final String vid, final String nickName) {
        // Uses the same lock and delay as select-all; the new name is applied only after the
        // unlock.
        this.recyclerViewInteractions.lockRecyclerView();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerViewInteractions.unlockRecyclerView();
                validateItemChangeNameState(vid, nickName);
            }
        }, lockTime);
    }

    private void validateItemChangeNameState(String vid, String changNickName) {
        // Searches selected members, then unselected ones, matching ids without regard to case,
        // and updates only the first match; an unknown id changes nothing.
        List<FastPassPartyMemberModel> members = new ArrayList<>();
        members.addAll(this.selectedPartyMembersSection.getItems());
        members.addAll(this.unselectedPartyMembers.getItems());
        for (FastPassPartyMemberModel member : members) {
            if (member.getId().equalsIgnoreCase(vid)) {
                // Both the full name and the origin name take the new nickname before that single
                // row is redrawn.
                member.setFullName(changNickName);
                member.setOriginName(changNickName);
                notifyItemChanged(items.indexOf(member));
                break;
            }
        }
    }
}
