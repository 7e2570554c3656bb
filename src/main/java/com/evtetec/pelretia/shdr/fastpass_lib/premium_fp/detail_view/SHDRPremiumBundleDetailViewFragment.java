/*
 * Shows the detail screen for a premium fast-pass bundle. It takes a bundle list and a wait-time
 * event from its arguments or saved state, fetches the remote config when none is loaded, and only
 * then runs refreshBundleDetailView. That refresh picks the bundle to show, pushes the list into
 * an activity-scoped BundleDetailViewModel, builds the RecyclerView adapter from that model and
 * tracks the page view, in that order. The fragment is also the adapter's select listener for both
 * bundle kinds: a selection is stored in the session, handed on as FastPassOffer items and
 * reported to analytics. The host must implement SHDRPremiumSelectExperienceActions and
 * UpgradeHelper.OnGotoUpgradeListener, and be a SHDRPremiumLandingActivity.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.detail_view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.remoteconfig.UpgradeHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassArriveTimeType;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.ScheduleDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.listener.BundleDetailClickListener;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.ProcessedData;
import com.evtetec.pelretia.facilityui.model.Promotion;
import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.facilityui.util.FacilityAnalyticsHelperUtilsKt;
import com.evtetec.pelretia.facilityui.util.InventoryUtils;
import com.evtetec.pelretia.facilityui.util.SchedulesFilter;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.commons.FastPassCustomLayoutManagerSelectDatePark;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;
import com.evtetec.pelretia.profile_ui.ui.activities.LoginActivity;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIComponentProvider;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.common.ui.SHDRPremiumBaseFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.detail_view.adapter.SHDRPremiumBundleDetailAdapter;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.listener.PremiumEntertainmentBundleSelectListener;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.listener.PremiumUnEntertainmentBundleSelectListener;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.SHDRPremiumLandingActivity;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.SHDRPremiumSelectExperienceActions;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.PremiumDisplayNameId;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumBundle;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.view_model.BundleDetailViewModel;
import com.evtetec.pelretia.shdr.fastpass_lib.utils.InventoryManagementUtils;
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SHDRPremiumDetailUtils;
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SHDRPremiumReviewAndPurcharUtils;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class SHDRPremiumBundleDetailViewFragment extends SHDRPremiumBaseFragment implements UpgradeHelper.OnRemoteConfigListener, PremiumEntertainmentBundleSelectListener, PremiumUnEntertainmentBundleSelectListener {

    /**
     * Argument keys written by newInstance and read on first creation; the EXTRA_ keys below are
     * used only for the saved-instance bundle, so each pair must stay in step with its reader.
     */
    private static final String KEY_ARG_PERMIUM_BUNDLE_LIST = "key_arg_permium_bundle_list";
    private static final String KEY_ARG_PERMIUM_WAIT_TIME = "key_arg_permium_wait_time";
    private static final String EXTRA_BUNDLE_LIST = "EXTRA_BUNDLE_LIST";
    private static final String EXTRA_WAIT_TIME_EVENT = "EXTRA_WAIT_TIME_EVENT";

    @Inject
    FacilityDAO facilityDAO;
    @Inject
    SHDRFastPassAnalyticsHelper analyticsHelper;
    @Inject
    FacilityTypeContainer facilityTypeContainer;
    @Inject
    ACPUtils acpUtils;
    @Inject
    List<FacilityType> facilityTypes;
    @Inject
    Time time;
    @Inject
    SHDRPremiumReviewAndPurcharUtils shdrPremiumReviewAndPurcharUtils;

    @Inject
    UpgradeHelper upgradeHelper;

    /**
     * Bundles received from arguments or saved state; written again in onSaveInstanceState and
     * copied into the view model by bindViewModel.
     */
    private List<SHDRPremiumBundle> premiumBundles;

    @Inject
    ScheduleDAO scheduleDAO;

    @Inject
    List<Property> properties;

    @Inject
    FacetCategoryConfig facetCategoryConfig;
    @Inject
    SchedulesFilter schedulesFilter;

    @Inject
    FacilityLocationRule facilityLocationRule;

    /**
     * Set only by onReturnRemoteConfig; while it or its values are null, onActivityCreated fetches
     * the config instead of drawing the view.
     */
    private RemoteConfig config;
    private RecyclerView recyclerView;
    private SHDRPremiumSelectExperienceActions actions;
    private SHDRPremiumBundleDetailAdapter adapter;
    /**
     * Passed to the adapter in setUp, so setBundleDetailClickListener must be called before the
     * view is refreshed, or the adapter receives null.
     */
    private BundleDetailClickListener bundleDetailClickListener;
    private BundleDetailViewModel bundleDetailViewModel;
    /**
     * Bundle the screen shows, chosen by getShowBundle; trackState requires it to be non-null and
     * to carry a product name.
     */
    private SHDRPremiumBundle premiumBundle;
    private WaitTimesEvent waitTimesEvent;
    public static boolean isMapShown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fp_select_date_and_location_fragment, container, false);

        // Vertical custom layout manager built with the slow per-pixel scroll speed read from
        // resources.
        FastPassCustomLayoutManagerSelectDatePark fastPassCustomLayoutManagerSelectDate = new FastPassCustomLayoutManagerSelectDatePark(getActivity(), ResourcesUtils.getFloat(getResources(), R.dimen.fp_speed_per_pixel_slow));
        fastPassCustomLayoutManagerSelectDate.setOrientation(RecyclerView.VERTICAL);


        recyclerView = (RecyclerView) view.findViewById(R.id.scrollable_main);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(fastPassCustomLayoutManagerSelectDate);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A fresh creation reads the factory arguments; a recreation reads the copies stored by
        // onSaveInstanceState under the EXTRA_ keys.
        if (savedInstanceState == null) {
            Bundle bundle = getArguments();
            premiumBundles = bundle.getParcelableArrayList(KEY_ARG_PERMIUM_BUNDLE_LIST);
            waitTimesEvent = (WaitTimesEvent) bundle.getSerializable(KEY_ARG_PERMIUM_WAIT_TIME);
        } else if (savedInstanceState != null) {
            premiumBundles = savedInstanceState.getParcelableArrayList(EXTRA_BUNDLE_LIST);
            waitTimesEvent = (WaitTimesEvent) savedInstanceState.getSerializable(EXTRA_WAIT_TIME_EVENT);
        }
        // Without a loaded remote config, fetch it first; the view is refreshed once it returns
        if (config == null || config.getValues() == null) {
            // The host activity is cast to OnGotoUpgradeListener, so a host that does not
            // implement it fails here with ClassCastException; the fetched config arrives in
            // onReturnRemoteConfig.
            upgradeHelper.setUpgradeListenerParam((UpgradeHelper.OnGotoUpgradeListener) getActivity(),
                    this, UpgradeHelper.ProjectKey.SHDR_FAST_PASS);
            upgradeHelper.fetchRemoteConfig();
        } else {
            refreshBundleDetailView();
        }
    }

    /**
     * refresh bundle detail view.
     */
    private void refreshBundleDetailView() {
        // Order matters: getShowBundle sets premiumBundle, bindViewModel creates the view model
        // whose list setUp reads, and setUp builds the adapter that trackState queries.
        getShowBundle();
        bindViewModel(premiumBundles);
        setUp();
        getActivity().setTitle(R.string.premium_fp_bundle_detail_title);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public void bindViewModel(List<SHDRPremiumBundle> shdrPremiumBundleList) {
        // Scoped to the activity, so the landing activity shares this same view model instance and
        // is also handed it below; that cast requires the host to be SHDRPremiumLandingActivity.
        bundleDetailViewModel = ViewModelProviders.of(getActivity()).get(BundleDetailViewModel.class);
        bundleDetailViewModel.updateSHDRPremiumBundleList(shdrPremiumBundleList);
        ((SHDRPremiumLandingActivity)getActivity()).setBundleDetailViewModel(bundleDetailViewModel);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (premiumBundles != null) {
            // putParcelableArrayList takes an ArrayList, so the list is copied; a null value is
            // skipped, leaving its key absent on restore.
            outState.putParcelableArrayList(EXTRA_BUNDLE_LIST, new ArrayList<>(premiumBundles));
        }
        if (waitTimesEvent != null) {
            outState.putSerializable(EXTRA_WAIT_TIME_EVENT, waitTimesEvent);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the actions interface; otherwise attaching fails at once with
        // ClassCastException.
        if (context instanceof SHDRPremiumSelectExperienceActions) {
            actions = (SHDRPremiumSelectExperienceActions) context;
        } else {
            throw new ClassCastException(context.toString() + " must implement " + SHDRPremiumSelectExperienceActions.class.getSimpleName());
        }
    }

    /**
     * The component passed in is not used; injection goes through the application, which must
     * implement SHDRFastPassUIComponentProvider.
     */
    @Override
    protected void doInjectDependencies(FastPassUIComponent fastPassUIComponent) {
        ((SHDRFastPassUIComponentProvider) getActivity().getApplication()).getSHDRFastPassUIComponent().inject(this);
    }

    @Override
    protected String getHeaderContentDescription() {
        return getContext().getString(R.string.dlr_fp_accessibility_fastpass_detail_view_title);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful sign-in the flow moves on to choosing the party; every other result
        // is ignored.
        if (requestCode == LoginActivity.REQUEST_SIGNIN && resultCode == Activity.RESULT_OK) {
            actions.showChoosePartyScreen();
        }
    }

    private void setUp() {
        // The adapter reads the bundle list back from the view model, so bindViewModel must run
        // first; this fragment is passed twice, as the entertainment and the non-entertainment
        // select listener.
        adapter = new SHDRPremiumBundleDetailAdapter(getActivity(), actions, analyticsHelper, getString(getSession().getPark().getName()),
                waitTimesEvent, facilityDAO, facilityTypeContainer, bundleDetailClickListener, acpUtils.getPremierAccessSetting(),
                bundleDetailViewModel.getShdrPremiumBundleList().getValue(), time, this, this, shdrPremiumReviewAndPurcharUtils);
        adapter.setBundle(premiumBundle);
        recyclerView.setAdapter(adapter);
        trackState();
    }

    /**
     * Copies the bundles into an ArrayList for the arguments; onActivityCreated reads them back on
     * first creation.
     */
    public static SHDRPremiumBundleDetailViewFragment newInstance(List<SHDRPremiumBundle> bundles, WaitTimesEvent waitTimesEvent) {
        SHDRPremiumBundleDetailViewFragment fragment = new SHDRPremiumBundleDetailViewFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_ARG_PERMIUM_WAIT_TIME, waitTimesEvent);
        args.putParcelableArrayList(KEY_ARG_PERMIUM_BUNDLE_LIST, new ArrayList<>(bundles));
        fragment.setArguments(args);
        return fragment;
    }

    public void trackState() {
        List<ProcessedData> processedDataList = adapter.getProcessedDataList();
        HashMap<String, String> contextData = new HashMap<>();
        contextData.put("store", "Consumer");
        contextData.put("cast.guest", "0");
        contextData.put("entity.type", "PremiumFPBundle");
        // requireNonNull throws if the bundle has no PRODUCT_NAME entry, and premiumBundle itself
        // must already have been set by getShowBundle.
        contextData.put("page.detailname", Objects.requireNonNull(premiumBundle.getNames().get(PremiumDisplayNameId.PRODUCT_NAME)).getText());
        contextData.put("onesourceid", Objects.requireNonNull(premiumBundle.getNames().get(PremiumDisplayNameId.PRODUCT_NAME)).getText());
        contextData.put("view.type", "Detail");
        // The promotion list key is added only when the adapter has processed data; a null or
        // empty list leaves it out.
        if (processedDataList != null && processedDataList.size() > 0) {
            contextData.put("s.list1", FacilityAnalyticsHelperUtilsKt.getAnalyticsPromotionListInfo(processedDataList));
        }

        analyticsHelper.trackStateWithSTEM("content/finder/detail/premiuminfo",
                this.getClass().getSimpleName(), contextData);

    }

    public void setBundleDetailClickListener(BundleDetailClickListener bundleDetailClickListener) {
        this.bundleDetailClickListener = bundleDetailClickListener;
    }

    @Override
    public void entertainmentBundleSelected(SHDRPremiumBundle bundle) {
        getSession().setSelectedBundle(bundle);
        // The transform is an identity upcast from SHDRPremiumOffer to FastPassOffer, so the
        // activity's offerSelected receives the bundle's own offers as an immutable list.
        ImmutableList<FastPassOffer> newProfileOffers = FluentIterable
                .from(bundle.getOffers())
                .transform(new Function<SHDRPremiumOffer, FastPassOffer>() {
                    @Override
                    public FastPassOffer apply(SHDRPremiumOffer fastPassOffer) {
                        return fastPassOffer;
                    }
                })
                .toList();

        ((SHDRPremiumLandingActivity) getActivity()).offerSelected(newProfileOffers, null, null);
        trackSelectDPASet(bundle);

    }

    private void trackSelectDPASet(SHDRPremiumBundle bundle){
        HashMap<String, String> contextData = new HashMap<>();

        contextData.put("&&products", SHDRPremiumDetailUtils.Companion.getNonePartyProductString(bundle, analyticsHelper));
        contextData.put("link.category", "DPASetDetail");
        contextData.put("store", "Consumer");
        contextData.put("cast.guest", "0");
        contextData.put("location", getString(getSession().getPark().getName()));
        contextData.put("entity.type",
                Facility.FacilityDataType.ENTERTAINMENT.getType());
        contextData.put("page.detailname", Objects.requireNonNull(bundle.getNames().get(PremiumDisplayNameId.PRODUCT_NAME)).getText());
        contextData.put("onesourceid", Objects.requireNonNull(bundle.getNames().get(PremiumDisplayNameId.PRODUCT_NAME)).getText());
        contextData.put("fastpass.bundle", Objects.requireNonNull(bundle.getNames().get(PremiumDisplayNameId.PRODUCT_NAME)).getText());

        // Show times are reported only while the fragment is attached and the bundle has a time
        // list.
        List<String> time = bundle.getFacilityShowTimes();
        if (time != null && getActivity() != null) {
            StringBuilder sb = new StringBuilder();
            for (String arriveTime : time) {
                // Each time is reformatted from 24-hour H:mm to hh:mm a; a failed or empty
                // conversion adds None instead, so every show time yields exactly one entry.
                String abbreviatedDateTime = SHDRPremiumDetailUtils.Companion.transSpecifyDateFormat(arriveTime, "H:mm", "hh:mm a");
                if(!Strings.isNullOrEmpty(abbreviatedDateTime)){
                    sb.append(SHDRPremiumDetailUtils.Companion.getAnalyticsTimeString(abbreviatedDateTime));
                    sb.append(",");
                }else {
                    sb.append("None");
                    sb.append(",");
                }
            }

            String result = sb.toString();
            // Drops the trailing comma. Two times where the second fails to convert end as the
            // first converted time, a comma, then None; an empty time list leaves the result
            // empty, and search.time is still put as an empty string.
            if (result.length() > 0) {
                result = result.substring(0, result.length() - 1);
            }

            contextData.put("search.time", result);
        }
        analyticsHelper
                .trackAction("SelectDPASetTime", contextData);

    }

    @Override
    public void PremiumUnEntertainmentBundleSelected(SHDRPremiumOffer offer, boolean fromRegular) {
        // The offer is stored and passed on in every case; tracking needs a non-null offer chosen
        // from the regular path.
        getSession().setSelectedBundle(offer);
        actions.offerSelected(Lists.newArrayList((FastPassOffer)offer), null, null);
        if (offer != null && fromRegular) {
            trackClickAction(offer);
        }

    }

    private void getShowBundle() {
        if (premiumBundles != null) {
            // The filter runs for its side effect: each bundle whose promotion has a non-empty
            // theme park list or fast pass list is assigned to premiumBundle, so the last such
            // bundle wins; the resulting count is discarded.
            FluentIterable
                    .from(premiumBundles)
                    .filter(new Predicate<SHDRPremiumBundle>() {
                        @Override
                        public boolean apply(SHDRPremiumBundle shdrPremiumBundle) {
                            if (shdrPremiumBundle != null && shdrPremiumBundle.getPromotion() != null) {
                                Promotion promotion = shdrPremiumBundle.getPromotion();
                                if (promotion != null && promotion.getFastPassList() != null || promotion.getThemeParkList() != null) {
                                    if (promotion.getThemeParkList() != null && promotion.getThemeParkList().size() > 0 ||
                                            promotion.getFastPassList() != null && promotion.getFastPassList().size() > 0) {
                                        premiumBundle = shdrPremiumBundle;
                                        return true;
                                    }
                                }
                            }
                            return false;
                        }
                    })
                    .toList()
                    .size();

            // A promoted bundle at or below the inventory buffer is replaced by
            // InventoryManagementUtils's pick over the whole list; in every other case a non-empty
            // list shows its first bundle. With bundles A (no promotion) and B (promoted, 3
            // available), a buffer of 5 hands the choice to the utility, while a buffer of 1 shows
            // A. An empty list leaves premiumBundle unchanged.
            if (premiumBundle != null && premiumBundle.getAvailableCount() <= InventoryUtils.Companion.getInventoryBuff(acpUtils.getPremierAccessSetting(),premiumBundle)) {
                if (premiumBundles.size() > 0) {
                    premiumBundle = InventoryManagementUtils.Companion.getShowBundle(acpUtils.getPremierAccessSetting(),premiumBundles);
                }
            } else if (premiumBundles != null && premiumBundles.size() > 0) {
                premiumBundle = premiumBundles.get(0);
            }
        }
    }

    private void trackClickAction(SHDRPremiumOffer offer) {
        //       track action
        HashMap<String, String> contextData = new HashMap<>();
        // Unlike trackSelectDPASet, this reports the attractions entity type and adds the name
        // keys only for a bundle that has a product name.
        contextData.put("&&products", SHDRPremiumDetailUtils.Companion.getNonePartyProductString(offer, analyticsHelper));
        contextData.put("link.category", "DPASetDetail");
        contextData.put("store", "Consumer");
        contextData.put("cast.guest", "0");
        contextData.put("location", getString(getSession().getPark().getName()));
        contextData.put("entity.type",
                Facility.FacilityDataType.ATTRACTIONS.getType());
        if (offer instanceof SHDRPremiumBundle && offer.getNames().get(PremiumDisplayNameId.PRODUCT_NAME) != null) {
            contextData.put("fastpass.bundle", Objects.requireNonNull(offer.getNames().get(PremiumDisplayNameId.PRODUCT_NAME)).getText());
            contextData.put("onesourceid", Objects.requireNonNull(offer.getNames().get(PremiumDisplayNameId.PRODUCT_NAME)).getText());
            contextData.put("page.detailname", Objects.requireNonNull(offer.getNames().get(PremiumDisplayNameId.PRODUCT_NAME)).getText());
        }
        // All-day and entertainment offers report None; time-based offers report their start time
        // converted from the full timestamp pattern to hh:mm a; any other time type omits
        // search.time.
        if (offer.getTimeType() == DLRFastPassArriveTimeType.ARRIVE_TIME_ALL_DAY) {
            contextData.put("search.time", "None");
        } else if (offer.getTimeType() == DLRFastPassArriveTimeType.ARRIVE_TIME_TIME_BASED) {
            String abbreviatedDateTime = SHDRPremiumDetailUtils.Companion.transSpecifyDateFormat(offer.getAvailableStartDateTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "hh:mm a");
            contextData.put("search.time", SHDRPremiumDetailUtils.Companion.getAnalyticsTimeString(abbreviatedDateTime));
        } else if (offer.getTimeType() == DLRFastPassArriveTimeType.ARRIVE_TIME_ENTERTAINMENT) {
            contextData.put("search.time", "None");
        }
        // Time-based offers are reported under SelectDPASetTime, all others under SelectDPA.
        String trackActionKey = offer.getTimeType() == DLRFastPassArriveTimeType.ARRIVE_TIME_TIME_BASED ? "SelectDPASetTime" : "SelectDPA";
        analyticsHelper.trackAction(trackActionKey, contextData);
    }

    @Override
    public void onReturnRemoteConfig(RemoteConfig remoteConfig) {
        // The config is cached in shared preferences under the RemoteConfig class name only while
        // the fragment is attached, but the view is refreshed in either case.
        this.config = remoteConfig;
        if (getActivity() != null) {
            SharedPreferenceUtility.putObject(getActivity().getApplicationContext(), RemoteConfig.class.getSimpleName(),
                    remoteConfig, RemoteConfig.class);
        }
        refreshBundleDetailView();
    }

    @Override
    public void TrackEntertainmentActionSheetAction(SHDRPremiumOffer offer) {
        // Action-sheet selections reuse the same click tracking as regular offers.
        trackClickAction(offer);
    }
}
