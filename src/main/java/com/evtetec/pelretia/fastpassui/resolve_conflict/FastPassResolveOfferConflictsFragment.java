/*
 * Shows the party picked for a FastPass offer with its level-3 conflicts, so the user can resolve
 * them before continuing. onCreate reads the offer, its chosen time and either a filter time or a
 * start/end time range from the arguments. initConflicts reuses level-3 conflicts already held by
 * the manager, or shows loading and requests them with that time filter; the answer arrives on the
 * Otto subscriber. The party is the session copy minus guests removed at level 2, and entitlements
 * to cancel come from the level-2 resolution. Continue hands the offer, time, date, filters and
 * the lock-offer flag to the host activity.
 */
package com.evtetec.pelretia.fastpassui.resolve_conflict;

import android.os.Bundle;
import android.util.Pair;

import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.animation.FastPassItemAnimator;
import com.evtetec.pelretia.fastpassui.commons.FastPassCollectionUtils;
import com.evtetec.pelretia.fastpassui.commons.FastPassSession;
import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictResolution;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.resolve_conflict.adapter.FastPassResolveConflictsAdapter;
import com.google.common.base.Optional;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The Fragment that displays the updated party members and any possible conflicts that the user must resolve prior
 * to obtaining a FastPass.
 */
public class FastPassResolveOfferConflictsFragment extends FastPassBaseResolveConflictsFragment
        implements FastPassResolveConflictsAdapter.FastPassResolveConflictsAdapterActions {

    /**
     * Interface to be implemented by the parent containing activity
     */
    public interface FastPassResolveOfferConflictsActionListener {

        /**
         * Called only from onContinueButton, with the values read in onCreate and the session's
         * selected date.
         */
        void timeAndExperienceConflictsSolved(FastPassOffer offer, FastPassOfferTime offerSelected, String selectedDate,
                Optional<String> filterTime, Optional<Pair<String, String>> startTimeAndEndTime, boolean isLockOfferFlow);
    }

    /**
     * Present in the arguments only when filtering by a single time; retrieveConflicts checks this
     * before the range.
     */
    private static final String KEY_FILTER_TIME = "KEY_FILTER_TIME";

    /**
     * Only this key decides whether a time range is used; KEY_END_TIME is read alongside it but
     * never checked.
     */
    private static final String KEY_START_TIME = "KEY_START_TIME";

    private static final String KEY_END_TIME = "KEY_END_TIME";

    private static final String KEY_OFFER = "KEY_OFFER";

    private static final String KEY_OFFER_TIME = "KEY_OFFER_TIME";

    /**
     * Assigned in initialize from the hosting activity, which must implement the listener
     * interface.
     */
    protected FastPassResolveOfferConflictsActionListener listener;

    // the optional minimum time to filter by, present when a time filter was passed in the arguments
    protected Optional<String> filterTimeOptional;

    // the optional start and end times to filter by, present when a time range was passed in the arguments
    protected Optional<Pair<String, String>> startTimeAndEndTimeOptional;

    /**
     * Read from the arguments in onCreate; forwarded unchanged on continue.
     */
    protected FastPassOffer item;

    protected FastPassOfferTime offerSelected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Guava's Optional.of throws NullPointerException if the key exists but maps to null.
        filterTimeOptional = bundle.containsKey(KEY_FILTER_TIME) ? Optional.of(bundle.getString(KEY_FILTER_TIME)) : Optional
                .<String> absent();
        // If KEY_END_TIME is absent, Bundle.getString gives null, so the pair's second value is
        // null.
        startTimeAndEndTimeOptional = bundle.containsKey(KEY_START_TIME) ?
                Optional.of(new Pair<>(bundle.getString(KEY_START_TIME), bundle.getString(KEY_END_TIME))) : Optional
                .<Pair<String, String>> absent();
        item = bundle.getParcelable(KEY_OFFER);
        offerSelected = bundle.getParcelable(KEY_OFFER_TIME);
    }

    @Override
    public void onContinueButton() {
        // The date comes from the action listener's session at the moment continue is pressed.
        FastPassSession session = actionListener.getSession();
        listener.timeAndExperienceConflictsSolved(item, offerSelected, session.getSelectedDate(), filterTimeOptional,
                startTimeAndEndTimeOptional, isLockOfferFlow());
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        try {
            listener = (FastPassResolveOfferConflictsActionListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement FastPassResolveParkConflictsActionListener.");
        }
    }

    @Override
    protected void initConflicts() {
        // Level-3 conflicts already built are reused without a new request.
        if (conflictResolutionManager.hasLevel3Conflict()) {
            List<FastPassPartyMemberModel> updatedPartyMembers = getFastPassPartyMemberModelsUpdated();
            FastPassConflictResolution conflictResolutionLevel3 = conflictResolutionManager
                    .getConflictResolutionLevel3();
            List<FastPassPartyMemberModel> removedMembers = FastPassCollectionUtils.extractRemovedMembers(
                    updatedPartyMembers, conflictResolutionLevel3);
            fastPassResolveConflictsAdapter.setValues(conflictResolutionLevel3, removedMembers);
        } else {
            fastPassResolveConflictsAdapter.showLoading(R.string.fp_resolve_conflicts_loading_message);
            retrieveConflicts();
        }
    }

    /**
     * A filter time takes precedence over a time range. When neither is present, no request is
     * sent.
     */
    protected void retrieveConflicts() {
        List<FastPassPartyMemberModel> updatedPartyMembers = getFastPassPartyMemberModelsUpdated();
        String parkId = fastPassSession.getSelectedPark().getId();
        String selectedDate = fastPassSession.getSelectedDate();
        String offerId = fastPassSession.getOfferId();
        List<String> guestIds = FastPassCollectionUtils.getPartyMembersIds(updatedPartyMembers);
        // Cancel entries come from the level-2 resolution; replace entries are empty in this
        // class.
        List<String> guestsEntitlementsToCancel = getEntitlementsToCancel();
        List<String> guestsEntitlementsToChange = getEntitlementsToReplace();

        if (filterTimeOptional.isPresent()) {
            fastPassManager.getFastPassOfferConflicts(parkId, selectedDate, filterTimeOptional.get(), guestIds,
                    guestsEntitlementsToChange, guestsEntitlementsToCancel, offerId, fastPassSession.getExperienceId());
        } else if (startTimeAndEndTimeOptional.isPresent()) {
            Pair<String, String> pair = startTimeAndEndTimeOptional.get();
            // The range overload takes start and end in place of the single filter time.
            fastPassManager.getFastPassOfferConflicts(parkId, selectedDate, pair.first, pair.second, guestIds,
                    guestsEntitlementsToChange, guestsEntitlementsToCancel, offerId, fastPassSession.getExperienceId());
        }
    }

    @Override
    protected FastPassResolveConflictsAdapter getFastPassResolveConflictsAdapter(FastPassItemAnimator itemAnimator) {
        // Unlike a constructor that also takes a ticket listener, this one gets this fragment only
        // as the actions.
        return new FastPassResolveConflictsAdapter(getActivity(), itemAnimator, this,
                isGuestOnUKOrIreland(),
                FastPassPartyMemberModel.getPartyMemberByLastFirstNameSuffixAndMepNumberComparator(),
                FastPassConflictPartyMemberModel.getPartyConflictMemberByLastFirstNameSuffixAndMepNumberComparator());
    }

    @Override
    protected FastPassConflictResolution getConflictsResolution() {
        return conflictResolutionManager.getConflictResolutionLevel3();
    }

    @Override
    protected void cleanConflicts() {
        conflictResolutionManager.cleanConflictResolutionLevel3();
    }

    @Override
    public List<FastPassPartyMemberModel> getRemovedGuests() {
        return conflictResolutionManager.getRemovedGuestLevel3();
    }

    @Subscribe
    public void onFastPassOfferConflicts(final FastPassManager.FastPassOfferConflictsEvent event) {
        // The level-3 resolution is created from the payload before the adapter reads it, paired
        // with the party minus level-2 removed guests.
        if (event.isSuccess()) {
            List<FastPassPartyMemberModel> updatedPartyMembers = getFastPassPartyMemberModelsUpdated();
            Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> conflictsMap = event.getPayload();

            conflictResolutionManager.createLevel3Conflict(conflictsMap);
            FastPassConflictResolution conflictResolution = conflictResolutionManager.getConflictResolutionLevel3();
            fastPassResolveConflictsAdapter.setValues(conflictResolution, updatedPartyMembers);

        } else {
            // On failure only the error banner is shown.
            showGenericErrorBanner();
        }
    }

    @Override
    public void keepGuestInParty(MemberConflict memberConflict) {
        // The base class handles keeping the guest first; tracking follows.
        super.keepGuestInParty(memberConflict);
        fastPassResolveConflictsAnalyticsHelper.trackKeepInParty(memberConflict);
    }

    @Override
    public void showConfirmMemberRemoved(MemberConflict memberConflict, int position) {
        recyclerView.smoothScrollToPosition(position);
        // Scrolls to the row, then tracks the removal for this member conflict.
        fastPassResolveConflictsAnalyticsHelper.trackRemoveGuest(memberConflict);
    }

    @Override
    public void removeGuestCancelled(MemberConflict memberConflict) {
        fastPassResolveConflictsAnalyticsHelper.trackRemoveGuestCancelled(memberConflict);
    }

    @Override
    public void removeGuestConfirmed(MemberConflict memberConflict) {
        fastPassResolveConflictsAnalyticsHelper.trackRemoveGuestConfirmed(memberConflict);
    }

    protected List<FastPassPartyMemberModel> getFastPassPartyMemberModelsUpdated() {
        // Drops guests removed at level 2 so level 3 only sees the remaining party. Example: party
        // {A, B, C} with {B} removed at level 2 gives {A, C}.
        List<FastPassPartyMemberModel> partyMembersCopy = fastPassSession.getPartyMembersCopy();
        partyMembersCopy.removeAll(conflictResolutionManager.getRemovedGuestLevel2());
        return partyMembersCopy;
    }

    /**
     * Empty by default; being protected, subclasses can supply entitlements to replace for the
     * request.
     */
    protected List<String> getEntitlementsToReplace() {
        return Lists.newArrayList();
    }

    protected List<String> getEntitlementsToCancel() {
        // Flattens every value of the level-2 cancel map, each itself iterable, into one list.
        // Example: values [e1] and [e2, e3] give [e1, e2, e3], in the map's iteration order; with
        // no level-2 conflict the list is empty.
        return conflictResolutionManager.hasLevel2Conflict() ? Lists.newArrayList(Iterables.concat
                (conflictResolutionManager.getConflictResolutionLevel2().getConflictEntitlementToCancel().values()))
                : Lists.<String>newArrayList();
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
	 * Always false here and passed to the host on continue; subclasses can override it.
	 */
	protected boolean isLockOfferFlow(){
		return false;
	}

}
