/*
 * Shows the time filters and offer groups that the chosen party can book for one park and date,
 * and hands taps on experiences, times and offers to the hosting activity. Work moves through bus
 * events. For today, onStart builds the adapter and asks for wait times, and the wait times event
 * then calls callExperiencesTimes; other days call it directly. That method either replays the
 * session's cached list, picks a default time filter (which requests offers), or requests offers
 * outright. The offers event filters the groups and caches them in the session; when premium
 * offers are on and none are cached yet, the adapter is filled only after the premium event
 * arrives. The session holds the cached list, refresh time, request id, premium offers and the
 * current selection, and refresh taps are tracked through handlerFlag so they survive stop and
 * resume.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.DLRFastPassExperiencesTimesEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.DLRFastPassWaitTimesEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.adapter.DLRFastPassChooseExperienceActions;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.adapter.DLRFastPassChooseExperienceAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberConflict;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassCommonFunctions;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsConstants;
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsUtils;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOfferByGroup;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassPark;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassParksDates;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassSession;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumOfferPropertiesUtils;
import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumUpSellSelectExperienceActions;
import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumUpsellExperiencesEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumUpsellExperiencesManager;
import com.evtetec.pelretia.dlr.fastpass_lib.landing_page.DLRFastPassActivityActions;
import com.evtetec.pelretia.dlr.fastpass_lib.landing_page.DLRFastPassLandingActivity;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassNotSoFastTransformer;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.commons.FastPassCustomLayoutManagerSelectDatePark;
import com.evtetec.pelretia.fastpassui.commons.FastPassSession;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkAvailableTimes;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkTime;
import com.evtetec.pelretia.fastpassui.utils.FastPassFacilityUtils;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.service.model.TimePeriod;
import com.evtetec.pelretia.service.utils.CollectionsUtils;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * Landing page when user selects a Park to see the available Date's and Time's for Fast Pass, also handles Lock and
 * Force Refresh for a given Offer. When Premier Access is on, the paid (DPA) offers of the experiences that have no
 * FastPass left are fetched with each fresh list and shown in their place; a tap on one goes to the host's
 * DPA actions.
 */
public class DLRFastPassChooseAnExperienceFragment extends DLRFastPassBaseFragment implements DLRFastPassChooseExperienceActions {

    /**
     * Used as the list refresh interval when the configured standby pass interval cannot be parsed
     * as a whole number of seconds.
     */
    private static final long RETRY_INTERVAL = Time.seconds(15);
    /**
     * How long the loading state is kept up before a refresh that came too early replays the
     * cached list. refreshExperiences posts the replay with this delay, and onResume posts it
     * again with the same delay.
     */
    private static final long LOADING_SUSTAIN_TIME = Time.seconds(3);
    /**
     * Store whose Premier Access inventory is offered in place of experiences with no FastPass left.
     */
    private static final String PREMIUM_STORE_ID = "shdr_mobile";
    @Inject
    protected Vendomatic vendomatic;
    /**
     * Service-format date string copied from the session by checkInitialization. The isToday
     * checks and analytics parse it with the service date formatter.
     */
    protected String selectedDate;
    /**
     * filterTimeOptional and startTimeAndEndTimeOptional are never both present after a
     * timeSelected call: each overload sets one and clears the other. trackAction reads them to
     * pick the time label. filterTimeOptional holds the period label, not the filter time sent to
     * the service.
     */
    protected Optional<String> filterTimeOptional = Optional.absent();
    protected String periodTimeSelectedString;
    protected Optional<Pair<String, String>> startTimeAndEndTimeOptional = Optional.absent();
    /**
     * Groups on screen after filterExperiences has run. The same list is stored in the session as
     * the cache that callExperiencesTimes replays.
     */
    protected List<DLRFastPassOfferByGroup> fastPassOfferByGroups;
    @Inject
    AnalyticsHelper analyticsHelper;
    @Inject
    DLRFastPassManager fastPassManager;
    @Inject
    Time time;
    @Inject
    DLRFastPassFeatureToggle dlrFeatureToggle;
    @Inject
    DLRFastPassNetworkReachabilityManager networkReachabilityController;
    @Inject
    DLRFastPassInteractionEnforcementManager singleActionManager;
    @Inject
    PremiumUpsellExperiencesManager premiumUpsellExperiencesManager;
    @Inject
    PremiumOfferPropertiesUtils premiumOfferPropertiesUtils;
    @Inject
    ACPUtils acpUtils;
    /**
     * Handed to each adapter only when it is constructed, so it must be set before
     * updateAdapterWithParkAvailable or updateAdapterWithoutPark runs to reach the rows.
     */
    private PremiumUpSellSelectExperienceActions dpaSelectExperienceActions;
    /**
     * Premium offers of the list on screen; null while none were fetched or the fetch failed.
     */
    private List<FastPassOffer> premiumOffers;
    /**
     * Replaced by updateAdapterWithParkAvailable and updateAdapterWithoutPark. onStart keeps the
     * existing one while the cached list is still valid or no refresh is pending.
     */
    DLRFastPassChooseExperienceAdapter adapter;
    FastPassPark park;
    DLRFastPassSession session;
    DLRFastPassLandingActivity activity;
    /**
     * Set in onStart from selectedDate. selectDefaultTimeFilter uses it so that a later date may
     * fall back to the first time period.
     */
    boolean isToday;
    private RecyclerView recyclerView;
    private Handler handler;
    /**
     * Wait times keyed by facility DB id. The map is null until a wait times event succeeds, and
     * offerSelected and trackAction both handle that null.
     */
    private Map<String, WaitTimeInfo> waitTimeInfoMap;
    private boolean trackStateReady;
    /**
     * Compared with differences of getNow().getTime(), so it shares their unit. It is read again
     * on every onStart, so a changed setting applies on the next start.
     */
    private long standbyPassListRefreshInterval;
    /**
     * Both runnables are recreated on each onStart and posted by refreshExperiences. They read the
     * adapter field when they run, not when they are created.
     */
    private Runnable noInventoryRunnable;
    private Runnable withInventoryRunnable;
    /**
     * 1 means the with-inventory replay is posted, 2 means the no-inventory replay is posted, and
     * 99 means the posted replay has run. onStop removes the runnable matching the flag without
     * resetting it, so onResume posts that runnable again.
     */
    private int handlerFlag;
    /**
     * The session's offer-set request id as it was when the activity was created. onResume uses it
     * to cancel that offer set once it returns to this screen.
     */
    private String requestId;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        getActivity().setTitle(R.string.fp_time_and_experience_time_title);
        // actionListener's session must be a DLRFastPassSession; any other type throws
        // ClassCastException here.
        session = (DLRFastPassSession) actionListener.getSession();
        requestId = session.getRequestId();
    }

    @Override
    public void onStart() {
        super.onStart();
            // The host must be a DLRFastPassLandingActivity. The selected park is read from the
            // activity's session, not from the field set in onActivityCreated.
            activity = (DLRFastPassLandingActivity) getActivity();
            park = activity.getSession().getSelectedPark();
            // Must run before the isValidListCache check below, because that check compares
            // against the interval.
            retrieveStandbyPassListRefreshInterval();
            handler = new Handler();
            // Created before any branch so that refreshExperiences and onResume always have
            // runnables to post.
            withInventoryRunnable = refreshExperienceListWithInventory();
            noInventoryRunnable = refreshExperienceListNoInventory();
            // Refreshed on every start. addFastPassOfferByGroup passes this map to the adapter
            // each time it fills the list.
            session.setStandByPassIdMap(acpUtils.getStandByPassIdMap());
            if (park != null && park.isAvailable()) {
                // Throws IllegalArgumentException when the park or the date is missing; otherwise
                // it sets selectedDate, which the parse below needs.
                checkInitialization();

                // Builds a new adapter when none exists, or when the cached list has expired and
                // the session has flagged a pending refresh. In every other case the existing
                // adapter and its rows are reused.
                if (adapter == null || adapter != null && (!isValidListCache() && session.getRefreshTimeAndExperiencesPending())) {

                    if (session.getRefreshTimeAndExperiencesPending()) {

                        // The flag is cleared so the next start does not rebuild the list again
                        // for the same request.
                        session.setRefreshTimeAndExperiencesPending(false);
                    }

                    try {
                        // If selectedDate cannot be parsed, the day is treated as today, so the
                        // default filter will try to match a time period instead of taking the
                        // first one.
                        isToday = time.isToday(time.getServiceDateFormatter().parse(selectedDate).getTime());
                    } catch (ParseException e) {
                        DLog.e("Couldn't parse " + selectedDate);
                        isToday = true;
                    }

                    updateAdapterWithParkAvailable();

                } else {

                    // The recycler view comes from a fresh onCreateView, so the kept adapter has
                    // to be attached to it again.
                    recyclerView.setAdapter(adapter);
                }

            } else {

                // A missing or unavailable park gets the no-inventory view and no service call.
                updateAdapterWithoutPark();
            }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fp_select_date_and_location_fragment, container, false);
        // Scrolls at the slow speed per pixel read from the dimension resource.
        FastPassCustomLayoutManagerSelectDatePark layoutManager = new FastPassCustomLayoutManagerSelectDatePark(getActivity(),
                ResourcesUtils.getFloat(getResources(), R.dimen.fp_speed_per_pixel_slow));
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) root.findViewById(R.id.scrollable_main);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        trackStateReady = true;
        // Relies on onStart having created the adapter. Times can only be tapped while there is a
        // connection.
        adapter.enableTimes(networkReachabilityController.hasConnection());

        // For example, if the id was "A" when the activity was created and the session still holds
        // "A" on resume, offer set "A" is cancelled and cleared. If the session now holds a newer
        // id, nothing is cancelled.
        if (!TextUtils.isEmpty(requestId)
                && !TextUtils.isEmpty(session.getRequestId())
                && requestId.equals(session.getRequestId())) {
            fastPassManager.cancelOfferSet(requestId);
            session.setRequestId(null);
        }

        // Posts again the replay that onStop removed, with the full delay counted from now.
        if (handlerFlag == 1) {
            handler.postDelayed(withInventoryRunnable, LOADING_SUSTAIN_TIME);
        } else if (handlerFlag == 2) {
            handler.postDelayed(noInventoryRunnable, LOADING_SUSTAIN_TIME);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (handlerFlag == 1) {
            handler.removeCallbacks(withInventoryRunnable);
        } else if (handlerFlag == 2) {
            handler.removeCallbacks(noInventoryRunnable);
        }
    }

    @Override
    protected void doInjectDependencies(FastPassUIComponent component) {
        ((DLRFastPassUIComponentProvider) getActivity().getApplication()).getDLRFastPassUIComponent().inject(this);
    }

    @Override
    protected String getHeaderContentDescription() {
        return getString(R.string.dlr_fp_accessibility_choose_an_experience_header);
    }

    public void setDPASelectExperienceActions(PremiumUpSellSelectExperienceActions dpaSelectExperienceActions) {
        this.dpaSelectExperienceActions = dpaSelectExperienceActions;
    }

    @Override
    public void experienceSelected(List<FastPassOffer> offers, WaitTimeInfo waitTime) {
        // The list must not be empty. Only the first offer is tracked, but the whole list goes to
        // the activity along with the current time filter.
        FastPassOffer fastPassOffer = offers.get(0);
        trackAction("SelectExperience", fastPassOffer);
        ((DLRFastPassChooseExperienceActions) getActivity()).experienceSelected(fastPassOffer, offers, waitTime,
                startTimeAndEndTimeOptional, selectedDate, periodTimeSelectedString);
    }

    @Override
    public void timeSelected(FastPassParkTime time) {
        if (!networkReachabilityController.hasConnection()) {
            networkReachabilityController.showNetworkBanner();
        } else {
            // Clears locked offers and cancels the outstanding offer set before a new filter asks
            // for offers.
            cancelRequestedOfferSets();

            // A time period sends both start and end times; any other time sends its single filter
            // time.
            if (time.isTimePeriod()) {
                timeSelected(time.getTimeString(getResources()), time.getStartTime(),
                        time.getEndTime());
            } else {
                timeSelected(time.getTimeString(getResources()), time.getFilterTime());
            }
        }
    }

    @Override
    public void offerSelected(List<FastPassOffer> offers, FastPassOfferTime fastPassOfferTime, View view) {
        FastPassOffer offer = offers.get(0);
        DLRFastPassActivityActions dlrFastPassActivityActions = (DLRFastPassActivityActions) getActivity();
        // Worked out before the branch, but stored in the session only when the chosen time has
        // conflicts.
        List<DLRFastPassPartyMemberConflict> selectedConflicts =
                DLRFastPassNotSoFastTransformer.offerToConflicts(session.getFastPassOfferByGroupList(),
                        offer.getFacilityId(),
                        fastPassOfferTime.getId(),
                        fastPassOfferTime);

        trackAction("SelectTime", offer,
                DLRFastPassAnalyticsConstants.generateTimeString(fastPassOfferTime.getTime()));
        // The selected offer, time and view are kept in the session for the screens the activity
        // opens next.
        session.setSelectedOffer(offer);
        session.setExperienceId(offer.getFacilityId());
        session.setSelectedFastPassOfferTime(fastPassOfferTime);
        session.setSelectedExperienceContainer(view);

        // Times with conflicts go to conflict resolution; otherwise the activity gets the
        // selection together with its wait time, or null.
        if (fastPassOfferTime.hasConflicts()) {
            session.setExperienceConflicts(selectedConflicts);
            dlrFastPassActivityActions.solveLevel3Conflicts(this);
        } else {
            // Looked up by facility DB id, the key the wait times map uses.
            WaitTimeInfo waitTimeInfo = waitTimeInfoMap != null ? waitTimeInfoMap.get(offer.getFacilityDbId()) : null;

            session.setWaitTimeInfoCurrentAttraction(waitTimeInfo);
            dlrFastPassActivityActions.offerSelected(offer, fastPassOfferTime, selectedDate, view, filterTimeOptional,
                    startTimeAndEndTimeOptional, waitTimeInfo);
        }
    }

    @Override
    public void navigateToDPA() {
        ((DLRFastPassChooseExperienceActions) getActivity()).navigateToDPA();
        trackActionBuyPremierAccess();
    }

    private void trackActionBuyPremierAccess() {
        //Analytics track action
        Map<String, String> names = analyticsHelper.getDefaultContext();
        names.put("link.category", "FastPass");
        analyticsHelper.trackAction("BuyPremierAccess", names);
    }

    @Subscribe
    public void onDLRWaitTimesEvent(DLRFastPassWaitTimesEvent dlr) {
        if (dlr.isSuccess()) {
            // The payload must be a map keyed by facility DB id, because lookups use
            // getFacilityDbId().
            waitTimeInfoMap = dlr.getPayload();
            // Rows are given the wait times before the offers request, so the list built from the
            // offers can show them.
            adapter.setWaitTimes(waitTimeInfoMap);
        } else {
            // A failed wait times call shows a banner but still loads the list below.
            showGenericErrorBanner(dlr);
        }

        // Runs on success and on failure, so the list does not depend on wait times.
        callExperiencesTimes();
    }

    @Subscribe
    public void onFastPassOfferByGroupEvent(DLRFastPassExperiencesTimesEvent xpt) {
        if (xpt.isSuccess()) {
            // Starts the cache window that isValidListCache and refreshExperiences measure.
            this.session.setLastRefreshedTime(Time.getNow().getTime());
            // A fresh list needs fresh premium offers; the cached ones belong to the list before.
            session.setDpaOffers(null);
            showExperienceGroupList(xpt);

        } else {
            // hideExperienceLoading(false) shows the no-inventory state; true is used wherever a
            // list will follow.
            adapter.hideExperienceLoading(true);
            showForceRefreshErrorBanner(xpt);
        }
    }

    @Subscribe
    public void onFastPassLockOfferEvent(FastPassManager.FastPassLockOfferEvent lox) {

        // Only failed locks are handled here. status stays 0 when the error carries no HTTP
        // status.
        if (!lox.isSuccess()) {
            Throwable throwable = lox.getThrowable();
            int status = 0;

            if (throwable != null) {
                if (throwable instanceof UnSuccessStatusException) {
                    UnSuccessStatusException exception = (UnSuccessStatusException) throwable;
                    status = exception.getStatusCode();
                }
            }

            // HTTP 409 Conflict is shown as an expired session. Dismissing the banner reloads the
            // list through callExperiencesTimes; retry does nothing.
            if (status == 409) {
                showErrorBanner(getString(R.string.dlr_fp_session_expired_description),
                        getString(R.string.dlr_fp_session_expired_title), new ErrorBannerFragment.ErrorBannerListener() {
                            @Override
                            public void onErrorBannerDismiss(String dialogTag) {
                                adapter.showExperienceLoading();
                                callExperiencesTimes();
                            }

                            @Override
                            public void onErrorBannerRetry(String dialogTag) {
                            }
                        }, false, false);
            } else {
                showGenericErrorBanner(lox);
            }

            // Times are enabled again after any failed lock so the user can choose another time.
            adapter.enableTimes(true);
        }
    }

    /**
     * For example, with a 15 second interval, a list refreshed 10 seconds ago is valid, while one
     * refreshed 20 seconds ago is not. A missing list is never valid.
     */
    private boolean isValidListCache() {
        if (session.getFastPassOfferByGroupList() != null
                && (time.getNow().getTime() - session.getLastRefreshedTime()) < standbyPassListRefreshInterval) {
            return true;
        }

        return false;
    }

    private void showExperienceGroupList(DLRFastPassExperiencesTimesEvent xpt) {
        // Stored before branching so that a later cache replay restores the same inventory state.
        session.setHasInventory(xpt.hasInventory());

       if (xpt.hasInventory()) {
            adapter.hideExperienceLoading(true);
            actionListener.getSession().setOfferChanged(false);
            fastPassOfferByGroups = xpt.getPayload();
            // Offers are filtered first; groups left empty are dropped. If no group remains,
            // nothing is stored or shown.
            fastPassOfferByGroups = filterExperiences(fastPassOfferByGroups);
            if (fastPassOfferByGroups.size() == 0) {
                DLog.e("fastPassOfferByGroups size was 0");
                return;
            }
            session.setFastPassOfferByGroupList(fastPassOfferByGroups);
            // This request id is what onResume and cancelRequestedOfferSets cancel later.
            actionListener.getSession().setRequestId(xpt.getRequestId());
            // only reached when there is a list to display. With Premier Access on and no premium
            // offers for this list yet, the list is shown once they have been fetched.
            premiumOffers = session.getDpaOffers();
            if (premiumOffers == null && isPremiumUpsellOn()) {
                adapter.showExperienceLoading();
                // The list stays on the loading state until onPremiumUpsellExperiencesEvent fills
                // it.
                premiumUpsellExperiencesManager.getPremiumExperiences(PREMIUM_STORE_ID, getActivity());
            } else {
                addFastPassOfferByGroup();
            }
            if (trackStateReady) {
                trackStateReady = false;
            }
            // On opening day the state is always tracked with the label "None"; otherwise it is
            // tracked only once a time filter has been chosen.
            if (dlrFeatureToggle.isOpeningDay()) {
                trackStateTimeSelected("None");
            } else if (filterTimeOptional.isPresent() || startTimeAndEndTimeOptional.isPresent()) {
                trackStateTimeSelected(periodTimeSelectedString);
            }
        } else {
            adapter.hideExperienceLoading(false);
            // Times are removed along with the list when there is no inventory.
            adapter.removeAvailableTimes();
            adapter.addNoInventoryView();
        }
    }

    protected void checkInitialization() { // NOSONAR
        if (session.getSelectedPark() == null) {
            throw new IllegalArgumentException("FastPassTimeAndExperienceFragment requires the FastPassPark to be initialized.");
        }

        // selectedDate is taken from the session on each call, so a date changed in the session is
        // picked up by the next start or retry.
        selectedDate = session.getSelectedDate();

        if (TextUtils.isEmpty(selectedDate)) {
            throw new IllegalArgumentException("FastPassTimeAndExperienceFragment requires the SelectedDate to be initialized.");
        }
    }

    protected void addFastPassOfferByGroup() {
        // Rows are cleared before being added, so replays and premium updates never stack
        // duplicate groups.
        adapter.removeExperiences();
        adapter.setStandByPassIdMap(session.getStandByPassIdMap());
        adapter.addExperiences(fastPassOfferByGroups, premiumOffers);
    }

    /**
     * A failed fetch still shows the list, with the experiences that have no FastPass left marked
     * as having no premium offer either.
     */
    @Subscribe
    public void onPremiumUpsellExperiencesEvent(PremiumUpsellExperiencesEvent event) {
        // A failed fetch is stored as null, so the next fresh list asks again.
        premiumOffers = event.isSuccess() ? event.getPayload() : null;
        session.setDpaOffers(premiumOffers);
        // Premium offers that arrive before any list is on screen are only cached; the list is
        // built when the offers event comes.
        if (fastPassOfferByGroups != null && !fastPassOfferByGroups.isEmpty()) {
            adapter.hideExperienceLoading(true);
            addFastPassOfferByGroup();
        }
    }

    private boolean isPremiumUpsellOn() {
        // Needs both the injected manager and the remote setting.
        return premiumUpsellExperiencesManager != null && vendomatic.isPremierAccessEnabled();
    }

    public void trackStateTimeSelected(String periodTime) {
        Date now = time.getNowTrimed();
        SimpleDateFormat format = time.getServiceDateFormatter();
        SimpleDateFormat sdf = time.createFormatter("yyyy-MM-dd");
        Date selectedDateDate;

        try {
            // If the date cannot be parsed, today is tracked instead and the parse error is
            // reported.
            selectedDateDate = format.parse(selectedDate);
        } catch (ParseException e) {
            selectedDateDate = time.getNowTrimed();
            ExceptionHandler.parse(e).handleException();
        }

        // search.results counts the offers of the first group only.
        analyticsHelper.trackStateWithSTEM("tools/fastpass/selectexperience",
                getClass().getSimpleName(),
                DLRFastPassAnalyticsConstants.getProductString(session.getPartyMembers().size(), "NoneSpecified"),
                DLRFastPassAnalyticsConstants.STORE_FASTPASS,
                Maps.immutableEntry("cast.guest", "0"),
                Maps.immutableEntry("search.partysize", String.valueOf(session.getPartyMembers().size())),
                Maps.immutableEntry("location", getString(park.getName())),
                Maps.immutableEntry("search.time", DLRFastPassAnalyticsConstants.generateTimeString(periodTime)),
                Maps.immutableEntry("search.window", DLRFastPassAnalyticsUtils.getTimeWindow(time.trimTime(selectedDateDate), now)),
                Maps.immutableEntry("search.date", sdf.format(selectedDateDate)),
                Maps.immutableEntry("search.results", String.valueOf(fastPassOfferByGroups.get(0).getOffers().size())),
                Maps.immutableEntry("fpnew.search", "1"));
    }

    public void timeSelected(String period, String startTime, String endTime) {

        if (!networkReachabilityController.hasConnection()) {
            networkReachabilityController.showNetworkBanner();
        } else {
            // The current rows are removed as soon as the request is sent; the offers event fills
            // them again.
            adapter.removeExperiences();
            startTimeAndEndTimeOptional = Optional.of(new Pair<String, String>(startTime, endTime));
            filterTimeOptional = Optional.absent();
            periodTimeSelectedString = period;

            try {
                // Any exception while building or sending the request is reported, and the list
                // stays cleared.
                fastPassManager.getDlrExperiencesTimes(DLRFastPassCommonFunctions.getSelectedPartyMemberXids(actionListener), park.getId(),
                        selectedDate, startTime, endTime);
            } catch (Exception e) {
                ExceptionHandler.normal(e).handleException();
            }
        }
    }

    public void timeSelected(String period, String filterTime) {
        if (!networkReachabilityController.hasConnection()) {
            networkReachabilityController.showNetworkBanner();
        } else {
            adapter.removeExperiences();
            filterTimeOptional = Optional.of(period);
            startTimeAndEndTimeOptional = Optional.absent();
            periodTimeSelectedString = period;
            try {
                fastPassManager.getDlrExperiencesTimes(DLRFastPassCommonFunctions.getSelectedPartyMemberXids(actionListener), park.getId(),
                        selectedDate, filterTime);
            } catch (Exception e) {
                ExceptionHandler.normal(e).handleException();
            }
        }
    }

    public void selectDefaultTimeFilter(DLRFastPassParksDates parksDates, FastPassParkAvailableTimes compatibleList) {
        // The selected park's id must be a key in parksDates, or the park lookup yields null.
        DLRFastPassPark dlrFastPassPark = parksDates.getParks().get(park.getId());
        // Only non-null periods that report themselves as valid can set the default.
        List<TimePeriod> filterTimePeriods = FluentIterable.from(dlrFastPassPark.getTimePeriods()).filter(filterValidTimePeriodsPredicate()).toList();
        if (filterTimePeriods.size() > 0) {
            // The first valid period is the one the default time should match.
            TimePeriod timePeriod = filterTimePeriods.get(0);
            for (int i = 0; i < compatibleList.getTimes().size(); i++) {
                FastPassParkTime fastPassParkTime = compatibleList.getTimes().get(i);
                if (fastPassParkTime.isTimePeriod()) {
                    Resources currentResources = getResources();
                    Locale currentLocale = currentResources.getConfiguration().locale;
                    // The label is read through English resources so it can be compared with the
                    // period's enum name in any app language. For example, a label rendering as
                    // "Evening" is compared as "evening".
                    Resources englishResources = getEnResources(currentResources);
                    String selectedPeriodInEnLowerCase = fastPassParkTime.getTimeString(englishResources).toLowerCase();
                    // Building Resources on the shared AssetManager applies that configuration to
                    // the assets, so a second one is built with the previous locale to put it
                    // back.
                    resetResources(englishResources, currentLocale);

                    // Takes the first time period whose label appears in the period's name. On a
                    // later date, a time period at index 0 is taken instead. If nothing matches,
                    // no time is selected and no offers are requested here.
                    if (timePeriod.getPeriod().name().toLowerCase().contains(selectedPeriodInEnLowerCase) || (i == 0 && !isToday)) {
                        setFastPassParkTimeSelect(compatibleList, fastPassParkTime, i);
                        break;
                    }
                }
            }
        } else if (compatibleList.getTimes().size() > 0) {
            // When no valid period exists, the first available time is selected.
            setFastPassParkTimeSelect(compatibleList, compatibleList.getTimes().get(0), 0);
        }
    }

    public Predicate<TimePeriod> filterValidTimePeriodsPredicate() {
        return new Predicate<TimePeriod>() {

            @Override
            public boolean apply(TimePeriod input) {
                return (input != null && input.isValid());
            }
        };
    }

    private void setFastPassParkTimeSelect(FastPassParkAvailableTimes compatibleList, FastPassParkTime fastPassParkTime, int index) {
        // Marks the entry selected and adds the times, then requests its offers through
        // timeSelected, which checks the connection first.
        fastPassParkTime.setSelected(true);
        compatibleList.setSelectedItemIndex(index);
        adapter.addAvailableTimes(compatibleList);
        timeSelected(fastPassParkTime);
        recyclerView.invalidate();// Make sure that the default selection appears.
    }

    private void cancelRequestedOfferSets() {
        // Works on the shared session object, so the locked offers and the request id are cleared
        // or cancelled for every screen that uses it.
        FastPassSession session = actionListener.getSession();
        String requestId = session.getRequestId();

        session.clearLockedOffers();

        if (!TextUtils.isEmpty(requestId)) {
            fastPassManager.cancelOfferSet(requestId);
        }
    }

    /**
     * Maps a park id to the facility id used to request wait times.
     */
    public static String parkIdToFacilityId(FastPassPark park) {
        String facilityId;
        // Only this one park id is matched; every other park maps to the second facility id.
        if (park.getId().equals("DISNEYLAND_PARK")) {
            facilityId = "330339";
        } else {
            facilityId = "336894";
        }
        return facilityId;
    }

    private void trackAction(String action, FastPassOffer selectedExperience) {
        // A single filter time takes priority over a period label, and "None" is used when neither
        // has been chosen.
        String timeSelected = "None";

        if (filterTimeOptional.isPresent()) {
            timeSelected = filterTimeOptional.get();
        } else if (startTimeAndEndTimeOptional.isPresent()) {
            timeSelected = periodTimeSelectedString;

        }

        trackAction(action, selectedExperience, timeSelected);
    }

    private void trackAction(String action, FastPassOffer selectedExperience,
                             String timeSelected) {
        Date now = time.getNowTrimed();
        SimpleDateFormat format = time.getServiceDateFormatter();
        Date selectedDateDate;

        try {
            selectedDateDate = format.parse(selectedDate);
            // The date is formatted again as yyyy-MM-dd so analytics always receives the same
            // shape, whatever the service format is.
            SimpleDateFormat sdf = time.createFormatter("yyyy-MM-dd");
            String dateString = sdf.format(selectedDateDate);

            Map<String, String> analyticsData = analyticsHelper.getDefaultContext();
            analyticsData.put("cast.guest", "0");
            analyticsData.put("search.partysize", String.valueOf(session.getPartyMembers().size()));
            analyticsData.put("location", getString(park.getName()));
            analyticsData.put("search.window", DLRFastPassAnalyticsUtils.getTimeWindow(time.trimTime(selectedDateDate), now));
            analyticsData.put("search.date", dateString);
            analyticsData.put("entity.type", selectedExperience.getFacilityType());
            analyticsData.put("page.detailname", selectedExperience.getExperienceName());
            analyticsData.put("onesourceid", selectedExperience.getFacilityId());
            // Counts the offers of the first displayed group, the same measure
            // trackStateTimeSelected uses.
            analyticsData.put("search.results", String.valueOf(fastPassOfferByGroups.get(0).getOffers().size()));
            analyticsData.put("search.time", DLRFastPassAnalyticsConstants.generateTimeString(timeSelected));
            analyticsData.put("store", "FastPass");
            analyticsData.put("link.category", "FastPass");
            analyticsData.put("&&products", DLRFastPassAnalyticsConstants.getProductStringValue(session.getPartyMembers().size(),
                    selectedExperience.getFacilityId()));
            // waittime is left out while no wait times have arrived, and sent as "0" for a
            // facility missing from the map.
            if (waitTimeInfoMap != null) {
                WaitTimeInfo waitTimeInfo = waitTimeInfoMap.get(selectedExperience.getFacilityDbId());
                if (waitTimeInfo != null) {
                    analyticsData.put("waittime", waitTimeInfo.getDisplayableWaitTime());
                } else {
                    analyticsData.put("waittime", "0");
                }
            }

            this.analyticsHelper.trackAction(action, analyticsData);

        } catch (ParseException e) {
            ExceptionHandler.parse(e).handleException();
        }
    }

    private void callExperiencesTimes() {
        DLRFastPassParksDates parksDates = session.getParksDates();
        // Uses the field time here; the local variable of the same name is declared just after.
        FastPassParkAvailableTimes compatibleList = parksDates.toCompatibleListOnePark(park.getId(), time);
        final Calendar calendar = Calendar.getInstance();
        // The clock is read at a fixed GMT-7 offset, and the parts are not zero-padded. For
        // example, 09:05:03 in that zone is sent as "9:5:3".
        calendar.setTimeZone(TimeZone.getTimeZone("GMT-7"));
        String time = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);

        // Order of choice: replay a valid cached list, otherwise pick a default filter when times
        // exist (except on opening day), otherwise request offers with the current time.
        if (isValidListCache()) {
            DLRFastPassExperiencesTimesEvent event = new DLRFastPassExperiencesTimesEvent();
            event.setResult(session.getFastPassOfferByGroupList());
            event.setRequestId(session.getRequestId());
            event.setHasInventory(session.isHasInventory());
            showExperienceGroupList(event);
        } else if (!dlrFeatureToggle.isOpeningDay() && (compatibleList.getTimes().size() != 0)) {

            selectDefaultTimeFilter(parksDates, compatibleList);
        } else {
            fastPassManager.getDlrExperiencesTimes(DLRFastPassCommonFunctions.getSelectedPartyMemberXids(actionListener),
                    park.getId(), selectedDate, time);
        }
    }

    private Resources getEnResources(Resources currentResources) {
        Configuration conf = new Configuration(currentResources.getConfiguration());
        // Copies the current configuration and changes only the locale, so density and the other
        // settings match.
        conf.locale = Locale.ENGLISH;
        return new Resources(currentResources.getAssets(), currentResources.getDisplayMetrics(), conf);
    }

    private Resources resetResources(Resources currentResources, Locale locale) {
        Configuration conf = new Configuration(currentResources.getConfiguration());
        conf.locale = locale;
        return new Resources(currentResources.getAssets(), currentResources.getDisplayMetrics(), conf);
    }

    private List<DLRFastPassOfferByGroup> filterExperiences(List<DLRFastPassOfferByGroup> fastPassOfferByGroups) {
        List<DLRFastPassOfferByGroup> finalList = Lists.newArrayList();

        for(DLRFastPassOfferByGroup group : fastPassOfferByGroups) {
            List<FastPassOffer> offerList = group.getOffers();
            offerList =  getFilteredExperiences(offerList);

            // A group is kept only if some of its offers pass the filter, and it is given the
            // filtered offer list.
            if (!CollectionsUtils.isEmpty(offerList)) {
                group.setOffers(offerList);
                finalList.add(group);
            }
        }

        return finalList;
    }

    private List<FastPassOffer> getFilteredExperiences(List<FastPassOffer> offerList) {
        List<String> standbyPassFacilities = FastPassFacilityUtils.getStandbyPassFacilities(getContext());
        // Without a standby pass facility list, offers are not filtered at all.
        if (standbyPassFacilities == null || standbyPassFacilities.size() == 0) {
            return offerList;
        }

        // A standby pass session keeps only standby pass facilities; any other session drops them.
        // Null offers are dropped in both cases.
        if (actionListener.getSession().isStandbyPass()) {
            return FluentIterable.from(offerList).filter(filterStandbyPassExperiences(standbyPassFacilities)).toList();
        } else {
            return FluentIterable.from(offerList).filter(filterFastPassExperiences(standbyPassFacilities)).toList();
        }
    }

    private Predicate<FastPassOffer> filterFastPassExperiences(final List<String> standbyPassFacilities) {
        return new Predicate<FastPassOffer>() {
            @Override
            public boolean apply(FastPassOffer experienceDetails) {
                return (experienceDetails != null
                        && !standbyPassFacilities.contains(experienceDetails.getFacilityId()));
            }
        };
    }

    private Predicate<FastPassOffer> filterStandbyPassExperiences(final List<String> standbyPassFacilities) {
        return new Predicate<FastPassOffer>() {
            @Override
            public boolean apply(FastPassOffer experienceDetails) {
                return (experienceDetails != null
                        && standbyPassFacilities.contains(experienceDetails.getFacilityId()));
            }
        };
    }

    @Override
    public void refreshExperiences(boolean hasInventory) {
        String refreshTrackState;
        // The loading state and the analytics substate both depend on whether the list had
        // inventory.
        if (hasInventory) {
            adapter.showExperienceLoading();
            refreshTrackState = "StandbyPass";
        } else {
            adapter.showExperienceLoadingForNoInventory();
            refreshTrackState = "StandbyPass_Unavailable";
        }

        // For example, with a 15 second interval and a last refresh at T, a tap at T+20s fetches
        // again, while a tap at T+5s shows loading for the sustain time and then replays the
        // cached groups.
        Long currentServiceTime = Time.getNow().getTime();
        Long nextRefreshTime = session.getLastRefreshedTime() + standbyPassListRefreshInterval;

        if (currentServiceTime >= nextRefreshTime) {
            retryRetrieveExperiences();
        }  else if (hasInventory) {
            handler.postDelayed(withInventoryRunnable, LOADING_SUSTAIN_TIME);
            // The flag lets onStop cancel the replay and onResume post it again.
            handlerFlag = 1;
        } else {
            handler.postDelayed(noInventoryRunnable, LOADING_SUSTAIN_TIME);
            handlerFlag = 2;
        }

        trackRefreshAction(refreshTrackState);
    }

    public void retryRetrieveExperiences() {
        // Throws when the park or the date has gone missing from the session.
        checkInitialization();

        if (park != null && park.isAvailable()) {
            updateAdapterWithParkAvailable();
        } else {
            updateAdapterWithoutPark();
        }
    }

    private void updateAdapterWithParkAvailable() {
        // Each rebuild discards the old rows and times; the new adapter starts empty.
        adapter = new DLRFastPassChooseExperienceAdapter(activity, park, selectedDate, this, time,
                singleActionManager, networkReachabilityController, dpaSelectExperienceActions,
                premiumOfferPropertiesUtils);
        recyclerView.setAdapter(adapter);
        DLRFastPassParksDates parksDates = session.getParksDates();
        FastPassParkAvailableTimes compatibleList = parksDates.toCompatibleListOnePark(park.getId(), time);
        // Times are shown only when the next-available feature is off and the park has times for
        // that date.
        if (!dlrFeatureToggle.hasNextAvailable() && !CollectionsUtils.isEmpty(compatibleList.getTimes())) {
            adapter.addAvailableTimes(compatibleList);
        }

        try {
            Date selectedDateDate = time.getServiceDateFormatter().parse(selectedDate);
            // Today asks for wait times first, and their event then loads the list; other days
            // load the list directly. A parse or request failure is reported and nothing is
            // loaded.
            if (time.isToday(selectedDateDate.getTime())) {
                fastPassManager.getWaitTimes(parkIdToFacilityId(park));
            } else {
                callExperiencesTimes();
            }
        } catch (Exception e) {
            ExceptionHandler.normal(e).handleException();
        }
    }

    private void updateAdapterWithoutPark() {
        // Built with no date, since no offers will be requested.
        adapter = new DLRFastPassChooseExperienceAdapter(activity, park, null, this, time,
                singleActionManager, networkReachabilityController, dpaSelectExperienceActions,
                premiumOfferPropertiesUtils);
        recyclerView.setAdapter(adapter);
        adapter.addNoInventoryView();
        adapter.hideExperienceLoading(false);
    }

    private void retrieveStandbyPassListRefreshInterval() {
        try {
            // The setting is in seconds. A missing or non-numeric value throws
            // NumberFormatException and falls back to RETRY_INTERVAL.
            standbyPassListRefreshInterval = Time.seconds(Integer.parseInt(vendomatic.getStandbyPassListRefreshInterval()));
        } catch (NumberFormatException e) {
            ExceptionHandler.normal(e).handleException();
            standbyPassListRefreshInterval = RETRY_INTERVAL;
        }
    }

    private void showForceRefreshErrorBanner(DLRFastPassExperiencesTimesEvent xpt) {
        // A busy service gets its own message; every other failure shows the conflicts banner.
        if(checkServiceBusyError(xpt)){
            showErrorBanner(getString(R.string.fp_error_banner_service_busy_message), "",
                    null, false, false);
        }else{
            showErrorBanner(getString(R.string.fp_error_banner_conflicts_message),
                    getString(R.string.fp_error_banner_conflicts_header), null, false, false);
        }
    }

    private void trackRefreshAction(String substate) {
        Map<String, String> names = analyticsHelper.getDefaultContext();
        names.put("link.category", substate);
        analyticsHelper.trackAction("Refresh", names);
    }

    Runnable refreshExperienceListWithInventory() {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    adapter.hideExperienceLoading(true);
                    // Replays the groups and premium offers already held; no service call is made.
                    addFastPassOfferByGroup();
                    // Marks the replay as done, so onResume does not post it again.
                    handlerFlag = 99;
                } catch (Exception e) {
                    ExceptionHandler.normal(e).handleException();
                }
            }
        };
    }

    Runnable refreshExperienceListNoInventory() {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    adapter.hideExperienceLoading(false);
                    // Shows the no-inventory view again after the loading delay, without a service
                    // call.
                    adapter.addNoInventoryView();
                    handlerFlag = 99;
                } catch (Exception e) {
                    ExceptionHandler.normal(e).handleException();
                }
            }
        };
    }

    /**
     * Left empty. The fragment's own experienceSelected sends this call on to the hosting activity
     * instead.
     */
    @Override
    public void experienceSelected(FastPassOffer fastPassOffer, List<FastPassOffer> offers, WaitTimeInfo waitTime,
                                   Optional<Pair<String, String>> startTimeAndEndTime, String date, String periodTime) {
    }
}
