/*
 * Shows the park-level (level 2) conflicts for the party on the selected date and park, then
 * passes the entitlements picked for cancelling on to the experiences step. `initialize` binds the
 * host activity as the listener, so it has to run before Continue can be used. `initConflicts`
 * reuses a level 2 resolution already held by the conflict manager. If there is none, it shows a
 * loading row and asks the FastPass manager for park conflicts. The answer arrives on the Otto bus
 * in `onFastPassParkConflicts`, which builds the level 2 resolution and fills the adapter. Remove
 * and keep decisions are sent to the analytics helper.
 */
package com.evtetec.pelretia.fastpassui.resolve_conflict;

import android.os.Bundle;

import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.animation.FastPassItemAnimator;
import com.evtetec.pelretia.fastpassui.commons.FastPassCollectionUtils;
import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictResolution;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.resolve_conflict.adapter.FastPassResolveConflictsAdapter;
import com.google.common.collect.Iterables;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

public class FastPassResolveParkConflictsFragment extends FastPassBaseResolveConflictsFragment
        implements FastPassResolveConflictsAdapter.FastPassResolveConflictsAdapterActions {

    /**
     * Set from the host activity in `initialize`. It is null until then, so `onContinueButton`
     * depends on `initialize` having run first.
     */
    private FastPassResolveParkConflictsActionListener listener;

    public interface FastPassResolveParkConflictsActionListener {
        /**
         * `entitlementsToCancel` holds every entitlement from the level 2 resolution's cancel map,
         * flattened into one sequence.
         */
        void goToExperiencesAndTime(FastPassPark park, String selectedDate, Iterable<String> entitlementsToCancel);
    }

    @Override
    public void onContinueButton() {
        // `Iterables.concat` joins the map's value collections into one lazy iterable. For
        // example, values [a, b] and [c] give a, b, c. No copy is made at this point.
        listener.goToExperiencesAndTime(fastPassSession.getSelectedPark(), fastPassSession.getSelectedDate(), Iterables.concat(getConflictsResolution().getConflictEntitlementToCancel().values()));
    }

    @Override
    protected void initialize(final Bundle savedInstanceState) {

        try {
            // A failed cast is thrown again with a message naming the activity, so a host missing
            // the interface fails at start-up and not at Continue.
            listener = (FastPassResolveParkConflictsActionListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement FastPassResolveParkConflictsActionListener.");
        }
    }

    @Override
    protected void initConflicts() {
        // If a level 2 resolution already exists, it is shown again without a network call, and
        // guests removed at level 2 are dropped from the list.
        if (conflictResolutionManager.hasLevel2Conflict()) {
            final List<FastPassPartyMemberModel> members = fastPassSession.getPartyMembersCopy();
            members.removeAll(conflictResolutionManager.getRemovedGuestLevel2());

            fastPassResolveConflictsAnalyticsHelper.trackStateParkConflict(members, conflictResolutionManager.getConflictResolutionLevel2(), getClass().getSimpleName());
            fastPassResolveConflictsAdapter.setValues(getConflictsResolution(), members);
        } else {
            // The loading row remains until `onFastPassParkConflicts` calls `setValues`. On
            // failure that handler only shows a banner.
            fastPassResolveConflictsAdapter.showLoading(R.string.fp_resolve_conflicts_loading_message);
            final List<FastPassPartyMemberModel> members = fastPassSession.getPartyMembersCopy();
            // This fetch path drops guests removed at level 1, not level 2, because the level 2
            // resolution has not been built yet.
            members.removeAll(conflictResolutionManager.getRemovedGuestLevel1());

            final List<String> partyMembers = FastPassCollectionUtils.getPartyMembersIds(members);
            fastPassManager.getFastPassParkConflicts(
                partyMembers,
                fastPassSession.getSelectedDate(),
                fastPassSession.getSelectedPark().getDbId(),
                false
            );

        }
    }

    @Subscribe
    public void onFastPassParkConflicts(final FastPassManager.FastPassParkConflictsEvent event) {
        if (event.isSuccess()) {
            conflictResolutionManager.createLevel2Conflict((Map) event.getPayload());
            final List<FastPassPartyMemberModel> members = fastPassSession.getPartyMembersCopy();
            members.removeAll(conflictResolutionManager.getRemovedGuestLevel1());
            fastPassResolveConflictsAnalyticsHelper.trackStateParkConflict(members, conflictResolutionManager.getConflictResolutionLevel2(), getClass().getSimpleName());
            fastPassResolveConflictsAdapter.setValues(getConflictsResolution(), members);
        } else {
            // Failure shows only the generic banner. No retry is made here.
            showGenericErrorBanner();
        }
    }

    @Override
    protected FastPassResolveConflictsAdapter getFastPassResolveConflictsAdapter(final FastPassItemAnimator animator) {
        // The adapter gets this fragment as its action callback, the UK/Ireland flag, and the two
        // comparators it uses to order party members and conflict members.
        return new FastPassResolveConflictsAdapter(
            getActivity(), animator,
            this, isGuestOnUKOrIreland(),
            FastPassPartyMemberModel.getPartyMemberByLastFirstNameSuffixAndMepNumberComparator(),
            FastPassConflictPartyMemberModel.getPartyConflictMemberByLastFirstNameSuffixAndMepNumberComparator()
        );
    }

    @Override
    protected FastPassConflictResolution getConflictsResolution() {
        // This fragment works only on the level 2 resolution. `cleanConflicts` and
        // `getRemovedGuests` likewise touch only level 2 state.
        return conflictResolutionManager.getConflictResolutionLevel2();
    }

    @Override
    protected void cleanConflicts() {
        conflictResolutionManager.cleanConflictResolutionLevel2();
    }

    @Override
    public List<FastPassPartyMemberModel> getRemovedGuests() {
        return conflictResolutionManager.getRemovedGuestLevel2();
    }

    @Override
    public void showConfirmMemberRemoved(final MemberConflict conflict, final int position) {
        // Scrolls the affected row into view before the removal is tracked.
        recyclerView.smoothScrollToPosition(position);
        fastPassResolveConflictsAnalyticsHelper.trackRemoveGuest(conflict);
    }

    @Override
    public void removeGuestCancelled(final MemberConflict conflict) {
        fastPassResolveConflictsAnalyticsHelper.trackRemoveGuestCancelled(conflict);
    }

    @Override
    public void removeGuestConfirmed(final MemberConflict conflict) {
        fastPassResolveConflictsAnalyticsHelper.trackRemoveGuestConfirmed(conflict);
    }

    @Override
    public void keepGuestInParty(final MemberConflict conflict) {
        // The base class handling runs first, then the keep decision is tracked.
        super.keepGuestInParty(conflict);
        fastPassResolveConflictsAnalyticsHelper.trackKeepInParty(conflict);
    }

    @Override
    protected void doInjectDependencies(FastPassUIComponent fastPassUIComponent) {
        fastPassUIComponent.inject(this);
    }

    @Override
    protected String getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_conflicts_fragment_title);
    }
}
