package com.evtetec.pelretia.fastpassui.time_and_experience;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.FastPassSession;
import com.evtetec.pelretia.fastpassui.commons.FastPassTranslucentSecondLevelFragment;
import com.evtetec.pelretia.fastpassui.commons.NavigationFlow;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.analytics.time_and_experiences.FastPassTimeAndExperiencesAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferByGroup;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkAvailableTimes;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkTime;
import com.evtetec.pelretia.fastpassui.time_and_experience.adapter.FastPassBaseTimeAndExperienceAdapter;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Base screen that lists park times and, for the chosen time, the offers grouped for booking. The
 * hosting activity must implement FastPassBaseTimeAndExperienceActions. Subclasses supply the
 * adapter, the party ids, the loading state and the tracking.
 */
public abstract class FastPassBaseTimeAndExperienceFragment extends FastPassTranslucentSecondLevelFragment implements
        FastPassBaseTimeAndExperienceAdapter.FastPassBaseTimeAndExperienceAdapterActions {

    @Inject
    FastPassManager fastPassManager;
    @Inject
    Time time;
    @Inject
    Map<String, ParkEntry> parkMapEntry;
    /**
     * RecyclerView Adapter
     */
    protected FastPassBaseTimeAndExperienceAdapter fastPassBaseTimeAndExperienceAdapter;
    /**
     * Full Selected Date
     */
    protected String selectedDate;
    /**
     * Period Time String
     */
    protected String periodTimeSelectedString;
    protected FastPassBaseTimeAndExperienceActions timeAndExperienceActions;
    protected Optional<String> filterTimeOptional = Optional.absent();
    protected Optional<Pair<String, String>> startTimeAndEndTimeOptional = Optional.absent();
    protected List<FastPassOfferByGroup> fastPassOfferByGroups;
    @Inject
    FastPassTimeAndExperiencesAnalyticsHelper fastPassAnalyticsHelper;
    /**
     * Copied from the session flag in onActivityCreated. It stays true only when the adapter
     * already existed or a saved time was selected. In that case onResume re-applies the adapter's
     * selected time.
     */
    private boolean hasToReloadTimeAndExperienceList;
    /**
     * Set once the fragment is resumed. While it is set, the next received offers trigger the state analytics;
     * otherwise they trigger the time picker tracking.
     */
    private boolean trackStateReady;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fp_time_and_experience_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Must run before the adapter is built, because it assigns selectedDate, which is parsed
        // below. It throws if the session has no park or no date.
        checkInitialization();
        initDependencies();
        try {
            // A clear message is rethrown so a host activity that does not implement the interface
            // fails early with its name.
            timeAndExperienceActions = (FastPassBaseTimeAndExperienceActions) getActivity();
        } catch (ClassCastException exception) {
            throw new ClassCastException(getActivity().toString() + " must implement " +
                    "FastPassBaseTimeAndExperienceActions.");
        }

        getActivity().setTitle(R.string.fp_time_and_experience_time_title);
        configNavigationFlow();
        actionListener.showRightHeaderButton(false);
        actionListener.showRightHeaderText(true);

        actionListener.changeRightHeaderTextListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                timeAndExperienceActions.viewItinerary(selectedDate);
            }

        });

        final View view = getView();
        if (view != null) {
            try {
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.fp_time_and_experience_view);
                // The session flag is read once and cleared straight away, so a reload asked for
                // by the lock-offer screens happens only once.
                hasToReloadTimeAndExperienceList = actionListener.getSession().hasToReloadTimeAndExperienceList();
                if (hasToReloadTimeAndExperienceList) {
                    actionListener.getSession().setReloadTimeAndExperienceList(false);
                }
                // The adapter outlives view recreation. The restore and fetch paths below run only
                // when it is first built.
                if (fastPassBaseTimeAndExperienceAdapter == null) {
                    // Converts selectedDate from the service format to the long display format. A
                    // bad date lands in the ParseException handler below.
                    fastPassBaseTimeAndExperienceAdapter = createFastPassBaseTimeAndExperienceAdapter(time.getFullLongTimeFormatter().format(time.getServiceDateFormatter().parse(selectedDate)), parkMapEntry);

                    if (bundle != null) {
                        FastPassParkTime selectedFastPassParkTime = null;
                        // Restores the time list, including any time the user had selected.
                        if (bundle.containsKey("FAST_PASS_AVAILABLE_TIMES")) {
                            FastPassParkAvailableTimes savedFastPassParkTimes = (FastPassParkAvailableTimes) bundle
                                    .get("FAST_PASS_AVAILABLE_TIMES");
                            if (savedFastPassParkTimes != null) {
                                selectedFastPassParkTime = savedFastPassParkTimes.getSelectedItem();
                            }
                            fastPassBaseTimeAndExperienceAdapter.addAvailableTimes(savedFastPassParkTimes);
                        }
                        // Saved offers are reused only when no reload is pending. Otherwise a
                        // stale list would be shown.
                        if (!hasToReloadTimeAndExperienceList && bundle.containsKey("FAST_PASS_OFFER_BY_GROUP")) {
                            fastPassOfferByGroups = bundle.getParcelableArrayList("FAST_PASS_OFFER_BY_GROUP");
                            addFastPassOfferByGroup();
                        } else if (selectedFastPassParkTime == null) {
                            showLoading();
                            // A fresh fetch already covers the reload, so onResume must not also
                            // re-select a time.
                            hasToReloadTimeAndExperienceList = false;
                            fastPassManager.getFastPassParkAvailableTimes(getSelectedPartyMemberXids(), actionListener
                                    .getSession().getSelectedPark().getDbId(), selectedDate);
                        }
                    } else {
                        // First creation fetches fresh times, so any pending reload is already
                        // satisfied.
                        hasToReloadTimeAndExperienceList = false;
                        showLoading();
                        fastPassManager.getFastPassParkAvailableTimes(getSelectedPartyMemberXids(), actionListener
                                .getSession().getSelectedPark().getDbId(), selectedDate);
                    }
                }
                recyclerView.setAdapter(fastPassBaseTimeAndExperienceAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                setRecyclerForQuickReturn(recyclerView, 1);
            } catch (ParseException parseException) {
                DLog.e("Unable to parse selected date: %s", parseException.getMessage());
                showGenericErrorBanner();
            }
        }
    }

    /**
     * Config NavigationFlow
     */
    protected abstract void configNavigationFlow();

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the first offers received after resuming are tracked as a state
        // view rather than as a time-picker selection.
        trackStateReady = true;
        if (hasToReloadTimeAndExperienceList) {
            FastPassParkAvailableTimes fastPassParkAvailableTimes = fastPassBaseTimeAndExperienceAdapter
                    .getParkAvailableTimes();
            if (fastPassParkAvailableTimes != null) {
                // Goes through timeSelected, which first cancels the outstanding offer set.
                timeSelected(fastPassParkAvailableTimes.getSelectedItem());
            }
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Copied into an ArrayList because putParcelableArrayList only accepts that type. The keys
        // must match those read back in onActivityCreated.
        if (fastPassOfferByGroups != null) {
            savedInstanceState.putParcelableArrayList("FAST_PASS_OFFER_BY_GROUP", Lists
                    .newArrayList(fastPassOfferByGroups));
        }
        if (fastPassBaseTimeAndExperienceAdapter != null) {
            FastPassParkAvailableTimes fastPassParkAvailableTimes = fastPassBaseTimeAndExperienceAdapter
                    .getParkAvailableTimes();
            if (fastPassParkAvailableTimes != null) {
                savedInstanceState.putParcelable("FAST_PASS_AVAILABLE_TIMES",
                        fastPassParkAvailableTimes);
            }
        }
    }

    /**
     * Hook for subclasses to set up their dependencies.
     */
    protected void initDependencies() {
    }

    /**
     * Obtain the party list ids for search.
     *
     * @return List
     */
    protected abstract List<String> getSelectedPartyMemberXids();

    @Override
    public void experienceSelected(FastPassOffer offer) {
        timeAndExperienceActions.experienceSelected(offer, selectedDate, filterTimeOptional,
                startTimeAndEndTimeOptional, periodTimeSelectedString);
    }

    /**
     * Receive the available times to request from.
     *
     * @param fastPassGetParkTimeEvent
     */
    public void onGetFastPassParkAvailableTimes(FastPassManager.FastPassParkAvailableTimesEvent
            fastPassGetParkTimeEvent) {
        if (fastPassGetParkTimeEvent.isSuccess()) {
            // No inventory shows a placeholder view instead of the time list. A failed request
            // shows the generic error banner.
            if (fastPassGetParkTimeEvent.isNoInventory()) {
                fastPassBaseTimeAndExperienceAdapter.addNoInventoryView();
            } else {
                fastPassBaseTimeAndExperienceAdapter.addAvailableTimes(fastPassGetParkTimeEvent.getPayload());
            }
        } else {
            showGenericErrorBanner();
        }
    }

    /**
     * Receive a List of FastPassOfferByGroup that match with the filter selected
     *
     * @param fastPassOfferByGroupEvent
     */
    public void onFastPassOfferByGroupEvent(FastPassManager.FastPassOfferByGroupEvent fastPassOfferByGroupEvent) {
        if (fastPassOfferByGroupEvent.isSuccess()) {
            if (fastPassOfferByGroupEvent.isNoInventory()) {
                fastPassBaseTimeAndExperienceAdapter.addNoInventoryView();
            } else {
                // The payload is cast as a raw List with no element check.
                this.fastPassOfferByGroups = (List) fastPassOfferByGroupEvent.getPayload();
                FastPassSession session = actionListener.getSession();
                // Stores the new request id so that a later time change or back press can cancel
                // this offer set.
                session.setRequestId(fastPassOfferByGroupEvent.getRequestId());
                // Level-3 conflict resolution and the locked offers are cleared, so nothing from
                // an earlier offer set carries over.
                session.getFastPassConflictResolutionManager().cleanConflictResolutionLevel3();
                session.clearLockedOffers();
                addFastPassOfferByGroup();

                // if trackStateReady is TRUE, the analytics for state are triggered once. Otherwise, the time
                // picker selection is tracked.
                if (trackStateReady) {
                    trackStateReady = false;
                    trackStateAnalytics();
                } else {
                    trackTimePickerSelected(fastPassOfferByGroups, filterTimeOptional, periodTimeSelectedString);
                }

            }
        } else {
            showGenericErrorBanner();
        }
    }

    protected abstract void showLoading();

    /**
     * Trigger tracking for view state FastPass times and experiences
     */
    protected void onTrackStateAnalytics() {
        // Shared state tracking that subclasses can call from trackStateAnalytics.
        fastPassAnalyticsHelper.trackState(actionListener.getSession(), getResources(), fastPassOfferByGroups,
                this.getClass().getName(), periodTimeSelectedString, "tools/fastpassplus/book/selecttime/landing");
    }

    /**
     * Trigger tracking for view state FastPass times and experiences.
     */
    protected abstract void trackStateAnalytics();

    /**
     * Receive the FastPassParkTime selected, and calculate the selected time from that.
     *
     * @param fastPassParkTime the park time selected.
     */
    @Override
    public void timeSelected(FastPassParkTime fastPassParkTime) {
        // The offer set tied to the previous time is cancelled before the new time is applied.
        cancelRequestedOfferSets();

        // A time period filters by a start/end pair; any other time filters by a single filter
        // time. The two overloads keep these fields mutually exclusive.
        if (fastPassParkTime.isTimePeriod()) {
            timeSelected(fastPassParkTime.getTimeString(getResources()), fastPassParkTime.getStartTime(),
                    fastPassParkTime.getEndTime());
        } else {
            timeSelected(fastPassParkTime.getTimeString(getResources()), fastPassParkTime.getFilterTime());
        }
    }

    /**
     * Send the information from {@link FastPassOffer} and {@link FastPassOfferTime} and the DateTime selected to
     * the {@link FastPassBaseTimeAndExperienceActions}
     */
    @Override
    public void offerSelected(FastPassOffer fastPassOffer, FastPassOfferTime fastPassOfferTime, View transitionView) {
        trackOfferSelectedAction(fastPassOffer, fastPassOfferTime, periodTimeSelectedString);

        actionListener.getSession().setExperienceId(null);

        timeAndExperienceActions.offerSelected(fastPassOffer, fastPassOfferTime, selectedDate, transitionView,
                filterTimeOptional, startTimeAndEndTimeOptional);
    }

    /**
     * Tracking for a selected offer, derived classes eventually define a specific tracking for each case.
     *
     * @param fastPassOffer       the offer
     * @param fastPassOfferTime   the offer time
     * @param periodTimeSelectedString
     */
    protected abstract void trackOfferSelectedAction(FastPassOffer fastPassOffer, FastPassOfferTime fastPassOfferTime, String periodTimeSelectedString);

    /**
     * Tracking when offers are received after a time has been picked.
     * Derived classes can define a specific tracking for each case.
     *
     * @param fastPassOfferByGroups      the offers
     * @param filterTimeOptional         the filter time optional
     * @param periodTimeSelectedString
     */
    protected abstract void trackTimePickerSelected(List<FastPassOfferByGroup> fastPassOfferByGroups, Optional<String> filterTimeOptional, String periodTimeSelectedString);

    /**
     * Cancels the requested offer sets on back.
     *
     * @return false, the back press is not consumed.
     */
    @Override
    public boolean onBackPressed() {
        // The outstanding offer set is cancelled, but false is returned so normal back navigation
        // still happens.
        cancelRequestedOfferSets();

        return false;
    }

    /**
     * Sets the filter time, clears the start and end times and removes the experiences from
     * {@link #fastPassBaseTimeAndExperienceAdapter}
     *
     * @param periodTimeText time text for display
     * @param filterTime     time for filter.
     */
    public void timeSelected(String periodTimeText, String filterTime) {
        // Experiences are removed first, so offers from the previous filter are not shown under
        // the new time.
        fastPassBaseTimeAndExperienceAdapter.removeExperiences();
        filterTimeOptional = Optional.of(filterTime);
        startTimeAndEndTimeOptional = Optional.absent();
        periodTimeSelectedString = periodTimeText;
    }

    /**
     * Sets the startTimeAndEndTimeOptional with startTime and endTime, clears the filter time and removes the
     * experiences from the {@link #fastPassBaseTimeAndExperienceAdapter}
     *
     * @param periodTimeText Period time String for display
     * @param startTime      start time for filter.
     * @param endTime        end time for filter.
     */
    public void timeSelected(String periodTimeText, String startTime, String endTime) {
        // Same order as the single-time overload: clear the offers, then set the pair and drop the
        // filter time.
        fastPassBaseTimeAndExperienceAdapter.removeExperiences();
        startTimeAndEndTimeOptional = Optional.of(new Pair<>(startTime, endTime));
        filterTimeOptional = Optional.absent();
        periodTimeSelectedString = periodTimeText;
    }

    /**
     * Replaces the experiences in the adapter with #fastPassOfferByGroups.
     */
    protected void addFastPassOfferByGroup() {
        // Replaces the offers rather than appending them. Receiving the same list twice therefore
        // shows it once.
        fastPassBaseTimeAndExperienceAdapter.removeExperiences();
        fastPassBaseTimeAndExperienceAdapter.addExperiences(fastPassOfferByGroups);
    }

    /**
     * This method checks the selected date and the park of the current session. Exceptions can be thrown if the
     * pre-condition does not pass.
     */
    protected void checkInitialization() {
        // Besides validating, this assigns selectedDate as a side effect that onActivityCreated
        // relies on.
        FastPassSession session = actionListener.getSession();
        if (session.getSelectedPark() == null) {
            throw new IllegalArgumentException(
                    "FastPassTimeAndExperienceFragment requires the FastPassPark to be initialized.");
        }

        selectedDate = session.getSelectedDate();
        if (TextUtils.isEmpty(selectedDate)) {
            throw new IllegalArgumentException(
                    "FastPassTimeAndExperienceFragment requires the SelectedDate to be initialized.");
        }
    }

    /**
     * Create the {@link #fastPassBaseTimeAndExperienceAdapter}
     *
     * @param dateTimeDisplay DateTime for display in the filterTime.
     * @param parkMapEntry    {@link #parkMapEntry}
     * @return FastPassBaseTimeAndExperienceAdapter
     */
    protected abstract FastPassBaseTimeAndExperienceAdapter createFastPassBaseTimeAndExperienceAdapter(
            String dateTimeDisplay, Map<String, ParkEntry> parkMapEntry);

    /**
     * Locked offers are always cleared. The cancel call is only made when a request id exists, and
     * the id is left in the session, so a repeated call cancels the same id again.
     */
    private void cancelRequestedOfferSets() {
        FastPassSession session = actionListener.getSession();
        String requestId = session.getRequestId();
        session.clearLockedOffers();

        if (!TextUtils.isEmpty(requestId)) {
            fastPassManager.cancelOfferSet(requestId);
        }
    }

    /**
     * Actions of the FastPassType and Categories in time and experiences screen.
     */
    public interface FastPassBaseTimeAndExperienceActions {
        /**
         * Send the information from {@link FastPassOffer} and {@link FastPassOfferTime} and the DateTime
         * selected.
         *
         * @param fastPassOffer   Fast pass offer {@link FastPassOffer}
         * @param fastPassOfferTime Fast pass offer time {@link FastPassOfferTime}
         * @param selectedDate      to display a current selected date.
         * @param transitionView    for animation shared element.
         * @param filterTime        for offer set.
         * @param timePeriodFlag    start and end time of the selected period.
         */
        void offerSelected(FastPassOffer fastPassOffer, FastPassOfferTime fastPassOfferTime, String selectedDate,
                           View transitionView, Optional<String> filterTime, Optional<Pair<String, String>>
                                   timePeriodFlag);

        /**
         * Send the information from {@link FastPassOffer} and the DateTime selected.
         *
         * @param fastPassOffer   Fast pass offer selected
         * @param selectedDate      to display a current selected date.
         * @param filterTime        for offer set.
         * @param timePeriodFlag    start and end time of the selected period.
         */
        void experienceSelected(FastPassOffer fastPassOffer, String selectedDate,
                                Optional<String> filterTime, Optional<Pair<String, String>> timePeriodFlag,
                                String periodTimeSelectedString);

        /**
         * Method for handle View itinerary button action of the
         * {@link FastPassBaseTimeAndExperienceFragment}
         *
         * @param date date for display in itinerary screen.
         */
        void viewItinerary(String date);

        /**
         * Get the navigation info for the correct responsibility chaining.
         *
         * @return a map of navigation values per {@link NavigationFlow}
         */
        Map<NavigationFlow, Map<String, String>> getNavigationMap();
    }
}
