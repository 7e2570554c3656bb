/*
 * Runs the replace-experience screen of a modify flow, working off the modify session that the
 * host activity hands over in initDependencies. onActivityCreated points the session's modify
 * party at its selected party, sets the title, registers this fragment as the screen to return to
 * in the navigation map, and starts load-time analytics. The available-times event picks a slot
 * and selects it. Each selection sends an offer-by-group request built from the session's updated
 * members, entitlements to replace and entitlements to cancel. The offer event then rearranges the
 * loading views before the base class handles the offers. baseModifySession is set only in
 * initDependencies, so that must run before any session use.
 */
package com.evtetec.pelretia.fastpassui.time_and_experience;

import android.os.Bundle;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.FastPassBaseModifySession;
import com.evtetec.pelretia.fastpassui.commons.NavigationFlow;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferByGroup;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkAvailableTimes;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkTime;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveLockOfferConflictsModifyFlowFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassLockOfferModifyExperienceReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassLockOfferModifyReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassModifyExperienceReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassModifyReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.time_and_experience.adapter.FastPassBaseTimeAndExperienceAdapter;
import com.evtetec.pelretia.fastpassui.time_and_experience.adapter.FastPassReplaceExperienceAdapter;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class FastPassReplaceExperienceFragment extends FastPassBaseTimeAndExperienceFragment {
    /**
     * Filled by FastPassReplaceExperienceFragment_MembersInjector; used as the clock for the
     * slot-matching predicate and for formatting the party's start time.
     */
    @Inject
    Time time;

    /**
     * The host activity, cast in initDependencies; it supplies the modify session and the
     * navigation map written by configNavigationFlow.
     */
    private FastPassReplaceExperienceActions replaceExperienceActionListener;
    private FastPassBaseModifySession baseModifySession;
    /**
     * Last successful, non-empty available-times payload, kept so the first offer response can add
     * the time list to the adapter.
     */
    private FastPassParkAvailableTimes availableTimes;

    public static FastPassReplaceExperienceFragment newInstance() {
        return new FastPassReplaceExperienceFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Done before any time or offer request reads the session, so later steps see the selected
        // party as the one being modified.
        baseModifySession.setModifyParty(baseModifySession.getSelectedParty());

        getActivity().setTitle(R.string.fp_replace_experience_title);

        configNavigationFlow();
        // Starts the load-time measure that the available-times handler closes with
        // trackLoadingExperiencesFinished.
        fastPassAnalyticsHelper.initLoadTimeAction();
    }

    @Override
    public void timeSelected(String selectedTime, String facilityKey) {
        // Here the request sends the selectedDate field, while the selectedTime argument only
        // labels the loading row.
        super.timeSelected(selectedTime, facilityKey);

        List<String> entitlementsToBeCanceled = getConflictEntitlementsToCancel();
        String parkId = baseModifySession.getSelectedPark().getId();

        // While the full-screen general loading is still up, no per-experience loading is added on
        // top of it; the loading is sized by how many members will book.
        if (!getFastPassReplaceExperienceAdapter().isShowingGeneralLoading()) {
            getFastPassReplaceExperienceAdapter().showExperienceLoading(baseModifySession.getUpdatedPartyMembersToBookExperience().size(), selectedTime);
        }

        // The result comes back on the bus as a FastPassOfferByGroupEvent, handled in
        // onFastPassOfferByGroupEvent.
        fastPassManager.getFastPassOfferByGroup(parkId, selectedDate, facilityKey, getSelectedPartyMemberXids(), baseModifySession.getEntitlementsToReplace(), entitlementsToBeCanceled);
    }

    @Override
    public void timeSelected(String selectedDate, String facilityKey, String timeKey) {
        // The selectedDate parameter shadows the field, so the loading row is labelled with the
        // argument while the request uses this.selectedDate plus the timeKey.
        super.timeSelected(selectedDate, facilityKey, timeKey);

        String parkId = baseModifySession.getSelectedPark().getId();

        if (!getFastPassReplaceExperienceAdapter().isShowingGeneralLoading()) {
            getFastPassReplaceExperienceAdapter().showExperienceLoading(baseModifySession.getUpdatedPartyMembersToBookExperience().size(), selectedDate);
        }

        fastPassManager.getFastPassOfferByGroup(parkId, this.selectedDate, facilityKey, timeKey, getSelectedPartyMemberXids(), baseModifySession.getEntitlementsToReplace(), getConflictEntitlementsToCancel());
    }

    @Subscribe
    @Override
    public void onGetFastPassParkAvailableTimes(FastPassManager.FastPassParkAvailableTimesEvent fastPassParkAvailableTimesEvent) {
        // Closes the load-time measure whether the call succeeded or not.
        fastPassAnalyticsHelper.trackLoadingExperiencesFinished();

        if (fastPassParkAvailableTimesEvent.isSuccess()) {

            // With no inventory, the header and a no-inventory view replace the loading and no
            // slot is selected, so no offer request follows.
            if (fastPassParkAvailableTimesEvent.isNoInventory()) {
                getFastPassReplaceExperienceAdapter().hideLoading();
                fastPassBaseTimeAndExperienceAdapter.addExperienceImageHeader();
                fastPassBaseTimeAndExperienceAdapter.addNoInventoryView();

            } else {
                Date partyStartDateTime = baseModifySession.getSelectedParty().getStartDateTime();
                Date partyEndDateTime = baseModifySession.getSelectedParty().getEndDateTime();
                availableTimes = fastPassParkAvailableTimesEvent.getPayload();

                // Preselect the time slot matching the party's current window, or the first one
                Optional<FastPassParkTime> searchTime = FluentIterable.from(fastPassParkAvailableTimesEvent.getPayload().getTimes())
                        .firstMatch(FastPassParkTime.getSearchTimePredicate(partyStartDateTime, partyEndDateTime, time));

                // indexOf finds the matched element in the same list, e.g. slots 9:00, 10:00,
                // 11:00 with the party's window matching 10:00 give index 1; with no match the
                // first slot, index 0, is used.
                if (searchTime.isPresent()) {
                    availableTimes.setSelectedItemIndex(availableTimes.getTimes().indexOf(searchTime.get()));
                } else {
                    availableTimes.setSelectedItemIndex(0);
                }

                availableTimes.getSelectedItem().setSelected(true);
                availableTimes.setTimesReadyToShow(true);

                // Hands the preselected slot to timeSelected as if the guest had picked it, which
                // starts the first offer request while the general loading is still showing.
                timeSelected(availableTimes.getSelectedItem());
            }

        } else {
            // On failure only the loading is hidden and a banner shown; availableTimes keeps
            // whatever it held before.
            getFastPassReplaceExperienceAdapter().hideLoading();
            showGenericErrorBanner();
        }
    }

    @Subscribe
    @Override
    public void onFastPassOfferByGroupEvent(FastPassManager.FastPassOfferByGroupEvent fastPassOfferByGroupEvent) {
        // The general loading is still up only for the first response after the times load, so
        // that response swaps it for the header and the saved time list; later responses just hide
        // the per-experience loading.
        if (getFastPassReplaceExperienceAdapter().isShowingGeneralLoading()) {
            getFastPassReplaceExperienceAdapter().hideLoading();

            fastPassBaseTimeAndExperienceAdapter.addExperienceImageHeader();
            fastPassBaseTimeAndExperienceAdapter.addAvailableTimes(availableTimes);

        } else {
            getFastPassReplaceExperienceAdapter().hideExperienceLoading();
        }

        // Called after the adapter is rearranged so the base class adds offers to the updated
        // layout.
        super.onFastPassOfferByGroupEvent(fastPassOfferByGroupEvent);
    }

    @Override
    protected void trackStateAnalytics() {
        // MODIFY_EXPERIENCE gets the experience state name; every other flow is reported under the
        // party-increase name.
        String eventName = actionListener.getSession().getNavigationFlow() == NavigationFlow.MODIFY_EXPERIENCE?
                "tools/fastpassplus/mod/experience/replace" :
                "tools/fastpassplus/mod/partyincrease/replace";

        fastPassAnalyticsHelper.trackState(actionListener.getSession(), getResources(),
                this.fastPassOfferByGroups, getClass().getName(), periodTimeSelectedString, eventName);
    }

    @Override
    protected void trackTimePickerSelected(List<FastPassOfferByGroup> offerForGroups, Optional<String> optionalWaltId, String selectedLocationId) {
        fastPassAnalyticsHelper.trackTimePickerSelectedAction(offerForGroups, optionalWaltId, selectedLocationId);
    }

    @Override
    protected void trackOfferSelectedAction(FastPassOffer selectedOffer, FastPassOfferTime selectedOptionalTime, String selectedLocationId) {
        fastPassAnalyticsHelper.trackOfferSelected(selectedOffer, selectedOptionalTime, filterTimeOptional, selectedLocationId, actionListener.getSession(), getResources(), fastPassOfferByGroups);
    }

    @Override
    protected List<String> getSelectedPartyMemberXids() {
        // Maps each updated party member to its xid, giving the guest list sent with every offer
        // request.
        return FluentIterable.from(baseModifySession.getUpdatedPartyMembersToBookExperience()).transform(FastPassPartyMemberModel.partyMembersToSelectedPartyMembersXidsFunction()).toList();
    }

    @Override
    protected FastPassBaseTimeAndExperienceAdapter createFastPassBaseTimeAndExperienceAdapter(String eventName, Map<String, ParkEntry> parkEntries) {
        FastPassPartyModel partyModel = baseModifySession.getSelectedParty();

        List<FastPassPartyMemberModel> updatedPartyMembersToBookExperience = baseModifySession.getUpdatedPartyMembersToBookExperience();

        List<FastPassPartyMemberModel> removedAllPartyMembers = baseModifySession.getFastPassConflictResolutionManager().getRemovedGuestLevelAll();
        // Members removed by conflict resolution at the all level are dropped, so the member count
        // handed to the adapter leaves them out.
        updatedPartyMembersToBookExperience.removeAll(removedAllPartyMembers);

        return new FastPassReplaceExperienceAdapter(getActivity(), this, partyModel.getFacilityDbId(), partyModel.getLocationDbId(),
                parkEntries,
                baseModifySession.getSelectedPark(),
                updatedPartyMembersToBookExperience.size(),
                DateTimeUtil.formatDate12or24Hour(getActivity(), this.time, partyModel.getStartDateTime()),
                baseModifySession.getNavigationFlow().ordinal());
    }

    @Override
    protected void showLoading() {
        getFastPassReplaceExperienceAdapter().showLoading();
    }

    @Override
    protected void configNavigationFlow() {
        NavigationFlow currentFlow = actionListener.getSession().getNavigationFlow();
        // The activity's map must hold an entry for the current flow; configNavigationFlow writes
        // into it, so it must be mutable.
        Map<String, String> mappingFlows = replaceExperienceActionListener.getNavigationMap().get(currentFlow);

        String currentFlowClassName = FastPassReplaceExperienceFragment.class.getSimpleName();
        String resolveConflictsFlowClassName = FastPassResolveLockOfferConflictsModifyFlowFragment.class.getSimpleName();

        String firstKey;
        String secondKey;

        // MODIFY_PARTY maps the party review-and-confirm screens back here; every other flow maps
        // the experience variants.
        if (NavigationFlow.MODIFY_PARTY.equals(currentFlow)) {
            firstKey = FastPassModifyReviewAndConfirmFragment.class.getSimpleName();
            secondKey = FastPassLockOfferModifyReviewAndConfirmFragment.class.getSimpleName();
        } else {
            firstKey = FastPassModifyExperienceReviewAndConfirmFragment.class.getSimpleName();
            secondKey = FastPassLockOfferModifyExperienceReviewAndConfirmFragment.class.getSimpleName();
        }

        // put replaces any earlier target for these keys, so whichever fragment configures a key
        // last becomes its return screen.
        mappingFlows.put(firstKey, currentFlowClassName);
        mappingFlows.put(secondKey, currentFlowClassName);
        mappingFlows.put(resolveConflictsFlowClassName, currentFlowClassName);
    }

    @Override
    protected void initDependencies() {
        try {
            // A host that does not implement FastPassReplaceExperienceActions fails here with a
            // ClassCastException naming the activity; the session is fetched once and cached.
            this.replaceExperienceActionListener = (FastPassReplaceExperienceActions) getActivity();
            this.baseModifySession = this.replaceExperienceActionListener.getFastPassBaseModifyExperienceSession();

        } catch (ClassCastException ex) {
            throw new ClassCastException(getActivity().toString() + " must implement FastPassReplaceExperienceActions.");
        }
    }

    @Override
    protected void doInjectDependencies(FastPassUIComponent component) {
        component.inject(this);
    }

    @Override
    protected String getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_replace_experience_fragment_title);
    }

    private FastPassReplaceExperienceAdapter getFastPassReplaceExperienceAdapter() {
        // The cast holds while the base field comes from
        // createFastPassBaseTimeAndExperienceAdapter, which here always builds a
        // FastPassReplaceExperienceAdapter.
        return (FastPassReplaceExperienceAdapter)fastPassBaseTimeAndExperienceAdapter;
    }

    private List<String> getConflictEntitlementsToCancel() {
        // Entitlements the session marks for cancelling so experiences can be retrieved; passed as
        // the last argument of every offer request.
        return this.baseModifySession.getEntitlementsToCancelToRetrieveExperiences();
    }

    /**
     * Contract the host activity must implement; initDependencies casts to it and
     * configNavigationFlow writes into the returned navigation map.
     */
    public interface FastPassReplaceExperienceActions {
        FastPassBaseModifySession getFastPassBaseModifyExperienceSession();

        Map<NavigationFlow, Map<String, String>> getNavigationMap();
    }
}
