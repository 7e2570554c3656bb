/*
 * Shows the detail screen for one premium offer: a header with image, name and park or land, a
 * status area, a vertical list of facet views built in a fixed order, and a map panel that slides
 * over the list. newInstance packs the wait time, the offer to show and the full offer list into
 * arguments. onCreate reads them and pushes the list into a view model scoped to the activity.
 * onActivityCreated then calls refreshDetailView, which loads the facility and runs setUp; setUp
 * fills header, status, facets and map in that order and then records analytics. Opening and
 * closing the map is tracked in a static flag shared by every instance, which onPause and
 * onBackPressed read.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.detail_view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.acp.model.PremierAccessSetting;
import com.evtetec.shdr.support_lib.remoteconfig.UpgradeHelper;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsUtils;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassArriveTimeType;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassConversionTools;
import com.evtetec.pelretia.dlr.fastpass_lib.detail_view.DLRFastPassAccessibilityItemViewHelper;
import com.evtetec.pelretia.dlr.fastpass_lib.detail_view.DLRFastPassBlockableStickyScroll;
import com.evtetec.pelretia.dlr.fastpass_lib.detail_view.DLRFastPassDetailMapFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.detail_view.animation.FacetViewHolder;
import com.evtetec.pelretia.dlr.fastpass_lib.detail_view.animation.ScrollViewDropDownAnimation;
import com.evtetec.pelretia.dlr.fastpass_lib.detail_view.model.DLRFastPassFacet;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.ScheduleDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facility.model.FacilityPolicy;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.pelretia.facilityui.adapters.PromotionListAdapter;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.listener.BundleDetailClickListener;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.model.AccessibilityCategory;
import com.evtetec.pelretia.facilityui.model.FacetCategory;
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.model.ProcessedData;
import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.facilityui.util.FacilityAnalyticsHelperUtilsKt;
import com.evtetec.pelretia.facilityui.util.PromotionValidationUtils;
import com.evtetec.pelretia.facilityui.util.SchedulesFilter;
import com.evtetec.pelretia.facilityui.util.WaitTimesUpdateTask;
import com.evtetec.pelretia.facilityui.views.FullyExpandedListView;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.commons.FastPassBaseActivity;
import com.evtetec.pelretia.fastpassui.commons.FastPassTranslucentSecondLevelActivity;
import com.evtetec.pelretia.fastpassui.commons.models.AccessibilityDetail;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.utils.FastPassFacilityUtils;
import com.evtetec.pelretia.fastpassui.utils.PerformanceShowTimeUtils;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;
import com.evtetec.pelretia.fastpassui.views.AvenirTextView;
import com.evtetec.pelretia.fastpassui.views.QuickReturnScrollViewMdxListener;
import com.evtetec.pelretia.fastpassui.views.ScrollViewMdx;
import com.evtetec.pelretia.profile_ui.ui.activities.LoginActivity;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIComponentProvider;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.common.ui.SHDRPremiumBaseFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.detail_view.adapter.PremiumSingleListAdapter;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.listener.PremiumUnEntertainmentBundleSelectListener;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.SHDRPremiumSelectExperienceActions;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.view_model.BundleDetailViewModel;
import com.evtetec.pelretia.shdr.fastpass_lib.utils.InventoryManagementUtils;
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SHDRPremiumDetailUtils;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.support.util.ViewUtil;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Listens for clicks on the map panel, receives remote config from UpgradeHelper, and receives
 * premium offer selections from the single-offer list adapter, which it forwards to the host
 * activity's actions.
 */
public class SHDRPremiumDetailViewFragment extends SHDRPremiumBaseFragment
        implements View.OnClickListener, UpgradeHelper.OnRemoteConfigListener
        , PremiumUnEntertainmentBundleSelectListener {
    /**
     * Set to the activity in refreshDetailView and used by the facet builders, so it is null until
     * that method has run.
     */
    private Context context;
    private LinearLayout promptMessageLinearlayout;
    private LinearLayout fpCoreDPAPromptLinearlayout;
    /**
     * Computed in setUp as "wait time present". It decides whether onResume and onPause start and
     * stop wait-time updates, and whether the map fragment shows wait times; it stays false when
     * setUp never runs.
     */
    private boolean showWaitTimes;

    /**
     * Static, so its value is shared by all instances of this fragment. showMap sets it and
     * hideMap clears it; onPause and onBackPressed use it to decide whether to collapse the map.
     */
    public static boolean isMapShown;
    private ScrollView scrollView;
    private RelativeLayout titleContainer;
    private ImageView experienceImage;
    private AvenirTextView experienceNameTextView;
    private AvenirTextView experienceParkTextView;
    private AvenirTextView experienceHeightTextView;

    private AvenirTextView experienceLocationTextView;

    private LinearLayout linearLayoutFacets;
    private FrameLayout mapContainer;
    private ImageView findMeButton;
    private DLRFastPassDetailMapFragment mapFragment;
    private WaitTimeInfo waitTimeInfo;
    /**
     * Offer chosen by InventoryManagementUtils in newInstance and may be null. setState and
     * trackState dereference it without a check, but they are reached only through setUp, which
     * runs only when facilityId was taken from a non-null offer.
     */
    private SHDRPremiumOffer offer;
    /**
     * Copied from the offer in onCreate; stays false when there is no offer. When true, the
     * premium list, promotion list and conflict status are left out, and analytics use the bundle
     * page name and link category.
     */
    private boolean isBundle = false;

    private TextView selectTextView;
    private BundleDetailViewModel bundleDetailViewModel;
    @Inject
    UpgradeHelper upgradeHelper;
    /**
     * Filled only by onReturnRemoteConfig. A new instance starts with null, so onActivityCreated
     * asks for a fetch on every new fragment.
     */
    private RemoteConfig config;
    private DisplayMetrics metrics;
    private BundleDetailClickListener bundleDetailClickListener;
    private SHDRPremiumSelectExperienceActions actions;
    @Inject
    List<FacilityType> facilityTypes;
    @Inject
    FacilityTypeContainer facilityTypeContainer;

    @Inject
    WaitTimesUpdateTask waitTimesUpdateTask;

    @Inject
    FacetCategoryConfig facetCategoryConfig;

    @Inject
    List<Property> properties;

    @Inject
    ScheduleDAO scheduleDAO;

    @Inject
    FacilityDAO facilityDAO;

    @Inject
    FacilityLocationRule facilityLocationRule;

    private Facility facility;

    @Inject
    Time time;
    @Inject
    AnalyticsHelper analyticsHelper;
    @Inject
    SHDRFastPassAnalyticsHelper shdrFastPassAnalyticsHelper;

    @Inject
    ACPUtils acpUtils;

    private float initialRotation;
    private float finalRotation;
    private String facilityId;
    private List<Schedule> schedules;

    @Inject
    SchedulesFilter schedulesFilter;

    /**
     * Bottom padding of the scroll view as inflated; the hide-map animation uses it as its end
     * value to restore the list's spacing.
     */
    private int paddingBottom;

    /**
     * Rows produced by the promotion adapter in addPromotionList; stays null when no promotion
     * list is added, and trackState reads it for the promotion analytics entry.
     */
    private List<ProcessedData> processedDataList;

    /**
     * Full offer list from the arguments, handed to the shared view model in onCreate.
     */
    private List<SHDRPremiumOffer> offers;

    /**
     * The component parameter is not used; injection goes through the application's SHDR
     * component, so the application must implement SHDRFastPassUIComponentProvider or the cast
     * throws ClassCastException.
     */
    @Override
    protected void doInjectDependencies(FastPassUIComponent component) {
        ((SHDRFastPassUIComponentProvider) getActivity().getApplication()).getSHDRFastPassUIComponent().inject(this);
    }

    /**
     * Expects the arguments set by newInstance. facilityId is only assigned when an offer is
     * present, and that later decides whether refreshDetailView builds anything. bindViewModel
     * runs either way, so the shared list is updated even without an offer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        waitTimeInfo = (WaitTimeInfo) args.getSerializable("key_arg_wait_time");
        offer = args.getParcelable("key_arg_offer");
        offers = args.getParcelableArrayList("key_arg_offer_list");
        if (offer != null) {
            isBundle = offer.isBundle();
            facilityId = offer.getFacilityDbId();
        }
        bindViewModel(offers);

    }

    /**
     * The host must implement SHDRPremiumSelectExperienceActions, because sign-in results and
     * offer selections are forwarded to it. Any other host fails fast with ClassCastException
     * here, before the fragment gets to use it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SHDRPremiumSelectExperienceActions) {
            actions = (SHDRPremiumSelectExperienceActions) context;
        } else {
            throw new ClassCastException(
                    context.toString() + " must implement " + SHDRPremiumSelectExperienceActions.class
                            .getSimpleName());
        }
    }

    /**
     * If no config with values is held yet, the helper gets the activity, cast to its upgrade
     * listener, plus this fragment as config listener, and a fetch starts. The detail view is
     * built right away and does not wait for the config to arrive.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (config == null || config.getValues() == null) {
            upgradeHelper.setUpgradeListenerParam((UpgradeHelper.OnGotoUpgradeListener) this.getActivity(), this,
                    UpgradeHelper.ProjectKey.SHDR_FAST_PASS);
            upgradeHelper.fetchRemoteConfig();
        }
        refreshDetailView();
    }

    /**
     * Loads the facility records for facilityId and keeps only DPAPoints entries. If that leaves
     * nothing, for example when the lookup returns a single attraction record, it falls back to
     * the unfiltered lookup. The resulting list only feeds the map pins; setUp loads the facility
     * itself separately. Nothing is built when facilityId is null, but the title and scroll
     * listener are still set.
     */
    private void refreshDetailView() {
        context = getActivity();
        if (facilityId != null) {
            List<String> facilityIdList = Lists.newArrayList();
            facilityIdList.add(facilityId);
            List<Facility> list = FluentIterable.from(facilityDAO.findWithIdList(facilityIdList))
                    .filter(getIsDPAPoints())
                    .toList();
            if (list == null || list.isEmpty()) {
                list = facilityDAO.findWithIdList(facilityIdList);
            }
            setUp(list);
        }
        // The quick-return toolbar behaviour needs the ScrollViewMdx subclass; with a plain
        // ScrollView the toolbar stays as is.
        if (scrollView instanceof ScrollViewMdx) {
            setQuickReturnScrollListener(3);
        }
        getActivity().setTitle(R.string.premium_fp_experience_detail_title);
    }

    /**
     * Matches facilities whose data type is DPAPoints; used to narrow the map pin list in
     * refreshDetailView.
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
     * Stops the wait-time polling started in onResume. It also collapses an open map, which clears
     * the shared isMapShown flag so the screen does not come back in map mode.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (showWaitTimes) {
            waitTimesUpdateTask.stopUpdates();
        }
        if (isMapShown) {
            hideMap();
        }
    }

    /**
     * Restarts the wait-time polling that onPause stopped; the flag is already known here because
     * onActivityCreated runs setUp before the first resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (showWaitTimes) {
            waitTimesUpdateTask.startUpdates();
        }
    }

    /**
     * Only looks up and caches views; content is filled in later by setUp once the activity
     * exists. The views are not measured yet at inflate time, so the map height set here is a
     * placeholder until updateMapContainerHeight posts the real value after layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        metrics = container.getContext().getResources().getDisplayMetrics();
        View view = inflater.inflate(R.layout.fp_detail_view_fragment, container, false);
        scrollView = (ScrollView) view.findViewById(R.id.blockableScrollView);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        titleContainer = (RelativeLayout) view.findViewById(R.id.fp_detail_title);
        experienceNameTextView = (AvenirTextView) view.findViewById(R.id.fps_attraction_name);
        experienceParkTextView = (AvenirTextView) view.findViewById(R.id.attraction_park);
        experienceImage = (ImageView) view.findViewById(R.id.fps_main_image);
        experienceLocationTextView = (AvenirTextView) view.findViewById(R.id.attraction_location);
        linearLayoutFacets = (LinearLayout) view.findViewById(R.id.linearLayoutFacets);
        findMeButton = (ImageView) view.findViewById(R.id.imageViewFindMeButton);
        // Captured before any animation changes the padding, so hideMap can return the scroll view
        // to this value.
        paddingBottom = scrollView.getPaddingBottom();
        mapContainer = (FrameLayout) view.findViewById(R.id.mapContainer);
        mapContainer.getLayoutParams().height = scrollView.getMeasuredHeight() - titleContainer.getHeight();
        experienceHeightTextView = (AvenirTextView) view.findViewById(R.id.attraction_height);
        selectTextView = (TextView) view.findViewById(R.id.select_textview);
        fpCoreDPAPromptLinearlayout = (LinearLayout) view.findViewById(R.id.fp_core_dpa_up_sell_container_linearlayout);
        promptMessageLinearlayout = (LinearLayout) view.findViewById(R.id.prompt_message_linearlayout);
        View timeListView = view.findViewById(R.id.time_list_wrapper);
        // Hidden at first; setState later decides whether the time list is shown.
        timeListView.setVisibility(View.GONE);
        return view;
    }

    /**
     * The map panel added in addCancelAndMapAndWaitTimeButtons is the only view that registers
     * this fragment as click listener.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mapPanel) {
            showMap();
        }
    }

    /**
     * Back first closes an open map and consumes the event; only when no map is shown does the
     * base class handle it.
     */
    @Override
    public boolean onBackPressed() {
        if (isMapShown) {
            hideMap();
            return true;
        } else {
            return super.onBackPressed();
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

    /**
     * criterion is passed to the quick-return listener, and each reported visibility change is
     * forwarded to the inherited actionListener to show or hide the toolbar.
     */
    private void setQuickReturnScrollListener(int criterion) {
        ((ScrollViewMdx) scrollView).setOnScrollViewListener(new QuickReturnScrollViewMdxListener(getActivity(), criterion) {

            @Override
            public void onMoved(int toolbarVisibility) {
                actionListener.toggleToolbarVisibility(toolbarVisibility);
            }
        });
    }

    /**
     * Undoes showMap: hides the find-me button, animates the list back, removes the extra title
     * margin and clears the shared flag. The flag is cleared at once, even though the animation is
     * still running.
     */
    public void hideMap() {
        findMeButton.setVisibility(View.GONE);
        startHideMapAnimation();
        showTitleContainer(false);
        isMapShown = false;
    }

    /**
     * The activity is captured before posting, and the animation is posted so it starts after
     * pending layout. It runs for 400 ms between 0 and the saved bottom padding. Its end listener
     * checks that the activity and the fragment's view still exist, because the fragment may have
     * been torn down during those 400 ms; only then does it restore the facets, header, pull-down
     * button and scrolling.
     */
    private void startHideMapAnimation() {
        final FastPassBaseActivity fastPassBaseActivity = (FastPassBaseActivity) getActivity();
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                ScrollViewDropDownAnimation animation = new ScrollViewDropDownAnimation(scrollView, 0, paddingBottom);
                animation.setDuration(400);
                animation.setEndListener(new Runnable() {
                    @Override
                    public void run() {
                        boolean isValidFragment = fastPassBaseActivity != null && getView() != null;
                        if (isValidFragment) {
                            linearLayoutFacets.setVisibility(View.VISIBLE);
                            fastPassBaseActivity.getSnowballHeader().show();
                            fastPassBaseActivity.findViewById(R.id.img_pulldown_button).setVisibility(View.VISIBLE);
                            if (scrollView instanceof DLRFastPassBlockableStickyScroll) {
                                ((DLRFastPassBlockableStickyScroll) scrollView).setBlocked(false);
                            }
                        }
                    }
                });
                mapContainer.startAnimation(animation);
            }
        });
    }

    /**
     * Linear scan that compares the facility's data-type string with each injected FacilityType's
     * database type, ignoring case. It returns the first match, or null when none matches; callers
     * have to handle that null.
     */
    private FacilityType getFacilityType(Facility facility) {
        FacilityType facilityType = null;
        for (FacilityType item : this.facilityTypes) {
            if (facility.getType().getType().equalsIgnoreCase(item.getDatabaseType().getType())) {
                facilityType = item;
                break;
            }
        }
        return facilityType;
    }

    /**
     * Records the FindOnMap action before changing the layout. It hides the activity's pull-down
     * button and header, which requires the host to be a FastPassTranslucentSecondLevelActivity,
     * and then starts the slide animation.
     */
    private void showMap() {
        trackAction("FindOnMap");
        showTitleContainer(true);
        mapContainer.setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.img_pulldown_button).setVisibility(View.GONE);
        ((FastPassTranslucentSecondLevelActivity) getActivity()).getSnowballHeader().hide();
        startShowMapAnimation();
        isMapShown = true;
    }

    /**
     * Adds the normal margin under the title while the map is open and removes it when closed, so
     * the title keeps the same spacing to whichever content sits below it.
     */
    private void showTitleContainer(boolean show) {
        if (titleContainer != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleContainer.getLayoutParams();
            params.bottomMargin = show ? (int) getResources().getDimension(R.dimen.margin_normal) : 0;
            titleContainer.setLayoutParams(params);
        }
    }

    /**
     * First slides the facet list down. The posted step hides the list and shows find-me only when
     * the map fragment reports the user is on property. After another 100 ms it scrolls the title
     * to the top, blocks sticky scrolling, refits the map bounds and checks the network.
     * mapFragment has been created by setUp before the map panel can be clicked.
     */
    private void startShowMapAnimation() {
        Animation downAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fp_bottom_slide_down);
        linearLayoutFacets.startAnimation(downAnimation);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                linearLayoutFacets.setVisibility(View.GONE);
                if (mapFragment.isUserOnProperty()) {
                    findMeButton.setVisibility(View.VISIBLE);
                }
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // scroll the title to the top, keeping a 14dp offset
                        int finalScrollValue = (int) titleContainer.getY() +
                                (int) DLRFastPassConversionTools.convertDpToPixel(14.0F, metrics);

                        scrollView.smoothScrollTo(0, finalScrollValue);
                        if (scrollView instanceof DLRFastPassBlockableStickyScroll) {
                            ((DLRFastPassBlockableStickyScroll) scrollView).setBlocked(true);
                        }
                        mapFragment.refreshBounds();

                        checkNetwork();
                    }
                }, 100);
            }
        });
    }

    /**
     * Sorts each facet into accessibility details, detected through the category config, or into
     * one of the named categories by its category string. It then appends views to
     * linearLayoutFacets in a fixed order, which is also the order they appear on screen: premium
     * list, buttons, promotions and details title, performance times, height, age, thrill, hours,
     * accessibility block, description.
     */
    private void populateFacetList(List<FacilityFacet> facilityFacetList, Facility facility) {
        List<AccessibilityDetail> accessibilityFacilities = new ArrayList<>();
        List<String> interests = new ArrayList<>();
        List<FacilityPolicy> policies = Lists.newArrayList();
        StringBuilder heightFacetItem = new StringBuilder();
        StringBuilder ageFacetItem = new StringBuilder();
        StringBuilder thrillFacilityItem = new StringBuilder();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        boolean isAnyHeight = false;
        boolean physicalConsiderations = false;

        for (int i = 0; i < facilityFacetList.size(); i++) {
            FacilityFacet facilityFacet = facilityFacetList.get(i);
            FacetCategory facetCategory = facetCategoryConfig.getFacetFromId(facilityFacet.getFacetId());

            if (facetCategory != null && facetCategory instanceof AccessibilityCategory) {
                accessibilityFacilities.add(new AccessibilityDetail(facilityFacet.getValue(),
                        ((AccessibilityCategory) facetCategory).getIconResourceId()));
            } else {
                // Any facet whose category matches none of these strings is ignored.
                if (facilityFacet.getCategory().equals("physicalConsiderations")) {
                    physicalConsiderations = true;
                } else if (facilityFacet.getCategory().equals("height")) {
                    // Height values are concatenated with no separator. isAnyHeight reflects only
                    // the last height facet seen, so with two height facets only the second one
                    // decides the label.
                    heightFacetItem.append(facilityFacet.getValue());
                    String anyHeightFacetId = facetCategoryConfig.getFacetValueByType(
                            FacetCategory.FacetCategoryTypes.ANY_HEIGHT);
                    isAnyHeight = anyHeightFacetId.equals(facilityFacet.getFacetId());
                } else if (facilityFacet.getCategory().equals("age")) {
                    // Age and thrill values are joined with a trailing ", ". For example "Kids"
                    // then "Teens" gives "Kids, Teens, ", and addAge drops the last two
                    // characters.
                    ageFacetItem.append(facilityFacet.getValue()).append(", ");
                } else if (facilityFacet.getCategory().equals("thrillFactor")) {
                    thrillFacilityItem.append(facilityFacet.getValue()).append(", ");
                } else if (facilityFacet.getCategory().equals("interests")) {
                    interests.add(facilityFacet.getValue());
                }
            }
        }

        // Policies are looked up by the facilityId field, not by the facility passed in.
        policies.addAll(facilityDAO.findFacilityPoliciesByFacilityId(facilityId));

        // Strips the trailing ", " from the thrill list. For "Dark, Loud, " the last comma is at
        // index 10, so the result is "Dark, Loud". The last comma is always the appended one, so a
        // comma inside a value is never hit.
        int commaIndex = thrillFacilityItem.lastIndexOf(",");
        if (commaIndex != -1) {
            thrillFacilityItem.replace(commaIndex, thrillFacilityItem.length(), "");
        }
        // addCancelAndMapAndWaitTimeButtons looks for a divider inside already added views, so the
        // premium list has to be added before it.
        addPremiumList(inflater);
        addCancelAndMapAndWaitTimeButtons(inflater, waitTimeInfo);
        addPromotionListAndDetailInfoTitle(inflater);
        PerformanceShowTimeUtils.Companion.addPerformanceTime(inflater, facility, getFacilityType(
                facility), time, properties, scheduleDAO, facilityTypeContainer, facilityDAO, facetCategoryConfig,
                schedulesFilter, facilityLocationRule, linearLayoutFacets, context);
        addHeight(heightFacetItem.toString(), isAnyHeight, inflater);
        addAge(ageFacetItem.toString(), inflater);
        addThrillFactor(thrillFacilityItem.toString(), inflater);
        addSchedule(inflater);
        DLRFastPassAccessibilityItemViewHelper.addAccessibilityItemView(context, linearLayoutFacets,
                scrollView, accessibilityFacilities,
                interests, policies, physicalConsiderations, analyticsHelper, isBundle, false);
        addDescriptionFacet(facility, inflater);
    }

    /**
     * Wraps each facility in a finder item using the type of the main facility, not each item's
     * own type. With no type match the list stays empty; with no facility or list, null is passed.
     * Any old map fragment is removed with commitNow so the removal is done before the new one is
     * added, and the add uses an ordinary asynchronous commit.
     */
    private void setUpMapWithList(List<Facility> facilityList) {
        List<FinderItem> finderItems = null;
        if (facility != null && facilityList != null) {
            finderItems = Lists.newArrayList();
            FacilityType facilityType = getFacilityType(facility);
            if (facilityType != null) {
                for (Facility listItem : facilityList) {
                    finderItems.add(new FacilityFinderItem(listItem, facilityType));
                }
            }
        }
        if (mapFragment != null) {
            getChildFragmentManager().beginTransaction().remove(mapFragment).commitNow();
        }
        mapFragment = DLRFastPassDetailMapFragment.newInstance(finderItems, showWaitTimes);
        getChildFragmentManager().beginTransaction().add(R.id.mapContainer, mapFragment).commit();
    }

    /**
     * Adds a facet view that shows only the description, and nothing when the facility or its
     * description is missing. The HTML is linkified so links can be tapped; when linkifying gives
     * null, the adjusted string is set as is.
     */
    private void addDescriptionFacet(Facility facility,
                                     LayoutInflater inflater) {
        if (facility != null) {
            if (!TextUtils.isEmpty(facility.getDescription())) {
                View mFacetView = inflater
                        .inflate(R.layout.fp_facet, linearLayoutFacets, false);
                FacetViewHolder holder = new FacetViewHolder(mFacetView);
                holder.footerText.setVisibility(View.GONE);
                holder.headerText.setVisibility(View.GONE);
                holder.waitTimeText.setVisibility(View.GONE);
                holder.valueText.setVisibility(View.GONE);

                holder.description.setVisibility(View.VISIBLE);
                String description = facility.getDescription();
                if (description != null) {
                    // ".—" gets a space before the dash. Each list item becomes a line break plus
                    // a bullet and two non-breaking spaces, so "<li>A</li>" becomes
                    // "<br/>&#8226;&nbsp;&nbsp;A".
                    description = description
                            .replaceAll("[.][\u2014]", ". \u2014")
                            .replace("<li>", "<br/>&#8226;&nbsp;&nbsp;")
                            .replace("</li>", "");
                    Spannable spannable = ViewUtil.linkifyHtml(description, Linkify.ALL);
                    if (spannable != null) {
                        holder.description.setText(spannable);
                    } else {
                        holder.description.setText(description);
                    }
                    holder.description.setMovementMethod(LinkMovementMethod.getInstance());
                }
                linearLayoutFacets.addView(mFacetView);
            }
        }
    }

    /**
     * Adds nothing for an empty string. The facet id passed in is not read by setStandardFacet,
     * which uses only the value.
     */
    private void addThrillFactor(String thrillFactors, LayoutInflater inflater) {
        if (!thrillFactors.isEmpty()) {
            DLRFastPassFacet thrillFacet = new DLRFastPassFacet(1, thrillFactors);
            int facetLayout = R.layout.finder_detail_info;
            View facetView = inflater.inflate(facetLayout, linearLayoutFacets, false);
            FacetViewHolder holder = new FacetViewHolder(facetView);
            setStandardFacet(thrillFacet, getString(R.string.dlr_fp_facet_label_thrill), holder);
            linearLayoutFacets.addView(facetView);
        }
    }

    /**
     * Skipped for entertainment facilities, compared by type string. Today's operating and
     * special-ticketing schedules are selected from the schedules setUp loaded, so setUp has to
     * load them before the facet list is built. When there are none, the row is still added but
     * marked GONE.
     */
    private void addSchedule(LayoutInflater inflater) {
        if (!facility.getType().getType().equals(
                Facility.FacilityDataType.ENTERTAINMENT.getType())) {
            int facetLayout = R.layout.finder_detail_info;
            View facetView = inflater.inflate(facetLayout, linearLayoutFacets, false);
            FacetViewHolder holder = new FacetViewHolder(facetView);

            List<Schedule> operatingSchedulesForToday = schedulesFilter
                    .filterByDayAndType(time.getNowTrimed(),
                            schedules, Schedule.ScheduleType.OPERATING,
                            Schedule.ScheduleType.SPECIAL_TICKETING_EVENT);

            String headerLabel = context.getString(R.string.finder_detail_hours);
            String hours;

            ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);
            contentDescriptionBuilder.appendWithSeparator(headerLabel);

            if (operatingSchedulesForToday.isEmpty()) {
                facetView.setVisibility(View.GONE);
                hours =
                        context.getResources().getString(R.string.finder_detail_no_hours);
                contentDescriptionBuilder.appendWithSeparator(context.getString(R.string.finder_detail_no_hours));
            } else {
                facetView.setVisibility(View.VISIBLE);

                // A day whose schedules span 24 hours shows the single "open 24 hours" label
                // instead of a list of times.
                if (DateTimeUtil.schedulesSpan24Hours(operatingSchedulesForToday)) {
                    hours =
                            context.getString(R.string.finder_detail_open_24_hours);
                    contentDescriptionBuilder.appendWithSeparator(hours);
                } else {
                    // generate the list of hours
                    List<String> openingHours = Lists.newArrayList();
                    // Becomes true as soon as any schedule is a real range. With at least one
                    // range the entries are joined with line breaks, for example two ranges on two
                    // lines. If every schedule has start equal to end, such as two fixed times,
                    // they are joined with commas on one line.
                    boolean startDiffersFromEnd = false;

                    for (Schedule schedule : operatingSchedulesForToday) {
                        long startTime = schedule.getStartDate();
                        long endTime = schedule.getEndDate();
                        String startTimeFormat = DateTimeUtil.formatDate12or24Hour(context, time,
                                startTime);
                        if (startTime != endTime) {
                            startDiffersFromEnd = true;
                            String endTimeFormat = DateTimeUtil.formatDate12or24Hour(context, time,
                                    endTime);
                            openingHours.add(startTimeFormat + DateTimeUtil.getTimeSeparator(
                                    context) + endTimeFormat);
                        } else {
                            openingHours.add(startTimeFormat);
                        }
                    }

                    hours = startDiffersFromEnd ? FinderAdapterUtils.joinListWithLinebreaks(openingHours)
                            : FinderAdapterUtils.joinListWithCommas(openingHours);
                    contentDescriptionBuilder.appendWithSeparator(hours);
                }
            }

            // The id 19997 is not read by setStandardFacet; only the hours text is shown.
            setStandardFacet(new DLRFastPassFacet(19997,
                    hours), headerLabel, holder);

            linearLayoutFacets.addView(facetView);
        }
    }

    /**
     * ageItem always ends with the ", " added in populateFacetList, which substring removes:
     * "Kids, Teens, " becomes "Kids, Teens". The spoken description is built from the same trimmed
     * text.
     */
    private void addAge(String ageItem, LayoutInflater inflater) {
        if (ageItem != null && !ageItem.isEmpty()) {
            String finalAgeString = ageItem.substring(0, ageItem.length() - 2);
            int ageLayout = R.layout.finder_detail_info;
            View ageResult = inflater.inflate(ageLayout, linearLayoutFacets, false);
            FacetViewHolder holder = new FacetViewHolder(ageResult);
            setStandardFacet(new DLRFastPassFacet(2, finalAgeString),
                    getString(R.string.dlr_fp_facet_label_age), holder);
            ageResult.setContentDescription(getString(R.string.dlr_fp_accessibility_ages_restriction,
                    finalAgeString));
            linearLayoutFacets.addView(ageResult);
        }
    }

    /**
     * Sets the header label and the facet's value text and shows both views; the facet id plays no
     * part in the display.
     */
    private void setStandardFacet(DLRFastPassFacet facet, String headerLabel, FacetViewHolder holder) {
        holder.titleTextView.setText(headerLabel);
        holder.titleTextView.setVisibility(View.VISIBLE);
        holder.contentTextView.setText(facet.getValue());
        holder.contentTextView.setVisibility(View.VISIBLE);
    }

    /**
     * The details title is always added. Its divider line shows only when a promotion list was
     * added just above it.
     */
    protected void addPromotionListAndDetailInfoTitle(LayoutInflater inflater) {
        boolean isPromotionAdded = addPromotionList(inflater);

        //add detail info text
        int facetLayout = R.layout.finderitem_row_detail;
        View moreInfoView = inflater.inflate(facetLayout, linearLayoutFacets, false);
        View vline = moreInfoView.findViewById(R.id.divider_line_view);
        vline.setVisibility(isPromotionAdded ? View.VISIBLE : View.GONE);
        linearLayoutFacets.addView(moreInfoView);

    }

    /**
     * Only for a single offer whose shared list passes the premium-list check against the current
     * premier access setting. The adapter gets this fragment as select listener, so a tap on a row
     * comes back through PremiumUnEntertainmentBundleSelected; the park name comes from the
     * session's park.
     */
    protected void addPremiumList(LayoutInflater inflater) {
        if (!isBundle && SHDRPremiumDetailUtils.Companion.isVaildShdrPremiumList(bundleDetailViewModel.getShdrPremiumOfferList().getValue(),
                acpUtils.getPremierAccessSetting())) {
            int layout = R.layout.premium_single_detail_list;
            View singleDetailView = inflater.inflate(layout, linearLayoutFacets, false);
            ((FullyExpandedListView) singleDetailView.findViewById(R.id.fullyExpandedListView)).setAdapter(
                    new PremiumSingleListAdapter(getActivity(),
                            bundleDetailViewModel.getShdrPremiumOfferList().getValue(), acpUtils.getPremierAccessSetting(),
                            this, shdrFastPassAnalyticsHelper, getString(getSession().getPark().getName())));
            linearLayoutFacets.addView(singleDetailView);

        }

    }

    /**
     * Scoped to the activity, so other fragments of the same activity see the same view model and
     * offer list. It runs in onCreate, so the list is in place before addPremiumList and setState
     * read it.
     */
    private void bindViewModel(List<SHDRPremiumOffer> offers) {
        bundleDetailViewModel = ViewModelProviders.of(getActivity()).get(BundleDetailViewModel.class);
        bundleDetailViewModel.updateSHDRPremiumOfferList(offers);

    }

    /**
     * Fills both a facet row and the header height label, or hides the header label when the text
     * is empty. The limit -1 in split keeps trailing empty parts, so "48\"" becomes ["48", ""] and
     * index 1 exists. Only the first two parts are rejoined: "48\" (122 cm)" stays as is, while
     * "a\"b\"c" becomes "a\"b".
     */
    protected void addHeight(String heightItem, boolean isAnyHeight, LayoutInflater inflater) {
        if (heightItem.length() > 0) {
            int facetLayout = R.layout.finder_detail_info;
            View heightView = inflater.inflate(facetLayout, linearLayoutFacets, false);
            FacetViewHolder holder = new FacetViewHolder(heightView);
            holder.contentTextView.setVisibility(View.VISIBLE);
            holder.titleTextView.setVisibility(View.VISIBLE);
            experienceHeightTextView.setVisibility(View.VISIBLE);
            if (isAnyHeight) {
                holder.titleTextView.setText(R.string.dlr_fp_facet_label_height_any);
                holder.contentTextView.setText(heightItem);
                experienceHeightTextView.setText(heightItem);
            } else if (heightItem.contains("\"")) {
                holder.titleTextView.setText(R.string.dlr_fp_facet_label_height_specific);
                String[] stringArray = heightItem.split("\"", -1);
                holder.contentTextView.setText(stringArray[0] + "\"" + stringArray[1]);
                experienceHeightTextView.setText(stringArray[0] + "\"" + stringArray[1]);
            } else {
                holder.titleTextView.setText(R.string.dlr_fp_facet_label_height_specific);
                holder.contentTextView.setText(heightItem);
                experienceHeightTextView.setText(heightItem);
            }
            linearLayoutFacets.addView(heightView);
        } else {
            experienceHeightTextView.setVisibility(View.GONE);
        }
    }

    /**
     * The wait-time block and its divider show only when the wait time is present. The cancel
     * panel is always hidden, and the map panel is wired to onClick. The single-offer divider is
     * found only if an earlier-added facet view contains it; it is shown when there is no offer or
     * the offer has no promotion.
     */
    protected void addCancelAndMapAndWaitTimeButtons(LayoutInflater inflater, WaitTimeInfo waitTimeInfo) {
        int facetLayout = R.layout.fp_buttons;
        View buttonsView = inflater.inflate(facetLayout, linearLayoutFacets, false);
        if (waitTimeInfo != null && waitTimeInfo.getWaitTime().isPresent()) {
            buttonsView.findViewById(R.id.centralLineView).setVisibility(View.VISIBLE);
            buttonsView.findViewById(R.id.wait_time_linearlayout).setVisibility(View.VISIBLE);
            setUpWaitTimeFacet(buttonsView, waitTimeInfo.getWaitTime().get());
            buttonsView.findViewById(R.id.wait_time_linearlayout).setContentDescription(
                    getString(R.string.dlr_fp_accessibility_minutes_wait_time, waitTimeInfo.getDisplayableWaitTime()));
        } else {
            buttonsView.findViewById(R.id.centralLineView).setVisibility(View.GONE);
        }
        View mapView = buttonsView.findViewById(R.id.mapPanel);
        View cancelView = buttonsView.findViewById(R.id.cancelPanel);
        FacetViewHolder holder = new FacetViewHolder(buttonsView);
        cancelView.setVisibility(View.GONE);

        View lineView = linearLayoutFacets.findViewById(R.id.single_detail_divider_line);
        if (lineView != null) {
            lineView.setVisibility((
                    (offer == null) || (offer.getPromotion() == null)) ? View.VISIBLE : View.GONE);
        }
        mapView.setContentDescription(getString(R.string.dlr_fp_accessibility_find_on_map_button));
        holder.mapImageView.setVisibility(View.VISIBLE);
        holder.mapTextView.setVisibility(View.VISIBLE);
        mapView.setOnClickListener(this);
        linearLayoutFacets.addView(buttonsView);

    }

    /**
     * The ids and strings come from the dlr fast pass library's resources. The int is shown as
     * plain minutes text. The header line appears only in Simplified Chinese, and the footer uses
     * a different string in that locale.
     */
    private void setUpWaitTimeFacet(View buttonsView, int waitTimeText) {
        TextView waitTimeTextView = (TextView) buttonsView.findViewById(com.evtetec.pelretia.dlr.fastpass_lib.R.id.textViewWaitTime);
        TextView headerText = (TextView) buttonsView.findViewById(com.evtetec.pelretia.dlr.fastpass_lib.R.id.textViewHeader);
        TextView footerText = (TextView) buttonsView.findViewById(com.evtetec.pelretia.dlr.fastpass_lib.R.id.textViewFooter);
        waitTimeTextView.setVisibility(View.VISIBLE);
        waitTimeTextView.setText(Integer.toString(waitTimeText));
        if (headerText != null && FastPassFacilityUtils.isSimplifiedChinese()) {
            headerText.setVisibility(View.VISIBLE);
            headerText.setText(com.evtetec.pelretia.dlr.fastpass_lib.R.string.dlr_minute_wait_header);
        }
        footerText.setVisibility(View.VISIBLE);
        if (!FastPassFacilityUtils.isSimplifiedChinese()) {
            footerText.setText(com.evtetec.pelretia.dlr.fastpass_lib.R.string.dlr_fp_wait_times_label);
        } else {
            footerText.setText(com.evtetec.pelretia.dlr.fastpass_lib.R.string.dlr_minute_wait);
        }
    }

    /**
     * The inflated root is the list view itself, so it is cast directly. It is added only for a
     * single offer with a valid promotion. The adapter's processed rows are kept for analytics,
     * and the return value tells the caller whether the list was added. bundleDetailClickListener
     * must be set before this runs, because it is passed in when the adapter is created.
     */
    private boolean addPromotionList(LayoutInflater inflater) {
        int layoutID = R.layout.finderitem_row_promotion;
        View promotionItem = inflater.inflate(layoutID, linearLayoutFacets, false);
        if (!isBundle && (offer != null) && (offer.getPromotion() != null) && (PromotionValidationUtils.isValid(
                offer.getPromotion()))) {
            FullyExpandedListView listView = (FullyExpandedListView) promotionItem;

            PromotionListAdapter adapter = new PromotionListAdapter(context, facilityDAO, facilityTypeContainer,
                    bundleDetailClickListener,
                    acpUtils.getPremierAccessSetting(), analyticsHelper);
            processedDataList = adapter.setData(offer.getPromotion(), false);

            listView.setAdapter(adapter);
            linearLayoutFacets.addView(promotionItem);
            return true;
        }
        return false;
    }

    /**
     * An empty image URL is turned into null before loading. If the facility has a land, the park
     * line is hidden and the land is shown in the location line; otherwise the park is shown. The
     * spoken title combines name, park and whatever location text is set. With no facility only
     * the placeholder image is set, and the select label is hidden in every case.
     */
    private void showHeaderData() {
        if (facility != null) {
            Picasso.get()
                    .load(Strings
                            .emptyToNull(facility.getDetailImageUrl()))
                    .config(Bitmap.Config.RGB_565).into(experienceImage);
            experienceNameTextView.setText(Html.fromHtml(facility.getName()));
            String facilityLand = facility.getAncestorLand();
            if (facilityLand == null || facilityLand.isEmpty()) {
                experienceParkTextView.setText(facility.getAncestorThemePark());
            } else {
                experienceParkTextView.setVisibility(View.GONE);
                experienceLocationTextView.setText(facilityLand);
            }
            titleContainer.setContentDescription(getString(R.string.dlr_fp_accessibility_title_container,
                    facility.getName(), facility.getAncestorThemePark(), experienceLocationTextView.getText()));
            if (facility.getType().getType().equals("Entertainment")) {
                TextView imageViewType = (TextView) getView().findViewById(R.id.imageViewType);
                imageViewType.setText(R.string.icon_entertainment);
            }
        } else {
            experienceImage.setImageResource(R.drawable.detail_view_placeholder_square);
        }
        selectTextView.setVisibility(View.GONE);

    }

    /**
     * The order matters. showWaitTimes has to be known before the map fragment is created.
     * Schedules have to be loaded before addSchedule reads them inside populateFacetList.
     * trackState comes last so it sees the promotion rows stored by addPromotionList. The find-me
     * button calls the map fragment created just before it.
     */
    private void setUp(List<Facility> facilityList) {
        showWaitTimes = waitTimeInfo != null && waitTimeInfo.getWaitTime().isPresent();
        List<FacilityFacet> facilityFacetList = facilityDAO.findFacetsByFacilityId(facilityId);
        facility = facilityDAO.findWithId(facilityId);

        schedules = scheduleDAO.findByFacilityId(facilityId);

        showHeaderData();
        setState();
        populateFacetList(facilityFacetList, facility);

        updateMapContainerHeight();
        setUpMapWithList(facilityList);

        initialRotation = ResourcesUtils.getFloat(context.getResources(), R.dimen.fp_degree_0);
        finalRotation = ResourcesUtils.getFloat(context.getResources(), R.dimen.fp_degree_180);

        findMeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mapFragment.findMe();
            }
        });
        trackState();
    }

    /**
     * Posted so it runs after layout, when real heights exist. It returns early if the fragment's
     * view is already gone. Height is the scroll height minus the detail height, plus the header
     * height and the image height. For example 1800 − 1200 + 150 + 600 gives 1350 px.
     */
    private void updateMapContainerHeight() {
        titleContainer.post(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    return;
                }
                View detailView = getView().findViewById(R.id.detailContainer);
                mapContainer.getLayoutParams().height = scrollView.getHeight() - detailView.getHeight() +
                        context.getResources().getDimensionPixelSize(R.dimen.snowball_header_height) +
                        experienceImage.getHeight();
            }
        });
    }

    /**
     * The party times list and the single-hour block are always hidden. A status id of 0 together
     * with a valid premium list shows the premium prompt flush to the edges, in place of the
     * status and time list. Otherwise the time list stays visible: bundles show no status, and
     * single offers show either the "temporarily unavailable" warning for status 0 or the
     * strategy's own text and icon.
     */
    private void setState() {
        View conflictContainer = getView().findViewById(R.id.fp_conflict_time_container);
        AvenirTextView conflictText = conflictContainer.findViewById(R.id.fp_conflict_time_text);
        ImageView conflictIcon = conflictContainer.findViewById(R.id.fp_experience_time_status_icon);
        LinearLayout timeList = getView().findViewById(R.id.time_list_wrapper);
        timeList.setOrientation(LinearLayout.VERTICAL);
        getView().findViewById(R.id.fp_detail_party_times_rv).setVisibility(View.GONE);
        LinearLayout singleHour = getView().findViewById(R.id.dlr_fp_time_experience_single_hour_available);
        singleHour.setVisibility(View.GONE);


        if (offer.getStrategy().getStatusId(offer) == 0 && SHDRPremiumDetailUtils.Companion.isVaildShdrPremiumList(bundleDetailViewModel.getShdrPremiumOfferList().getValue(),
                acpUtils.getPremierAccessSetting())) {
            fpCoreDPAPromptLinearlayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fpCoreDPAPromptLinearlayout.getLayoutParams();
            layoutParams.topMargin = 0;
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            fpCoreDPAPromptLinearlayout.setLayoutParams(layoutParams);
            promptMessageLinearlayout.setVisibility(View.GONE);
            conflictContainer.setVisibility(View.GONE);
            getView().findViewById(R.id.time_list_wrapper).setVisibility(View.GONE);
        } else {
            getView().findViewById(R.id.time_list_wrapper).setVisibility(View.VISIBLE);
            fpCoreDPAPromptLinearlayout.setVisibility(View.GONE);
            if (isBundle) {
                conflictContainer.setVisibility(View.GONE);
            } else {
                if (offer.getStrategy().getStatusId(offer) == 0) {
                    conflictText.setText(getResources().getString(
                            R.string.premium_fp_experiences_temporarily_unavailable));
                    conflictIcon.setImageResource(R.drawable.fp_warning_yellow);
                } else {
                    // A non-zero status id is used directly as a string resource id, and 0 means
                    // that no such message exists.
                    conflictText.setText(offer.getStrategy().getStatusId(offer));
                    conflictIcon.setImageResource(offer.getStrategy().getStatusIcon());
                }
                resetPromptLayoutMargin(conflictContainer);
                resetPromptLayoutMargin((LinearLayout) getView().findViewById(R.id.time_list_wrapper));
            }
        }

    }

    /**
     * Assumes the view's parent is a RelativeLayout, since its layout params are cast to that
     * type; only the top margin is set to 0.
     */
    private void resetPromptLayoutMargin(View linearLayout) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams.topMargin = 0;
        linearLayout.setLayoutParams(layoutParams);
    }

    /**
     * Only a successful sign-in result moves on to the choose-party screen; other request codes
     * and results are ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == LoginActivity.REQUEST_SIGNIN && resultCode == Activity.RESULT_OK) {
            actions.showChoosePartyScreen();
        }
    }

    /**
     * The offer to show is picked from the list by the premier access setting, and the whole list
     * is also passed as a new ArrayList copy. The fragment reads these arguments back in onCreate.
     */
    public static SHDRPremiumDetailViewFragment newInstance(List<SHDRPremiumOffer> offers, WaitTimeInfo waitTimeInfo,
                                                            PremierAccessSetting premierAccessSetting) {
        SHDRPremiumDetailViewFragment fragment = new SHDRPremiumDetailViewFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_arg_wait_time", waitTimeInfo);
        args.putParcelable("key_arg_offer", InventoryManagementUtils.Companion.getShowOffer(premierAccessSetting, offers));
        args.putParcelableArrayList("key_arg_offer_list", Lists.newArrayList(offers));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The id sent to analytics is the part of the offer's facility id before the first ";", so
     * "abc;xyz" becomes "abc". An alert entry is added only for a non-zero status, resolved to its
     * string. A promotion entry is added only when the promotion list produced rows.
     */
    public void trackState() {
        ArrayList<Map.Entry> stateValues = Lists.newArrayList();

        stateValues.add(SHDRFastPassAnalyticsHelper.ENTRY_CONSUMER);
        stateValues.add(Maps.immutableEntry("cast.guest", "0"));
        stateValues.add(Maps.immutableEntry("entity.type", offer.getFacilityType()));
        stateValues.add(Maps.immutableEntry("page.detailname", offer.getExperienceName()));
        stateValues.add(Maps.immutableEntry("onesourceid", offer.getFacilityId().split(";")[0]));
        stateValues.add(Maps.immutableEntry("view.type", "Detail"));

        //state alert message
        if (offer.getStrategy().getStatusId(offer) != 0) {
            stateValues.add(Maps.immutableEntry("alert.message",
                    getString(offer.getStrategy().getStatusId(offer))));
        }

        //state promotion
        if (processedDataList != null && processedDataList.size() > 0) {
            stateValues.add(Maps.immutableEntry("s.list1",
                    FacilityAnalyticsHelperUtilsKt.getAnalyticsPromotionListInfo(processedDataList)));
        }

        Map.Entry[] statisticsValeus = new Map.Entry[stateValues.size()];
        stateValues.toArray(statisticsValeus);
        shdrFastPassAnalyticsHelper.trackStateWithSTEM(isBundle ?
                        "content/finder/detail/premiumexperience" :
                        "content/finder/detail/dpa",
                this.getClass().getSimpleName(), statisticsValeus);
    }

    /**
     * Starts from the helper's default context. The facility fields are added only once setUp has
     * loaded the facility, and the entity type only when the facility has one.
     */
    public void trackAction(String actionName) {
        Map<String, String> data = shdrFastPassAnalyticsHelper.getDefaultContext();
        data.put("link.category", isBundle ?
                "DPASetDetail" :
                "DPADetail");
        data.put("view.type", "Detail");
        if (facility != null) {
            data.put("onesourceid",
                    DLRFastPassAnalyticsUtils.getShortFacilityId(facility.getId()));
            data.put("page.detailname", facility.getName());
            if (facility.getType() != null) {
                data.put("entity.type", facility.getType().getType());
            }
        }
        shdrFastPassAnalyticsHelper.trackAction(actionName, data);
    }

    /**
     * Only makes the container invisible; unlike hideMap it leaves the shared flag and the facet
     * list as they are.
     */
    public void hideMapLayout() {
        mapContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Only takes effect if called before the promotion list is built in onActivityCreated, because
     * the listener is passed in when the adapter is created.
     */
    public void setBundleDetailClickListener(BundleDetailClickListener bundleDetailClickListener) {
        this.bundleDetailClickListener = bundleDetailClickListener;
    }

    /**
     * Clears any bundle selected in the session, then passes the tapped offer to the host as a
     * one-item list. Analytics are recorded only when the caller asks for it.
     */
    @Override
    public void PremiumUnEntertainmentBundleSelected(SHDRPremiumOffer offer, boolean isNeedTrack) {
        getSession().setSelectedBundle(null);
        actions.offerSelected(
                Lists.newArrayList((FastPassOffer) offer), null, null);
        if (isNeedTrack) {
            trackClickAction(offer);
        }
    }

    /**
     * Looks up the facility by the offer's facility id, not by the db id used elsewhere in this
     * class. Facility fields are sent only when one is found. All-day and entertainment offers
     * send "None" as search time, while time-based offers send their start time reformatted to an
     * hour-and-minute form with AM/PM. Time-based and entertainment offers use the SelectDPATime
     * action name; any other type uses SelectDPA.
     */
    private void trackClickAction(SHDRPremiumOffer offer) {
        com.evtetec.pelretia.facility.model.Facility facility = facilityDAO.findWithId(offer.getFacilityId());
        Map<String, String> mapattractionaction = new HashMap<String, String>();
        mapattractionaction.put("&&products", SHDRPremiumDetailUtils.Companion.getNonePartyProductString(offer,
                shdrFastPassAnalyticsHelper));
        mapattractionaction.put("link.category", "DPADetail");

        mapattractionaction.put("store", "Consumer");
        mapattractionaction.put("cast.guest", "0");
        mapattractionaction.put("location", getString(getSession()
                .getPark().getName()));
        if (facility != null) {
            mapattractionaction.put("entity.type", facility.getType().getType());
            mapattractionaction.put("page.detailname",
                    DLRFastPassAnalyticsUtils.removeSpecialCharacters(facility.getName()));
            mapattractionaction.put("onesourceid",
                    DLRFastPassAnalyticsUtils.getShortFacilityId(facility.getId()));
        }

        if (offer.getTimeType() == DLRFastPassArriveTimeType.ARRIVE_TIME_ALL_DAY) {
            mapattractionaction.put("search.time", "None");
        } else if (offer.getTimeType() == DLRFastPassArriveTimeType.ARRIVE_TIME_TIME_BASED) {
            String specifyDateString = SHDRPremiumDetailUtils.Companion.transSpecifyDateFormat(offer.getAvailableStartDateTime(),
                    "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "hh:mm a");
            mapattractionaction.put("search.time",
                    SHDRPremiumDetailUtils.Companion.getAnalyticsTimeString(specifyDateString));
        } else if (offer.getTimeType() == DLRFastPassArriveTimeType.ARRIVE_TIME_ENTERTAINMENT) {
            mapattractionaction.put("search.time",
                    "None");
        }
        String actionName = (offer.getTimeType() == DLRFastPassArriveTimeType.ARRIVE_TIME_TIME_BASED ||
                offer.getTimeType() == DLRFastPassArriveTimeType.ARRIVE_TIME_ENTERTAINMENT) ?
                "SelectDPATime" :
                "SelectDPA";

        shdrFastPassAnalyticsHelper.
                trackAction(actionName, mapattractionaction);

    }

    /**
     * Keeps the config so onActivityCreated will not fetch again for this instance. It is also
     * saved to shared preferences under the RemoteConfig class name, but only while the fragment
     * is still attached to an activity.
     */
    @Override
    public void onReturnRemoteConfig(RemoteConfig config) {
        this.config = config;
        if (null != getActivity()) {
            SharedPreferenceUtility.putObject(getActivity().getApplicationContext(),
                    RemoteConfig.class.getSimpleName(), config, RemoteConfig.class);
        }
    }

    /**
     * Records the same selection analytics as a list tap; nothing is recorded for a null offer.
     */
    @Override
    public void TrackEntertainmentActionSheetAction(SHDRPremiumOffer offer) {
        if (offer != null) {
            trackClickAction(offer);
        }
    }
}
