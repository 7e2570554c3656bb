/*
 * Shows the conflicts raised by changing the members of an existing FastPass party, identified by
 * an entitlement id, and lets the user resolve them. When setup runs, any all-level conflicts
 * already held by the conflict resolution manager are shown at once. Otherwise a loading row is
 * shown and conflicts for the added members are requested; the answer arrives on the Otto
 * subscriber that builds the all-level resolution and fills the adapter. A
 * members-with-conflicts-solved event sets a pending flag and asks again, so resolveConflicts runs
 * once after that refresh. Removing guests or pressing continue decides whether to go back, check
 * availability or review a reduced party.
 */
package com.evtetec.pelretia.fastpassui.resolve_conflict;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.animation.FastPassItemAnimator;
import com.evtetec.pelretia.fastpassui.commons.FastPassCollectionUtils;
import com.evtetec.pelretia.fastpassui.commons.FastPassModifyPartySession;
import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictResolution;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.resolve_conflict.adapter.FastPassResolveConflictsAdapter;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

/**
 * The adapter receives this object twice, once as its actions and once as its ticket listener,
 * which is why both adapter interfaces are implemented.
 */
public class FastPassResolveManagePartyConflictsFragment extends FastPassBaseResolveTicketConflictsFragment
		implements FastPassResolveConflictsAdapter.FastPassResolveConflictsAdapterActions,
		FastPassResolveConflictsAdapter.FastPassResolveTicketConflictsAdapterListener {

    /**
     * The hosting activity must implement this, because initialize casts getActivity() to it and
     * fails otherwise.
     */
    public interface FastPassResolveManagePartyConflictsActions {

        void linkTicket(Fragment fragment, FastPassPartyMemberModel member);

        void buyTicket(Fragment fragment);

        void checkForAvailability();

        void reviewAndConfirmReduceParty();

    }

    private static final String KEY_ENTITLEMENT_ID = "KEY_ENTITLEMENT_ID";

    /**
     * This key and the next are written only by onSaveInstanceState and read back in initialize.
     */
    private static final String KEY_HAS_TO_SOLVE_CONFLICTS = "KEY_HAS_TO_SOLVE_CONFLICTS";

    private static final String KEY_MEMBERS_WITH_CONFLICTS_SOLVED = "KEY_MEMBERS_WITH_CONFLICTS_SOLVED";

    /**
     * Refers to the same object as the inherited fastPassSession, cast once in initialize so the
     * modify-party lists are reachable.
     */
    private FastPassModifyPartySession fastPassModifyPartySession;

    private String entitlementId;

    private FastPassResolveManagePartyConflictsActions fastPassResolveManagePartyConflictsActions;

	/**
	 * Set to true when solved members arrive, and cleared by the next successful conflicts event
	 * just before resolveConflicts is called, so that call happens once per solved-members event.
	 */
	private boolean hasToSolveConflicts;

	/**
	 * Payload of the last members-with-conflicts-solved event, passed to resolveConflicts after
	 * the refreshed conflicts arrive.
	 */
	private List<FastPassPartyMemberModel> membersWithConflictsSolved;

    public static Fragment newInstance(String entitlementId) {
        // Rejecting null here means onCreate can read the id from the arguments without a check.
        Preconditions.checkNotNull(entitlementId, "EntitlementId can not be null");
        Fragment fragment = new FastPassResolveManagePartyConflictsFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ENTITLEMENT_ID, entitlementId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        entitlementId = getArguments().getString(KEY_ENTITLEMENT_ID);
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves only when a resolution is pending and the list has entries. With the flag true but
		// an empty list, neither key is written, so a recreated fragment starts with the flag
		// false and the list null.
		if (hasToSolveConflicts && !CollectionsUtils.isNullOrEmpty(membersWithConflictsSolved)) {
			outState.putBoolean(KEY_HAS_TO_SOLVE_CONFLICTS, hasToSolveConflicts);
			// Copied into an ArrayList because putParcelableArrayList only accepts that type.
			outState.putParcelableArrayList(KEY_MEMBERS_WITH_CONFLICTS_SOLVED, Lists
					.newArrayList(membersWithConflictsSolved));
		}
	}

	@Override
    protected void initialize(Bundle savedInstanceState) {
        try {
            // Rethrown with a message that names the interface the activity is missing.
            fastPassResolveManagePartyConflictsActions = (FastPassResolveManagePartyConflictsActions) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement FastPassResolveManagePartyConflictsActions.");
        }

        // Assumes the inherited session is a modify-party session; any other type throws
        // ClassCastException here.
        fastPassModifyPartySession = (FastPassModifyPartySession) fastPassSession;

		// Both keys are written together, but each is checked on its own so a missing one keeps
		// the field default.
		if(savedInstanceState != null) {
			if(savedInstanceState.containsKey(KEY_HAS_TO_SOLVE_CONFLICTS)) {
				hasToSolveConflicts = savedInstanceState.getBoolean(KEY_HAS_TO_SOLVE_CONFLICTS);
			}
			if(savedInstanceState.containsKey(KEY_MEMBERS_WITH_CONFLICTS_SOLVED)) {
				membersWithConflictsSolved = savedInstanceState.getParcelableArrayList(KEY_MEMBERS_WITH_CONFLICTS_SOLVED);
			}
		}
    }

	@Override
	protected void initConflicts() {
		List<FastPassPartyMemberModel> updatedPartyMembers = getUpdatedPartyMembers();
		// Conflicts already built at this level are reused, so the adapter is filled without a new
		// request.
		if (conflictResolutionManager.hasAllLevelConflict()) {
			FastPassConflictResolution conflictResolutionLevel3 = conflictResolutionManager
					.getConflictResolutionLevelAll();
			List<FastPassPartyMemberModel> removedMembers = FastPassCollectionUtils.extractRemovedMembers(
					updatedPartyMembers, conflictResolutionLevel3);
			fastPassResolveConflictsAdapter.setValues(conflictResolutionLevel3, removedMembers);
		} else {
			// The loading row stays until getFastPassOfferConflicts either fills the adapter or
			// removes it on failure.
			fastPassResolveConflictsAdapter.showLoading(R.string.fp_resolve_conflicts_loading_message);
			// retrieve the conflicts based on changes in party member
			fastPassManager.getConflictsForManageParty(entitlementId,
					Lists.newArrayList(fastPassModifyPartySession.getAddedPartyMembers()));
		}
	}

	/**
	 * Handles the conflicts answer for both the first load and the re-request made after solved
	 * members arrive.
	 */
	@Subscribe
	public void getFastPassOfferConflicts(final FastPassManager.FastPassOfferConflictsEvent event) {
		if(event.isSuccess()) {
			List<FastPassPartyMemberModel> updatedPartyMembers= getUpdatedPartyMembers();
			// The resolution must be created before it is read on the next line and handed to the
			// adapter.
			conflictResolutionManager.createAllLevelConflict(event.getPayload());
			FastPassConflictResolution conflictResolution = conflictResolutionManager.getConflictResolutionLevelAll();
			fastPassResolveConflictsAdapter.setValues(conflictResolution, updatedPartyMembers);
			if(hasToSolveConflicts){
				// Cleared before the call so a later conflicts event does not run resolveConflicts
				// a second time.
				hasToSolveConflicts = false;
				resolveConflicts(membersWithConflictsSolved,updatedPartyMembers);
			}
		} else {
			fastPassResolveConflictsAdapter.removeLoading();
			showGenericErrorBanner();
		}
		// Tracked on success and on failure, with the session's updated members unfiltered by
		// removed guests.
		fastPassResolveConflictsAnalyticsHelper.trackStateNoParkAdmission(
				fastPassModifyPartySession.getUpdatedPartyMembers(), getClass().getSimpleName(),
                "tools/fastpassplus/mod/party/admissionerror");
	}

    @Override
    public void onContinueButton() {
        // A new list, so removeAll does not change the session's added members. Example: added {A,
        // B} with {B} removed leaves {A}, so availability is checked; with both removed the list
        // is empty and the reduced party is reviewed.
        List<FastPassPartyMemberModel> added = Lists.newArrayList(fastPassModifyPartySession.getAddedPartyMembers());
        added.removeAll(conflictResolutionManager.getRemovedGuestLevelAll());
        if (!added.isEmpty()) {
            fastPassResolveManagePartyConflictsActions.checkForAvailability();
        } else {
            fastPassResolveManagePartyConflictsActions.reviewAndConfirmReduceParty();
        }
	    fastPassResolveConflictsAnalyticsHelper.trackAllSetContinueAction(getUpdatedPartyMembers().size());
    }

    @Override
    protected FastPassResolveConflictsAdapter getFastPassResolveConflictsAdapter(FastPassItemAnimator itemAnimator) {
        return new FastPassResolveConflictsAdapter(getActivity(), itemAnimator, this, this,
                    isGuestOnUKOrIreland(),
                    FastPassPartyMemberModel.getPartyMemberByLastFirstNameSuffixAndMepNumberComparator(),
                    FastPassConflictPartyMemberModel.getPartyConflictMemberByLastFirstNameSuffixAndMepNumberComparator());
    }

    @Override
    public void memberRemoved(FastPassPartyMemberModel partyMemberModel) {
        // Records the guest on the all-level resolution, which getRemovedGuests reads for the
        // filtering below.
        getConflictsResolution().getRemovedMembers().add(partyMemberModel);
        // after member removed, check if the party is still non-empty and differs from the original one
        List<FastPassPartyMemberModel> updatedPartyMembers = fastPassModifyPartySession.getUpdatedPartyMembers();
        updatedPartyMembers.removeAll(getRemovedGuests());
        // List.equals is order-sensitive, so the party counts as unchanged only when members match
        // in the same order; then the pending changes and conflicts are cleared and the screen
        // goes back.
        if (updatedPartyMembers.isEmpty() || fastPassModifyPartySession.getPartyMembers().equals(updatedPartyMembers)) {
            // party become equal to existed one or party become empty
            fastPassModifyPartySession.getAddedPartyMembers().clear();
            fastPassModifyPartySession.getRemovedPartyMembers().clear();
            cleanConflicts();
            actionListener.navigateBack();
        } else if (getConflictsResolution().getConflictTypeListMap().isEmpty()) {
            fastPassResolveConflictsAnalyticsHelper.trackAllSetStateManageParty(getClass().getSimpleName(),
                    getUpdatedPartyMembers().size());
        }
        // Runs on every branch, including after navigateBack.
        delayedShowHeader();
    }

    @Override
    public List<FastPassPartyMemberModel> getRemovedGuests() {
        return conflictResolutionManager.getRemovedGuestLevelAll();
    }

    @Override
    protected FastPassConflictResolution getConflictsResolution() {
        return conflictResolutionManager.getConflictResolutionLevelAll();
    }

    @Override
    protected void cleanConflicts() {
        // Clears the all-level resolution through the session's manager; memberRemoved calls this
        // before going back.
        fastPassSession.getFastPassConflictResolutionManager().cleanConflictResolutionLevelAll();
    }

    @Override
    public void showConfirmMemberRemoved(MemberConflict memberConflict, int position) {
        // Scrolls the list to the row at the given position before tracking the action.
        recyclerView.smoothScrollToPosition(position);
		fastPassResolveConflictsAnalyticsHelper.trackRemoveGuestAction();
    }

    @Override
    public void removeGuestCancelled(MemberConflict memberConflict) {
	    fastPassResolveConflictsAnalyticsHelper.trackRemoveGuestCancelled(memberConflict);
    }

    @Override
    public void removeGuestConfirmed(MemberConflict memberConflict) {
	    fastPassResolveConflictsAnalyticsHelper.trackRemoveGuest(memberConflict);
    }

    @Override
    public void linkTicket(FastPassConflictPartyMemberModel conflictPartyMember,
						   FastPassPartyMemberModel partyMember) {
		fastPassResolveConflictsAnalyticsHelper.trackLinkTicketAction();
		// Only the plain party member is passed to the host, together with this fragment; the
		// conflict model is not used.
		fastPassResolveManagePartyConflictsActions.linkTicket(this, partyMember);
    }

	@Override
	public void buyTicket() {
		fastPassResolveConflictsAnalyticsHelper.trackPurchaseTicketsAction();
		fastPassResolveManagePartyConflictsActions.buyTicket(this);
	}

	@Subscribe
    public void onFastPassPartyMembersWithConflictsSolvedEvent(final FastPassManager.FastPassPartyMembersWithConflictsSolvedEvent event) {
        // On success the actual resolution waits for the refreshed conflicts, which arrive in
        // getFastPassOfferConflicts; on failure the loading row is removed and a banner shown.
        if (event.isSuccess()) {
	        hasToSolveConflicts = true;
	        membersWithConflictsSolved = event.getPayload();
	        fastPassManager.getConflictsForManageParty(entitlementId, Lists.newArrayList(fastPassModifyPartySession.getAddedPartyMembers()));
        } else {
            fastPassResolveConflictsAdapter.removeLoading();
            showGenericErrorBanner();
        }
    }

    @Override
    protected List<FastPassPartyMemberModel> getSelectedMembers() {
        return getUpdatedPartyMembers();
    }

	@Override
    protected void doInjectDependencies(FastPassUIComponent fastPassUIComponent) {
    	fastPassUIComponent.inject(this);
    }

	@Override
	protected String getHeaderContentDescription() {
		return getString(R.string.fp_accessibility_conflicts_fragment_title);
	}

	/**
	 * Calls removeAll on the list the session returns, dropping guests removed at the all level.
	 * Example: updated {A, B, C} with {C} removed gives {A, B}.
	 */
	private List<FastPassPartyMemberModel> getUpdatedPartyMembers() {
		List<FastPassPartyMemberModel> updatedPartyMembers = fastPassModifyPartySession.getUpdatedPartyMembers();
        updatedPartyMembers.removeAll(conflictResolutionManager.getRemovedGuestLevelAll());
		return updatedPartyMembers;
	}

}
