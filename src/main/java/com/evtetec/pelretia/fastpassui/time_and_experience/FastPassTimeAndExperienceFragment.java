/*
 * Runs the time-and-experience screen used when creating passes. Offer requests use the session's
 * selected park and its party members minus those removed at conflict level 2. They send an empty
 * replace list, and cancel entitlements only while a level-2 conflict exists. showLoading shows
 * the time loading, which the available-times event hides; each time selection shows the
 * experience loading, hidden when the offer event arrives. configNavigationFlow makes this
 * fragment the return screen for the creation review and conflict screens.
 */
package com.evtetec.pelretia.fastpassui.time_and_experience;

import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.FastPassSession;
import com.evtetec.pelretia.fastpassui.commons.NavigationFlow;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictResolutionManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferByGroup;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveLockOfferConflictsFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassCreationReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassLockOfferCreationReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.time_and_experience.adapter.FastPassBaseTimeAndExperienceAdapter;
import com.evtetec.pelretia.fastpassui.time_and_experience.adapter.FastPassTimeAndExperienceAdapter;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

public class FastPassTimeAndExperienceFragment extends FastPassBaseTimeAndExperienceFragment {


    @Override
    public void timeSelected(String selectedTime, String facilityKey) {
        super.timeSelected(selectedTime, facilityKey);

        List<String> conflictEntitlements = getConflictEntitlementsToCancelL2();
        String parkId = actionListener.getSession().getSelectedPark().getId();

        getFastPassTimeAndExperienceAdapter().showExperienceLoading();
        // Creation replaces nothing, so a new empty list goes as the entitlements to replace.
        fastPassManager.getFastPassOfferByGroup(parkId, selectedDate, facilityKey, getSelectedPartyMemberXids(), Lists.<String>newArrayList(), conflictEntitlements);
    }

    @Override
    public void timeSelected(String selectedDate, String facilityKey, String timeKey) {
        // The selectedDate parameter shadows the field; the request uses this.selectedDate
        // together with the timeKey.
        super.timeSelected(selectedDate, facilityKey, timeKey);

        String parkId = actionListener.getSession().getSelectedPark().getId();
        List<String> conflictEntitlements = getConflictEntitlementsToCancelL2();

        getFastPassTimeAndExperienceAdapter().showExperienceLoading();
        fastPassManager.getFastPassOfferByGroup(parkId, this.selectedDate, facilityKey, timeKey, getSelectedPartyMemberXids(), Lists.<String>newArrayList(), conflictEntitlements);
    }

    @Subscribe
    @Override
    public void onGetFastPassParkAvailableTimes(FastPassManager.FastPassParkAvailableTimesEvent fastPassParkAvailableTimesEvent) {
        // The time loading is hidden before the base class handles the event, so any views it adds
        // are not covered.
        getFastPassTimeAndExperienceAdapter().hideTimeLoading();
        super.onGetFastPassParkAvailableTimes(fastPassParkAvailableTimesEvent);
    }


    @Subscribe
    @Override
    public void onFastPassOfferByGroupEvent(FastPassManager.FastPassOfferByGroupEvent fastPassOfferByGroupEvent) {
        // Hides the loading shown by timeSelected before the base class processes the offers.
        getFastPassTimeAndExperienceAdapter().hideExperienceLoading();

        super.onFastPassOfferByGroupEvent(fastPassOfferByGroupEvent);
    }

    @Override
    protected void trackStateAnalytics() {
        // Uses the base class's default state tracking, unlike the replace screen, which builds
        // its own state name.
        super.onTrackStateAnalytics();
    }

    @Override
    protected void trackTimePickerSelected(List<FastPassOfferByGroup> offerForGroups, Optional<String> optionalWaltId, String selectedLocationId) {
        fastPassAnalyticsHelper.trackTimePickerSelectedAction(offerForGroups, optionalWaltId, selectedLocationId);
    }

    @Override
    protected void trackOfferSelectedAction(FastPassOffer selectedOffer, FastPassOfferTime selectedOptionalTime, String locationId) {
        fastPassAnalyticsHelper.trackOfferSelected(selectedOffer, selectedOptionalTime, filterTimeOptional, locationId, actionListener.getSession(), getResources(), fastPassOfferByGroups);
    }

    @Override
    protected void showLoading() {
        getFastPassTimeAndExperienceAdapter().showTimeLoading();
    }

    @Override
    protected void configNavigationFlow() {
        NavigationFlow currentFlow = actionListener.getSession().getNavigationFlow();
        // The navigation map must hold an entry for the current flow, or this lookup gives nothing
        // to write into.
        Map<String, String> mappingFlows = timeAndExperienceActions.getNavigationMap().get(currentFlow);

        String currentFlowClassName = FastPassTimeAndExperienceFragment.class.getSimpleName();

        // put replaces any earlier target, so these screens return to whichever fragment
        // configured them last.
        mappingFlows.put(FastPassCreationReviewAndConfirmFragment.class.getSimpleName(), currentFlowClassName);
        mappingFlows.put(FastPassLockOfferCreationReviewAndConfirmFragment.class.getSimpleName(), currentFlowClassName);
        mappingFlows.put(FastPassResolveLockOfferConflictsFragment.class.getSimpleName(), currentFlowClassName);
    }

    @Override
    protected List<String> getSelectedPartyMemberXids() {
        FastPassSession session = actionListener.getSession();
        // removeAll below changes this list returned by getPartyMembersCopy.
        List<FastPassPartyMemberModel> partyMembersToBookExperience = session.getPartyMembersCopy();

        List<FastPassPartyMemberModel> conflictPartyMembers = session.getFastPassConflictResolutionManager()
                                                                     .getRemovedGuestLevel2();

        // Members are matched with their equals method; those removed at conflict level 2 get no
        // offers.
        partyMembersToBookExperience.removeAll(conflictPartyMembers);

        return FluentIterable.from(partyMembersToBookExperience).transform(FastPassPartyMemberModel.partyMembersToSelectedPartyMembersXidsFunction()).toList();
    }

    @Override
    protected FastPassBaseTimeAndExperienceAdapter createFastPassBaseTimeAndExperienceAdapter(String eventName, Map<String, ParkEntry> parkEntries) {
        // Unlike the replace adapter, this one gets no party, member count or flow.
        return new FastPassTimeAndExperienceAdapter(getActivity(), this, parkEntries, actionListener.getSession().getSelectedPark());
    }

    @Override
    protected void doInjectDependencies(FastPassUIComponent component) {
        component.inject(this);
    }

    @Override
    protected String getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_time_and_experience_fragment_title);
    }

    private List<String> getConflictEntitlementsToCancelL2() {
        FastPassConflictResolutionManager conflictManager = actionListener.getSession().getFastPassConflictResolutionManager();
        // Flattens the level-2 cancel map's values, e.g. {A:[e1,e2], B:[e3]} gives [e1,e2,e3];
        // with no level-2 conflict a new empty list is returned.
        return conflictManager.hasLevel2Conflict()?
                Lists.newArrayList(Iterables.concat(conflictManager.getConflictResolutionLevel2().getConflictEntitlementToCancel().values()))
                : Lists.<String>newArrayList();
    }

    private FastPassTimeAndExperienceAdapter getFastPassTimeAndExperienceAdapter() {
        // The cast holds because createFastPassBaseTimeAndExperienceAdapter here always builds a
        // FastPassTimeAndExperienceAdapter.
        return (FastPassTimeAndExperienceAdapter)fastPassBaseTimeAndExperienceAdapter;
    }
}
