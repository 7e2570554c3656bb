/*
 * Shows the detail screen for one experience in one of three modes, chosen by which factory built
 * the fragment: a finder offer whose return times can be picked, a standard party selection
 * already made, or a non-standard party card. onActivityCreated runs setUp when a facility id was
 * set and setUpNonStandard otherwise; both fill the header, append rows to linearLayoutFacets in a
 * fixed order and post setUpMap so a child map fragment is added after layout. In finder mode the
 * times carousel asks the manager for more times when it is swiped to either end. Those answers,
 * like lock and refresh results, come back through the @Subscribe handlers, which update the
 * session and the adapter. showMap and hideMap swap the detail views for the map with timed
 * animations and share the static isMapShown flag with onPause and onBackPressed, while
 * onSaveInstanceState and onCreateView save and restore the fields of whichever mode is active.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.detail_view;

import static android.view.View.GONE;
import static android.view.View.OVER_SCROLL_NEVER;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.shdr.support_lib.picasso.PicassoUtils;
import com.evtetec.shdr.support_lib.views.RoundedAvatarDrawable;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.adapter.DLRFastPassPromotionActions;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_date_and_park.adapter.DLRFastPassPartyMembersListAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberConflict;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassCommonFunctions;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManagerImpl;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassCarryOffers;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassExperienceGroup;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassExperiencesOffers;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassNonStandardPartyModel;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOffer;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOfferByGroup;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOfferResponse;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOfferTime;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassParks;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassPartyModel;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassSession;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassTimeAndExperienceOffersWithConflicts;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassBaseFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassConversionTools;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassExperienceTimeButton;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.dlr.fastpass_lib.common.utils.FPDateTimeUtil;
import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumOfferPropertiesUtils;
import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumUpSellSelectExperienceActions;
import com.evtetec.pelretia.dlr.fastpass_lib.detail_view.adapter.DLRFastPassDetailViewTimesAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.detail_view.analytics.DetailViewAnalyticsHelper;
import com.evtetec.pelretia.dlr.fastpass_lib.detail_view.animation.FacetViewHolder;
import com.evtetec.pelretia.dlr.fastpass_lib.detail_view.animation.ScrollViewDropDownAnimation;
import com.evtetec.pelretia.dlr.fastpass_lib.detail_view.model.DLRFastPassFacet;
import com.evtetec.pelretia.dlr.fastpass_lib.landing_page.DLRFastPassActivityActions;
import com.evtetec.pelretia.dlr.fastpass_lib.landing_page.DLRFastPassLandingActivity;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassNotSoFastTransformer;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.ScheduleDAO;
import com.evtetec.pelretia.facility.dao.ViewAreaDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facility.model.FacilityPolicy;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facility.model.ViewArea;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.model.AccessibilityCategory;
import com.evtetec.pelretia.facilityui.model.FacetCategory;
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.facilityui.util.SchedulesFilter;
import com.evtetec.pelretia.facilityui.util.WaitTimesUpdateTask;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.commons.FastPassBaseActivity;
import com.evtetec.pelretia.fastpassui.commons.FastPassTranslucentSecondLevelActivity;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.AccessibilityDetail;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FpUiDisplayTimeStrategy;
import com.evtetec.pelretia.fastpassui.decoration.SpacesItemDecoration;
import com.evtetec.pelretia.fastpassui.time_and_experience.adapter.time_adapters.TimeItemDelegateAdapter;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.fastpassui.util.TimeUtility;
import com.evtetec.pelretia.fastpassui.utils.FastPassFacilityUtils;
import com.evtetec.pelretia.fastpassui.utils.PerformanceShowTimeUtils;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;
import com.evtetec.pelretia.fastpassui.views.AvenirTextView;
import com.evtetec.pelretia.fastpassui.views.FastPassCustomLayoutManager;
import com.evtetec.pelretia.fastpassui.views.FastPassHourView;
import com.evtetec.pelretia.fastpassui.views.QuickReturnScrollViewMdxListener;
import com.evtetec.pelretia.fastpassui.views.ScrollViewMdx;
import com.evtetec.pelretia.fastpassui.views.SingleOnClickListener;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.service.model.ConflictType;
import com.evtetec.pelretia.service.model.EntitlementStatus;
import com.evtetec.pelretia.service.model.Experience;
import com.evtetec.pelretia.service.model.ExperienceStatus;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.support.dialog.DisneyProgressDialog;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.util.ViewUtil;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.evtetec.pelretia.support.widget.CircleImageView;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Represents the FastPass detail view. Shows the up-sell view when the FastPass is selected from the finder.
 */
public class DLRFastPassDetailViewFragment extends DLRFastPassBaseFragment implements View.OnClickListener, DLRFastPassDetailViewFragmentListener, DLRFastPassTimeAccessibilityActions, TimeItemDelegateAdapter.onTimeClickedListener {

    /**
     * Bundle keys used by onSaveInstanceState and onCreateView; which keys are present tells
     * onCreateView which of the three restore paths to take.
     */
    private static final String FACILITY_ID_FOR_DETAIL_VIEW = "FACILITY_ID_FOR_DETAIL_VIEW";
    private static final String PARTY_MODEL = "PARTY_MODEL";
    private static final String MEMBER_MODELS = "MEMBER_MODELS";
    private static final String VIEW_AREAS = "VIEW_AREAS";
    /**
     * Static, so one map-shown flag is shared by every instance of this fragment in the process;
     * showMap sets it, hideMap clears it, and onPause and onBackPressed read it.
     */
    public static boolean isMapShown = false;
    private static final String NON_STANDARD_DETAIL_MODEL = "NON_STANDARD_DETAIL_MODEL";
    private static final String NEXT_SELECTION = "NEXT_SELECTION";
    private static final String OFFER = "OFFER";
    private static final String START_TIME = "START_TIME";
    private static final String SCHEDULE = "SCHEDULE";
    private static final String END_TIME = "END_TIME";
    private static final String FILTER_TIME = "FILTER_TIME";

    /**
     * Package-visible key for the wait time info written by saveLocationDetails and read back by
     * restoreLocationDetails.
     */
    static final String WAIT_TIME_INFO = "WAIT_TIME_INFO";

    /**
     * The finder-mode offer whose times, facility id and conflict text drive the carousel, the
     * conflict banner and the schedule; it stays null in the two party modes.
     */
    private DLRFastPassOffer offer;

    /**
     * Current wait time for the facility; it may be null (the non-standard factory passes null),
     * and the code here checks it before reading the wait time.
     */
    protected WaitTimeInfo waitTimeInfo;

    /**
     * Started in onResume and stopped in onPause, but only when showWaitTimes is true.
     */
    @Inject
    protected WaitTimesUpdateTask waitTimesUpdateTask;

    @Inject
    FacetCategoryConfig facetCategoryConfig;

    /**
     * Read for next-available mode (single time versus carousel) and for the show-finder-map flag
     * that keeps the map open across a trip to the DPA screen.
     */
    @Inject
    DLRFastPassFeatureToggle toggle;

    @Inject
    FacilityDAO facilityDAO;

    @Inject
    FacilityLocationRule facilityLocationRule;

    @Inject
    ScheduleDAO scheduleDAO;

    @Inject
    ViewAreaDAO viewAreaDAO;

    @Inject
    Time time;

    @Inject
    FastPassSorter sorter;

    @Inject
    FacilityTypeContainer facilityTypeContainer;

    @Inject
    List<FacilityType> facilityTypes;

    @Inject
    Map<String, ParkEntry> parkEntryMap;

    @Inject
    PremiumOfferPropertiesUtils premiumOfferPropertiesUtils;

    @Inject
    List<Property> properties;

    @Inject
    SchedulesFilter schedulesFilter;

    /**
     * Passed into the times adapter; this fragment does not call it directly.
     */
    @Inject
    DLRFastPassInteractionEnforcementManager singleActionManager;

    @Inject
    DLRFastPassNetworkReachabilityManager reachabilityManager;

    @Inject
    DLRFastPassManager fastPassManager;

    private int animSpeed;
    private Facility facility;
    /**
     * Offer times shown in the carousel or single-time view; set from offer.getTimes() in setUp or
     * after a refreshed offer, and still null in the party modes, which onResume checks before
     * recentering.
     */
    private List<FastPassOfferTime> times;
    private View experienceTimesFade;
    private String facilityId;
    /**
     * Gate for the carousel's edge-swipe detection; false while a programmatic scroll or a load is
     * in flight so those scrolls cannot trigger another request.
     */
    private boolean scrollReady;
    private RelativeLayout titleContainer;
    private RecyclerView timesRecyclerView;
    /**
     * Delay in milliseconds, read from a resource, before enableScrollDetection first sets
     * scrollReady.
     */
    private int timeToEnableScroll;
    /**
     * Kept as an ArrayList because onSaveInstanceState stores it with putParcelableArrayList.
     */
    protected ArrayList<FastPassPartyMemberModel> memberModels;
    private DLRFastPassNonStandardPartyCardModel nonStandardPartyCardModel;
    /**
     * Copied from the party model in setUp; decides whether addCancelAndMapAndWaitTimeButtons
     * shows the cancel panel.
     */
    private boolean isCancelable;
    private DLRFastPassDetailViewTimesAdapter timeAdapter;
    /**
     * Set by newInstance, or recovered from the activity on restore; setUp uses it for the title
     * content description in finder mode.
     */
    private DLRFastPassActivityActions actions;
    private DLRFastPassPartyMembersListAdapter adapter;
    /**
     * Assigned from the activity in onActivityCreated before either setup runs; most helpers read
     * resources and strings through it.
     */
    private Context context;
    private DisplayMetrics metrics;
    private DisneyProgressDialog dialog;
    /**
     * Assigned in showTimes, so finder-mode code that runs after showTimes can rely on it.
     */
    private DLRFastPassSession session;
    private TextView manageHeaderText;
    private TextView selectTextView;
    private FastPassOffer fastpassOffer;
    private PremiumUpSellSelectExperienceActions premiumUpsellSelectExperienceActions;
    /**
     * Passed with fastpassOffer to the premium properties helper to get the up-sell price list.
     */
    private List<FastPassOffer> premiumOffers;
    private DetailViewAnalyticsHelper detailViewAnalyticsHelper;
    private AvenirTextView promptAvenirTextView;

    /**
     * Ignores the component argument and injects from the application's DLR component, so the
     * application must implement DLRFastPassUIComponentProvider.
     */
    @Override
    protected void doInjectDependencies(FastPassUIComponent fastPassUIComponent) {
        ((DLRFastPassUIComponentProvider) getActivity().getApplication()).getDLRFastPassUIComponent().inject(this);
    }

    public void onSaveInstanceState(Bundle outState) {
        // Saves the state of whichever mode is active: the party model is tested first, then the
        // non-standard card, with finder mode as the fallback. The restore order in onCreateView
        // depends on which keys these writers put in the bundle.
        if (partyModel != null) {
            saveStandardLocationDetails(outState);
        } else if (nonStandardPartyCardModel != null) {
            saveNonStandardLocationDetails(outState);
        } else {
            saveLocationDetails(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress dialog is created once here and shown later while a refreshed offer is
        // fetched after an expired session.
        dialog = new DisneyProgressDialog(getContext(), R.style.StyledDialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When the session reports a changed offer, this fragment is removed from the back stack
        // and the flag is cleared so the removal happens once.
        if (actionListener.getSession().hasOfferChanged()) {
            ((DLRFastPassLandingActivity) getActivity()).removeCurrentFragmentFromBackStack();
            actionListener.getSession().setOfferChanged(false);
        }
        getActivity().setTitle(R.string.fp_detail_view);
        // The analytics helper and context must exist before setUp or setUpNonStandard, which both
        // use them.
        detailViewAnalyticsHelper = new DetailViewAnalyticsHelper(analyticsHelper, time);
        context = getActivity();
        // Only the non-standard factory leaves facilityId null, so a null id selects the
        // non-standard setup path; the other two factories set it from the offer or the party
        // model.
        if (!(facilityId == null)) {
            setUp();
        } else {
            try {
                // Date parsing in the non-standard setup may throw ParseException; it goes to the
                // shared exception handler and setup stops at the point of failure.
                setUpNonStandard();
            } catch (ParseException e) {
                ExceptionHandler.parse(e).handleException();
            }
        }
        // The quick-return listener exists only on the ScrollViewMdx subclass; 3 is passed as its
        // required step count.
        if (scrollView instanceof ScrollViewMdx) {
            setQuickReturnScrollListener(3);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Wait time polling runs only while the fragment is resumed and only when setUp enabled
        // showWaitTimes.
        if (showWaitTimes) {
            waitTimesUpdateTask.stopUpdates();
        }
        // An open map is closed on pause unless the toggle asks to keep the finder map, which
        // showDPAEntry sets before leaving for the DPA screen.
        if (isMapShown && !toggle.isShowFinderMap()) {
            hideMap();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (showWaitTimes) {
            waitTimesUpdateTask.startUpdates();
        }
        // In carousel mode (not next-available) the times are recentered on return; times is null
        // in the party modes, so nothing happens there.
        if (!toggle.hasNextAvailable()) {
            if (!(times == null)) {
                centerTimesRecyclerView();
            }
        }
        // Clears the keep-map flag after it has served its single pause and resume cycle.
        toggle.setShowFinderMap(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view;

        // Restore keys are tested in a fixed order: the standard save also writes
        // FACILITY_ID_FOR_DETAIL_VIEW, so PARTY_MODEL must be checked first, and a bundle with
        // neither key is treated as a non-standard save.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(PARTY_MODEL)) {
                restoreStandardLocationDetails(savedInstanceState);
            } else if (savedInstanceState.containsKey(FACILITY_ID_FOR_DETAIL_VIEW)) {
                restoreLocationDetails(savedInstanceState);
            } else {
                restoreNonStandardLocationDetails(savedInstanceState);
            }
        }
        // Display metrics are kept for dp-to-pixel conversions in addFastPassParty and
        // startShowMapAnimation; container must be non-null here.
        metrics = container.getContext().getResources().getDisplayMetrics();
        // Each mode inflates its own layout; the shared views looked up below must exist in all
        // three, while some ids are looked up only for the matching mode.
        if (nonStandardPartyCardModel != null) {
            view = inflater.inflate(R.layout.fp_non_standard_experience_detail_view_fragment, container, false);
        } else if (partyModel != null) {
            view = inflater.inflate(R.layout.fp_experience_selected_detail_view_fragment, container, false);
            // In party mode the end-time row is hidden and the start-time row shows only when the
            // party model has a show time.
            view.findViewById(R.id.fp_attraction_end_time_row).setVisibility(GONE);
            if (partyModel.hasShowTime()) {
                ((TextView) view.findViewById(R.id.fps_attraction_start_time_label))
                        .setText(R.string.fp_view_itinerary_starts_at);
                view.findViewById(R.id.fp_attraction_start_time_row).setVisibility(VISIBLE);
            } else {
                view.findViewById(R.id.fp_attraction_start_time_row).setVisibility(GONE);
            }
        } else {
            view = inflater.inflate(R.layout.fp_detail_view_fragment, container, false);
            // The select text and up-sell prompt are looked up only in finder mode and are used by
            // showFPCoreHeader.
            selectTextView = (TextView) view.findViewById(R.id.select_textview);
            promptAvenirTextView = (AvenirTextView) view.findViewById(R.id.fp_core_dpa_up_sell_prompt_avenirtextview);
        }
        redeemButton = (Button) view.findViewById(R.id.buttonRedeemFastPass);
        scrollView = (ScrollView) view.findViewById(R.id.blockableScrollView);
        timesRecyclerView = (RecyclerView) view.findViewById(R.id.fp_detail_party_times_rv);
        experienceTimesFade = view.findViewById(R.id.fp_experience_time_fade);
        // The original bottom padding is passed to the hide-map animation later.
        paddingBottom = scrollView.getPaddingBottom();
        scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
        titleContainer = (RelativeLayout) view.findViewById(R.id.fp_detail_title);
        mapContainer = (FrameLayout) view.findViewById(R.id.mapContainer);
        experienceImage = (ImageView) view.findViewById(R.id.fps_main_image);
        experienceNameTextView = (AvenirTextView) view.findViewById(R.id.fps_attraction_name);
        experienceParkTextView = (AvenirTextView) view.findViewById(R.id.attraction_park);
        // Park and height labels start hidden; addHeight reveals the height label when a height
        // facet exists.
        experienceParkTextView.setVisibility(GONE);
        experienceHeightTextView = (AvenirTextView) view.findViewById(R.id.attraction_height);
        experienceHeightTextView.setVisibility(GONE);
        experienceLocationTextView = (AvenirTextView) view.findViewById(R.id.attraction_location);
        linearLayoutFacets = (LinearLayout) view.findViewById(R.id.linearLayoutFacets);
        findMeButton = (ImageView) view.findViewById(R.id.imageViewFindMeButton);
        conflictBelowTimeContainer = (LinearLayout) view.findViewById(R.id.fp_conflict_below_time_container);
        // Card and date header references are taken only in party mode, where
        // updateViewsVisibility and the hide-map animation toggle them.
        if (partyModel != null) {
            cardMembersAndTime = view.findViewById(R.id.fp_detail_container_card_members_and_times);
            dateHeader = view.findViewById(R.id.item_header);
        }
        if (nonStandardPartyCardModel != null || partyModel != null) {
            textViewPartyMembersLabel = (AvenirTextView) view.findViewById(R.id.fps_party_members_label);
            textViewPartyMembersLabel.setText(getContext().getResources().getString(R.string.fps_fastpass_for));
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Both the map and cancel panels route their clicks here; only the map panel id triggers
        // an action.
        if (v.getId() == R.id.mapPanel) {
            showMap();
        }
    }

    @Override
    protected String getHeaderContentDescription() {
        return getContext().getString(R.string.dlr_fp_accessibility_fastpass_detail_view_title);
    }

    @Override
    protected int getTransactionalErrorMessage() {
        return R.string.common_no_internet_connection;
    }

    @Override
    public void onTimeClicked(FastPassOfferTime time, View view) {
        // Locked times go ahead without a network check; unlocked ones need a connection,
        // otherwise a banner is shown and nothing else happens.
        if (!time.isLocked()) {
            if (!reachabilityManager.hasConnection()) {
                reachabilityManager.showNetworkBanner();
                return;
            }
        }
        // Any open map is dismissed and edge-swipe detection paused before moving to the next
        // step.
        mapContainer.setVisibility(View.INVISIBLE);
        scrollReady = false;
        hideMap();
        // Conflicts are computed from the session's offer groups for this facility and time, but
        // are used only when the time reports conflicts.
        List<DLRFastPassPartyMemberConflict> experienceConflicts = DLRFastPassNotSoFastTransformer
                .offerToConflicts(session.getFastPassOfferByGroupList(), offer.getFacilityId(), time.getId(), time);
        DLRFastPassActivityActions a = (DLRFastPassActivityActions) getActivity();
        detailViewAnalyticsHelper.trackActionTimeSelected(time, session.getSelectedDate(),
                session.getPartyMembers().size(), facility, getString(session.getSelectedPark().getName()),
                waitTimeInfo);
        // A conflicting time stores the offer, time and conflicts in the session, clears the
        // selected container and hands over to the activity's conflict flow; otherwise the
        // activity, which must implement DLRFastPassTimeOfferSelectedListener, receives the
        // selection directly.
        if (time.hasConflicts()) {
            session.setExperienceConflicts(experienceConflicts);
            session.setSelectedOffer(offer);
            session.setSelectedFastPassOfferTime(time);
            session.setSelectedExperienceContainer(null);
            a.solveLevel3Conflicts(this);
        } else {
            ((DLRFastPassTimeOfferSelectedListener) getActivity()).offerSelected(offer, time, waitTimeInfo);
        }
    }

    @Subscribe
    public void onFastPassOfferByGroupEvent(DLRFastPassManagerImpl.DLRFastPassOfferTimesEvent event) {
        // Taps were blocked by onSwipeFirst or onSwipeLast before the request; they are re-enabled
        // whether the request succeeded or failed.
        enableTimesToBeClicked(true);
        if (event.isSuccess()) {
            // On success the new times are merged with the offer's times by the adapter and the
            // response's request id replaces the session's; on failure the carousel is recentered,
            // an error banner shown and the adapter's loading state hidden.
            moreOfferTimes = event.getPayload();
            timeAdapter.addMoreTimes(moreOfferTimes, offer.getTimes());
            session.setRequestId(event.getRequestId());
        } else {
            centerTimesRecyclerView();
            showGenericErrorBanner(event);
            timeAdapter.hideLoading();
        }
    }

    @Subscribe
    public void onFastPassLockOfferEvent(FastPassManager.FastPassLockOfferEvent event) {
        if (!event.isSuccess()) {
            // The status stays 0 unless the throwable is an UnSuccessStatusException, so a failure
            // without one falls through to the generic banner.
            int statusCode = 0;
            Throwable throwable = event.getThrowable();
            if (throwable != null) {
                if (throwable instanceof UnSuccessStatusException) {
                    statusCode = ((UnSuccessStatusException) throwable).getStatusCode();
                }
            }

            // 409: the session has expired
            if (statusCode == 409) {
                showErrorBanner(getString(R.string.dlr_fp_session_expired_description),
                        getString(R.string.dlr_fp_session_expired_title), new ErrorBannerFragment.ErrorBannerListener() {
                            @Override
                            public void onErrorBannerDismiss(String tag) {
                                // Dismissing the expired-session banner shows a non-cancelable
                                // progress dialog and requests a fresh offer for the same party,
                                // park, date, time and facility; the answer arrives in
                                // onRefreshAttractionOffer, which dismisses the dialog.
                                dialog.setText(R.string.dlr_fp_checking_availability);
                                dialog.setCancelable(false);
                                dialog.show();
                                fastPassManager
                                        .refreshAttractionOffer(DLRFastPassCommonFunctions.getSelectedPartyMemberXids(
                                                actionListener), session.getSelectedPark().getDbId(),
                                                session.getSelectedDate(),
                                                session.getSelectedFastPassOfferTime().getTime(), offer.getFacilityId());
                            }

                            @Override
                            public void onErrorBannerRetry(String tag) {
                                // When user taps retry, we don't need to do anything for this case.
                            }
                        }, false, false);

            } else {
                showGenericErrorBanner(event);
            }
        }
    }

    @Subscribe
    public void onRefreshAttractionOffer(DLRFastPassDetailOfferEvent event) {
        // The dialog from the expired-session flow is dismissed first, whether or not the refresh
        // succeeded.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (event.isSuccess()) {
            // Clearing the flag stops onActivityCreated from popping this fragment off the back
            // stack.
            actionListener.getSession().setOfferChanged(false);
            DLRFastPassTimeAndExperienceOffersWithConflicts experienceOffersWithConflicts = event.getPayload();
            if (experienceOffersWithConflicts != null) {
                session.setRequestId(experienceOffersWithConflicts.getRequestId());

                List<DLRFastPassExperienceGroup> experienceGroups = experienceOffersWithConflicts.getOriginalData()
                        .getExperienceGroups();
                // Only the first offer of the first experience of the first group is read; an
                // empty group or experience list leaves the screen as it was.
                if (!CollectionsUtils.isNullOrEmpty(experienceGroups)) {
                    List experiences = experienceGroups.get(0).getExperiences();
                    if (!CollectionsUtils.isNullOrEmpty(experiences)) {
                        DLRFastPassOfferResponse offerResponse =
                                ((DLRFastPassExperiencesOffers) experiences.get(0)).getOffers().get(0);
                        setStartTime(offerResponse.getStartDateTime());
                        setEndTime(offerResponse.getEndDateTime());
                        // The refreshed offer overwrites the id, start, end and display time of
                        // the first existing offer time instead of replacing the list, and the
                        // times view is then rebuilt from it.
                        List<FastPassOfferTime> times = offer.getTimes();
                        if (!CollectionsUtils.isNullOrEmpty(times)) {
                            this.times = times;
                            FastPassOfferTime fastPassOfferTime = times.get(0);
                            fastPassOfferTime.setId(offerResponse.getId());
                            fastPassOfferTime.setStartDateTime(offerResponse.getStartDateTime());
                            fastPassOfferTime.setEndDateTime(offerResponse.getEndDateTime());
                            fastPassOfferTime
                                    .setTime(time.getShortTimeFormatter().format(offerResponse.getStartDateTime()));
                            session.setSelectedOffer(offer);
                            showTimes();
                        }
                    }
                }
            }
        } else {
            showGenericErrorBanner(event);
        }
    }

    @Override
    public void showBelowTimeOverlapWarning() {
        // Called through the listener interface to reveal the warning shown beneath the times.
        conflictBelowTimeContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Valid only when scrollView is a ScrollViewMdx, as onActivityCreated checks; each move the
     * listener reports is forwarded as a height to the activity's toolbar visibility toggle.
     */
    protected void setQuickReturnScrollListener(final int requiredSteps) {
        ((ScrollViewMdx) scrollView).setOnScrollViewListener(new QuickReturnScrollViewMdxListener(getActivity(),
                requiredSteps) {
            @Override
            public void onMoved(int height) {
                actionListener.toggleToolbarVisibility(height);
            }
        });
    }

    /**
     * Flattens the ids of every offer time in every group into one list, in group, offer and time
     * order; two groups whose offers hold three and two times give five ids. A null group list
     * gives an empty list.
     */
    protected DLRFastPassCarryOffers getDLROfferToCarry() {
        DLRFastPassCarryOffers dlrOfferToCarry = new DLRFastPassCarryOffers();
        dlrOfferToCarry.setOffersToCarry(new ArrayList<>());

        List<DLRFastPassOfferByGroup> fastPassOfferByGroupList = session.getFastPassOfferByGroupList();
        if (fastPassOfferByGroupList != null) {
            for (DLRFastPassOfferByGroup dlrFastPassOfferByGroup : fastPassOfferByGroupList) {
                for (FastPassOffer fastPassOffer : dlrFastPassOfferByGroup.getOffers()) {
                    for (FastPassOfferTime offerTime : fastPassOffer.getTimes()) {
                        dlrOfferToCarry.getOffersToCarry().add(offerTime.getId());
                    }

                }
            }
        }
        return dlrOfferToCarry;
    }

    /**
     * Its nullness later chooses the setup path in onActivityCreated.
     */
    public void setFacilityId(String id) {
        facilityId = id;
    }

    public void setPremiumList(List<FastPassOffer> premiumOffers) {
        this.premiumOffers = premiumOffers;
    }

    @Override
    public boolean onBackPressed() {
        // With the map open, back only closes the map and is consumed, so the fragment stays.
        if (isMapShown) {
            hideMap();
            detailViewAnalyticsHelper.trackAction("ExitMap", "Plans");
            return true;
        }
        // The map child fragment is removed before leaving; commitNowAllowingStateLoss needs API
        // 24, so older devices use the asynchronous commit.
        if (mapFragment != null) {
            if (Build.VERSION.SDK_INT >= 24) {
                getChildFragmentManager().beginTransaction().remove(mapFragment).commitNowAllowingStateLoss();
            } else {
                getChildFragmentManager().beginTransaction().remove(mapFragment).commitAllowingStateLoss();
            }
        }
        // Marks the session so the times and experiences are refreshed after this screen is left.
        if (session != null) {
            session.setRefreshTimeAndExperiencesPending(true);
        }
        return super.onBackPressed();
    }

    /**
     * Used in analytics calls and saved with the finder-mode state.
     */
    public void setFilterTime(String filterTime) {
        this.filterTime = filterTime;
    }

    /**
     * Raw ids are resolved to ViewArea objects later by manageViewAreaIds.
     */
    public void setViewingsAreaIds(Set<String> viewingAreaIds) {
        this.viewingAreaIds = viewingAreaIds;
    }

    public void setConflict() {
        // An empty conflict text hides the banner; otherwise both the text and the icon come from
        // the offer.
        View conflictView = getView().findViewById(R.id.fp_conflict_time_container);
        String conflictText = offer.getConflictText(context);
        if (conflictText.isEmpty()) {
            conflictView.setVisibility(GONE);
        } else {
            AvenirTextView textView = (AvenirTextView) conflictView.findViewById(R.id.fp_conflict_time_text);
            ImageView imageView = (ImageView) conflictView.findViewById(R.id.fp_experience_time_status_icon);
            textView.setText(conflictText);
            imageView.setImageResource(offer.getConflictIcon());
            conflictView.setVisibility(VISIBLE);
        }
    }

    private void setNextSelectionTime(Date nextSelectionTime) {
        this.nextSelectionTime = nextSelectionTime;
    }

    private void showHeaderData() {
        // Location line: more than one viewing area shows a multiple-locations text, exactly one
        // shows its name, and none falls back to the facility's land, hiding the line when that is
        // null or empty.
        if (viewingAreas != null && viewingAreas.size() > 1) {
            experienceLocationTextView.setText(R.string.fp_multiple_location_text);
        } else if (viewingAreas != null && viewingAreas.size() == 1) {
            experienceLocationTextView.setText(viewingAreas.get(0).getName());
        } else {
            String ancestorLand = facility.getAncestorLand();
            if (ancestorLand == null || ancestorLand.isEmpty()) {
                experienceLocationTextView.setVisibility(GONE);
            } else {
                experienceLocationTextView.setText(ancestorLand);
            }
        }
        // Facility names can carry HTML, so they are parsed before display.
        experienceNameTextView.setText(Html.fromHtml(facility.getName()));
        experienceParkTextView.setText(facility.getAncestorThemePark());

        // The content description is built after the location text is set, since it reads that
        // text back.
        titleContainer.setContentDescription(getString(R.string.dlr_fp_accessibility_title_container,
                facility.getName(), facility.getAncestorThemePark(), experienceLocationTextView.getText()));
        // The entertainment icon is set only in finder mode, when the facility type string is
        // Entertainment.
        if (facility.getType().getType().equals("Entertainment") && partyModel == null) {
            ((TextView) getView().findViewById(R.id.imageViewType)).setText(R.string.icon_entertainment);
        }
    }

    private void showFPCoreHeader() {
        // The up-sell header is built only in finder mode, and the DPA purchase entry is hidden
        // first.
        if (partyModel == null) {
            getView().findViewById(R.id.fp_buy_dpa_button).setVisibility(GONE);
            // A non-empty price list replaces the time picker with the up-sell block; an empty one
            // hides the select text.
            List<String> price = premiumOfferPropertiesUtils.getPrice(fastpassOffer, premiumOffers);
            if (!CollectionsUtils.isNullOrEmpty(price)) {
                String title = price.get(0);
                getView().findViewById(R.id.fp_detail_party_times_vs).setVisibility(View.GONE);
                getView().findViewById(R.id.dlr_fp_time_experience_single_hour_available).setVisibility(
                        View.GONE);
                getView().findViewById(R.id.fp_core_dpa_up_sell_container_linearlayout).setVisibility(View.VISIBLE);
                // With more than one price, the first is wrapped in the start-from prefix and
                // suffix strings.
                if (price.size() > 1) {
                    title = context.getString(R.string.premium_fp_start_from) + title
                            + context.getString(R.string.price_view_start_from);
                }
                SpannableString layout = new SpannableString(title);
                // Bold runs from the start to where the per-person text begins, or over the whole
                // title when that text is absent; for a title made of an amount followed by the
                // per-person text, only the amount is bold.
                int end = title.length();
                if (title.contains(context.getResources().getString(R.string.premium_per_person))) {
                    end = title.indexOf(context.getResources().getString(R.string.premium_per_person));
                }
                layout.setSpan(new StyleSpan(Typeface.BOLD), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                selectTextView.setText(layout);

                if (offer.getExperienceStatus() == ExperienceStatus.STANDBY) {
                    promptAvenirTextView.setText(getResources().getString(R.string.fp_core_dpa_up_sell_prompt));
                }
                // Debounced for 1000 ms; it does nothing when no select-experience callback was
                // supplied, and it closes the map before handing over the offer.
                selectTextView.setOnClickListener(new DebouncedOnClickListener(1000L) {

                    @Override
                    public void onDebouncedClick(View v) {
                        if (premiumUpsellSelectExperienceActions != null) {
                            if (isMapShown) {
                                hideMap();
                            }
                            premiumUpsellSelectExperienceActions.DPAOfferSelected(fastpassOffer, true);
                        }

                    }
                });

            } else {
                selectTextView.setVisibility(View.GONE);
            }
        }
    }

    public void hideMap() {
        // The find-me button, the flag and the container change at once, while the slide back and
        // the view restoration run asynchronously in startHideMapAnimation.
        findMeButton.setVisibility(View.GONE);
        startHideMapAnimation();
        isMapShown = false;
        if (mapContainer != null) {
            mapContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void startHideMapAnimation() {
        // The activity is captured when the hide starts and the root view when the animation is
        // built; the end listener does nothing if either is null.
        final FastPassBaseActivity fastPassBaseActivity = (FastPassBaseActivity) getActivity();
        // Posting to the scroll view starts the animation on a later pass of the main thread.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // Built with 0 and the bottom padding saved in onCreateView and a 400 ms duration,
                // then run on the map container.
                ScrollViewDropDownAnimation hideMapAnimation = new ScrollViewDropDownAnimation(scrollView, 0,
                        paddingBottom);
                hideMapAnimation.setDuration(400);
                final View view = getView();
                hideMapAnimation.setEndListener(new Runnable() {
                    @Override
                    public void run() {
                        // Undoes updateViewsVisibility and startShowMapAnimation for the active
                        // mode: card and header views come back, the snowball header returns in
                        // finder mode, the redeem button reappears only if it was redeemable, and
                        // scrolling is unblocked.
                        if (fastPassBaseActivity != null && view != null) {
                            scrollView.setEnabled(true);
                            if (nonStandardPartyCardModel != null) {
                                view.findViewById(R.id.item_header).setVisibility(VISIBLE);
                                getView().findViewById(R.id.fp_detail_container_card_info).setVisibility(VISIBLE);
                                getView().findViewById(R.id.horizontal_separator).setVisibility(VISIBLE);

                            }
                            if (partyModel != null) {
                                cardMembersAndTime.setVisibility(View.VISIBLE);
                                dateHeader.setVisibility(View.VISIBLE);
                                getView().findViewById(R.id.horizontal_separator).setVisibility(View.VISIBLE);
                            }
                            linearLayoutFacets.setVisibility(VISIBLE);
                            if (partyModel == null && nonStandardPartyCardModel == null) {
                                fastPassBaseActivity.getSnowballHeader().show();
                                // With accessibility on, the show animation hid the image and
                                // cleared its parent's padding, so both are restored here using
                                // the snowball header height.
                                if (DLRFastPassCommonFunctions.isAccessibilityEnabled(context)) {
                                    experienceImage.setVisibility(VISIBLE);
                                    int height = getResources()
                                            .getDimensionPixelSize(R.dimen.snowball_header_height);
                                    RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.fps_main_image).getParent();
                                    relativeLayout.setPadding(0, height, 0, 0);
                                }
                            }
                            if (isRedeemable) {
                                redeemButton.setVisibility(VISIBLE);
                            }

                            fastPassBaseActivity.findViewById(R.id.img_pulldown_button).setVisibility(VISIBLE);
                            fastPassBaseActivity.findViewById(R.id.img_pulldown_button).invalidate();

                            if (scrollView instanceof DLRFastPassBlockableStickyScroll) {
                                ((DLRFastPassBlockableStickyScroll) scrollView).setBlocked(false);
                            }

                            setBlocked(false);
                        }
                    }
                });
                mapContainer.startAnimation(hideMapAnimation);
            }
        });
    }

    /**
     * Only ScrollViewMdx supports blocking; other scroll views are left alone.
     */
    private void setBlocked(boolean blocked) {
        if (scrollView instanceof ScrollViewMdx) {
            ((ScrollViewMdx) scrollView).setBlocked(blocked);
        }
    }

    public void setSchedule(List<Schedule> schedules) {
        // Builds one OPERATING schedule from now to twelve hours later; its id is the first given
        // schedule's id, or the offer's park resource when the list is empty. It reads offer, so
        // setOffer must run first, as newInstance does.
        Calendar instance = Calendar.getInstance();
        Date today = instance.getTime();
        instance.add(Calendar.HOUR, 12);
        Date endDate = instance.getTime();
        if (schedules.size() > 0) {
            schedule = new Schedule.Builder().endDate(endDate.getTime()).date(today).id(schedules.get(0).getId())
                    .type(Schedule.ScheduleType.OPERATING).facilityId(offer.getFacilityDbId()).build();
        } else {
            schedule = new Schedule.Builder().endDate(endDate.getTime()).date(today).id(offer.getExperienceParkRes())
                    .type(Schedule.ScheduleType.OPERATING).facilityId(offer.getFacilityDbId()).build();
        }
    }

    public void setMemberModels(List<FastPassPartyMemberModel> memberModels) {
        // The cast fails for lists that are not an ArrayList, so callers must pass one.
        this.memberModels = (ArrayList<FastPassPartyMemberModel>) memberModels;
    }

    public FacilityType getFacilityType(Facility facility) {
        // Linear search by database type; returns the first match, or null when nothing matches.
        FacilityType facilityType = null;
        for (FacilityType type : facilityTypes) {
            if (facility.getType().equals(type.getDatabaseType())) {
                facilityType = type;
                break;
            }
        }
        return facilityType;
    }

    public void setActions(DLRFastPassActivityActions actions) {
        this.actions = actions;
    }

    public void showMap() {
        // Hides the pull-down button and snowball header, sends event type 8
        // (AccessibilityEvent.TYPE_VIEW_FOCUSED) from the title, logs analytics and then starts
        // the delayed show animation.
        mapContainer.setVisibility(VISIBLE);
        getActivity().findViewById(R.id.img_pulldown_button).setVisibility(GONE);
        ((FastPassTranslucentSecondLevelActivity) getActivity()).getSnowballHeader().hide();
        View fp_detail_title = getActivity().findViewById(R.id.fp_detail_title);
        if (fp_detail_title != null) {
            fp_detail_title.sendAccessibilityEvent(8);
        }
        trackShowMapAction();
        startShowMapAnimation();
        isMapShown = true;
    }

    private void trackShowMapAction() {
        // Picks the analytics call by mode: non-standard card, party model, or finder offer; the
        // facility type falls back to an empty string when the non-standard facility is unknown.
        if (nonStandardPartyCardModel != null) {
            try {
                String facilityType = new String();
                if (facility != null) {
                    facilityType = facility.getType().getType();
                }
                String experienceParkRes = getString(nonStandardPartyCardModel.getExperienceParkRes());
                detailViewAnalyticsHelper.trackActionMyPlansDetailView("FPDetail_FindOnMap",
                        nonStandardPartyCardModel, facilityType, experienceParkRes, waitTimeInfo);
            } catch (ParseException e) {
                ExceptionHandler.parse(e).handleException();
            }
        } else if (partyModel != null) {
            String experienceParkRes = getString(partyModel.getExperienceParkRes());
            detailViewAnalyticsHelper.trackActionMyPlansDetailView("FPDetail_FindOnMap", partyModel,
                    facility.getType().getType(), experienceParkRes, waitTimeInfo);
            detailViewAnalyticsHelper.trackStateMyPlansDetailView(partyModel,
                    getString(partyModel.getExperienceParkRes()), facility.getType().getType(), waitTimeInfo,
                    "content/myplans/detail/map");
        } else {
            detailViewAnalyticsHelper.trackAction("FindOnMap", "FastPassDetail");
            detailViewAnalyticsHelper.trackStateDetailView("content/finder/detail/fastpassmap",
                    filterTime, facilityId, session.getPartyMembers().size(), facility, session.getSelectedDate(),
                    null);
        }
    }

    private void startShowMapAnimation() {
        // Three steps: the facets slide down now, the detail views are hidden 100 ms later, and
        // after another 100 ms the scroll view is moved to the header and blocked.
        Animation bottomLidDown = AnimationUtils.loadAnimation(getContext(), R.anim.fp_bottom_slide_down);
        linearLayoutFacets.startAnimation(bottomLidDown);
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateViewsVisibility();
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The scroll target is the attraction info block for non-standard cards,
                        // otherwise the title container, plus 14 dp; at 3x density that adds 42
                        // px.
                        int scrollTo = nonStandardPartyCardModel != null ? (int) getView().findViewById(
                                R.id.attraction_info).getY() : (int) titleContainer.getY();
                        scrollTo += (int) DLRFastPassConversionTools.convertDpToPixel(14, metrics);
                        scrollView.smoothScrollTo(0, scrollTo);
                        // On the blockable sticky scroll with accessibility on, the view instead
                        // returns to the top and the image is hidden with its parent's padding
                        // cleared; the hide animation restores both.
                        if (scrollView instanceof DLRFastPassBlockableStickyScroll) {
                            ((DLRFastPassBlockableStickyScroll) scrollView).setBlocked(true);
                            if (DLRFastPassCommonFunctions.isAccessibilityEnabled(context)) {
                                scrollView.smoothScrollTo(0, 0);
                                experienceImage.setVisibility(GONE);
                                ViewGroup imageParent = (ViewGroup) getView().findViewById(R.id.fps_main_image).getParent();
                                imageParent.setPadding(0, 0, 0, 0);
                            }
                        }
                        setBlocked(true);
                        // mapFragment is created by setUpMap, which setup posts, so the map must
                        // already have been set up when the panel is tapped.
                        mapFragment.refreshBounds();
                        if (!reachabilityManager.hasConnection()) {
                            reachabilityManager.showNetworkBanner();
                        }
                    }
                }, 100);
            }
        }, 100);
    }

    private void updateViewsVisibility() {
        // Hides card, header and separator views according to mode, then the redeem button and the
        // facet list; the hide animation brings them back.
        if (nonStandardPartyCardModel != null) {
            getView().findViewById(R.id.item_header).setVisibility(View.GONE);
            getView().findViewById(R.id.horizontal_separator).setVisibility(View.GONE);
            getView().findViewById(R.id.fp_detail_container_card_info).setVisibility(View.GONE);
        } else if (partyModel != null) {
            getView().findViewById(R.id.item_header).setVisibility(View.GONE);
            getView().findViewById(R.id.horizontal_separator).setVisibility(View.GONE);
        }
        if (redeemButton != null) {
            redeemButton.setVisibility(View.GONE);
        }
        linearLayoutFacets.setVisibility(View.GONE);
        if (partyModel != null && nonStandardPartyCardModel == null) {
            cardMembersAndTime.setVisibility(View.GONE);
            dateHeader.setVisibility(View.GONE);
        }
        // Find-me appears only when the map fragment reports the user on property.
        if (mapFragment.isUserOnProperty()) {
            findMeButton.setVisibility(View.VISIBLE);
        }
    }

    public void addViewingAreasToMapFacilities(List<FinderItem> itemsToDisplay) {
        // In non-standard mode facility may be unset, so it is looked up from the card's facility
        // id; with no match no pins are added.
        if (facility == null) {
            facilityId = nonStandardPartyCardModel.getFacilityID();
            facility = facilityDAO.findWithId(facilityId);
            if (facility == null) {
                return;
            }
        }
        // Each viewing area becomes a copy of the facility with the area's id and coordinates, so
        // the map pins every area using the facility's type. viewingAreas must be non-null; both
        // callers check.
        for (ViewArea viewArea : viewingAreas) {
            FacilityType facilityType = getFacilityType(facility);
            Facility createDummyFacility = new Facility.Builder(facility).id(viewArea.getId())
                    .latitude(viewArea.getLatitude()).longitude(viewArea.getLongitude()).build();
            itemsToDisplay.add(new FacilityFinderItem(createDummyFacility, facilityType));
        }
    }

    public void populateFacetList(List<FacilityFacet> facilityFacetList, final String description) {
        // Delegates with a fresh mutable policy list, since the main overload appends to it.
        populateFacetList(facilityFacetList, description, Lists.<FacilityPolicy>newArrayList());
    }

    public void populateFacetList(List<FacilityFacet> facilityFacetList, final String description,
            List<FacilityPolicy> facilityPolicies) {
        // Sorts facets into buckets in one pass; an accessibility category takes precedence over
        // the category string. Heights are appended with no separator, while ages and thrill
        // factors each get a trailing comma and space.
        List<AccessibilityDetail> accessibilityDetails = new ArrayList<>();
        List<String> interests = new ArrayList<>();
        StringBuilder height = new StringBuilder();
        StringBuilder ages = new StringBuilder();
        StringBuilder thrillFactors = new StringBuilder();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        boolean isAnyHeight = false;
        boolean physicalConsiderations = false;
        for (int i = 0; i < facilityFacetList.size(); i++) {
            FacilityFacet ff = facilityFacetList.get(i);
            FacetCategory facetCategory = facetCategoryConfig.getFacetFromId(ff.getFacetId());
            if (facetCategory != null && facetCategory instanceof AccessibilityCategory) {
                accessibilityDetails.add(new AccessibilityDetail(ff.getValue(),
                        ((AccessibilityCategory) facetCategory).getIconResourceId()));
            } else if (ff.getCategory().equals("physicalConsiderations")) {
                physicalConsiderations = true;
            } else if (ff.getCategory().equals("height")) {
                height.append(ff.getValue());
                // isAnyHeight reflects only the last height facet seen, since each one overwrites
                // it.
                isAnyHeight = facetCategoryConfig.getFacetValueByType(FacetCategory.FacetCategoryTypes.ANY_HEIGHT)
                        .equals(ff.getFacetId());
            } else if (ff.getCategory().equals("age")) {
                ages.append(ff.getValue());
                ages.append(", ");
            } else if (ff.getCategory().equals("thrillFactor")) {
                thrillFactors.append(ff.getValue());
                thrillFactors.append(", ");
            } else if (ff.getCategory().equals("interests")) {
                interests.add(ff.getValue());
            }
        }
        // Policies loaded for facilityId are appended to whatever list the caller passed.
        facilityPolicies.addAll(facilityDAO.findFacilityPoliciesByFacilityId(facilityId));
        // Removes everything from the last comma of the thrill list to its end, so "Dark, Loud, "
        // becomes "Dark, Loud"; ages are trimmed later in addAge.
        int ageLastIndex = thrillFactors.lastIndexOf(",");
        if (ageLastIndex != -1) {
            thrillFactors.replace(ageLastIndex, thrillFactors.length(), "");
        }
        // Rows are appended to linearLayoutFacets in the order of these calls, which is their
        // order on screen.
        addImportantInformation(inflater);
        addCancelAndMapAndWaitTimeButtons(inflater, waitTimeInfo);
        // The party carousel appears only when member models were supplied, which the two party
        // factories do.
        if (memberModels != null) {
            addFastPassParty(inflater);
        }
        addDetailInfoTitle(inflater);
        // Performance times need a facility, which multi-experience non-standard cards do not set.
        if (facility != null) {
            PerformanceShowTimeUtils.Companion.addPerformanceTime(inflater, facility, getFacilityType(facility), time,
                    properties, scheduleDAO, facilityTypeContainer, facilityDAO, facetCategoryConfig, schedulesFilter,
                    facilityLocationRule, linearLayoutFacets, context);
        }
        addHeight(height.toString(), isAnyHeight, inflater);
        addAge(ages.toString(), inflater);
        addThrillFactor(thrillFactors.toString(), inflater);
        // Operating hours are shown only in finder mode.
        if (nonStandardPartyCardModel == null && partyModel == null) {
            addSchedule(inflater);
        }
        DLRFastPassAccessibilityItemViewHelper
                .addAccessibilityItemView(context, linearLayoutFacets, scrollView, accessibilityDetails, interests,
                        facilityPolicies, physicalConsiderations, analyticsHelper, false, false);
        addDescriptionFacet(description, inflater);
    }

    public void setNonStandardPartyCardModel(DLRFastPassNonStandardPartyCardModel nonStandardPartyCardModel) {
        this.nonStandardPartyCardModel = nonStandardPartyCardModel;
    }

    public void setOffer(DLRFastPassOffer offer) {
        this.offer = offer;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setWaitTimeInfo(WaitTimeInfo waitTimeInfo) {
        this.waitTimeInfo = waitTimeInfo;
    }

    public void setFastPassOffer(FastPassOffer offer) {
        this.fastpassOffer = offer;
    }

    public void setDPASelectExperienceActions(
            PremiumUpSellSelectExperienceActions dpaUpSellSelectExperienceActions) {
        premiumUpsellSelectExperienceActions = dpaUpSellSelectExperienceActions;
    }

    private void setUpNonStandard() throws ParseException {
        // Order matters: schedules and view areas are loaded before the header, dates and party
        // count are drawn before the facets, and the map is posted last so it sees final sizes and
        // the facility found by setUpFacets.
        animSpeed = context.getResources().getInteger(R.integer.fp_anim_speed_slow);
        schedules = scheduleDAO.findByFacilityId(nonStandardPartyCardModel.getFacilityID());
        manageViewAreaIds();
        setUpNONStandardHeader();
        setUpDatesAndInformation();
        updatePartyMembers();
        // DPA cards relabel the party list.
        if (nonStandardPartyCardModel != null && nonStandardPartyCardModel.isDPA()) {
            textViewPartyMembersLabel.setText(R.string.fps_selection_for);
        }
        setUpFacets();
        // The facility type for analytics stays empty when setUpFacets found no single facility.
        String facilityType = new String();
        if (facility != null) {
            facilityType = facility.getType().getType();
        }
        detailViewAnalyticsHelper.trackStateMyPlansDetailView(nonStandardPartyCardModel,
                getString(nonStandardPartyCardModel.getExperienceParkRes()), facilityType, waitTimeInfo);
        updateMapContainerHeight();
        mapContainer.post(new Runnable() {
            @Override
            public void run() {
                setUpMap();
            }
        });
    }

    private void updatePartyMembers() {
        // Plural string chosen by member count; memberModels must be set, which both party
        // factories do.
        Resources res = context.getResources();
        ((AvenirTextView) getView().findViewById(R.id.fps_party_members)).setText(
                res.getQuantityString(R.plurals.fps_landing_guest_for, memberModels.size(),
                        Integer.toString(memberModels.size())));
    }

    private void setUpMap() {
        // Chooses map pins: for multi-experience cards, viewing areas if any were found, otherwise
        // each non-null facility; for a single experience, viewing areas first, then the facility,
        // preferring its DPAPoints record.
        final List<FinderItem> itemsToDisplay = Lists.newArrayList();
        if (isMultiExperience) {
            if (viewingAreas != null) {
                addViewingAreasToMapFacilities(itemsToDisplay);
            } else {
                for (Facility facility : facilities) {
                    if (facility != null) {
                        itemsToDisplay.add(new FacilityFinderItem(facility, getFacilityType(facility)));
                    }
                }
            }
        } else if (viewingAreas != null) {
            addViewingAreasToMapFacilities(itemsToDisplay);
        } else if (facility != null) {
            final FacilityType facilityType = getFacilityType(facility);
            itemsToDisplay.add(new FacilityFinderItem(getDPAFacility(), facilityType));
        }

        // Any previous map fragment is removed before a new one is created; when the fragment is
        // no longer added, it stops after creating it and attaches nothing.
        if (mapFragment != null) {
            if (Build.VERSION.SDK_INT >= 24) {
                getChildFragmentManager().beginTransaction().remove(mapFragment).commitNowAllowingStateLoss();
            } else {
                getChildFragmentManager().beginTransaction().remove(mapFragment).commitAllowingStateLoss();
            }
        }
        mapFragment = DLRFastPassDetailMapFragment.newInstance(itemsToDisplay, showWaitTimes);
        if (!isAdded()) {
            return;
        }
        // Commits synchronously on API 24 and later, asynchronously before that.
        if (Build.VERSION.SDK_INT >= 24) {
            getChildFragmentManager().beginTransaction().add(R.id.mapContainer, mapFragment).commitNowAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().add(R.id.mapContainer, mapFragment).commitAllowingStateLoss();
        }

    }

    /**
     * Keeps only facilities whose type is DPAPoints.
     */
    private static Predicate<Facility> getIsDPAPoints() {
        return new Predicate<Facility>() {
            @Override
            public boolean apply(Facility facility) {
                return facility.getType() == Facility.FacilityDataType.DPAPoints;
            }
        };
    }

    /**
     * Queries facilityId through the id-list lookup and returns the first DPAPoints record; with
     * no id or no such record it falls back to the loaded facility.
     */
    private Facility getDPAFacility() {
        List<Facility> facilityList=null;
        if (facilityId != null) {
            final List<String> id = Lists.newArrayList();
            id.add(facilityId);
            facilityList = FluentIterable.from(facilityDAO.findWithIdList(id))
                    .filter(getIsDPAPoints())
                    .toList();
        }
        if (facilityList != null && facilityList.size() > 0) {
            return facilityList.get(0);
        }
        return facility;
    }

    private void updateMapContainerHeight() {
        // The map height is derived from the scroll view height minus the header part for the
        // active mode. Each branch is posted so the heights are read after layout.
        if (nonStandardPartyCardModel != null) {
            final View attraction_info = getView().findViewById(R.id.attraction_info);
            final RelativeLayout detailContainer = (RelativeLayout) getView().findViewById(R.id.detailContainer);
            attraction_info.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detailContainer.getLayoutParams();
                    // Non-standard cards subtract the attraction info height and the detail
                    // container's top margin as passed through convertDpToPixel.
                    mapContainer.getLayoutParams().height = scrollView.getMeasuredHeight() - attraction_info
                            .getHeight() - ViewUtil.convertDpToPixel(params.topMargin, context);
                }
            });
        } else if (partyModel != null) {
            titleContainer.post(new Runnable() {
                @Override
                public void run() {
                    mapContainer.getLayoutParams().height = scrollView.getMeasuredHeight() - titleContainer.getHeight();
                }
            });
        } else {
            final View detailContent = getView().findViewById(R.id.detailContainer);
            detailContent.post(new Runnable() {
                @Override
                public void run() {
                    // Finder mode adds back the snowball header height and the image height; for a
                    // 1800 px scroll view, 1200 px content, 150 px header and 400 px image the map
                    // gets 1150 px.
                    mapContainer.getLayoutParams().height = scrollView.getHeight() - detailContent.getHeight()
                            + context.getResources().getDimensionPixelSize(R.dimen.snowball_header_height)
                            + experienceImage.getHeight();
                }
            });
        }
    }

    private void addDExperiencesAvailableAtPark(String parkId, LayoutInflater inflater, LinearLayout experienceHolder,
                                                DLRFastPassNonStandardPartyModel experiencePartyModel, int experienceView) {
        // parkId must be a key in parkEntryMap; the park's name heads a group inflated from the
        // given layout.
        ParkEntry park = parkEntryMap.get(parkId);
        View experienceGroup = inflater.inflate(experienceView, experienceHolder, false);
        LinearLayout linearLayout = (LinearLayout) experienceHolder.findViewById(
                R.id.ll_experience_available_container);
        linearLayout.addView(experienceGroup);
        TextView tvPark = (TextView) experienceGroup.findViewById(R.id.fp_experience_park_name);
        tvPark.setText(park.getNameResourceId());

        for (Experience experience : experiencePartyModel.getExperiences())

        {
            // Experiences are matched to the park by the part of the park's facility id before the
            // first ';'.
            if (experience.getParkId().equals(park.getFacilityId().split(";")[0])) {
                addExperiencesAvailable(experience, inflater, experienceHolder);
            }
        }
    }

    private void addExperiencesAvailable(Experience experience, LayoutInflater inflater,
                                         LinearLayout experienceHolder) {
        // Experiences whose facility is not in the local database are skipped.
        Facility facility = facilityDAO.findWithId(experience.getFacilityDbId());
        if (facility == null) {
            return;
        }
        View experienceView = inflater.inflate(R.layout.fp_detail_view_experience, experienceHolder, false);
        CircleImageView circleImageView = (CircleImageView) experienceView.findViewById(R.id.fp_experience_avatar);
        PicassoUtils.loadImageExperience(getContext(), facility.getListImageUrl(), circleImageView);
        TextView expTitleTextView = (TextView) experienceView.findViewById(R.id.fp_experience_name);
        TextView expLocationTextView = (TextView) experienceView.findViewById(R.id.fp_experience_location);
        expTitleTextView.setText(Html.fromHtml(facility.getName()));
        expLocationTextView.setText(facility.getAncestorLand());
        LinearLayout linearLayout = (LinearLayout) experienceHolder.findViewById(
                R.id.ll_experience_available_container);
        linearLayout.addView(experienceView);
    }

    private void setUpAvailableExperiences() {
        // Builds the list on a multi-experience card. With several parks, one group is added for
        // each of the two park constants, each with its own header layout; with one park, a single
        // header uses the card's park name and the experiences are sorted in place with the
        // sorter's comparator.
        DLRFastPassNonStandardPartyModel experiencePartyModel = nonStandardPartyCardModel.getPartyModel();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        LinearLayout experienceHolder = (LinearLayout) inflater.inflate(R.layout.fp_experience_holder,
                linearLayoutFacets, false);
        experienceHolder.setVisibility(VISIBLE);
        if (nonStandardPartyCardModel.hasMultipleParks()) {
            addDExperiencesAvailableAtPark(DLRFastPassParks.DISNEYLAND_PARK.getFacilityDbId(), inflater,
                    experienceHolder, experiencePartyModel, R.layout.fp_experience_group_multiple_experiences);
            addDExperiencesAvailableAtPark(DLRFastPassParks.DISNEYLAND_CALIFORNIA.getFacilityDbId(), inflater,
                    experienceHolder, experiencePartyModel, R.layout.fp_experience_group_by_park_header);

        } else {
            View experienceGroup = inflater.inflate(R.layout.fp_experience_group_by_park_header, experienceHolder,
                    false);
            LinearLayout linearLayout = (LinearLayout) experienceHolder
                    .findViewById(R.id.ll_experience_available_container);
            linearLayout.addView(experienceGroup);
            TextView tvPark = (TextView) experienceGroup.findViewById(R.id.fp_experience_park_name);
            tvPark.setText(getString(nonStandardPartyCardModel.getExperienceParkRes()));
            List<Experience> experiences = experiencePartyModel.getExperiences();
            Collections.sort(experiences, sorter.getMultiplyExperiencesComparator(facilityDAO));
            for (Experience experience : experiences) {
                addExperiencesAvailable(experience, inflater, experienceHolder);
            }
        }
        linearLayoutFacets.addView(experienceHolder);
    }

    private void setUpFacets() {
        // Multi-experience cards collect one facility per experience for the map, possibly null
        // when not found, and pass an empty facet list with no description, so only the generic
        // rows and the experience list appear. Single cards load facility, facets and policies by
        // id, which also sets facilityId for later use.
        if (nonStandardPartyCardModel.isHasMultipleExperiences()) {
            DLRFastPassNonStandardPartyModel experiencePartyModel = nonStandardPartyCardModel.getPartyModel();
            facilities = new ArrayList<>();
            for (Experience experience : experiencePartyModel.getExperiences()) {
                facilities.add(facilityDAO.findWithId(experience.getFacilityDbId()));
            }
            List<FacilityFacet> facilityFacetList = new ArrayList<>();
            populateFacetList(facilityFacetList, null);
            setUpAvailableExperiences();
        } else {
            facilityId = nonStandardPartyCardModel.getFacilityID();
            facility = facilityDAO.findWithId(facilityId);
            List<FacilityFacet> facilityFacetList = facilityDAO.findFacetsByFacilityId(facilityId);
            List<FacilityPolicy> facilityPolicies = facilityDAO.findFacilityPoliciesByFacilityId(facilityId);
            populateFacetList(facilityFacetList, facility.getDescription(), facilityPolicies);
        }
    }

    private void setUpDatesAndInformation() throws ParseException {
        Date fromDate, toDate;
        // The start comes from the start date-time or, failing that, the parsed return start date,
        // which must then be present. The end comes from the parsed return end date or the end
        // date-time, and may be null.
        if (nonStandardPartyCardModel.getStartDateTime() != null) {
            fromDate = nonStandardPartyCardModel.getStartDateTime();
        } else {
            fromDate = time.getServiceDateFormatter().parse(nonStandardPartyCardModel.getReturnStartDate().get());
        }
        if (nonStandardPartyCardModel.getReturnEndDate().isPresent()) {
            toDate = time.getServiceDateFormatter().parse(nonStandardPartyCardModel.getReturnEndDate().get());
        } else {
            toDate = nonStandardPartyCardModel.getEndDateTime() != null ? nonStandardPartyCardModel.getEndDateTime()
                    : null;
        }
        // Dates are compared with Date.getDay, the day of the week. When they differ, an end date
        // of today gets a single header for it; otherwise a start-to-end header is shown and
        // isAnotherDay set, which addImportantInformation reads.
        if (toDate != null && fromDate.getDay() != toDate.getDay()) {
            if (time.isToday(toDate.getTime())) {
                setFirstDateHeader(toDate);
            } else {
                setEndDateHeader(fromDate, toDate);
                isAnotherDay = true;
            }
        } else {
            setFirstDateHeader(fromDate);
        }

        // Each display strategy decides which time rows are visible and what they say; values not
        // listed leave the layout as inflated.
        switch (nonStandardPartyCardModel.getUiDisplayStrategy()) {
            case AGR_NEXT_DAY:
                displayAGRNextDayStrategy();
                break;

            case AGR_SAME_DAY:
                displayAGRSameDayStrategy();
                break;

            case AGR_SAME_DAY_END_TIME:
                displayAGRSameDayEndTimeStrategy();
                break;

            case NON_RANGED:
                displayNonRangedStrategy();
                break;

            case DAS_NO_SHOW_TIME:
                displayDasNoShowTimeStrategy();
                break;

            case DAS_SHOW_TIME:
                displayDASWithShowTimeStrategy();
                break;

            case NON_SINGLE:
                displayNonSingleStrategy();
                break;

            case NOI_SHOW_TIME:
                displayNoiWithShowTimeStrategy();
                break;

            case NOI_NO_SHOW_TIME:
                displayNoiNoShowTimeStrategy();
                break;

            case DEFAULT:
                displayDefaultStrategy();
                break;

            default:
                break;
        }
    }

    /**
     * Display the times: "Valid starting date and time"
     */
    private void displayDefaultStrategy() {
        // Start time only; the arrival and end rows are hidden. Content descriptions in these
        // strategies are a label followed by the view's own description with commas removed.
        StringBuffer buffer = new StringBuffer();
        LinearLayout startTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_start_time_row);
        LinearLayout timeEntitlement = (LinearLayout) getView().findViewById(R.id.fp_attraction_time_row);
        LinearLayout endTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_end_time_row);
        FastPassHourView startTime = (FastPassHourView) getView().findViewById(R.id.fps_attraction_start_time);
        TextView startTimeLabel = (TextView) getView().findViewById(R.id.fps_attraction_start_time_label);
        timeEntitlement.setVisibility(GONE);
        endTimeRow.setVisibility(GONE);
        startTime.initHourValues(
                DateTimeUtil.formatDate12or24Hour(context, time, nonStandardPartyCardModel.getStartDateTime()));
        startTimeLabel.setText(context.getString(R.string.fps_landing_start_date_valid_starting_label));
        startTimeRow.setContentDescription(
                buffer.append(context.getString(R.string.fps_landing_start_date_valid_starting_label))
                        .append(startTime.getContentDescription().toString().replace(",", "")));
    }

    /**
     * Display the arrival time range and the show time.
     */
    private void displayNoiWithShowTimeStrategy() {
        // The arrival range uses the start and end date-times; the show time, which must be
        // present, fills the start row.
        StringBuffer descriptionBuffer = new StringBuffer();
        StringBuffer arrivalDescriptionBuffer = new StringBuffer();
        LinearLayout timeEntitlement = (LinearLayout) getView().findViewById(R.id.fp_attraction_time_row);
        LinearLayout startTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_start_time_row);
        LinearLayout endTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_end_time_row);
        AvenirTextView startTimeTextView = (AvenirTextView) getView().findViewById(R.id.fps_attraction_time_label);
        FastPassHourView hourView = (FastPassHourView) getView().findViewById(R.id.fps_attraction_time);
        FastPassHourView startTime = (FastPassHourView) getView().findViewById(R.id.fps_attraction_start_time);
        TextView startTimeLabel = (TextView) getView().findViewById(R.id.fps_attraction_start_time_label);
        hourView.setVisibility(VISIBLE);
        startTimeTextView.setVisibility(VISIBLE);
        hourView.initHourValues(
                DateTimeUtil.formatDate12or24Hour(context, time, nonStandardPartyCardModel.getStartDateTime()),
                DateTimeUtil.formatDate12or24Hour(context, time, nonStandardPartyCardModel.getEndDateTime()));
        endTimeRow.setVisibility(GONE);
        startTime.setVisibility(VISIBLE);
        startTimeLabel.setVisibility(VISIBLE);
        startTime.initDateTimeValues(DateTimeUtil.formatDate12or24Hour(context, time, nonStandardPartyCardModel.getShowTime().get()));
        startTimeLabel.setText(context.getString(R.string.fps_landing_start_time_label));

        startTimeRow.setContentDescription(
                descriptionBuffer.append(context.getString(R.string.fps_landing_start_time_label))
                        .append(startTime.getContentDescription().toString().replace(",", "")));
        timeEntitlement.setContentDescription(arrivalDescriptionBuffer
                .append(context.getString(R.string.fps_landing_arrival_time_label))
                .append(". ").append(hourView.getContentDescription().toString().replace(",", "")));
    }

    /**
     * Display the arrival time range.
     */
    private void displayNoiNoShowTimeStrategy() {
        // Only the arrival row stays; its description is prefixed with the review-and-confirm
        // arrival label.
        StringBuffer descriptionBuffer = new StringBuffer();
        LinearLayout timeEntitlement = (LinearLayout) getView().findViewById(R.id.fp_attraction_time_row);
        AvenirTextView startTimeTextView = (AvenirTextView) getView().findViewById(R.id.fps_attraction_time_label);
        FastPassHourView hourView = (FastPassHourView) getView().findViewById(R.id.fps_attraction_time);
        LinearLayout startTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_start_time_row);
        LinearLayout endTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_end_time_row);
        hourView.setVisibility(VISIBLE);
        startTimeTextView.setVisibility(VISIBLE);
        descriptionBuffer.append(context.getString(R.string.fp_review_and_confirm_arrival_time_label));
        hourView.initHourValues(
                DateTimeUtil.formatDate12or24Hour(context, time, nonStandardPartyCardModel.getStartDateTime()),
                DateTimeUtil.formatDate12or24Hour(context, time, nonStandardPartyCardModel.getEndDateTime()));
        timeEntitlement.setContentDescription(
                descriptionBuffer.append(hourView.getContentDescription().toString().replace(",", "")));
        startTimeRow.setVisibility(GONE);
        endTimeRow.setVisibility(GONE);
    }

    /**
     * Display the times: "Valid on date"
     */
    private void displayNonSingleStrategy() {
        // Shows the return start date, which must be present and parseable, formatted with the
        // month-day pattern plus a trailing space.
        StringBuffer buffer = new StringBuffer();
        LinearLayout startTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_start_time_row);
        LinearLayout timeEntitlement = (LinearLayout) getView().findViewById(R.id.fp_attraction_time_row);
        LinearLayout endTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_end_time_row);
        FastPassHourView startTime = (FastPassHourView) getView().findViewById(R.id.fps_attraction_start_time);
        TextView startTimeLabel = (TextView) getView().findViewById(R.id.fps_attraction_start_time_label);
        timeEntitlement.setVisibility(GONE);
        endTimeRow.setVisibility(GONE);
        Date startDate = DLRFastPassNonStandardPartyCardModel.getDateFromString(
                nonStandardPartyCardModel.getReturnStartDate().get(), time).get();
        startTime.initDateTimeValues(time.createFormatter(context.getResources()
                .getString(R.string.fp_month_day_time_format)).format(startDate).concat(" "));
        startTimeLabel.setText(context.getString(R.string.fps_landing_start_date_valid_on_label));
        buffer.append(context.getString(R.string.fps_landing_start_date_valid_on_label))
                .append(". ").append(startTime.getContentDescription().toString().replace(",", ""));
        startTimeRow.setContentDescription(buffer);
        startTime.setVisibility(VISIBLE);
        startTimeLabel.setVisibility(VISIBLE);
    }

    /**
     * Display the arrival time range and the start time.
     */
    private void displayDASWithShowTimeStrategy() {
        // Like the NOI show-time strategy, but the arrival description uses the review-and-confirm
        // label and the start row's description gets ". " after its label.
        StringBuffer buffer = new StringBuffer();
        StringBuffer arrivalTimeDescriptionbuffer = new StringBuffer();
        LinearLayout timeEntitlement = (LinearLayout) getView().findViewById(R.id.fp_attraction_time_row);
        LinearLayout startTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_start_time_row);
        LinearLayout endTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_end_time_row);
        AvenirTextView startTimeTextView = (AvenirTextView) getView().findViewById(R.id.fps_attraction_time_label);
        FastPassHourView hourView = (FastPassHourView) getView().findViewById(R.id.fps_attraction_time);
        FastPassHourView startTime = (FastPassHourView) getView().findViewById(R.id.fps_attraction_start_time);
        TextView startTimeLabel = (TextView) getView().findViewById(R.id.fps_attraction_start_time_label);
        hourView.setVisibility(VISIBLE);
        startTimeTextView.setVisibility(VISIBLE);
        hourView.initHourValues(
                DateTimeUtil.formatDate12or24Hour(context, time, nonStandardPartyCardModel.getStartDateTime()),
                DateTimeUtil.formatDate12or24Hour(context, time, nonStandardPartyCardModel.getEndDateTime()));
        endTimeRow.setVisibility(GONE);
        startTime.initDateTimeValues(DateTimeUtil.formatDate12or24Hour(context, time, nonStandardPartyCardModel.getShowTime().get()));
        startTimeLabel.setText(context.getString(R.string.fps_landing_start_time_label));
        buffer.append(context.getString(R.string.fps_landing_start_time_label))
                .append(". ").append(startTime.getContentDescription().toString().replace(",", ""));
        timeEntitlement.setContentDescription(
                arrivalTimeDescriptionbuffer.append(context.getString(R.string.fp_review_and_confirm_arrival_time_label))
                        .append(". ").append(hourView.getContentDescription().toString().replace(",", "")));
        startTimeRow.setContentDescription(buffer);
        startTime.setVisibility(VISIBLE);
        startTimeLabel.setVisibility(VISIBLE);
    }

    /**
     * Display the return time.
     */
    private void displayDasNoShowTimeStrategy() {
        // Start row only, labelled as a return time; this description removes ", " rather than ","
        // from the view's text.
        StringBuffer buffer = new StringBuffer();
        LinearLayout startTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_start_time_row);
        LinearLayout timeEntitlement = (LinearLayout) getView().findViewById(R.id.fp_attraction_time_row);
        LinearLayout endTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_end_time_row);
        FastPassHourView startTime = (FastPassHourView) getView().findViewById(R.id.fps_attraction_start_time);
        TextView startTimeLabel = (TextView) getView().findViewById(R.id.fps_attraction_start_time_label);
        timeEntitlement.setVisibility(GONE);
        endTimeRow.setVisibility(GONE);
        startTime.initHourValues(DateTimeUtil
                .formatDate12or24Hour(context, time, nonStandardPartyCardModel.getStartDateTime()));
        startTimeLabel.setText(context.getString(R.string.fps_landing_start_date_return_label));
        startTimeRow.setContentDescription(buffer
                .append(context.getString(R.string.fps_landing_start_date_return_label))
                .append(". ")
                .append(startTime.getContentDescription().toString().replace(", ", "")));
    }

    /**
     * Display the times: "Valid starting date"
     * <p>
     * "Valid through date"
     */
    private void displayAGRNextDayStrategy() {
        // The end row shows the parsed return end date, which must be present; the start row shows
        // the start date-time with the month-day and 12 or 24-hour pattern.
        StringBuffer buffer = new StringBuffer();
        LinearLayout endTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_end_time_row);
        LinearLayout timeEntitlement = (LinearLayout) getView().findViewById(R.id.fp_attraction_time_row);
        LinearLayout startTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_start_time_row);
        TextView endTimeLabel = (TextView) getView().findViewById(R.id.fps_attraction_end_time_label);
        FastPassHourView endTime = (FastPassHourView) getView().findViewById(R.id.fps_attraction_end_time);
        FastPassHourView startTime = (FastPassHourView) getView().findViewById(R.id.fps_attraction_start_time);
        TextView startTimeLabel = (TextView) getView().findViewById(R.id.fps_attraction_start_time_label);
        endTimeLabel.setVisibility(VISIBLE);
        endTime.setVisibility(VISIBLE);
        timeEntitlement.setVisibility(GONE);
        endTimeLabel.setText(context.getString(R.string.fps_landing_start_date_valid_through_label));
        Date endDate = DLRFastPassNonStandardPartyCardModel.getDateFromString(
                nonStandardPartyCardModel.getReturnEndDate().get(), time).get();
        endTime.initDateTimeValues(time.createFormatter(context.getResources()
                .getString(R.string.fp_month_day_time_format)).format(endDate).concat(" "));
        startTime.initDateTimeValues(time.createFormatter(FPDateTimeUtil.getMonthDay12or24HourStringFormat(context))
                .format(nonStandardPartyCardModel.getStartDateTime())
        );
        startTimeLabel.setText(context.getString(R.string.fps_landing_start_date_valid_starting_label));
        startTimeRow.setContentDescription(
                buffer.append(context.getString(R.string.fps_landing_start_date_valid_starting_label))
                        .append(startTime.getContentDescription().toString().replace(",", ""))
                        .append(". "));
        endTimeRow.setContentDescription(
                new StringBuffer()
                        .append(context.getString(R.string.fps_landing_start_date_valid_through_label))
                        .append(endTime.getContentDescription().toString().replace(",", "")));
        startTime.setVisibility(VISIBLE);
        startTimeLabel.setVisibility(VISIBLE);
    }

    /**
     * Display the time: "Valid on date"
     */
    private void displayAGRSameDayStrategy() {
        // Only the start row, showing the start date-time in the month-day and 12 or 24-hour
        // pattern.
        StringBuffer buffer = new StringBuffer();
        LinearLayout startTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_start_time_row);
        LinearLayout timeEntitlement = (LinearLayout) getView().findViewById(R.id.fp_attraction_time_row);
        LinearLayout endTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_end_time_row);
        FastPassHourView startTime = (FastPassHourView) getView().findViewById(R.id.fps_attraction_start_time);
        TextView startTimeLabel = (TextView) getView().findViewById(R.id.fps_attraction_start_time_label);
        endTimeRow.setVisibility(GONE);
        startTimeRow.setVisibility(VISIBLE);
        timeEntitlement.setVisibility(GONE);
        startTime.initDateTimeValues(time.createFormatter(FPDateTimeUtil.getMonthDay12or24HourStringFormat(context))
                .format(nonStandardPartyCardModel.getStartDateTime()));
        startTimeLabel.setText(context.getString(R.string.fps_landing_start_date_valid_on_label));
        startTimeRow.setContentDescription(buffer.append(context.getString(R.string.fps_landing_start_date_valid_on_label))
                .append(". ").append(startTime.getContentDescription().toString().replace(",", "")));
        startTime.setVisibility(VISIBLE);
        startTimeLabel.setVisibility(VISIBLE);
    }

    /**
     * Display start time and end time: "XX:XX AM/PM - XX:XX AM/PM"
     */
    private void displayAGRSameDayEndTimeStrategy() {
        // The arrival row shows the start-to-end range, while the start and end rows are hidden.
        StringBuffer buffer = new StringBuffer();
        LinearLayout startTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_start_time_row);
        LinearLayout timeEntitlement = (LinearLayout) getView().findViewById(R.id.fp_attraction_time_row);
        LinearLayout endTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_end_time_row);
        FastPassHourView startTime = (FastPassHourView) getView().findViewById(R.id.fps_attraction_start_time);
        TextView startTimeLabel = (TextView) getView().findViewById(R.id.fps_attraction_start_time_label);
        FastPassHourView hourView = (FastPassHourView) getView().findViewById(R.id.fps_attraction_time);
        AvenirTextView startTimeTextView = (AvenirTextView) getView().findViewById(R.id.fps_attraction_time_label);
        endTimeRow.setVisibility(GONE);
        startTimeRow.setVisibility(GONE);
        timeEntitlement.setVisibility(VISIBLE);
        hourView.initHourValues(
                DateTimeUtil.formatDate12or24Hour(context, time, nonStandardPartyCardModel.getStartDateTime()),
                DateTimeUtil.formatDate12or24Hour(context, time, nonStandardPartyCardModel.getEndDateTime()));
        startTimeRow.setContentDescription(buffer
                .append(context.getString(R.string.fps_landing_start_date_valid_on_label))
                .append(". ").append(startTime.getContentDescription().toString().replace(",", "")));
        startTime.setVisibility(VISIBLE);
        startTimeLabel.setVisibility(VISIBLE);
    }

    /**
     * Display the times: "Valid starting date"
     * <p>
     * "Valid through date"
     */
    private void displayNonRangedStrategy() {
        // Both return dates must be present and parseable; each is shown with the month-day
        // pattern plus a trailing space.
        StringBuffer buffer = new StringBuffer();
        StringBuffer endTimeRowBuffer = new StringBuffer();
        LinearLayout endTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_end_time_row);
        LinearLayout startTimeRow = (LinearLayout) getView().findViewById(R.id.fp_attraction_start_time_row);
        LinearLayout timeEntitlement = (LinearLayout) getView().findViewById(R.id.fp_attraction_time_row);
        TextView endTimeLabel = (TextView) getView().findViewById(R.id.fps_attraction_end_time_label);
        FastPassHourView endTime = (FastPassHourView) getView().findViewById(R.id.fps_attraction_end_time);
        FastPassHourView startTime = (FastPassHourView) getView().findViewById(R.id.fps_attraction_start_time);
        TextView startTimeLabel = (TextView) getView().findViewById(R.id.fps_attraction_start_time_label);
        timeEntitlement.setVisibility(GONE);

        endTimeLabel.setVisibility(VISIBLE);
        endTime.setVisibility(VISIBLE);
        endTimeLabel.setText(context.getString(R.string.fps_landing_start_date_valid_through_label));
        endTimeRowBuffer.append(context.getString(R.string.fps_landing_start_date_valid_through_label))
                .append(". ");
        Date startDate = DLRFastPassNonStandardPartyCardModel.getDateFromString(
                nonStandardPartyCardModel.getReturnStartDate().get(), time).get();
        Date endDate = DLRFastPassNonStandardPartyCardModel.getDateFromString(
                nonStandardPartyCardModel.getReturnEndDate().get(), time).get();
        startTime.initDateTimeValues(time.createFormatter(context.getResources()
                .getString(R.string.fp_month_day_time_format)).format(startDate).concat(" "));
        endTime.initDateTimeValues(time.createFormatter(context.getResources()
                .getString(R.string.fp_month_day_time_format)).format(endDate).concat(" "));
        startTimeLabel.setText(context.getString(R.string.fps_landing_start_date_valid_starting_label));
        startTimeRow.setContentDescription(buffer
                .append(context.getString(R.string.fps_landing_start_date_valid_starting_label))
                .append(" ").append(startTime.getContentDescription().toString().replace(",", "")));
        endTimeRow.setContentDescription(endTimeRowBuffer
                .append(endTime.getContentDescription().toString().replace(",", "")));
        startTime.setVisibility(VISIBLE);
        startTimeLabel.setVisibility(VISIBLE);
    }

    private void setUpNONStandardHeader() {
        // The indicator shows only for the exact reason value DAS.
        String reason = nonStandardPartyCardModel.getReason();
        TextView nonStandardIndicator = (TextView) getView().findViewById(R.id.fps_non_standard_indicator);
        if (reason != null && reason.equals("DAS")) {
            nonStandardIndicator.setVisibility(VISIBLE);
            nonStandardIndicator.setText(context.getString(R.string.fp_disability_access_service));
        } else {
            nonStandardIndicator.setVisibility(GONE);
        }
        // Multi-experience cards use generic name and location texts and a rounded built-in image;
        // setting isMultiExperience here steers setUpMap and addImportantInformation.
        if (nonStandardPartyCardModel.isHasMultipleExperiences()) {
            isMultiExperience = true;
            String experiencesText = context.getString(R.string.fp_summary_view_multiple_experiences);
            experienceNameTextView.setText(Html.fromHtml(experiencesText));

            if (nonStandardPartyCardModel.hasMultipleParks()) {
                experienceLocationTextView.setText(context.getString(R.string.fp_summary_view_multiple_locations));
                experienceParkTextView.setVisibility(GONE);
            } else {
                experienceParkTextView.setText(nonStandardPartyCardModel.getExperienceParkRes());
                experienceLocationTextView.setText(R.string.fp_summary_view_multiple_locations_label);
            }
            setRoundedNonStandardFastPassDrawable();
        } else {
            PicassoUtils
                    .loadImageExperience(context, nonStandardPartyCardModel.getExperienceImgUrl(), experienceImage);
            experienceNameTextView.setText(Html.fromHtml(nonStandardPartyCardModel.getExperienceName()));
            experienceParkTextView.setText(nonStandardPartyCardModel.getExperienceParkRes());
            experienceLocationTextView.setText(nonStandardPartyCardModel.getExperienceLocationName());

            // An empty location name hides the location line.
            if (TextUtils.isEmpty(nonStandardPartyCardModel.getExperienceLocationName())) {
                experienceLocationTextView.setVisibility(View.GONE);
            }
        }

        // Booked cards get an enabled redeem button labelled by DPA state, visible only if
        // redeemable, whose debounced click logs analytics and opens redemption with all members.
        // Other statuses show a disabled expired-or-used button.
        if (nonStandardPartyCardModel.getStatus() == EntitlementStatus.BOOKED) {
            redeemButton.setEnabled(true);
            redeemButton.setText(nonStandardPartyCardModel.isDPA() ? R.string.dlr_fastpass_redeem_selection :
                    R.string.dlr_fastpass_redeem_fastpass);
            if (nonStandardPartyCardModel.isRedeemable()) {
                isRedeemable = true;
                redeemButton.setVisibility(VISIBLE);
                redeemButton.setOnClickListener(new DebouncedOnClickListener(
                        context.getResources().getInteger(R.integer.fp_time_to_prevent_double_click)) {
                    @Override
                    public void onDebouncedClick(View v) {
                        String facilityType = new String();
                        if (facility != null) {
                            facilityType = facility.getType().getType();
                        }
                        String experienceParkRes = getString(nonStandardPartyCardModel.getExperienceParkRes());
                        detailViewAnalyticsHelper.trackRedeemButtonClicked(nonStandardPartyCardModel, facilityType,
                                experienceParkRes);
                        ((DLRFastPassDetailViewActivity) getActivity()).navigateToRedemptionActivity(
                                nonStandardPartyCardModel, memberModels);
                    }
                });
            } else {
                redeemButton.setVisibility(GONE);
            }
        } else {
            redeemButton.setEnabled(false);
            redeemButton.setVisibility(VISIBLE);
            redeemButton.setText(R.string.myplan_expired_or_used_button_message);
        }
    }

    private void setRoundedNonStandardFastPassDrawable() {
        // The built-in image is decoded through the instrumented BitmapFactory wrapper and wrapped
        // in a rounded drawable.
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable
                .dlr_fp_non_standard);
        RoundedAvatarDrawable roundedAvatarDrawable = new RoundedAvatarDrawable(bitmap);
        experienceImage.setImageDrawable(roundedAvatarDrawable);
    }

    private void manageViewAreaIds() {
        String viewingArea;
        // viewingAreas is reset to null and created only when a lookup succeeds, so null rather
        // than an empty list means none; readers test for null.
        viewingAreas = null;

        if (viewingAreaIds != null) {
            for (String vaId : viewingAreaIds) {
                // Ids are stored without the entity-type suffix, which is appended for the lookup.
                viewingArea = vaId + ";entityType=viewing-area";
                ViewArea viewArea = viewAreaDAO.findViewAreaWithId(viewingArea);
                if (viewArea != null) {
                    if (viewingAreas == null) {
                        viewingAreas = new ArrayList<>();
                    }
                    viewingAreas.add(viewArea);
                }
            }
        }

    }

    private void setUp() {
        // Facets, facility, schedules and view areas are loaded before the header is drawn;
        // facility must be found, since later lines dereference it.
        List<FacilityFacet> facilityFacetList = facilityDAO.findFacetsByFacilityId(facilityId);
        facility = facilityDAO.findWithId(facilityId);
        schedules = scheduleDAO.findByFacilityId(facilityId);
        manageViewAreaIds();
        showHeaderData();
        if (partyModel == null) {
            // Wait times show only for today's selected date with a present wait time; this flag
            // also drives polling in onResume and onPause.
            showWaitTimes = (isSelectedDateToday() && waitTimeInfo != null && waitTimeInfo.getWaitTime().isPresent());
            Picasso.get().load(facility.getDetailImageUrl()).fit().placeholder(R.drawable.detail_view_placeholder_square)
                    .into(experienceImage);
            // times must be set before showTimes, which reads its size.
            times = offer.getTimes();
            setConflict();
            showTimes();
            actions.setTitleContentDescription(getHeaderContentDescription());
            detailViewAnalyticsHelper
                    .trackStateDetailView("content/finder/detail/fastpass", filterTime, facilityId,
                            session.getPartyMembers().size(), facility, session.getSelectedDate(),
                            offer.getConflictText(context));
        } else {
            // In party mode wait times are not shown and the header comes from the party model.
            isCancelable = partyModel.canBeCancelled();
            showWaitTimes = false;
            configureHeaderForAlreadySelected();
            detailViewAnalyticsHelper.trackStateMyPlansDetailView(partyModel,
                    getString(partyModel.getExperienceParkRes()), facility.getType().getType(), waitTimeInfo,
                    "content/myplans/detail");
        }
        // The facet list, map height and map follow in both modes; the map setup is posted so it
        // runs after layout.
        populateFacetList(facilityFacetList, facility.getDescription());
        updateMapContainerHeight();
        mapContainer.post(new Runnable() {
            @Override
            public void run() {
                setUpMap();
            }
        });
        animSpeed = context.getResources().getInteger(R.integer.fp_anim_speed_slow);
        findMeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapFragment.findMe();

            }
        });
        // Runs last, after showTimes, and may replace the time picker with the up-sell block.
        showFPCoreHeader();
    }

    private boolean isSelectedDateToday() {
        // Returns false when there is no session, no selected date, or the date fails to parse.
        boolean result = false;
        try {
            String dateString = null;
            if (actionListener.getSession() != null) {
                dateString = actionListener.getSession().getSelectedDate();
            }

            if (dateString != null) {
                Date date = time.getServiceDateFormatter().parse(dateString);
                result = time.isToday(date.getTime());
            }

        } catch (ParseException ex) {
            // no-op
        }
        return result;
    }

    private void initializeTimes() {
        // Copies each time only when the party model has it, leaving the field's current value
        // otherwise.
        if (partyModel.getEndDateTime() != null) {
            endTime = partyModel.getEndDateTime();
        }
        if (partyModel.getShowTime().isPresent()) {
            showtime = partyModel.getShowTime().get();
        }
        if (partyModel.hasShowStartTime()) {
            showStartTime = partyModel.getShowStartTime().get();
        }
        if (partyModel.hasShowEndTime()) {
            showEndTime = partyModel.getShowEndTime().get();
        }
        if (partyModel.getStartDateTime() != null) {
            startTime = partyModel.getStartDateTime();
        }
    }

    private void configureHeaderForAlreadySelected() {
        FastPassHourView hourView = (FastPassHourView) getView().findViewById(R.id.fps_attraction_time);
        FastPassHourView startTime = (FastPassHourView) getView().findViewById(R.id.fps_attraction_start_time);
        // initializeTimes must run first, because the header reads the fields it fills.
        initializeTimes();
        if (!isMultiExperience) {
            PicassoUtils.loadImageExperience(context, facility.getListImageUrl(), experienceImage);
        }
        hourView.setVisibility(VISIBLE);
        SimpleDateFormat timeFormat = time.getShortTimeFormatter();
        // With an end time the hour view shows a range; otherwise only the start time, passed
        // through the Chinese sanitizer.
        if (endTime != null) {
            hourView.initHourValues(
                    DateTimeUtil.formatDate12or24Hour(context, time, this.startTime),
                    DateTimeUtil.formatDate12or24Hour(context, time, endTime));
        } else {
            String timeText = timeFormat.format(this.startTime);
            hourView.initHourValues(DateTimeUtil.chineseSanitizer(timeText));
        }

        // A show range takes precedence over a single show time; with neither, the start row stays
        // as onCreateView left it.
        if (showStartTime != null && showEndTime != null) {
            TextView viewItineraryStartsAllAt = (TextView) getView().findViewById(R.id.fps_attraction_start_time_label);
            viewItineraryStartsAllAt.setVisibility(VISIBLE);
            viewItineraryStartsAllAt.setText(getString(R.string.dlr_fp_view_itinerary_showtime));

            FastPassHourView showTimeView = (FastPassHourView) getView().findViewById(R.id.fps_attraction_start_time);
            showTimeView.initHourValues(
                    DateTimeUtil.formatDate12or24Hour(context, time, showStartTime),
                    DateTimeUtil.formatDate12or24Hour(context, time, showEndTime));
        } else if (showtime != null) {
            getView().findViewById(R.id.fps_attraction_start_time_label).setVisibility(View.VISIBLE);
            FastPassHourView showTimeView = (FastPassHourView) getView().findViewById(R.id.fps_attraction_start_time);
            showTimeView.initHourValues(DateTimeUtil.formatDate12or24Hour(context, time, showtime));
        }

        updatePartyMembers();
        // Same getDay comparison as the non-standard path: differing days add an end date header
        // after the first one.
        if (endTime != null && this.startTime.getDay() != endTime.getDay()) {
            setFirstDateHeader(this.startTime);
            setEndDateHeader(this.startTime, endTime);
        } else if (this.startTime != null) {
            setFirstDateHeader(this.startTime);
        }

        // A local lookup of the same view id that shadows the field.
        Button redeemButton = (Button) getView().findViewById(R.id.buttonRedeemFastPass);
        if (redeemButton != null) {
            if (partyModel.getStatus() == EntitlementStatus.BOOKED) {
                redeemButton.setEnabled(true);
                redeemButton.setText(context.getResources().getString(R.string.dlr_fastpass_redeem_fastpass));
            } else {
                redeemButton.setEnabled(false);
                redeemButton.setVisibility(VISIBLE);
                redeemButton.setText(R.string.myplan_expired_or_used_button_message);
            }
        }

        // The redeem click passes only members whose id is in the party's redeemable ids, marking
        // each as able to redeem; with members A, B and C where B and C are redeemable, two are
        // passed. A 1000 ms single-click listener guards it.
        if (partyModel.isRedeemable()) {
            isRedeemable = true;
            redeemButton.setVisibility(VISIBLE);
            redeemButton.setOnClickListener(new SingleOnClickListener(1000L) {
                @Override
                public void onSingleClick(View v) {
                    final List<FastPassPartyMemberModel> redeemableMembers = Lists.newArrayList();
                    for (FastPassPartyMemberModel model : memberModels) {
                        DLRFastPassPartyMemberModel tempModel = (DLRFastPassPartyMemberModel) model;
                        if (partyModel.getAllRedeemableIds().contains(model.getId())) {
                            tempModel.setCanRedeem(true);
                            redeemableMembers.add(tempModel);
                        }
                    }
                    detailViewAnalyticsHelper.trackRedeemButtonClicked(partyModel, facility.getType().getType(),
                            getString(partyModel.getExperienceParkRes()));
                    ((DLRFastPassDetailViewActivity) getActivity())
                            .navigateToRedemptionActivity(partyModel, redeemableMembers);
                }
            });
        }
    }

    private void showTimes() {
        // The session is taken here; later finder-mode code depends on this assignment.
        session = (DLRFastPassSession) actionListener.getSession();
        // With times, next-available mode shows just the first time and otherwise a carousel is
        // built. Without times both pickers are hidden and the DPA purchase entry is offered.
        if (times.size() != 0) {
            if (toggle.hasNextAvailable()) {
                showSingleTime();
            } else {
                configureOfferTimesRecyclerView();
            }
        } else {
            timesRecyclerView.setVisibility(GONE);
            getView().findViewById(R.id.dlr_fp_time_experience_single_hour_available).setVisibility(GONE);
            showDPAEntry();
        }
    }

    private void showDPAEntry() {
        LinearLayout dpaEntry = (LinearLayout) getView().findViewById(R.id.fp_buy_dpa_button);
        dpaEntry.setVisibility(VISIBLE);
        // Debounced for 1500 ms; it sets the keep-map toggle so onPause leaves the map alone while
        // the DPA screen is open, and acts only if the activity supports promotion actions.
        dpaEntry.setOnClickListener(new DebouncedOnClickListener(1500L) {
            @Override
            public void onDebouncedClick(View v) {
                if (getActivity() instanceof DLRFastPassPromotionActions) {
                    toggle.setShowFinderMap(true);
                    detailViewAnalyticsHelper.trackActionBuyPremierAccess(getString(session.getSelectedPark().getName()),
                            facility);
                    ((DLRFastPassPromotionActions) getActivity()).navigateToDPA();
                }
            }
        });
    }

    private void showSingleTime() {
        // Works only on the first offer time, which must exist.
        getView().findViewById(R.id.fp_detail_party_times_vs).setVisibility(View.GONE);
        LinearLayout container = (LinearLayout) getView().findViewById(R.id.dlr_fp_time_experience_single_hour_available);
        container.setVisibility(VISIBLE);
        DLRFastPassExperienceTimeButton timeContainer = (DLRFastPassExperienceTimeButton) getView()
                .findViewById(R.id.dlr_fp_experience_time);
        // 24-hour devices show both times as formatted; 12-hour devices split each time from its
        // period.
        if (DateFormat.is24HourFormat(getContext())) {
            displayMilitaryTime(timeContainer, offer.getTimes().get(0), true);
        } else {
            splitOnTimeAndPeriod(timeContainer, offer.getTimes().get(0));
        }
        timeContainer.setIsOverlapping(
                ((DLRFastPassOfferTime) offer.getTimes().get(0)).hasConflictType(ConflictType.ENTITLEMENT_OVERLAP));
        timeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTimeClicked(offer.getTimes().get(0), v);
            }
        });
        timeContainer.invalidate();
        timeContainer.refreshDrawableState();
    }

    private void displayMilitaryTime(View parent, FastPassOfferTime offer, boolean hasEndTime) {
        // The start text is the offer's preformatted time, and the end is formatted from the end
        // date-time.
        String startTime = offer.getTime();
        ((TextView) parent.findViewById(R.id.fp_experience_time_time)).setText(startTime);
        if (hasEndTime) {
            String endTime = DateTimeUtil.formatDate12or24Hour(context, time, offer.getEndDateTime());
            ((TextView) parent.findViewById(R.id.fp_experience_end_time_time)).setText(endTime);
        }
    }

    private void splitOnTimeAndPeriod(View parent, FastPassOfferTime offer) {
        // Splits at the first space, so "10:30 AM" gives "10:30" and "AM". Without a space the
        // time part is empty and the period gets the whole string, since substring(0, 0) and
        // substring(0) are used.
        String time12Hour = offer.getTime();
        int spaceIndex = time12Hour.indexOf(" ");

        String endTime12Hour = DateTimeUtil.formatDate12or24Hour(context, time, offer.getEndDateTime());
        int endSpaceIndex = endTime12Hour.indexOf(" ");

        ((TextView) parent.findViewById(R.id.fp_experience_time_time)).setText(
                time12Hour.substring(0, spaceIndex == -1 ? 0 : spaceIndex));
        ((TextView) parent.findViewById(R.id.fp_experience_time_period)).setText(
                time12Hour.substring(spaceIndex + 1, time12Hour.length()));
        ((TextView) parent.findViewById(R.id.fp_experience_end_time_time)).setText(
                endTime12Hour.substring(0, endSpaceIndex == -1 ? 0 : endSpaceIndex));
        ((TextView) parent.findViewById(R.id.fp_experience_end_time_period)).setText(
                endTime12Hour.substring(endSpaceIndex + 1, endTime12Hour.length()));
        time12Hour.concat(endTime12Hour);
        // The button's description joins the start and end texts with a dash.
        parent.setContentDescription(parent.getContext().getString(R.string.fp_accessibility_postfix_button,
                offer.getTime() + " - " + endTime12Hour));
    }

    private void configureOfferTimesRecyclerView() {

        getView().findViewById(R.id.dlr_fp_time_experience_single_hour_available).setVisibility(View.GONE);

        // Carousel sizing assumes three slots across the screen; with fewer than three times three
        // spacings are subtracted instead of four and the edge margin is wider.
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.margin_small);
        timeToEnableScroll = context.getResources().getInteger(R.integer.fp_time_to_load_new_view_slow);
        int numberOfTimes = 3;
        boolean enableHorizontalScroll = times.size() < numberOfTimes;
        final FastPassCustomLayoutManager layoutManager = new FastPassCustomLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false,
                ResourcesUtils.getFloat(context.getResources(), R.dimen.fp_speed_per_pixel_xfast));
        layoutManager.setAdditionalXScrollToAdd(spacing);
        timesRecyclerView.setLayoutManager(layoutManager);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(
                ResourcesUtils.getDimen(context.getResources(),
                        enableHorizontalScroll ? R.dimen.margin_xlarge : R.dimen.margin_medium), ResourcesUtils
                .getDimen(context.getResources(), R.dimen.margin_xxlarge));
        timesRecyclerView.addItemDecoration(spacesItemDecoration);
        final int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Slot width for a 1080 px screen and 16 px spacing: with five times 1080 / 3 - 16 * 4 =
        // 296 px; with two times 360 - 48 = 312 px.
        final int timeSlotContainerWidth = (displayWidth / numberOfTimes) - spacing * (enableHorizontalScroll ?
                numberOfTimes : numberOfTimes + 1);
        setTimeAdapter(new DLRFastPassDetailViewTimesAdapter(this, timeSlotContainerWidth, timesRecyclerView, time,
                singleActionManager, this, this));
        timeAdapter.setTimes(times);
        // Detection starts only after a delay, so the initial scroll below does not trigger a
        // load.
        enableScrollDetection();
        timesRecyclerView.setAdapter(timeAdapter);
        // Offset that centres position 2: for width 296 it is 540 - 148 = 392 px.
        // centerTimesRecyclerView repeats this arithmetic and must stay in step with it.
        final int offset = (displayWidth / 2) - (timeSlotContainerWidth / 2);
        layoutManager.scrollToPositionWithOffset(2, offset);
        // Clearing earlier listeners keeps repeated configuration from stacking them.
        timesRecyclerView.clearOnScrollListeners();
        timesRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Edge detection: a fully visible position 0 loads earlier times and a fully
                // visible position 4 later ones; scrollReady is cleared so each edge fires once
                // until the carousel is recentered.
                if (scrollReady) {
                    int firstItemVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastItemVisible = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (firstItemVisible == 0) {
                        scrollReady = false;
                        onSwipeFirst();
                    } else if (lastItemVisible == 4) {
                        scrollReady = false;
                        onSwipeLast();
                    }
                }
            }
        });
        // With fewer than three times the carousel also gets left padding of margin_small.
        if (enableHorizontalScroll) {
            timesRecyclerView.setPadding((int) getResources().getDimension(R.dimen.margin_small),
                    timesRecyclerView.getPaddingTop(), timesRecyclerView.getPaddingRight(),
                    timesRecyclerView.getPaddingBottom());
        }
    }

    private void onSwipeFirst() {
        // Offline swipes are undone by recentering and produce a banner; online ones block taps,
        // tell the adapter and request more times.
        if (!reachabilityManager.hasConnection()) {
            centerTimesRecyclerView();
            reachabilityManager.showNetworkBanner();
            return;
        }
        enableTimesToBeClicked(false);
        timeAdapter.onSwipeFirst();
        requestMoreTimes();
    }

    private void saveStandardLocationDetails(Bundle outState) {
        // Requires a non-null viewingAreaIds, which newStandardPartyInstance provides. A missing
        // next selection time is saved as -1 and comes back as null, because the restore accepts
        // only values above 0.
        outState.putParcelableArrayList(MEMBER_MODELS, memberModels);
        outState.putParcelable(PARTY_MODEL, partyModel);
        if (nextSelectionTime != null) {
            outState.putLong(NEXT_SELECTION, nextSelectionTime.getTime());
        } else {
            outState.putLong(NEXT_SELECTION, -1);
        }
        outState.putString(FACILITY_ID_FOR_DETAIL_VIEW, facilityId);
        String[] viewAreaIdArray = new String[viewingAreaIds.size()];
        outState.putStringArray(VIEW_AREAS, viewingAreaIds.toArray(viewAreaIdArray));
    }

    private void saveNonStandardLocationDetails(Bundle outState) {
        // Non-standard saves also need a non-null viewingAreaIds, which newNONStandardInstance
        // provides.
        outState.putParcelable(NON_STANDARD_DETAIL_MODEL, nonStandardPartyCardModel);
        outState.putParcelableArrayList(MEMBER_MODELS, memberModels);
        String[] viewAreaIdArray = new String[viewingAreaIds.size()];
        outState.putStringArray(VIEW_AREAS, viewingAreaIds.toArray(viewAreaIdArray));
    }

    private void saveLocationDetails(Bundle outState) {
        // Finder mode requires startTime and endTime to be set, as newInstance does.
        outState.putString(FACILITY_ID_FOR_DETAIL_VIEW, facilityId);
        outState.putSerializable(WAIT_TIME_INFO, waitTimeInfo);
        outState.putParcelable(OFFER, offer);
        outState.putLong(START_TIME, startTime.getTime());
        outState.putSerializable(SCHEDULE, schedule);
        outState.putLong(END_TIME, endTime.getTime());
        outState.putString(FILTER_TIME, filterTime);
    }

    private void restoreNonStandardLocationDetails(Bundle savedInstanceState) {
        // Mirrors saveNonStandardLocationDetails; VIEW_AREAS must be in the bundle.
        nonStandardPartyCardModel = savedInstanceState.getParcelable(NON_STANDARD_DETAIL_MODEL);
        memberModels = savedInstanceState.getParcelableArrayList(MEMBER_MODELS);
        viewingAreaIds = new HashSet<String>();
        for (String vaId : savedInstanceState.getStringArray(VIEW_AREAS)) {
            viewingAreaIds.add(vaId);
        }
    }

    private void restoreStandardLocationDetails(Bundle savedInstanceState) {
        memberModels = savedInstanceState.getParcelableArrayList(MEMBER_MODELS);
        partyModel = savedInstanceState.getParcelable(PARTY_MODEL);
        // Values of 0 or less, including the -1 sentinel, mean there is no next selection time.
        if (savedInstanceState.getLong(NEXT_SELECTION) > 0) {
            nextSelectionTime = new Date(savedInstanceState.getLong(NEXT_SELECTION));
        } else {
            nextSelectionTime = null;
        }
        facilityId = savedInstanceState.getString(FACILITY_ID_FOR_DETAIL_VIEW);
        viewingAreaIds = new HashSet<String>();
        for (String vaId : savedInstanceState.getStringArray(VIEW_AREAS)) {
            viewingAreaIds.add(vaId);
        }
    }

    private void restoreLocationDetails(Bundle savedInstanceState) {
        // actions is taken from the activity, which must implement DLRFastPassActivityActions,
        // because the reference is not in the bundle; view areas are rebuilt from the offer.
        waitTimeInfo = (WaitTimeInfo) savedInstanceState.getSerializable(WAIT_TIME_INFO);
        offer = savedInstanceState.getParcelable(OFFER);
        startTime = new Date(savedInstanceState.getLong(START_TIME));
        schedule = (Schedule) savedInstanceState.getSerializable(SCHEDULE);
        facilityId = savedInstanceState.getString(FACILITY_ID_FOR_DETAIL_VIEW);
        endTime = new Date(savedInstanceState.getLong(END_TIME));
        actions = (DLRFastPassActivityActions) getActivity();
        filterTime = savedInstanceState.getString(FILTER_TIME);
        if (offer.hasViewAreas()) {
            setViewingsAreaIds(offer.getViewAreasLocations());
        }
    }

    private void centerTimesRecyclerView() {
        // Repeats the slot arithmetic of configureOfferTimesRecyclerView; returns early when the
        // carousel has no layout manager, as in next-available mode.
        int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        int numberOfTimes = 3;
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.margin_small);
        boolean enableHorizontalScroll = times.size() < numberOfTimes;
        int timeSlotContainerWidth = (displayWidth / numberOfTimes) - spacing * (enableHorizontalScroll ?
                numberOfTimes : numberOfTimes + 1);
        final int offset = (displayWidth / 2) - (timeSlotContainerWidth / 2);
        final FastPassCustomLayoutManager layoutManager =
                ((FastPassCustomLayoutManager) timesRecyclerView.getLayoutManager());
        if (layoutManager == null) {
            return;
        }
        // Detection is off during the recentering and turned back on 300 ms later together with
        // the scroll.
        scrollReady = false;
        timesRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutManager.scrollToPositionWithOffset(2, offset);
                scrollReady = true;
            }
        }, 300);
    }

    private void requestMoreTimes() {
        // Asks for times in the current start-to-end window, formatted with the service time
        // formatter, sending every offer time id already known; the answer comes to
        // onFastPassOfferByGroupEvent.
        SimpleDateFormat format = time.getServiceTimeFormatter();
        fastPassManager
                .getDlrSpecificExperienceTime(DLRFastPassCommonFunctions.getSelectedPartyMemberXids(actionListener),
                        session.getSelectedPark().getDbId(), session.getSelectedDate(),
                        format.format(startTime), format.format(endTime), offer.getFacilityId(), getDLROfferToCarry());
        // Marks the session so times and experiences are refreshed later.
        session.setRefreshTimeAndExperiencesPending(true);
    }

    private void onSwipeLast() {
        if (!reachabilityManager.hasConnection()) {
            centerTimesRecyclerView();
            reachabilityManager.showNetworkBanner();
            return;
        }
        enableTimesToBeClicked(false);
        timeAdapter.onSwipeLast();
        requestMoreTimes();
    }

    private void setEndDateHeader(Date startDate, Date endDate) {
        final TextView textViewEndDate = (TextView) getView().findViewById(R.id.fp_header_item_end_month_year);
        final TextView textViewMonthYearLabel = (TextView) getView().findViewById((R.id.fp_header_item_month_year));
        final TextView separatorScore = (TextView) getView().findViewById(R.id.score_separator);
        // The header starts no earlier than today's trimmed date.
        Date from = startDate.before(time.getNowTrimed()) ? time.getNowTrimed() : startDate;

        time.formatDate(endDate, "EEE,");
        String dayAndDayNumberText = time.createFormatter(
                context.getResources().getString(R.string.fp_month_day_time_format)).format(endDate);
        textViewEndDate.setVisibility(View.VISIBLE);
        // The current label text is read before it is overwritten so it can be put back when the
        // end date is today; in that case the separator is hidden and the end label is left
        // unchanged.
        String previousMonthYearText = textViewMonthYearLabel.getText().toString();
        SimpleDateFormat monthDayFormat = time.createFormatter(
                context.getResources().getString(R.string.fp_month_day_time_format));
        textViewMonthYearLabel.setText(monthDayFormat.format(from));
        separatorScore.setVisibility(View.VISIBLE);
        textViewMonthYearLabel.setVisibility(View.VISIBLE);
        if (time.isToday(endDate.getTime())) {
            textViewMonthYearLabel.setText(previousMonthYearText);
            separatorScore.setVisibility(View.GONE);
        } else {
            textViewEndDate.setText(dayAndDayNumberText);
        }
    }

    private void setFirstDateHeader(Date date) {
        final TextView textViewMonthYearLabel = (TextView) getView().findViewById((R.id.fp_header_item_month_year));
        final TextView textViewToday = (TextView) getView().findViewById(R.id.fp_header_item_day);
        // Adds a today or tomorrow tag beside the month-day date; other dates get no tag.
        textViewToday.setVisibility(View.GONE);
        textViewMonthYearLabel.setVisibility(View.VISIBLE);
        SimpleDateFormat monthDayFormat = time.createFormatter(
                context.getResources().getString(R.string.fp_month_day_time_format));
        textViewMonthYearLabel.setText(monthDayFormat.format(date));
        if (time.isToday(date.getTime())) {
            textViewToday.setVisibility(View.VISIBLE);
            textViewToday.setText(context.getString(R.string.fp_common_today_date_header));
        } else if (TimeUtility.isTomorrow(date.getTime(), time)) {
            textViewToday.setVisibility(View.VISIBLE);
            textViewToday.setText(context.getString(R.string.fp_common_tomorrow_date_header));
        } else {
            textViewToday.setVisibility(View.GONE);
        }
    }

    private void enableTimesToBeClicked(boolean enabled) {
        // A visible fade overlay over the times is what blocks taps while more times load.
        experienceTimesFade.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    private void setTimeAdapter(DLRFastPassDetailViewTimesAdapter timeAdapter) {
        // Rejects a null adapter with a NullPointerException.
        Preconditions.checkNotNull(timeAdapter);
        this.timeAdapter = timeAdapter;
    }

    private void enableScrollDetection() {
        // Posts to the main looper; after timeToEnableScroll milliseconds the carousel starts
        // reporting edge swipes.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollReady = true;
            }
        }, timeToEnableScroll);
    }

    protected void addDetailInfoTitle(LayoutInflater inflater) {
        View detailTitle = inflater.inflate(R.layout.finderitem_row_detail, linearLayoutFacets, false);
        detailTitle.findViewById(R.id.divider_line_view).setVisibility(VISIBLE);
        linearLayoutFacets.addView(detailTitle);
    }

    protected void addImportantInformation(LayoutInflater inflater) {
        View importantInformation = inflater.inflate(R.layout.fp_non_standard_message, linearLayoutFacets, false);
        TextView importantInformationTextView = (TextView) importantInformation
                .findViewById(R.id.fps_messaging_title);
        TextView nextSelectionTextView = (TextView) importantInformation.findViewById(R.id.fps_messaging_description);
        TextView importantInformationTextIcon = (TextView) importantInformation.findViewById(R.id.fps_messaging_icon);
        String nextSelectionText;
        String nextSelectionTextAccessibility;
        String nextSelectionOtherDayText;
        // Picks at most one message by priority: multi-experience, another day, a party with a
        // shared next selection time, then a non-standard card on the same day with DPA,
        // NON_SINGLE or default text. If none applies the row is not added.
        if (isMultiExperience) {
            nextSelectionText = getString(R.string.dlr_fp_whats_this_more_than_1_experience);
            nextSelectionOtherDayText = getString(R.string.dlr_fp_accessibility_whats_this_more_than_1_experience);
            nextSelectionTextView.setText(nextSelectionText);
            nextSelectionTextView.setContentDescription(nextSelectionOtherDayText);
            linearLayoutFacets.addView(importantInformation);
        } else if (isAnotherDay) {
            nextSelectionText = getString(R.string.dlr_fp_whats_this_1_experience_other_day);
            nextSelectionOtherDayText = getString(R.string.dlr_fp_accessibility_whats_this_1_experience_other_day);
            nextSelectionTextView.setText(nextSelectionText);
            nextSelectionTextView.setContentDescription(nextSelectionOtherDayText);
            linearLayoutFacets.addView(importantInformation);
        } else if (partyModel != null && nextSelectionTime != null) {
            // A party with a next selection time gets the warning icon, the important-information
            // title and the formatted time in both visible and spoken text.
            importantInformationTextIcon.setText(R.string.icon_scary_consideration_yellow);
            String formattedDate = DateTimeUtil.formatDate12or24Hour(context, time, nextSelectionTime);
            nextSelectionText = getString(R.string.dlr_fp_next_selection_time, formattedDate);
            nextSelectionTextAccessibility = getString(R.string.dlr_fp_next_selection_time_accessibility, formattedDate);
            nextSelectionTextView.setText(nextSelectionText);
            nextSelectionTextView.setContentDescription(nextSelectionTextAccessibility);
            importantInformationTextView.setText(R.string.dlr_fp_important_information);
            linearLayoutFacets.addView(importantInformation);
        } else if (!isAnotherDay && nonStandardPartyCardModel != null) {
            // Non-standard DPA cards get the warning icon, title and tip text.
            if (nonStandardPartyCardModel.isDPA()) {
                importantInformationTextIcon.setText(R.string.icon_scary_consideration_yellow);
                importantInformationTextView.setText(R.string.dlr_fp_important_information);
                nextSelectionText = getString(R.string.dlr_fp_important_information_tip);
                nextSelectionTextView.setText(nextSelectionText);
            } else if (nonStandardPartyCardModel.getUiDisplayStrategy().equals(FpUiDisplayTimeStrategy.NON_SINGLE)) {
                nextSelectionText = getString(R.string.dlr_fp_whats_this_1_experience_other_day);
                nextSelectionTextView.setText(nextSelectionText);
            } else {
                nextSelectionText = getString(R.string.dlr_fp_whats_this_1_experience);
                nextSelectionTextView.setText(nextSelectionText);
            }
            linearLayoutFacets.addView(importantInformation);
        }
    }

    protected void addFastPassParty(LayoutInflater inflater) {
        StringBuffer stringBuffer = new StringBuffer();
        View fastPass_party_view_in_detail = inflater.inflate(R.layout.fp_detail_party_manage_friends_detail_view,
                linearLayoutFacets, false);
        // Adds 24 dp of bottom padding, which is 48 px at 2x density.
        fastPass_party_view_in_detail
                .setPadding(0, 0, 0, (int) DLRFastPassConversionTools.convertDpToPixel(24, metrics));
        manageHeaderText = (TextView) fastPass_party_view_in_detail.findViewById(R.id.fp_detail_party_manage_header);
        TextView countText = (TextView) fastPass_party_view_in_detail
                .findViewById(R.id.fp_detail_party_manage_header_count);
        TextView managePartyText = (TextView) fastPass_party_view_in_detail
                .findViewById(R.id.fp_detail_party_manage_button);
        RecyclerView carousel = (RecyclerView) fastPass_party_view_in_detail
                .findViewById(R.id.fp_detail_party_manage_carousel);
        carousel.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(
                (int) getResources().getDimension(R.dimen.margin_normal));
        carousel.addItemDecoration(spacesItemDecoration);
        // Sorts memberModels in place by last name, first name and suffix, so later readers and
        // the saved list see this order.
        Collections.sort(memberModels, sorter.getPartyMemberByLastFirstNameSuffixComparator(context.getResources()));
        // Non-standard cards without the DAS reason use the adapter that takes the party model and
        // replace the count with an experiences-remaining header.
        if (nonStandardPartyCardModel != null && (nonStandardPartyCardModel.getReason() == null
                || !nonStandardPartyCardModel.getReason().equals("DAS"))) {
            adapter = new DLRFastPassPartyMembersListAdapter(context, memberModels,
                    nonStandardPartyCardModel.getPartyModel());
            manageHeaderText.setText(R.string.fp_experiences_remaining);
            stringBuffer.append(getString(R.string.fp_experiences_remaining));
            countText.setVisibility(View.GONE);
        } else {
            adapter = new DLRFastPassPartyMembersListAdapter(context, memberModels);
        }
        carousel.setAdapter(adapter);
        // The row's description lists each member's first name and accessibility id.
        for (FastPassPartyMemberModel model : memberModels) {
            stringBuffer.append(model.getFirstName());
            stringBuffer.append(" " + ((DLRFastPassPartyMemberModel) model).getIdForAccessibility());
            stringBuffer.append(". ");
        }
        fastPass_party_view_in_detail.setContentDescription(stringBuffer);
        countText.setText(String.format(getString(R.string.fp_party_list_header_size), memberModels.size()));
        linearLayoutFacets.addView(fastPass_party_view_in_detail);
        managePartyText.setVisibility(View.GONE);
    }

    protected void addDescriptionFacet(String description, LayoutInflater inflater) {
        // A null or empty description adds no row.
        if (description == null || description.length() == 0) {
            return;
        }
        View facetView = inflater.inflate(R.layout.fp_facet, linearLayoutFacets, false);
        FacetViewHolder facetViewHolder = new FacetViewHolder(facetView);
        facetViewHolder.footerText.setVisibility(GONE);
        facetViewHolder.headerText.setVisibility(GONE);
        facetViewHolder.waitTimeText.setVisibility(GONE);
        facetViewHolder.valueText.setVisibility(GONE);
        facetViewHolder.description.setVisibility(VISIBLE);

        // Description clean-up: a period followed by an em dash gains a space, list items become a
        // bullet after a line break with two non-breaking spaces, and closing list tags are
        // dropped. Linkified HTML is used when the helper returns it; otherwise the plain string
        // is shown.
        description = description.trim();
        if (description != null) {
            description = description.replaceAll("[.][\u2014]", ". \u2014");
            description = description.replace("<li>", "<br/>&#8226;&nbsp;&nbsp;");
            description = description.replace("</li>", "");

            Spannable body = ViewUtil.linkifyHtml(description, Linkify.ALL);
            if (body != null) {
                facetViewHolder.description.setText(body);
            } else {
                facetViewHolder.description.setText(description);
            }

            facetViewHolder.description.setMovementMethod(LinkMovementMethod.getInstance());
        }
        linearLayoutFacets.addView(facetView);
    }

    protected void addThrillFactor(String thrillFactors, LayoutInflater inflater) {
        // Expects a list already stripped of its trailing comma by populateFacetList.
        if (!thrillFactors.isEmpty()) {
            DLRFastPassFacet introducedFacet = new DLRFastPassFacet(1, thrillFactors);
            View facetRowView = inflater.inflate(R.layout.finder_detail_info, linearLayoutFacets, false);
            FacetViewHolder viewHolder = new FacetViewHolder(facetRowView);
            setStandardFacet(introducedFacet, getString(R.string.dlr_fp_facet_label_thrill), viewHolder);
            linearLayoutFacets.addView(facetRowView);
        }
    }

    protected void addAge(String age, LayoutInflater inflater) {
        if (age != null && !age.isEmpty()) {
            // Drops the trailing ", " added after each age in populateFacetList, so "3+, 7+, "
            // becomes "3+, 7+".
            int indexCommaAndSpace = age.length() - 2;
            String formattedAge = age.substring(0, indexCommaAndSpace);
            View facetRowView = inflater.inflate(R.layout.finder_detail_info, linearLayoutFacets, false);
            FacetViewHolder viewHolder = new FacetViewHolder(facetRowView);
            DLRFastPassFacet introducedFacet = new DLRFastPassFacet(2, formattedAge);
            setStandardFacet(introducedFacet, getString(R.string.dlr_fp_facet_label_age), viewHolder);
            facetRowView.setContentDescription(getString(R.string.dlr_fp_accessibility_ages_restriction, formattedAge));
            linearLayoutFacets.addView(facetRowView);
        }
    }

    private void addSchedule(LayoutInflater inflater) {
        // Entertainment facilities get no hours row.
        if (!facility.getType().getType().equals(Facility.FacilityDataType.ENTERTAINMENT.getType())) {
            View view = inflater.inflate(R.layout.finder_detail_info, linearLayoutFacets, false);
            FacetViewHolder holder = new FacetViewHolder(view);
            // Keeps today's operating and special ticketing event schedules.
            List<Schedule> filteredSchedule = schedulesFilter
                    .filterByDayAndType(time.getNowTrimed(), schedules, Schedule.ScheduleType.OPERATING,
                            Schedule.ScheduleType.SPECIAL_TICKETING_EVENT);
            String dayOfTheWeek = context.getString(R.string.finder_detail_hours);
            boolean listHasLineBreaks = false;
            String adaCopy;
            ContentDescriptionBuilder cdb = new ContentDescriptionBuilder(context);
            cdb.appendWithSeparator(dayOfTheWeek);

            // With no schedules the row is hidden, though its text is still set.
            if (filteredSchedule.isEmpty()) {
                view.setVisibility(View.GONE);
                adaCopy = context.getResources().getString(R.string.finder_detail_no_hours);
                cdb.appendWithSeparator(context.getString(R.string.finder_detail_no_hours));
            } else {
                view.setVisibility(View.VISIBLE);
                if (DateTimeUtil.schedulesSpan24Hours(filteredSchedule)) {
                    adaCopy = context.getString(R.string.finder_detail_open_24_hours);
                    cdb.appendWithSeparator(adaCopy);

                } else {
                    List<String> totalHours = Lists.newArrayList();
                    for (Schedule schedule : filteredSchedule) {
                        long startTime = schedule.getStartDate();
                        long endTime = schedule.getEndDate();
                        String startTimeText = DateTimeUtil.formatDate12or24Hour(context, time, startTime);
                        // A schedule with equal start and end shows one time; any range switches
                        // the join to line breaks, so two ranges appear on separate lines while
                        // single times alone are joined with commas.
                        if (startTime == endTime) {
                            totalHours.add(startTimeText);
                        } else {
                            listHasLineBreaks = true;
                            String endTimeText = DateTimeUtil.formatDate12or24Hour(context, time, endTime);
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(startTimeText);
                            stringBuilder.append(DateTimeUtil.getTimeSeparator(context));
                            stringBuilder.append(endTimeText);
                            totalHours.add(stringBuilder.toString());
                        }
                    }
                    if (listHasLineBreaks) {
                        adaCopy = FinderAdapterUtils.joinListWithLinebreaks(totalHours);
                    } else {
                        adaCopy = FinderAdapterUtils.joinListWithCommas(totalHours);
                    }
                    cdb.appendWithSeparator(adaCopy);

                }
            }
            DLRFastPassFacet introducedFacet = new DLRFastPassFacet(19997, adaCopy);
            setStandardFacet(introducedFacet, dayOfTheWeek, holder);
            linearLayoutFacets.addView(view);
        }
    }

    private void setStandardFacet(DLRFastPassFacet introducedFacet, String header, FacetViewHolder row) {
        // Fills a finder_detail_info row with a title and the facet's value.
        row.titleTextView.setText(header);
        row.titleTextView.setVisibility(View.VISIBLE);
        row.contentTextView.setText(introducedFacet.getValue());
        row.contentTextView.setVisibility(View.VISIBLE);
    }

    protected void addHeight(String facetHeight, boolean anyHeight, LayoutInflater inflater) {
        // Any-height facets show the value as is; a value containing a double quote is split at
        // the quotes and the first two parts are joined by a newline, so 40" (102 cm) becomes 40
        // and (102 cm) on two lines; other values show unchanged. The header label mirrors the
        // row.
        if (facetHeight.length() > 0) {
            View facetRowView = inflater.inflate(R.layout.finder_detail_info, linearLayoutFacets, false);
            FacetViewHolder viewHolder = new FacetViewHolder(facetRowView);
            viewHolder.contentTextView.setVisibility(View.VISIBLE);
            viewHolder.titleTextView.setVisibility(View.VISIBLE);
            experienceHeightTextView.setVisibility(View.VISIBLE);
            if (anyHeight) {
                viewHolder.titleTextView.setText(R.string.dlr_fp_facet_label_height_any);
                viewHolder.contentTextView.setText(facetHeight);
                experienceHeightTextView.setText(facetHeight);
            } else if (facetHeight.contains("\"")) {
                viewHolder.titleTextView.setText(R.string.dlr_fp_facet_label_height_specific);
                String[] facetValueTokens = facetHeight.split("\"", -1);
                String heightFormated = facetValueTokens[0] + "\n" + facetValueTokens[1];
                viewHolder.contentTextView.setText(heightFormated);
                experienceHeightTextView.setText(heightFormated);
            } else {
                viewHolder.titleTextView.setText(R.string.dlr_fp_facet_label_height_specific);
                viewHolder.contentTextView.setText(facetHeight);
                experienceHeightTextView.setText(facetHeight);
            }
            linearLayoutFacets.addView(facetRowView);
        }
    }

    protected void addCancelAndMapAndWaitTimeButtons(LayoutInflater inflater, WaitTimeInfo waitTimeInfo) {
        View facetRowView = inflater.inflate(R.layout.fp_buttons, linearLayoutFacets, false);
        // The cancel panel and its divider appear only for a cancelable standard party; the bottom
        // line is hidden in finder mode.
        if (isCancelable && partyModel != null && nonStandardPartyCardModel == null) {
            facetRowView.findViewById(R.id.vertical_divider_line_view).setVisibility(VISIBLE);
        } else {
            facetRowView.findViewById(R.id.cancelPanel).setVisibility(GONE);
            facetRowView.findViewById(R.id.vertical_divider_line_view).setVisibility(GONE);
        }
        if (partyModel == null && nonStandardPartyCardModel == null) {
            facetRowView.findViewById(R.id.bottomLine).setVisibility(GONE);
        }
        // The wait panel shows only when a wait time is present.
        if (waitTimeInfo != null && waitTimeInfo.getWaitTime().isPresent()) {
            facetRowView.findViewById(R.id.centralLineView).setVisibility(View.VISIBLE);
            facetRowView.findViewById(R.id.wait_time_linearlayout).setVisibility(VISIBLE);
            setUpWaitTimeFacet(facetRowView,
                    waitTimeInfo.getWaitTime().get());
            facetRowView.findViewById(R.id.wait_time_linearlayout).setContentDescription(
                    getString(R.string.dlr_fp_accessibility_minutes_wait_time, waitTimeInfo.getDisplayableWaitTime()));
        } else {
            facetRowView.findViewById(R.id.centralLineView).setVisibility(GONE);
        }
        View mapPanel = facetRowView.findViewById(R.id.mapPanel);
        View cancelPanel = facetRowView.findViewById(R.id.cancelPanel);
        FacetViewHolder viewHolder = new FacetViewHolder(facetRowView);
        mapPanel.setContentDescription(getString(R.string.dlr_fp_accessibility_find_on_map_button));
        cancelPanel.setContentDescription(getString(R.string.dlr_fp_accessibility_cancel_fastpass_button));
        viewHolder.mapImageView.setVisibility(VISIBLE);
        viewHolder.mapTextView.setVisibility(VISIBLE);
        // Both panels use this fragment as listener, and onClick acts only on the map panel.
        mapPanel.setOnClickListener(this);
        cancelPanel.setOnClickListener(this);
        linearLayoutFacets.addView(facetRowView);
    }

    private void setUpWaitTimeFacet(View fastPassFacilityFragmentView, int waitMinutes) {
        // Minutes are always shown; the header appears only for simplified Chinese when its view
        // exists, and the footer label depends on the same check.
        TextView timeText = (TextView) fastPassFacilityFragmentView.findViewById(R.id.textViewWaitTime);
        TextView headerText = (TextView) fastPassFacilityFragmentView.findViewById(R.id.textViewHeader);
        TextView footerText = (TextView) fastPassFacilityFragmentView.findViewById(R.id.textViewFooter);

        timeText.setVisibility(VISIBLE);
        timeText.setText(Integer.toString(waitMinutes));

        if (headerText != null && FastPassFacilityUtils.isSimplifiedChinese()) {
            headerText.setVisibility(VISIBLE);
            headerText.setText(R.string.dlr_minute_wait_header);
        }

        footerText.setVisibility(VISIBLE);

        if (!FastPassFacilityUtils.isSimplifiedChinese()) {
            footerText.setText(R.string.dlr_fp_wait_times_label);
        } else {
            footerText.setText(R.string.dlr_minute_wait);
        }
    }

    /**
     * Next selection time shared by every party member, or null; set by newStandardPartyInstance
     * or on restore.
     */
    private Date nextSelectionTime;
    /**
     * Set when a non-standard card's dates differ by getDay and the end is not today; selects the
     * other-day message.
     */
    private boolean isAnotherDay;
    private Date startTime;
    private Date endTime;
    /**
     * Null when no viewing area was found.
     */
    private List<ViewArea> viewingAreas;
    /**
     * One entry per experience on a multi-experience card; entries may be null.
     */
    private List<Facility> facilities;
    private FrameLayout mapContainer;
    /**
     * Child map fragment, replaced each time setUpMap runs.
     */
    private DLRFastPassDetailMapFragment mapFragment;
    private ImageView experienceImage;
    private AvenirTextView experienceNameTextView;
    private AvenirTextView experienceLocationTextView;
    private AvenirTextView experienceParkTextView;
    private AvenirTextView experienceHeightTextView;
    private AvenirTextView textViewPartyMembersLabel;
    private ImageView findMeButton;
    private Button redeemButton;
    /**
     * Remembers that the redeem button was shown, so the hide-map animation can show it again.
     */
    private boolean isRedeemable;
    private LinearLayout linearLayoutFacets;
    /**
     * Set for multi-experience non-standard cards.
     */
    private boolean isMultiExperience;
    private ScrollView scrollView;
    /**
     * Bottom padding captured in onCreateView.
     */
    private int paddingBottom;
    /**
     * Non-null only in standard party mode; together with nonStandardPartyCardModel it decides the
     * mode.
     */
    private DLRFastPassPartyModel partyModel;
    /**
     * Raw viewing area ids before lookup; both party factories set it.
     */
    private Set<String> viewingAreaIds;
    private Schedule schedule;
    private List<Schedule> schedules;
    private String filterTime;
    /**
     * True only in finder mode, for today with a present wait time.
     */
    private boolean showWaitTimes;
    private View cardMembersAndTime;
    private LinearLayout conflictBelowTimeContainer;
    private View dateHeader;

    private Date showtime;
    private Date showStartTime;
    private Date showEndTime;
    /**
     * Last batch of extra times received by onFastPassOfferByGroupEvent.
     */
    private List<DLRFastPassOfferTime> moreOfferTimes;

    public static DLRFastPassDetailViewFragment newNONStandardInstance(
            DLRFastPassNonStandardPartyCardModel nonStandardPartyCardModel, List<FastPassPartyMemberModel> members) {
        // Non-standard cards get no wait time, and the viewing area set is always non-null, as the
        // save methods need.
        DLRFastPassDetailViewFragment detailFragment = new DLRFastPassDetailViewFragment();
        detailFragment.setNonStandardPartyCardModel(nonStandardPartyCardModel);
        detailFragment.setWaitTimeInfo(null);
        detailFragment.setMemberModels(members);
        // Multi-experience cards collect the location ids of experiences located away from their
        // facility; a single card uses the part of its location id before the first ';' when it
        // differs from the facility id, otherwise an empty set.
        if (nonStandardPartyCardModel.isHasMultipleExperiences()) {
            List<Experience> experiencesList = nonStandardPartyCardModel.getPartyModel().getExperiences();
            Set<String> viewAreaIds = new HashSet<String>();
            for (Experience experience : experiencesList) {
                if (!experience.getLocationDbId().equals(experience.getFacilityDbId())) {
                    viewAreaIds.add(experience.getLocationId());
                }
            }
            detailFragment.setViewingsAreaIds(viewAreaIds);
        } else {
            if (!nonStandardPartyCardModel.getFacilityID().equals(nonStandardPartyCardModel.getLocationId())) {
                Set<String> viewAreas = new HashSet<String>();
                viewAreas.add(nonStandardPartyCardModel.getLocationId().split(";", -1)[0]);
                detailFragment.setViewingsAreaIds(viewAreas);
            } else {
                detailFragment.setViewingsAreaIds(new HashSet<String>());
            }
        }
        return detailFragment;

    }

    public static DLRFastPassDetailViewFragment newStandardPartyInstance(DLRFastPassPartyModel model,
            List<FastPassPartyMemberModel> members) {
        // Sets the facility id, so onActivityCreated takes the standard path; the viewing area is
        // the part of the location id before the first ';' when it differs from the facility id.
        DLRFastPassDetailViewFragment detailFragment = new DLRFastPassDetailViewFragment();
        detailFragment.setMemberModels(members);
        detailFragment.setStandardPartyModel(model);
        detailFragment.setNextSelectionTime(getNextSelectionTimeFromPartyList(members));
        detailFragment.setFacilityId(model.getFacilityDbId());
        if (!model.getLocationDbId().equals(model.getFacilityDbId())) {
            Set<String> viewAreas = new HashSet<String>();
            viewAreas.add(model.getLocationDbId().split(";", -1)[0]);
            detailFragment.setViewingsAreaIds(viewAreas);
        } else {
            detailFragment.setViewingsAreaIds(new HashSet<String>());
        }
        return detailFragment;
    }

    public static Date getNextSelectionTimeFromPartyList(final List<FastPassPartyMemberModel> members) {
        // Requires a non-empty list of DLRFastPassPartyMemberModel. Returns the first member's
        // time only when every member has an equal non-null time; three members with the same time
        // give that time, while one null or differing time gives null.
        final Date value = ((DLRFastPassPartyMemberModel) members.get(0)).getNextSelectionTime();
        boolean allMatch = false;
        if (value != null) {
            allMatch = FluentIterable.from(members).allMatch(new Predicate<FastPassPartyMemberModel>() {
                @Override
                public boolean apply(FastPassPartyMemberModel member) {
                    Date date = ((DLRFastPassPartyMemberModel) member).getNextSelectionTime();
                    return date != null && date.equals(value);
                }
            });
        }
        return allMatch ? value : null;
    }

    private void setStandardPartyModel(DLRFastPassPartyModel partyModel) {
        this.partyModel = partyModel;
    }

    public static DLRFastPassDetailViewFragment newInstance(DLRFastPassOffer offer, WaitTimeInfo waitTimeInfo,
            Date startTime, Date endTime, List<Schedule> schedules, String filterTime, DLRFastPassActivityActions actionListener, FastPassOffer fastpassOffer, List<FastPassOffer> fastpassList, PremiumUpSellSelectExperienceActions dpaUpSellSelectExperienceActions) {
        // Order matters: setOffer must precede setSchedule, which reads the offer's facility and
        // park.
        DLRFastPassDetailViewFragment detailFragment = new DLRFastPassDetailViewFragment();
        detailFragment.setWaitTimeInfo(waitTimeInfo);
        detailFragment.setOffer(offer);
        detailFragment.setStartTime(startTime);
        detailFragment.setSchedule(schedules);
        detailFragment.setEndTime(endTime);
        detailFragment.setActions(actionListener);
        detailFragment.setFilterTime(filterTime);
        detailFragment.setFacilityId(offer.getFacilityDbId());
        detailFragment.setFastPassOffer(fastpassOffer);
        detailFragment.setDPASelectExperienceActions(dpaUpSellSelectExperienceActions);
        detailFragment.setPremiumList(fastpassList);
        // View areas are set only when the offer has them; otherwise viewingAreaIds stays null.
        if (offer.hasViewAreas()) {
            detailFragment.setViewingsAreaIds(offer.getViewAreasLocations());
        }
        return detailFragment;
    }

    @Override
    public void timeFocused(View view) {
        // Scrolls to the item before the focused one, never below 0: focus on position 3 targets
        // 2, and position 0 or a view not in the list (-1) targets 0.
        int index = timesRecyclerView.getChildAdapterPosition(view);
        timesRecyclerView.smoothScrollToPosition(Math.max(0, index - 1));
    }
}
