/*
 * Shows the detail card for one offer together with a horizontal carousel of its start times, and
 * lets the guest pick a time or page through more times. On first creation handleInitialization
 * draws a preliminary card from the offer in the arguments, shows the loader and asks
 * fastPassManager for the full party model. The model arrives through the Otto subscriber
 * onFastPassTimeDetailPartyModelEvent, which fills the UI so setupUICardDetailsTime can build the
 * carousel. Swiping to either edge of the carousel cancels the session's pending offer set and
 * requests more offers, which onFastPassOfferTimesEvent appends. A tapped time is handed to the
 * host activity through FastPassTimeAndExperienceDetailViewActions, and showing or hiding the map
 * collapses or expands the header while animating the scroll container's top padding.
 */
package com.evtetec.pelretia.fastpassui.detail;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.views.ViewUtils;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.AnimUtils;
import com.evtetec.pelretia.fastpassui.commons.FastPassSession;
import com.evtetec.pelretia.fastpassui.commons.NavigationFlow;
import com.evtetec.pelretia.fastpassui.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.pelretia.fastpassui.commons.analytics.detail_view.FastPassDetailViewAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictResolutionManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassDetailPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.decoration.SpacesItemDecoration;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveLockOfferConflictsFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassCreationReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassLockOfferCreationReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.time_and_experience.adapter.time_adapters.DetailViewTimesAdapter;
import com.evtetec.pelretia.fastpassui.time_and_experience.adapter.time_adapters.TimeItemDelegateAdapter;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;
import com.evtetec.pelretia.fastpassui.views.FastPassCustomLayoutManager;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class FastPassTimeDetailFragment extends FastPassBaseDetailFragment implements TimeItemDelegateAdapter.onTimeClickedListener {

    /**
     * Host activity, cast in onActivityCreated; it receives the chosen offer and time and supplies
     * the navigation map.
     */
    protected FastPassTimeAndExperienceDetailViewActions timeDetailActions;

    private View snowballHeaderContainer;
    private View detailTimesContainer;
    /**
     * Replaced in onCreateView by setUpSecondLevelPadding with the view's own padding plus the
     * action bar height, then used as the end point of the map show and hide padding animations.
     */
    private int containerScrollViewPaddingTop = 0;

    /**
     * Only passed to analytics; falls back to "Morning" when the argument is absent.
     */
    private String timePeriodSelected;
    private FastPassOffer fastPassOffer;
    /**
     * Optional filters from the arguments, forwarded unchanged to every offer request and to
     * offerSelected.
     */
    private Optional<String> filterTimeOptional;
    private Optional<Pair<String, String>> startTimeAndEndTimeOptional;
    private DetailViewTimesAdapter timeAdapter;
    private View attractionInfoView;
    /**
     * Gate for loading more times: set true after a delay by enableScrollDetection and set false
     * as soon as an edge swipe fires, so one swipe yields one request until it is armed again.
     */
    private boolean scrollReady;
    private int animMapSpeed;
    /**
     * Delay in milliseconds before scroll detection is armed, read from an integer resource.
     */
    private int timeToEnableScroll;
    private String selectedDate;
    /**
     * Both set from the party model event; facilityType must be non-null before the time-selected
     * analytics is sent.
     */
    private String sourceId;
    private String facilityType;
    private View experienceTimesFade;

    @Inject
    FastPassDetailViewAnalyticsHelper fastPassDetailViewAnalyticsHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getArguments();
        // A missing key gives absent; a key that is present but holds null would make Guava's
        // Optional.of throw.
        filterTimeOptional = extras.containsKey("KEY_FILTER_TIME") ? Optional.of(extras.getString("KEY_FILTER_TIME")) : Optional.<String>absent();
        addOptionalStartAndEndTime(extras);
        // Falls back to zero here, but onCreateView recomputes the value once the view exists.
        containerScrollViewPaddingTop = extras.containsKey("KEY_CONTAINER_PADDING_TOP") ? extras.getInt("KEY_CONTAINER_PADDING_TOP") : 0;
        timePeriodSelected = extras.containsKey("KEY_TIME_PERIOD") ? extras.getString("KEY_TIME_PERIOD") : "Morning";
    }

    @Override
    protected int getLayout() {
        return R.layout.fp_time_and_exp_detail_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        attractionInfoView = view.findViewById(R.id.attraction_info);
        detailTimesContainer = view.findViewById(R.id.fp_detail_party_times_vs);
        // Stays hidden until setupUICardDetailsTime runs with a loaded model.
        detailTimesContainer.setVisibility(View.GONE);
        animMapSpeed = getResources().getInteger(R.integer.fp_anim_speed_medium);
        timeToEnableScroll = getResources().getInteger(R.integer.fp_time_to_load_new_view_slow);
        experienceTimesFade = view.findViewById(R.id.fp_experience_time_fade);
        // The fade overlay swallows taps so they do not reach the times beneath it while
        // enableTimesToBeClicked has it visible.
        experienceTimesFade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Not clickable but need this to avoid clicks pass through
            }
        });

        // Quick return on the scroll view is switched off while the map shows and restored with
        // the same argument when it hides.
        setQuickReturnScrollListener(1);
        setUpSecondLevelPadding(containerScrollView);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // actionListener comes from the base class; this header is collapsed and expanded by the
        // map actions.
        snowballHeaderContainer = actionListener.getSnowballHeaderContainer();
        actionListener.showHeader(true);
        getActivity().setTitle(R.string.fp_time_detail_header);

        // The host must implement the actions interface; the cast failure is rethrown with a
        // message naming the activity.
        try {
            timeDetailActions = (FastPassTimeAndExperienceDetailViewActions) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement FastPassTimeAndExperienceDetailViewActions.");
        }

        // Must run after the cast because it reads the navigation map from timeDetailActions.
        configNavigationFlow();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The offer is null until initialization or restore has set it, so analytics is skipped
        // before then.
        if (fastPassOffer != null) {
            fastPassDetailViewAnalyticsHelper.trackTimeExperienceDetailState(fastPassOffer, getClass().getSimpleName(),
                    timePeriodSelected, actionListener.getSession().getSelectedDate(), actionListener.getSession().getPartyMembersCopy().size(),
                    actionListener.getSession().getSelectedDatePosition(), getContext());
        }
    }

    /**
     * Each key written here is read back by doExtraInitializationRestore; padding is stored only
     * when positive.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (fastPassOffer != null) {
            outState.putParcelable("FastPassOffer", fastPassOffer);
        }
        if (selectedDate != null) {
            outState.putString("SelectedDate", selectedDate);
        }
        if (containerScrollViewPaddingTop > 0) {
            outState.putInt("KEY_CONTAINER_PADDING_TOP", containerScrollViewPaddingTop);
        }
        if (sourceId != null) {
            outState.putString("KEY_SOURCE_ID", sourceId);
        }
        if (facilityType != null) {
            outState.putString("KEY_FACILITY_TYPE", facilityType);
        }
    }

    @Override
    protected void doExtraInitializationRestore(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("FastPassOffer")) {
            fastPassOffer = savedInstanceState.getParcelable("FastPassOffer");
        }
        if (savedInstanceState.containsKey("SelectedDate")) {
            selectedDate = savedInstanceState.getString("SelectedDate");
        }
        if (savedInstanceState.containsKey("KEY_SOURCE_ID")) {
            sourceId = savedInstanceState.getString("KEY_SOURCE_ID");
        }
        // getString with a null default gives the same result as the containsKey checks above.
        facilityType = savedInstanceState.getString("KEY_FACILITY_TYPE", null);
    }

    @Override
    protected boolean handleInitialization(Bundle extras) {
        // Both the offer and the date must be present; otherwise nothing is loaded and false is
        // returned.
        boolean hasInitialization = extras.containsKey("FastPassOffer") && extras.containsKey("SelectedDate");

        if (hasInitialization) {
            fastPassOffer = extras.getParcelable("FastPassOffer");
            selectedDate = extras.getString("SelectedDate");
            // Builds a model from the offer alone so the card can render before the full model
            // arrives.
            FastPassDetailPartyModel inicialFastPassDetailPartyModel = FastPassDetailPartyModel.getFromFastPassOffer().apply(fastPassOffer);
            initCardSetup(inicialFastPassDetailPartyModel);
            showLoading(true);
            // Asynchronous: the answer comes back as a FastPassTimeDetailPartyModelEvent.
            fastPassManager.getFastPassTimeDetailPartyModel(fastPassOffer);
        }

        return hasInitialization;
    }

    @Subscribe
    public void onFastPassTimeDetailPartyModelEvent(FastPassManager.FastPassTimeDetailPartyModelEvent event) {
        // The loader is hidden on success and on failure alike.
        showLoading(false);

        if (event.isSuccess()) {
            // The model is stored before populateUI, which reads it; the facility id and type are
            // kept for analytics afterwards.
            fastPassDetailPartyModel = event.getPayload();
            populateUI();
            sourceId = event.getFacilityID();
            facilityType = event.getFacilityType();
            setFinderItem(event.getFinderItems());
        } else {
            showGenericErrorBanner();
        }
    }

    private void addOptionalStartAndEndTime(Bundle extras) {
        if (extras.containsKey("KEY_START_TIME")) {
            // If only the start key exists, getString returns null and the pair's second element
            // is null.
            startTimeAndEndTimeOptional = Optional.of(new Pair<>(extras.getString("KEY_START_TIME"), extras.getString("KEY_END_TIME")));
        } else {
            startTimeAndEndTimeOptional = Optional.absent();
        }
    }

    @Override
    public void onTimeClicked(FastPassOfferTime offerTime, View timeItemView) {
        FastPassSession session = actionListener.getSession();
        // The experience id is kept only while the session is flagged for reload, which
        // requestMoreTimes sets; otherwise it is cleared to null.
        session.setExperienceId(session.hasToReloadTimeAndExperienceList() ? fastPassOffer.getFacilityId() : null);
        timeDetailActions.offerSelected(fastPassOffer, offerTime, selectedDate, null, filterTimeOptional, startTimeAndEndTimeOptional);

        // Analytics needs the loaded model and facility type, so taps before the model event only
        // forward the selection.
        if (facilityType != null && fastPassDetailPartyModel != null) {
            String mode = isMapVisible ? "Map" : "Detail";
            Date selectedDate = null;
            try {
                // The session date is parsed with the service formatter; an unparseable value
                // falls back to the current time.
                selectedDate = time.getServiceDateFormatter().parse(actionListener.getSession().getSelectedDate());
            } catch (ParseException e) {
                selectedDate = Time.getNow();
            }
            fastPassDetailViewAnalyticsHelper.trackTimeAndExperienceTimeSelectedAction(
                    fastPassDetailPartyModel,
                    selectedDate,
                    offerTime.getStartDateTime(),
                    FastPassBaseAnalytics.getEntityTypeFromFacilityType(facilityType, fastPassDetailPartyModel.getShowTime() != null, fastPassOffer),
                    actionListener.getSession().getPartyMembersCopy().size(),
                    actionListener.getSession().getSelectedDatePosition(),
                    mode,
                    getContext());
        }

    }

    @Override
    protected void setupUICardDetailsTime(FastPassDetailPartyModel fastPassDetailPartyModel) {
        if (fastPassDetailPartyModel.hasMultipleLocations()) {
            attractionLocation.setText(R.string.fp_multiple_location_text);
        } else {
            attractionLocation.setText(fastPassDetailPartyModel.getExperienceLocationName());
        }

        // getView is null once the view is destroyed, and nothing below runs then.
        if (getView() != null) {
            detailTimesContainer.setVisibility(View.VISIBLE);

            View timesErrorContainer = getView().findViewById(R.id.fp_conflict_time_container);
            RecyclerView timesRecyclerView = getView().findViewById(R.id.fp_detail_party_times_rv);

            //Shows error text if available
            fastPassOffer.configureStatusMessagesView(getActivity(), timesErrorContainer, timesRecyclerView);
            // configureStatusMessagesView decides whether the error text or the times list is
            // shown; the carousel and its accessibility text are set up only when the list is
            // visible.
            if(timesRecyclerView.getVisibility() == View.VISIBLE) {
                configureRecyclerView(timesRecyclerView);
                enableAccessibilityWhenTimesAvailable(fastPassDetailPartyModel);
            }

        }
    }

    private void enableAccessibilityWhenTimesAvailable(FastPassDetailPartyModel fastPassDetailPartyModel) {
        // The separate labels are hidden from accessibility so the info container is read as one
        // combined description.
        attractionName.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        attractionPark.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        attractionLocation.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        attractionInfoView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        attractionInfoView.setContentDescription(getAtractionInfoContentDescription(fastPassDetailPartyModel));
    }

    private String getAtractionInfoContentDescription(FastPassDetailPartyModel fastPassDetailPartyModel) {
        // Joins name, park, location and the time search text with the dot separator, for example
        // Name, sep, Park, sep, Location, sep, search text.
        return fastPassDetailPartyModel.getExperienceName() + getString(R.string.fp_accessibility_dot_separator)
                + getString(fastPassDetailPartyModel.getExperienceParkRes()) + getString(R.string.fp_accessibility_dot_separator)
                + fastPassDetailPartyModel.getExperienceLocationName() + getString(R.string.fp_accessibility_dot_separator)
                + getString(R.string.fp_accessibility_time_and_experience_time_search);
    }

    private void configureRecyclerView(final RecyclerView timesRecyclerView) {
        // Offers with fewer than three times get wider item spacing and a smaller width reduction.
        final boolean isLessThanThreeTimes = fastPassOffer.getTimes().size() < 3;
        final int marginSmall = getResources().getDimensionPixelSize(R.dimen.margin_small);
        final FastPassCustomLayoutManager layoutManager = new FastPassCustomLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false, ResourcesUtils.getFloat(getResources(),
                R.dimen.fp_speed_per_pixel_xfast));
        layoutManager.setAdditionalXScrollToAdd(marginSmall);
        timesRecyclerView.setLayoutManager(layoutManager);
        timesRecyclerView.addItemDecoration(new SpacesItemDecoration(
                isLessThanThreeTimes ? ResourcesUtils.getDimen(getResources(), R.dimen.margin_xlarge) : ResourcesUtils.getDimen(getResources(), R.dimen.margin_medium),
                ResourcesUtils.getDimen(getResources(), R.dimen.margin_medium)));

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Three items share the screen: with a 1080 px width and an 8 px small margin, 1080 / 3 =
        // 360, minus 24 for under three times gives 336, otherwise minus 32 gives 328.
        int width = isLessThanThreeTimes ? (screenWidth / 3 - (marginSmall * 3)) : (screenWidth / 3 - (marginSmall * 4));
        // The adapter is created once, so later calls keep the times already loaded; scroll
        // detection is armed only on that first creation.
        if (timeAdapter == null) {
            timeAdapter = new DetailViewTimesAdapter(this, width, timesRecyclerView, time);
            timeAdapter.setTimes(fastPassOffer.getTimes());
            enableScrollDetection();
        }
        timesRecyclerView.setAdapter(timeAdapter);

        // Left offset that centres an item: with 1080 px and width 328, 540 - 164 = 376, so
        // position 2 starts at 376 px.
        int startAt = (screenWidth / 2) - (width / 2);
        layoutManager.scrollToPositionWithOffset(2, startAt);

        // Old listeners are removed so repeated configuration does not stack several edge
        // detectors.
        timesRecyclerView.clearOnScrollListeners();
        timesRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (scrollReady) {
                    int firstItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    // The left edge is reached when position 0 is fully visible; the right edge
                    // when position 4 is the last fully visible item.
                    if (firstItem == 0) {
                        onSwipeFirst();
                        scrollReady = false;
                    } else if (lastItem == 4) {
                        onSwipeLast();
                        scrollReady = false;
                    }
                }
            }
        });
    }

    private void onSwipeFirst() {
        // Taps are blocked while the adapter shows its loading state and the request is in flight.
        enableTimesToBeClicked(false);
        timeAdapter.onSwipeFirst();
        requestMoreTimes();
    }

    private void onSwipeLast() {
        enableTimesToBeClicked(false);
        timeAdapter.onSwipeLast();
        requestMoreTimes();
    }

    private void requestMoreTimes() {
        // The reload flag is set before cancelling the previous offer set and requesting offers
        // for this facility with the same filters, the remaining party members and any conflict
        // entitlements.
        actionListener.getSession().setReloadTimeAndExperienceList(true);
        cancelOfferSet();
        fastPassManager.getFastPassOfferByExperienceId(actionListener.getSession().getSelectedPark().getId(), selectedDate, fastPassOffer.getFacilityId(), filterTimeOptional, startTimeAndEndTimeOptional,
                getSelectedPartyMemberXids(), getEntitlementsToReplace(), getConflictEntitlementsToCancel());
    }

    @Subscribe
    public void onFastPassOfferTimesEvent(FastPassManager.FastPassOfferTimesEvent event) {
        // On success the new offers are appended and their request id stored so a later swipe or
        // back press can cancel them; on failure loading is hidden and detection re-armed after
        // the delay.
        if (event.isSuccess()) {
            timeAdapter.addMoreTimes(event.getPayload(), fastPassOffer.getTimes());
            actionListener.getSession().setRequestId(event.getRequestId());
        } else {
            timeAdapter.hideLoading();
            enableScrollDetection();
            showGenericErrorBanner();
        }
        // Taps are re-enabled whatever the outcome.
        enableTimesToBeClicked(true);
    }

    private void enableTimesToBeClicked(boolean enable) {
        // A visible overlay means times cannot be tapped.
        experienceTimesFade.setVisibility(enable ? View.GONE : View.VISIBLE);
    }

    protected List<String> getEntitlementsToReplace() {
        // Returns a new empty list here.
        return Lists.newArrayList();
    }

    protected List<String> getSelectedPartyMemberXids() {
        FastPassSession session = actionListener.getSession();
        List<FastPassPartyMemberModel> fastPassPartyMemberModelList = session.getPartyMembersCopy();
        // Guests removed at conflict level 2 are dropped, matched by equals, before members are
        // mapped to their xids.
        fastPassPartyMemberModelList.removeAll(session.getFastPassConflictResolutionManager().getRemovedGuestLevel2());
        return FluentIterable.from(fastPassPartyMemberModelList).transform(FastPassPartyMemberModel.partyMembersToSelectedPartyMembersXidsFunction()).toList();
    }

    protected List<String> getConflictEntitlementsToCancel() {
        FastPassConflictResolutionManager conflictResolutionManager = actionListener.getSession()
                .getFastPassConflictResolutionManager();
        List<String> entitlements = Lists.newArrayList();

        // With a level-2 conflict, every entitlement list in the map's values is flattened into
        // one new list; otherwise the empty list is returned.
        if( conflictResolutionManager.hasLevel2Conflict()) {
            return Lists.newArrayList( Iterables.concat(
                    conflictResolutionManager
                            .getConflictResolutionLevel2()
                            .getConflictEntitlementToCancel()
                            .values() ) );
        }

        return entitlements;
    }

    @Override
    protected void setupUICtaButtons() {
        if (getView() != null) {
            // The find button opens the map.
            View ctaFindButton = getView().findViewById(R.id.fp_detail_party_cta_find_btn);
            ctaFindButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showMap();
                }
            });
        }
    }

    @Override
    protected void showMapExtraActions() {
        if (getView() != null) {
            // Order: quick return off, header collapsed with the toolbar shown when the collapse
            // ends, then top padding animated to zero; tracking runs even without a view.
            disableQuickReturnScrollListener();

            ViewUtils.collapse(snowballHeaderContainer, new AnimUtils.DefaultAnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    actionListener.toggleToolbarVisibility(View.VISIBLE);
                }
            });
            hideSecondLevelPadding();
        }

        trackFastPassShowMap();
    }

    private void trackFastPassShowMap() {
        fastPassDetailViewAnalyticsHelper.trackStateMapTimeExperienceDetailState(fastPassDetailPartyModel, getClass().getSimpleName(),
                timePeriodSelected, actionListener.getSession().getSelectedDate(), actionListener.getSession().getPartyMembersCopy().size(),
                actionListener.getSession().getSelectedDatePosition(), getContext());
    }

    @Override
    protected void hideMapExtraActions() {
        // Reverses showMapExtraActions: quick return back on, header expanded, padding animated
        // back to its full value.
        fastPassDetailViewAnalyticsHelper.trackCloseMap();
        setQuickReturnScrollListener(1);

        if (getView() != null) {
            ViewUtils.expand(snowballHeaderContainer);
            showSecondLevelPadding();
        }
    }

    @Override
    public void setUpSecondLevelPadding(View view) {
        // New top padding is the view's current top padding plus the theme's action bar height,
        // e.g. 0 plus 56dp at density 3 gives 168 px.
        int verticalPadding = view.getPaddingTop();

        TypedValue typedValue = new TypedValue();
        getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);

        int actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        containerScrollViewPaddingTop = verticalPadding + actionBarHeight;

        view.setPadding(0, containerScrollViewPaddingTop, 0, 0);
    }

    private void showSecondLevelPadding() {
        ValueAnimator animation = ValueAnimator.ofInt(0, containerScrollViewPaddingTop);
        animateTopPadding(animation);
    }

    private void hideSecondLevelPadding() {
        ValueAnimator animation = ValueAnimator.ofInt(containerScrollViewPaddingTop, 0);
        animateTopPadding(animation);
    }

    private void animateTopPadding(ValueAnimator animation) {
        // Each animation frame writes the animated value as the scroll container's top padding
        // over animMapSpeed milliseconds.
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                final Integer animatedValue = (Integer) animator.getAnimatedValue();
                containerScrollView.setPadding(0, animatedValue, 0, 0);
            }
        });

        animation.setDuration(animMapSpeed);
        animation.start();
    }

    protected void configNavigationFlow() {
        // Maps the simple names of the three review and conflict fragments to this fragment's
        // simple name in the map for the session's current flow; an absent flow yields null and
        // the puts would throw.
        Map<String, String> timeExperiencesFlow = timeDetailActions.getNavigationMap()
                .get(actionListener.getSession().getNavigationFlow());
        String parent = FastPassTimeDetailFragment.class.getSimpleName();
        timeExperiencesFlow.put(FastPassCreationReviewAndConfirmFragment.class.getSimpleName(), parent);
        timeExperiencesFlow.put(FastPassLockOfferCreationReviewAndConfirmFragment.class.getSimpleName(), parent);
        timeExperiencesFlow.put(FastPassResolveLockOfferConflictsFragment.class.getSimpleName(), parent);
    }

    private void showLoading(boolean isLoading) {
        // Loader and content are mutually exclusive; nothing happens without a view.
        if (getView() != null) {
            getView().findViewById(R.id.fp_detail_container_card_info).setVisibility(isLoading ? View.GONE : View.VISIBLE);
            getView().findViewById(R.id.fp_detail_relative_map_view).setVisibility(isLoading ? View.GONE : View.VISIBLE);
            getView().findViewById(R.id.fp_loader_loading_detail_view).setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void doInjectDependencies(FastPassUIComponent fastPassUIComponent) {
        fastPassUIComponent.inject(this);
    }

    @Override
    protected String getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_time_detail_fragment_title);
    }

    /**
     * Implemented by the host activity, as enforced by the cast in onActivityCreated.
     */
    public interface FastPassTimeAndExperienceDetailViewActions {
        void offerSelected(FastPassOffer fastPassOffer, FastPassOfferTime offerTime,
                           String selectedDate, View view, Optional<String> filterTimeOptional, Optional<Pair<String, String>> startTimeAndEndTimeOptional);

        Map<NavigationFlow, Map<String, String>> getNavigationMap();
    }

    private void cancelOfferSet() {
        final FastPassSession session = actionListener.getSession();
        String requestId = session.getRequestId();
        // Cancels only when a request id exists, then clears it so the same offer set is not
        // cancelled twice.
        if (!TextUtils.isEmpty(requestId)) {
            fastPassManager.cancelOfferSet(requestId);
            session.setRequestId(null);
        }
    }

    private void enableScrollDetection() {
        // Posted on the main looper so scrollReady is set on the UI thread once timeToEnableScroll
        // has passed.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollReady = true;
            }
        }, timeToEnableScroll);
    }

    @Override
    public boolean onBackPressed() {
        boolean consume = super.onBackPressed();
        // When the base class does not consume back and more times were loaded, the pending offer
        // set is cancelled and back still proceeds.
        if (!consume && actionListener.getSession().hasToReloadTimeAndExperienceList()) {
            cancelOfferSet();
            consume = false;
        }
        return consume;
    }

    @Override
    protected void trackFastPassDetailMoreInfo() {
        fastPassDetailViewAnalyticsHelper.trackFastPassDetailMoreInfo();
    }

    @Override
    public String getAnalyticsPageName() {
        // Constant page name for analytics.
        return "ignore";
    }
}
