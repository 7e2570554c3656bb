/*
 * Shows the premium experience list as one vertical list whose sections are mirrored by a row of
 * tabs, each tab being a tag group taken from the returned offers and bundles. onCreateView finds
 * the views, and onActivityCreated fetches remote config if none is held. onReturnRemoteConfig, or
 * the cached config, then drives updateUIByRemoteConfig, which requests experiences and wait times
 * whose results arrive through the Otto subscriber methods. updateUIByGroup clears and refills the
 * shared tab list and the two tag-keyed maps, sorts them, hands them to the adapter and builds the
 * tabs after a delay. Tab taps scroll the list and user scrolls select tabs, with isRecyclerScroll
 * and lastPos keeping the two from driving each other.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.shdr.support_lib.remoteconfig.UpgradeHelper;
import com.evtetec.pelretia.commons.config.manager.RemoteConfigManager;
import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.DLRFastPassWaitTimesEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.commons.FastPassCustomLayoutManagerSelectDatePark;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;
import com.evtetec.pelretia.fastpassui.views.AvenirTextView;
import com.evtetec.pelretia.profile_ui.ui.activities.LoginActivity;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIComponentProvider;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassManager;
import com.evtetec.pelretia.shdr.fastpass_lib.common.ui.SHDRFastPassSorter;
import com.evtetec.pelretia.shdr.fastpass_lib.common.ui.SHDRPremiumBaseFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.adapter.SHDRPremiumSelectExperienceListAdapter;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumBundle;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOfferByGroup;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumTagGroups;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRTabItem;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.widget.Loader;
import com.google.android.material.tabs.TabLayout;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SHDRPremiumSelectExperienceFragment extends SHDRPremiumBaseFragment implements UpgradeHelper.OnRemoteConfigListener {

    /**
     * Map key and tab id for items whose tag group has an empty id or that have no tag groups;
     * tabLayoutConfig compares against the same text ignoring case.
     */
    private static final String TAG_OTHERS = "others";
    /**
     * Map key for tagged items from non-default groups and untagged ones outside the default
     * group; no tab item is created for it, so it reaches the adapter only through the maps.
     */
    private static final String TAG_UNAVAILABLE = "Unavailable";

    @Inject
    protected UpgradeHelper upgradeHelper;
    @Inject
    FastPassSorter sorter;
    @Inject
    SHDRFastPassAnalyticsHelper analyticsHelper;
    @Inject
    SHDRFastPassManager fastpassManager;
    @Inject
    RemoteConfigManager shdrFastPassRemoteConfigManager;
    @Inject
    List<FastPassParks> fastPassParks;
    @Inject
    SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper;
    @Inject
    ACPUtils acpUtils;
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private FastPassCustomLayoutManagerSelectDatePark layoutManager;
    private Loader loadingView;
    private View emptyView;
    private View tabLayoutContainer;
    private View ListFragmentContainer;
    /**
     * Tab items in display order; the scroll listener and moveToPosition treat tab index i and
     * adapter position i as the same section.
     */
    private List<SHDRTabItem> shdrTabItemList = new ArrayList<>();
    /**
     * Set when onActivityCreated finds an adapter already built, meaning the view was recreated on
     * the same fragment instance; it suppresses the adapter refresh and triggers restoring the
     * saved tab.
     */
    boolean isRecreate;
    private SHDRPremiumSelectExperienceListAdapter adapter;
    /**
     * True only after the user touches the list; tab selection clears it so the smooth scroll it
     * starts cannot feed back into tab selection.
     */
    private boolean isRecyclerScroll;

    /**
     * Tag id to the bundles listed under it; one bundle can sit under several tags, and
     * updateUIByGroup rebuilds the map from scratch.
     */
    private HashMap<String, List<SHDRPremiumBundle>> bundleMap = new HashMap<>();
    private HashMap<String, List<SHDRPremiumOffer>> offerMap = new HashMap<>();

    private RemoteConfig config;
    /**
     * Index of the tab last selected or last reached by scrolling; compared with the first visible
     * position to avoid reselecting the same tab, and saved in onDestroyView.
     */
    private int lastPos;
    private Context context;
    private SHDRPremiumSelectExperienceActions actions;
    private FastPassPark fastPassPark;
    private String others;
    /**
     * Suppresses analytics for the first tab selection after the view is created, such as the
     * automatic one when the first tab is added.
     */
    private boolean firstEnter = true;

    /**
     * When non-null, the screen is titled as a detail page and onResume skips state tracking.
     */
    private String detailProductTypeId;
    /**
     * Tag id from a deep link, resolved to deepLinkTabIndex once the tabs are known.
     */
    private String tabTypeId;
    private boolean isBundle;
    private int deepLinkTabIndex;
    private boolean canScroll;
    /**
     * Last successful experiences payload, kept so a later updateUIByRemoteConfig rebuilds from it
     * instead of requesting again.
     */
    private List<SHDRPremiumOfferByGroup> premiumOfferByGroups;

    /**
     * On a tab tap, scrolls the list to the section with the same index and reports the tab name,
     * except for the first selection.
     */
    TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int tabPosition = tab.getPosition();
            // Cleared before scrolling so the programmatic scroll cannot reselect tabs through
            // onScrolled.
            isRecyclerScroll = false;
            lastPos = tabPosition;
            // The size and empty-name checks keep analytics from reading past the list or sending
            // a blank action name.
            if (!firstEnter && analyticsHelper != null && shdrTabItemList.size() > tabPosition && !TextUtils.isEmpty
                    (shdrTabItemList.get(tabPosition).getName())) {
                Map defaultContext = analyticsHelper.getDefaultContext();
                analyticsHelper.trackFPPremiumAction(shdrTabItemList.get(tabPosition).getName(), defaultContext);
            }
            firstEnter = false;
            moveToPosition(layoutManager, recyclerView, tabPosition);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Posted to the tab layout after the tabs are added, so their measured total width is known
     * when it runs.
     */
    Runnable tabLayoutConfig = new Runnable() {
        @Override
        public void run() {
            // Example: on a 1080 px screen, tabs totalling 900 px switch to fixed mode and stretch
            // to full width, while tabs totalling 1300 px stay scrollable.
            if (tabLayout.getWidth() < context.getResources().getDisplayMetrics().widthPixels) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                ViewGroup.LayoutParams parmas = tabLayout.getLayoutParams();
                parmas.width = ViewGroup.LayoutParams.MATCH_PARENT;
                tabLayout.setLayoutParams(parmas);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }

            // On recreation, the tab saved by onDestroyView is restored 100 ms later, after this
            // layout pass.
            if (isRecreate) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lastPos = SharedPreferenceUtility.getInt(context, "last_position", 0);
                        chooseTab(lastPos);
                    }
                }, 100);
            }

            // A lone Others tab offers no choice, so the tab bar is hidden and the list gets a top
            // margin in its place.
            if (shdrTabItemList != null && shdrTabItemList.size() == 1 && shdrTabItemList.get(0).getId()
                    .equalsIgnoreCase("others")) {
                tabLayoutContainer.setVisibility(View.GONE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ListFragmentContainer.getLayoutParams();
                layoutParams.topMargin = (int) getResources().getDimension(R.dimen.margin_normal);
                ListFragmentContainer.setLayoutParams(layoutParams);
            } else {
                tabLayoutContainer.setVisibility(View.VISIBLE);
            }
            // Unfreezes the list that updateUIByGroup froze while the tabs were being added.
            recyclerView.setLayoutFrozen(false);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final int titleResId;
        // Uses the list title when no detail product is set; otherwise isBundle picks the bundle
        // or experience detail title.
        if (detailProductTypeId == null) {
            titleResId = R.string.premium_fp_select_experience;
        } else if (isBundle) {
            titleResId = R.string.premium_fp_bundle_detail_title;
        } else {
            titleResId = R.string.premium_fp_experience_detail_title;
        }
        getActivity().setTitle(titleResId);

        // Falls back to the first configured park when no park was supplied.
        if(fastPassPark == null){
            fastPassPark = getCurrentFastPassPark();
        }

        // An existing adapter means this fragment instance outlived its view, so the adapter and
        // its data are reused and isRecreate is set.
        if (adapter == null) {
            adapter = new SHDRPremiumSelectExperienceListAdapter(getActivity(), fastPassPark, actions, analyticsHelper, acpUtils.getPremierAccessSetting());
        }else {
            isRecreate = true;
        }
        recyclerView.setAdapter(adapter);
        initTabRecylerView(layoutManager);

        // The loader stays visible until the experiences result arrives or a network error is
        // retried.
        showLoading();
        checkNetwork();
        // With no usable config, this fragment is registered as the listener and
        // onReturnRemoteConfig continues the flow; otherwise the flow continues at once. The host
        // activity must implement UpgradeHelper.OnGotoUpgradeListener or the cast throws.
        if (config == null || config.getValues() == null) {
            upgradeHelper.setUpgradeListenerParam((UpgradeHelper.OnGotoUpgradeListener) getActivity(), this, UpgradeHelper.ProjectKey.SHDR_FAST_PASS);
            upgradeHelper.fetchRemoteConfig();
        } else {
            updateUIByRemoteConfig();
        }

    }

    /**
     * Wires the two-way link between tabs and list: tab taps scroll the list, and user scrolls
     * select tabs.
     */
    private void initTabRecylerView(final LinearLayoutManager layoutManager) {
        tabLayout.addOnTabSelectedListener(mOnTabSelectedListener);

        // Returns false so the list still handles the touch; it only marks the scrolling as
        // user-driven.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent
                        .ACTION_MOVE) {
                    isRecyclerScroll = true;
                }
                return false;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: the user scrolls until item 3 is first visible while lastPos is 1, so
                // tab 3 is selected silently and lastPos becomes 3.
                if (isRecyclerScroll) {
                    int index = layoutManager.findFirstVisibleItemPosition();
                    if (lastPos != index) {
                        chooseTab(index);
                        lastPos = index;
                    }
                }
            }
        });
    }

    /**
     * Brings item n toward the top. Example: with items 2 to 5 visible, n = 1 scrolls back to it,
     * n = 4 scrolls by the top offset of child 2 so item 4 lands at the top, and n = 5 or 6 takes
     * the last branch.
     */
    public void moveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.smoothScrollToPosition(n);
        } else if (n < lastItem) {
            int movePosition = n - firstItem;
            // Children are indexed from the first visible item, so n minus firstItem gives the
            // view of item n.
            View child = mRecyclerView.getChildAt(movePosition);
            int top = child.getTop();
            mRecyclerView.smoothScrollBy(0, top);
        } else {
            // For items at or past the last visible one, lastPos and canScroll are updated as
            // well.
            mRecyclerView.smoothScrollToPosition(n);
            lastPos = n;
            canScroll = true;
        }
    }
    
    /**
     * Builds a park model for each injected park and stores the parks and the first park in the
     * session; at least one injected park is required, since the first entry is read unguarded.
     */
    private FastPassPark getCurrentFastPassPark() {
    	List<FastPassPark> fastpassParks = Lists.newArrayList();
    	for (FastPassParks fpPark : fastPassParks) {
    		fastpassParks.add(new FastPassPark(fpPark.getFacilityId(),fpPark.getFacilityDbId(),fpPark.getNameResourceId(),fpPark.getParkResourceId(),true,false,0));
		}
    	getSession().setFastPassParks(fastPassParks);
    	getSession().setPark(fastpassParks.get(0));
    	getSession().setAllowEmptyInventory(true);
    	return fastpassParks.get(0);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.shdr_experience_list_fragment, container, false);
        // The slow per-pixel speed from resources paces the smooth scrolls that tab selection
        // starts.
        layoutManager = new FastPassCustomLayoutManagerSelectDatePark(getActivity(), ResourcesUtils.getFloat
                (getResources(), R.dimen.fp_speed_per_pixel_slow));
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.scrollable_main);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tablayout);
        loadingView = (Loader) rootView.findViewById(R.id.fp_loader_loading_message);
        String loadingMessage = getActivity().getResources().getString
                (R.string.premium_fp_checking_availabilities_experiences_loading);
        loadingView.setMessage(loadingMessage);

        emptyView = rootView.findViewById(R.id.dpa_experience_list_empty_view);
        tabLayoutContainer = rootView.findViewById(R.id.tablayout_container);
        ListFragmentContainer = rootView.findViewById(R.id.list_fragment_container);
        // The context, the Others title and a reset firstEnter are set here, before any tab or map
        // code reads them.
        context = getActivity();
        others = getResources().getString(R.string.premium_others);
        firstEnter = true;
        return rootView;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // The host activity must implement SHDRPremiumSelectExperienceActions; otherwise attach
        // fails with ClassCastException, so later calls on actions can assume it is set.
        if (!(activity instanceof SHDRPremiumSelectExperienceActions)) {
            throw new ClassCastException(activity.toString() + " must implement " +
                    SHDRPremiumSelectExperienceActions.class.getSimpleName());
        } else {
            actions = (SHDRPremiumSelectExperienceActions) activity;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (detailProductTypeId == null) {
            trackState();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful sign-in started from this screen continues to party selection.
        if (requestCode == LoginActivity.REQUEST_SIGNIN && resultCode == Activity.RESULT_OK) {
            actions.showChoosePartyScreen();
        }
    }

    @Override
    protected void doInjectDependencies(FastPassUIComponent fastPassUIComponent) {
        ((SHDRFastPassUIComponentProvider) getActivity().getApplication()).getSHDRFastPassUIComponent().inject(this);
    }

    /**
     * Wait times arrive through the event bus; the adapter and the landing activity each get their
     * own WaitTimesEvent wrapping the same payload.
     */
    @Subscribe
    public void onDLRWaitTimesEvent(DLRFastPassWaitTimesEvent serviceEvent) {
        adapter.setWaitTimes(new WaitTimesEvent(serviceEvent.getPayload()));
        refreshWaitTimeEvent(new WaitTimesEvent(serviceEvent.getPayload()));
    }

    /**
     * Result of getPremiumExperiences: success caches the groups and rebuilds, and failure shows a
     * banner whose dismissal finishes the activity.
     */
    @Subscribe
    public void onFastPassOfferByGroupEvent(SHDRPremiumExperiencesEvent serviceEvent) {
        hideLoading();
        if (serviceEvent.isSuccess()) {
            premiumOfferByGroups = serviceEvent.getPayload();
            updateUIByGroup();
        } else {
            showErrorAndCloseFragment();
        }
    }

    /**
     * Retry does nothing, so dismissing the banner is the only way out, and it closes the whole
     * activity when the fragment is still attached.
     */
    private void showErrorAndCloseFragment(){
        showErrorBanner(getString(R.string.fp_error_banner_conflicts_message),
                getString(R.string.fp_error_banner_try_again),
                new ErrorBannerFragment.ErrorBannerListener() {
                    @Override
                    public void onErrorBannerDismiss(String classcode) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onErrorBannerRetry(String classcode) {
                    }
                }, false, false, true);
    }

    /**
     * Copies the entertainment inventory buffer into the session before requesting experiences or
     * rebuilding from the cached groups.
     */
    private void updateUIByRemoteConfig() {
        getSession().setEntainmentInventoryBuff(acpUtils.getPremierAccessSetting().getEntertainmentInventoryBuff());
        if (premiumOfferByGroups == null) {
            checkNetwork();
            fastpassManager.getPremiumExperiences(getSession());
        }else{
            hideLoading();
            updateUIByGroup();
        }
        //fetch the waittimes if not exists
        WaitTimesEvent waitTimesEvent = schedulesAndWaitTimesWrapper.getWaitTimesEvent();
        // Shared wait times are reused only if a successful set exists; otherwise they are
        // requested and delivered later to onDLRWaitTimesEvent.
        if (waitTimesEvent == null || !waitTimesEvent.isWaitTimesSuccess()) {
            fastpassManager.getWaitTimes("shdr");
        } else {
            adapter.setWaitTimes(waitTimesEvent);
            refreshWaitTimeEvent(waitTimesEvent);
        }
    }

    /**
     * Only the landing activity receives wait times; other hosts are ignored.
     */
    private void refreshWaitTimeEvent(WaitTimesEvent waitTimesEvent) {
        if(getActivity() instanceof SHDRPremiumLandingActivity){
            ((SHDRPremiumLandingActivity) getActivity()).setWaitTimesEvent(waitTimesEvent);
        }
    }

    /**
     * Rebuilds tabs and tag maps from premiumOfferByGroups. Null or empty groups show the empty
     * view and leave earlier tabs and maps untouched; otherwise the list and maps are cleared
     * first, so repeated calls do not stack entries.
     */
    private void updateUIByGroup(){
        if (CollectionsUtils.isNullOrEmpty(premiumOfferByGroups)) {
            showDownEmptyView();
        } else{
            shdrTabItemList.clear();
            bundleMap.clear();
            offerMap.clear();
            List<SHDRPremiumBundle> shdrPremiumBundleList = Lists.newArrayList();
            List<SHDRPremiumOffer> shdrPremiumOfferList = Lists.newArrayList();

            //Build the tabs and the tag lists from the tag groups of the offers and bundles
            for(SHDRPremiumOfferByGroup premiumOfferByGroup : premiumOfferByGroups) {
                // Group number 0 is the default group; tagged items from any other group go under
                // Unavailable.
                boolean isDefaultGroup = (premiumOfferByGroup.getGroupNumber() == 0);
                if(premiumOfferByGroup != null) {
                    List<SHDRPremiumBundle> shdrPremiumBundles = premiumOfferByGroup.getPremiumBundles();
                    List<SHDRPremiumOffer> shdrPremiumOffers = premiumOfferByGroup.getOffers();

                    // The flat lists hold every bundle and offer across groups in arrival order,
                    // including offers that updateOfferData skips for lacking a facility id.
                    if (shdrPremiumBundles != null && shdrPremiumBundles.size() > 0) {
                        shdrPremiumBundleList.addAll(shdrPremiumBundles);
                    }
                    if (shdrPremiumOffers != null && shdrPremiumOffers.size() > 0) {
                        shdrPremiumOfferList.addAll(shdrPremiumOffers);
                    }

                    updateBundleData(shdrPremiumBundles, isDefaultGroup);
                    updateOfferData(shdrPremiumOffers, isDefaultGroup);
                }
            }

            // stop here if the activity navigates straight to a detail page
            if (getActivity() instanceof SHDRPremiumLandingActivity) {
                SHDRPremiumLandingActivity premiumLandingActivity = ((SHDRPremiumLandingActivity) getActivity());
                premiumLandingActivity.setShdrPremiumBundleListAndOffers(shdrPremiumBundleList,shdrPremiumOfferList);
                // When the landing activity opens a detail page directly, this return also skips
                // sorting, the adapter update, tab building and the deep-link tab lookup.
                if (premiumLandingActivity.navigateDPADetail()) {
                    return;
                }
            }

            // Tab order comes from the sorter's tag comparator; items inside each tag keep arrival
            // order, except under Others.
            Collections.sort(shdrTabItemList, ((SHDRFastPassSorter) sorter).getSHDRPremiumSelectExperienceTabTagComparator(context));
            //Sort the others data
            List<SHDRPremiumOffer> offers = offerMap.get(TAG_OTHERS);
            if (offers != null) {
                offerMap.remove(TAG_OTHERS);
                ImmutableList<SHDRPremiumOffer> otherList = FluentIterable.from(offers).toSortedList(sorter.getComparatorByExperienceName());

                offerMap.put(TAG_OTHERS, otherList);
            }

            List<SHDRPremiumBundle> bundles = bundleMap.get(TAG_OTHERS);
            if (bundles != null) {
                bundleMap.remove(TAG_OTHERS);
                ImmutableList<SHDRPremiumBundle> otherList = FluentIterable.from(bundles).toSortedList(sorter.getComparatorByExperienceName());

                bundleMap.put(TAG_OTHERS, otherList);
            }

            // On recreation the adapter already holds its data, so it is not refreshed.
            if (!isRecreate) {
                adapter.updatePremiumGroups(shdrTabItemList, bundleMap, offerMap);
                adapter.notifyDataSetChanged();
            }

            // Tabs are built 200 ms later; the list stays frozen until tabLayoutConfig unfreezes
            // it after layout.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int catSize = shdrTabItemList.size();
                    if (catSize == 0) {
                        tabLayoutContainer.setVisibility(View.GONE);
                    } else {
                        recyclerView.setLayoutFrozen(true);
                        for (int i = 0; i < catSize; i++) {
                            AvenirTextView tv = new AvenirTextView(context);
                            tv.setText(shdrTabItemList.get(i).getName());
                            tv.setGravity(Gravity.CENTER);
                            tv.setTextAppearance(context, R.style.Avenir_Roman_B2_tab);
                            // Every tab gets the same width from getTabTextLength, so the tabs are
                            // uniform.
                            tv.setWidth(getTabTextLength());
                            TabLayout.Tab tab = tabLayout.newTab().setCustomView(tv);
                            tabLayout.addTab(tab);
                        }
                        tabLayout.post(tabLayoutConfig);
                    }
                }
            }, 200);
        }

        //if there are preset deep link tab data
        if (!TextUtils.isEmpty(tabTypeId)) {
            handleTabTypeIdToTabIndex();
        }
    }

    /**
     * Finds the tab whose id equals the deep-link id; containsTag keeps ids unique, so at most one
     * matches, and with no match nothing happens.
     */
    private void handleTabTypeIdToTabIndex() {
        boolean isTabIndexFound = false;
        for (int i = 0; i < shdrTabItemList.size(); i++) {
            if (tabTypeId.equals(shdrTabItemList.get(i).getId())) {
                isTabIndexFound = true;
                deepLinkTabIndex = i;
            }
        }
        if (isTabIndexFound) {
            // The 300 ms delay places this after the 200 ms tab-building runnable that
            // updateUIByGroup posts on the same thread, so the tab exists; the listener is
            // detached so the selection neither logs analytics nor starts a second scroll.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tabLayout.removeOnTabSelectedListener(mOnTabSelectedListener);
                    tabLayout.getTabAt(deepLinkTabIndex).select();
                    tabLayout.addOnTabSelectedListener(mOnTabSelectedListener);
                    moveToPosition(layoutManager, recyclerView, deepLinkTabIndex);
                }
            }, 300);
        }
    }

    /**
     * Returns one width for all tabs: the screen width divided by the tab count, or the measured
     * width of the longest name if that is wider. Example: 1080 px and 3 tabs give 360 px, and a
     * longest name measuring 410 px gives 410. An empty list gives 0.
     */
    private int getTabTextLength() {
        int textLength = 0;
        if (shdrTabItemList != null && shdrTabItemList.size() > 0) {
            AvenirTextView tv;
            String largestTag;

            int tabPageCount = shdrTabItemList.size();
            largestTag = shdrTabItemList.get(0).getName();

            int tabTextLength = context.getResources().getDisplayMetrics().widthPixels / tabPageCount;

            // The longest name is picked by character count, not measured width; on ties the
            // earlier tab is kept.
            for (int i = 1; i < tabPageCount; i++) {
                if (shdrTabItemList.get(i).getName().length() > largestTag.length()) {
                    largestTag = shdrTabItemList.get(i).getName();
                }
            }

            tv = new AvenirTextView(context);
            tv.setText(largestTag);
            tv.setGravity(Gravity.CENTER);
            tv.setTextAppearance(context, R.style.Avenir_Roman_B2_tab);

            TextPaint textPaint = tv.getPaint();
            textLength = (int) Layout.getDesiredWidth(largestTag, 0, largestTag.length(), textPaint);

            if (textLength <= tabTextLength) {
                textLength = tabTextLength;
            }
        }
        return textLength;
    }

    /**
     * Files each bundle in the map under each of its tag groups and adds a tab for each new tag id
     * from the default group. Example: a default-group bundle with tag "a" and an id-less tag
     * group lands under "a" and Others, adding both tabs if absent; the same bundle from another
     * group lands under Unavailable and Others.
     */
    private void updateBundleData(List<SHDRPremiumBundle> shdrPremiumBundles, boolean isDefaultGroup) {
        if (shdrPremiumBundles != null) {
            for (SHDRPremiumBundle bundle : shdrPremiumBundles) {
                List<SHDRPremiumTagGroups> shdrPremiumTagGroups = bundle.getTagGroups();
                if (shdrPremiumTagGroups != null && shdrPremiumTagGroups.size() > 0) {
                    for(SHDRPremiumTagGroups tagGroups : shdrPremiumTagGroups) {
                        String tagName = tagGroups.getNameText();
                        String tagNameColor = tagGroups.getColor();
                        int sortOrder = tagGroups.getDisplayOrder();
                        String tagId = tagGroups.getId();

                        // An empty tag id means Others whatever the group, so the Others tab can
                        // also come from non-default groups.
                        if (TextUtils.isEmpty(tagId)) {
                            //OTHERS
                            updateBundleMap(TAG_OTHERS, bundle);

                            if (!containsTag(TAG_OTHERS)) {
                                shdrTabItemList.add(new SHDRTabItem(TAG_OTHERS, others, 0, ""));
                            }
                        } else {
                            if (isDefaultGroup) {
                                if (!containsTag(tagId)) {
                                    SHDRTabItem shdrTabItem = new SHDRTabItem(tagId, tagName, sortOrder, tagNameColor);
                                    shdrTabItemList.add(shdrTabItem);
                                }
                                updateBundleMap(tagId, bundle);
                            } else {
                                // UNAVAILABLE
                                updateBundleMap(TAG_UNAVAILABLE, bundle);
                            }
                        }
                    }
                } else {
                    //OTHERS and UNAVAILABLE
                    String tag = isDefaultGroup ? TAG_OTHERS : TAG_UNAVAILABLE;
                    // Untagged bundles go to Others in the default group and to Unavailable
                    // elsewhere, yet the Others tab is added in both cases.
                    updateBundleMap(tag, bundle);

                    if (!containsTag(TAG_OTHERS)) {
                        shdrTabItemList.add(new SHDRTabItem(TAG_OTHERS, others, 0, ""));
                    }
                }
            }
        }
    }

    /**
     * Linear search by exact id, which keeps shdrTabItemList free of duplicate ids.
     */
    private boolean containsTag(String tagId) {
        for (SHDRTabItem shdrTabItem : shdrTabItemList) {
            if (shdrTabItem.getId().equals(tagId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the same rules as updateBundleData to offers, except that offers with an empty
     * facility id are skipped entirely.
     */
    private void updateOfferData(List<SHDRPremiumOffer> shdrPremiumOffers, boolean isDefaultGroup) {
        if (shdrPremiumOffers != null) {
            for (SHDRPremiumOffer offer : shdrPremiumOffers) {

                if (!TextUtils.isEmpty(offer.getFacilityId())) {
                    List<SHDRPremiumTagGroups> shdrPremiumTagGroups = offer.getTagGroups();
                    if (shdrPremiumTagGroups != null && shdrPremiumTagGroups.size() > 0) {
                        for(SHDRPremiumTagGroups tagGroups : shdrPremiumTagGroups) {
                            String tagName = tagGroups.getNameText();
                            String tagNameColor = tagGroups.getColor();
                            int sortOrder = tagGroups.getDisplayOrder();
                            String tagId = tagGroups.getId();

                            if (TextUtils.isEmpty(tagId)) {
                                //OTHERS
                                updateOfferMap(TAG_OTHERS, offer);

                                if (!containsTag(TAG_OTHERS)) {
                                    shdrTabItemList.add(new SHDRTabItem(TAG_OTHERS, others, 0, ""));
                                }
                            } else {
                                if (isDefaultGroup) {
                                    if (!containsTag(tagId)) {
                                        SHDRTabItem shdrTabItem = new SHDRTabItem(tagId, tagName, sortOrder, tagNameColor);
                                        shdrTabItemList.add(shdrTabItem);
                                    }
                                    updateOfferMap(tagId, offer);
                                } else {
                                    // UNAVAILABLE
                                    updateOfferMap(TAG_UNAVAILABLE, offer);
                                }
                            }
                        }
                    } else {
                        //OTHERS and UNAVAILABLE
                        String tag = isDefaultGroup ? TAG_OTHERS : TAG_UNAVAILABLE;
                        updateOfferMap(tag, offer);

                        if(!containsTag(TAG_OTHERS)) {
                            shdrTabItemList.add(new SHDRTabItem(TAG_OTHERS, others, 0, ""));
                        }
                    }
                }
            }
        }
    }

    /**
     * Selects tab pos without firing the listener, so no scroll or analytics follows; an
     * out-of-range pos is ignored.
     */
    private void chooseTab(final int pos) {
        if(null != tabLayout.getTabAt(pos)){
            tabLayout.removeOnTabSelectedListener(mOnTabSelectedListener);
            tabLayout.getTabAt(pos).select();
            tabLayout.addOnTabSelectedListener(mOnTabSelectedListener);
        }
    }

    /**
     * Appends to the tag's list, creating it on first use; a bundle already present by equals is
     * not added twice, so a bundle with two id-less tag groups appears once under Others.
     */
    private void updateBundleMap(String tag, SHDRPremiumBundle bundle) {
        if (bundleMap.containsKey(tag)) {
            List<SHDRPremiumBundle> tagList = bundleMap.get(tag);
            if (tagList != null && !tagList.contains(bundle)) {
                tagList.add(bundle);
            }
        } else {
            List<SHDRPremiumBundle> tagList = new ArrayList<>();
            tagList.add(bundle);
            bundleMap.put(tag, tagList);
        }
    }

    /**
     * Offer counterpart of updateBundleMap, with the same de-duplication.
     */
    private void updateOfferMap(String tag, SHDRPremiumOffer offer) {
        if (offerMap.containsKey(tag)) {
            List<SHDRPremiumOffer> tagList = offerMap.get(tag);
            if (tagList != null && !tagList.contains(offer)) {
                tagList.add(offer);
            }
        } else {
            List<SHDRPremiumOffer> tagList = new ArrayList<>();
            tagList.add(offer);
            offerMap.put(tag, tagList);
        }
    }

    public void showDownEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * After a retry following a network error, the loader is hidden.
     */
    @Override
    protected void retrieveAfterNetworkConnectionError() {
        super.retrieveAfterNetworkConnectionError();
        hideLoading();
    }

    @Override
    protected String getHeaderContentDescription() {
        return null;
    }

    private void trackState() {
        analyticsHelper.trackStateWithSTEM("tools/fastpass/selectpremium", this.getClass().getSimpleName());
    }

    /**
     * Stores the config and, when attached, persists it under the RemoteConfig simple name before
     * continuing the load; with groups already cached, this rebuilds instead of requesting.
     */
    @Override
    public void onReturnRemoteConfig(RemoteConfig remoteConfig) {
        this.config = remoteConfig;
        if (getActivity() != null) {
            SharedPreferenceUtility.putObject(getActivity().getApplicationContext(), RemoteConfig.class.getSimpleName(), remoteConfig, RemoteConfig.class);
        }
        updateUIByRemoteConfig();
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saved for tabLayoutConfig to restore when the view is recreated on the same adapter.
        SharedPreferenceUtility.putInt(context, "last_position", lastPos);
    }

    /**
     * Must be called before onActivityCreated to affect the title and before onResume to skip
     * tracking.
     */
    public void setDetailProductTypeId(String detailProductTypeId, boolean isBundle) {
        this.detailProductTypeId = detailProductTypeId;
        this.isBundle = isBundle;
    }

    /**
     * Must be set before the experiences arrive, since only the end of updateUIByGroup reads it.
     */
    public void setDeepLinkTabTypeId(String tabTypeId) {
        this.tabTypeId = tabTypeId;
    }
}
