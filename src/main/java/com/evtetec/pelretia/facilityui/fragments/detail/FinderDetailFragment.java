/*
 * Shows one facility's details in a split list with a map panel beside it. onCreate reads the
 * FinderItem from the arguments and requests up-sell pricing. The first onResume asks a data
 * provider for the facility details, and the result comes back through onFacilityInformation. That
 * handler stores the model, builds the adapter, starts wait time updates and replays any up-sell
 * result that arrived before the model. Up-sell results set the promotion on the model and rebuild
 * the adapter's sections and divider positions. Back press leaves split mode, and the model plus
 * the list scroll state survive state saves.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentManager;

import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.activities.FinderDetailsActivity;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.fragments.DetailMapFragment;
import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;
import com.evtetec.pelretia.facilityui.fragments.detail.cta.FindOnMapCTA;
import com.evtetec.pelretia.facilityui.fragments.detail.split.SplitAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.split.SplitLinearLayoutManager;
import com.evtetec.pelretia.facilityui.fragments.detail.split.SplitRecyclerView;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.manager.FinderDetailDPAUpSellManager;
import com.evtetec.pelretia.facilityui.model.FacilityDetailScreenConfigsWrapper;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.model.Premium;
import com.evtetec.pelretia.facilityui.model.ProcessedData;
import com.evtetec.pelretia.facilityui.util.FacilityAnalyticsHelperUtilsKt;
import com.evtetec.pelretia.facilityui.util.InventoryManagementUtils;
import com.evtetec.pelretia.facilityui.util.WaitTimesUpdateTask;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.sticky_header.StickyHeadersItemDecoration;
import com.evtetec.pelretia.support.widget.LineDividerItemDecoration;
import com.squareup.otto.Subscribe;

import dagger.Lazy;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class FinderDetailFragment extends BaseFragment implements FinderDetailsActivity.OnBackPressedListener,
        PromotionDelegateAdapter.PromotionLoadListener, SplitAdapter.SplitListener {
    public static final String TAG = "FinderDetailFragment";
    private static final String FACILITY_ENTITY = "facility";
    private static final String FACILITY_ADAPTER_STATE = "facilityState";
    private static final String FACILITY_LIST_STATE = "listState";
    private static final String HEADER_VALUE = "headerValue";
    private static final String OPP_FLOW = "OppFlow";

    /**
     * Stays null until the first onResume; because the instance is retained, a later resume only
     * restarts wait time updates.
     */
    private FacilityDetailsProvider facilityDetailsProvider;

    private View disneyMapView;
    private SplitRecyclerView recyclerView;
    private SplitLinearLayoutManager layoutManager;
    private StickyHeadersItemDecoration stickyHeadersItemDecoration;
    private DetailMapFragment detailMapFragment;
    private FinderDetailAdapter adapter;
    private Map<String, String> analyticsState;

    @Inject
    protected FacilityDetailScreenConfigsWrapper facilityDetailScreenConfigsWrapper;
    @Inject
    protected FinderDetailDPAUpSellManager finderDetailDPAUpSellManager;
    @Inject
    protected Lazy<WaitTimesUpdateTask> waitTimesUpdateTaskLazy;
    @Inject
    protected Time time;

    private FinderItem finderItem;

    private FinderDetailModel finderDetailModel;

    /**
     * Holds an up-sell result that arrived before finderDetailModel was set; onFacilityInformation
     * clears it and handles it.
     */
    private FinderDetailDPAUpSellManager.DPAUpSellInfoEvent pendingUpSellEvent;

    /**
     * The item is stored as a Serializable; onCreate throws if it is missing, and the header text
     * and flow flag are read later when the model loads.
     */
    public static FinderDetailFragment newInstance(FinderItem finderItem, String headerValue, boolean isOppFlow) {
        FinderDetailFragment fragment = new FinderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(FACILITY_ENTITY, finderItem);
        bundle.putString(HEADER_VALUE, headerValue);
        bundle.putBoolean(OPP_FLOW, isOppFlow);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so fields such as facilityDetailsProvider and
        // finderDetailModel keep their values.
        setRetainInstance(true);

        if (getActivity() != null) {
            ((FacilityUIComponentProvider) getActivity().getApplication()).getFacilityUiComponent().inject(this);
        }

        Bundle args = getArguments();

        if (args != null && args.containsKey(FACILITY_ENTITY)) {
            finderItem = (FinderItem)getArguments().getSerializable(FACILITY_ENTITY);

            if (finderItem != null) {
                // Up-sell info is requested with the id cut at the first ';'.
                finderDetailDPAUpSellManager.getDPAUpSellInfo(splitFacilityId(finderItem.getId()));
            }
        } else {
            // A fragment built without a facility cannot show anything, so this fails right away.
            throw new IllegalStateException("Facility Detail called with no facility");
        }
    }

    /**
     * Strips the qualifier after ';' from the facility id.
     */
    private String splitFacilityId(String id){
     // Example: "abc;x" becomes "abc"; an id without ';' is returned unchanged.
     return  id.contains(";")?
             id.substring(0, id.indexOf(";")):id;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_facility_detail, container, false);

        recyclerView = (SplitRecyclerView) view.findViewById(R.id.facility_recycler);
        recyclerView.setHasFixedSize(true);

        // using a Linear layout
        layoutManager = new SplitLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Item Decoration for dividers
        recyclerView.addItemDecoration(new LineDividerItemDecoration(getContext(), 16, 16));

        // the map attached on the right
        disneyMapView = view.findViewById(R.id.disney_map);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // check in case the list is adjusted to whole screen length
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The initial list fits on screen without scrolling
                if (layoutManager.findFirstVisibleItemPosition() == 0 &&
                        layoutManager.findLastCompletelyVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1) {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    adjustLastPosition();
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Parcelable listState = layoutManager.onSaveInstanceState();
        outState.putParcelable(FACILITY_LIST_STATE, listState);
        // The model is saved as a Serializable so onViewStateRestored can rebuild the adapter
        // without a new fetch.
        outState.putSerializable(FACILITY_ADAPTER_STATE, finderDetailModel);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null && savedInstanceState.containsKey(FACILITY_ADAPTER_STATE)) {
            finderDetailModel = (FinderDetailModel) savedInstanceState.get(FACILITY_ADAPTER_STATE);
            // The adapter is rebuilt before the saved scroll state is restored, so the position is
            // applied to the new rows.
            loadFacilityInformation();
            Parcelable listState = savedInstanceState.getParcelable(FACILITY_LIST_STATE);
            layoutManager.onRestoreInstanceState(listState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FacilityType.FacilityTypes type = finderItem.getFacilityType().getType();

        // On the first resume the details are fetched; on later resumes, updates restart only once
        // a model has loaded, because before that onFacilityInformation starts them.
        if(facilityDetailsProvider == null) {
            facilityDetailsProvider = facilityDetailScreenConfigsWrapper.getDetailScreenConfig(type).getDataProvider();
            facilityDetailsProvider.getInformation(finderItem);
        } else if (finderDetailModel != null) {
            waitTimesUpdateTaskLazy.get().startUpdates();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Updates restart after a successful information event, or on resume once information has loaded.
        waitTimesUpdateTaskLazy.get().stopUpdates();
    }

    /**
     * Tracks the screen only once an adapter exists and getAnalyticsState has set analyticsState;
     * with isPromotion true the promotion list summary is added as "s.list1".
     */
    private void analyticsFinderDetailScreen(List<ProcessedData> promotionList, boolean isPromotion){
        if (adapter != null && analyticsState != null) {
            if (isPromotion) {
                analyticsState.put("s.list1", FacilityAnalyticsHelperUtilsKt.getAnalyticsPromotionListInfo(promotionList));
            }
            analyticsHelper.trackStateWithSTEM("content/finder/detail", this.getClass().getSimpleName(), analyticsState);
        }
    }

    /**
     * Also refreshes the wait time rows before capturing the adapter's trackable attributes on top
     * of the default context.
     */
    private void getAnalyticsState() {
        if (adapter != null) {
            adapter.onWaitTimesUpdated();
            analyticsState = analyticsHelper.getDefaultContext();
            analyticsState.putAll(adapter.getTrackableAttributes());
        }
    }

    @Subscribe
    public void onFacilityInformation(FacilityUIManager.FacilityInformationEvent facilityInformationEvent) {
        if (facilityInformationEvent.isSuccess()) {
            finderDetailModel = facilityInformationEvent.getPayload();

            Bundle args = getArguments();
            // A non-empty header argument replaces the model's header text.
            if (args.containsKey(HEADER_VALUE) && !TextUtils.isEmpty(args.getString(HEADER_VALUE))) {
                finderDetailModel.setHeaderText(args.getString(HEADER_VALUE));
            }
            FinderDetailsActivity.applyDisplayExtras(getActivity().getIntent(), finderDetailModel);

            loadFacilityInformation();
            // Updates start only after the adapter exists, because each update feeds rows that the
            // adapter holds.
            waitTimesUpdateTaskLazy.get().startUpdates();
            if (pendingUpSellEvent != null) {
                // The field is cleared before the call so the handler sees no pending event, and
                // with finderDetailModel now set it takes the promotion path.
                FinderDetailDPAUpSellManager.DPAUpSellInfoEvent pending = pendingUpSellEvent;
                pendingUpSellEvent = null;
                onDPAUpSellInfoEvent(pending);
            }
        } else {
            // Without facility details there is nothing to show, so the screen closes.
            getActivity().finish();
        }
    }

    @Subscribe
    public void onFindOnMapEvent(FindOnMapCTA.FindOnMapEvent event) {
        adapter.split();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when the list is split, and then consumes the back press; otherwise
        // the activity handles it.
        boolean anyHandled = adapter != null ? adapter.isSplitted() : false;
            if (anyHandled) {
                // Sticky headers are invalidated before unsplitting so headers from the split
                // layout are not reused.
                stickyHeadersItemDecoration.invalidateHeaders();
                adapter.unSplit();
            }
        return anyHandled;
    }

    @Override
    public void onSplit() {
        disneyMapView.setVisibility(View.VISIBLE);
        // The map becomes visible first, then its bounds are refreshed.
        detailMapFragment.refreshBounds();
    }

    @Override
    public void onUnSplit() {
        disneyMapView.setVisibility(View.GONE);
    }

    /**
     * Attaches the map fragment and builds the adapter for the loaded facility.
     */

    private void loadFacilityInformation(){

        boolean isOppFlow = getArguments().getBoolean(OPP_FLOW, false);

        // reuse the map fragment if it is already attached
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // Looks up the map fragment in the container first, so a rebuild after restore or a second
        // load does not add another one.
        detailMapFragment = (DetailMapFragment) fragmentManager.findFragmentById(R.id.disney_map);

        if (detailMapFragment == null) {
            detailMapFragment = DetailMapFragment.newInstance(finderDetailModel, false);
            fragmentManager.beginTransaction().add(R.id.disney_map, detailMapFragment).commit();
        }
        // The map fragment is attached even without a model; only the adapter setup needs it.
        if(finderDetailModel == null){
            return;
        }

        adapter = new FinderDetailAdapter(getActivity(), finderDetailModel, recyclerView, isOppFlow);
        adapter.setLoadListener(this);
        adapter.setSplitListener(this);
        // Added after the divider decoration, so the divider stays at index 0.
        stickyHeadersItemDecoration = new StickyHeadersItemDecoration(adapter);
        recyclerView.addItemDecoration(stickyHeadersItemDecoration);
        // Divider positions come from the new adapter and are applied before it is attached.
        refreshDividerPosition();
        recyclerView.setAdapter(adapter);
    }

    private void adjustLastPosition() {
        if (getActivity() != null) {

            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            View view = layoutManager.findViewByPosition(recyclerView.getAdapter().getItemCount() - 1);
            // Pads the last row by the screen height minus the list height, so it can scroll up to
            // the top. Example: a 1920 px display and a 1500 px list give 420 px of bottom
            // padding.
            int paddingBottom = metrics.heightPixels - layoutManager.getHeight();
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottom);
        }
    }

    @Subscribe
    public void onDPAUpSellInfoEvent(FinderDetailDPAUpSellManager.DPAUpSellInfoEvent event) {
        if (event.isSuccess() && event.getPayload() != null) {
            // Runs even when no price is found, so the analytics context exists for the tracking
            // calls below.
            getAnalyticsState();

            boolean hasTicketPrice = false;
            boolean hasFastPassPrice = false;

            List<Premium> themeParkPremiumList = event.getPayload().getThemeParkList();
            List<Premium> fastPassPremiumList = event.getPayload().getFastPassList();

            if (themeParkPremiumList != null){
                hasTicketPrice = InventoryManagementUtils.Companion.isEffectivePrice(themeParkPremiumList);
            }

            if (fastPassPremiumList != null ){
                hasFastPassPrice = InventoryManagementUtils.Companion.isEffectivePrice(fastPassPremiumList);
            }

            // With no effective ticket or fast pass price the screen is tracked without promotions
            // and the model is left unchanged.
            if(!hasTicketPrice && !hasFastPassPrice){
                analyticsFinderDetailScreen(null, false);
            } else if(finderDetailModel != null) {

                finderDetailModel.setPromotion(event.getPayload());

                if (adapter != null){
                    adapter.setFinderDetailModel(finderDetailModel);
                    // The promotion can add or remove sections, so rows and divider positions are
                    // rebuilt and the whole list is redrawn.
                    adapter.refreshSection();
                    refreshDividerPosition();
                    adapter.notifyDataSetChanged();
                }
            } else {
                // The model has not loaded yet, so the event waits for onFacilityInformation.
                pendingUpSellEvent = event;
            }
        } else {
            showGeneralServiceErrorBinner();
            // Tracks only if analyticsState was set by an earlier successful event.
            analyticsFinderDetailScreen(null, true);
        }
    }

    private void showGeneralServiceErrorBinner() {

        // Shows a cancelable warning banner whose retry and dismiss callbacks do nothing.
        Banner.from(getString(R.string.general_service_error_binner_content), this.getActivity())
                .withTitle(getString(R.string.general_service_error_binner_title))
                .setBannerType(Banner.BannerType.WARNING)
                .addListener(new ErrorBannerFragment.ErrorBannerListener() {
                    @Override
                    public void onErrorBannerRetry(String tag) {
                        //no retry allowed
                    }

                    @Override
                    public void onErrorBannerDismiss(String tag) {
                        //not implemented
                    }
                })
                .cancelable()
                .setHierarchy(Banner.Hierarchy.SERVICE_ERROR)
                .show();
    }

    private void refreshDividerPosition(){
        // Applies only when the decoration at index 0 is the line divider added in onCreateView;
        // it needs a built adapter.
        if(recyclerView.getItemDecorationCount() > 0 && recyclerView.getItemDecorationAt(0) instanceof LineDividerItemDecoration){
            LineDividerItemDecoration splitLineDividerItemDecoration = (LineDividerItemDecoration)recyclerView.getItemDecorationAt(0);
            splitLineDividerItemDecoration.setNoDividerViewIndexes(adapter.getAvoidDividerList());
            recyclerView.invalidateItemDecorations();
        }
    }

    // Promotions loaded
    @Override
    public void loaded(List<ProcessedData> promotionList) {
        analyticsFinderDetailScreen(promotionList, true);
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    /**
     * Receive event with the wait times and schedules info
     */
    @Subscribe
    public void onWaitTimesAndSchedules(WaitTimesEvent event) {
        // Not needed
    }
}
