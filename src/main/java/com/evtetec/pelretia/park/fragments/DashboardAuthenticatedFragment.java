/*
 * Shows the dashboard for a signed-in user as one RecyclerView, driven by an injected
 * DashboardAdapter that is built from the authenticated dashboard configuration with this fragment
 * as its listener. On each resume of a signed-in user, the fragment asks the adapter to load every
 * section. Results come back through onLoadData or onLoadDataException, which update the rows,
 * record cards and lists for analytics, or show an error banner whose retry reloads just that
 * section. The host activity must implement three listener interfaces; the fragment uses them for
 * swipes, the avatar and dashboard visibility. isFacilityAnalyticsSentByLoadData decides whether
 * facility card analytics goes out after a load or from sendDashboardAnalytics.
 */
package com.evtetec.pelretia.park.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.views.FacilityCardView;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.message_center.service.model.UnreadMessageResult;
import com.evtetec.pelretia.park.ParkLibComponentProvider;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.DashboardCommand;
import com.evtetec.pelretia.park.dashboard.DashboardConfig;
import com.evtetec.pelretia.park.dashboard.DashboardSectionViewModel;
import com.evtetec.pelretia.park.dashboard.adapters.DashboardAdapter;
import com.evtetec.pelretia.park.dashboard.commons.AnalyticsCardItem;
import com.evtetec.pelretia.park.dashboard.commons.DashboardItemsListener;
import com.evtetec.pelretia.park.dashboard.commons.SwipeableAdapter;
import com.evtetec.pelretia.park.dashboard.models.HarmonyItem;
import com.evtetec.pelretia.park.dashboard.models.InclementWeatherRefundItem;
import com.evtetec.pelretia.park.dashboard.models.ItineraryCardItem;
import com.evtetec.pelretia.park.dashboard.models.ProfileInfoItem;
import com.evtetec.pelretia.park.dashboard.sections.DashboardSectionConfiguration;
import com.evtetec.pelretia.park.dashboard.utils.DashboardAnalyticsUtilsKt;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.park.model.DashboardPopularExperiences;
import com.evtetec.pelretia.park.model.DashboardSpotlights;
import com.evtetec.pelretia.park.sync.SHDRMyPlanSelectionUpdateTask;
import com.evtetec.pelretia.service.model.UserMinimumProfile;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.views.WrapContentLinearLayoutManager;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.security.cert.CertPathValidatorException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Named;
import javax.net.ssl.SSLHandshakeException;

public class DashboardAuthenticatedFragment extends SwipeableFragment implements DashboardSectionConfiguration.DashboardConfigListener {

    @Inject
    protected DashboardAdapter dashboardAdapter;
    @Inject
    protected DashboardConfig dashboardConfig;
    @Inject
    @Named("dash_adapters")
    protected Map<Integer, DelegateAdapter> sectionAdapters;
    @Inject
    protected DashboardLinkCategoryProvider linkCategoryProvider;
    @Inject
    SHDRMyPlanSelectionUpdateTask myPlanSelectionUpdateTask;
    @Inject
    FacilityDAO facilityDAO;
    /**
     * These three are set in onAttach from the host activity, and every method that uses them
     * assumes the fragment is attached.
     */
    private DashboardAnonymousFragment.LoginFragmentListener loginListener;
    private DashboardItemsListener dashboardItemsListener;
    private AuthenticatedDashboardCallback dashboardCallback;
    /**
     * Captured in onCreateView from the adapter; it stays null when the first item of view type
     * 15011 is not a ProfileInfoItem, and notifyProfileChanged then does nothing.
     */
    private ProfileInfoItem profileInfoItem;
    /**
     * Set by onActivityResult when a sign-in request did not return RESULT_OK; onResume then skips
     * one reload and clears it.
     */
    private boolean isBlockLoadSectionItems;
    /**
     * Analytics cards from the latest loads, with equal cards replaced rather than duplicated in
     * onLoadData; sendDashboardAnalytics tracks the ones whose value is in the expanded set.
     */
    private List<AnalyticsCardItem> showingCardItems = Lists.newArrayList();
    /**
     * True from onResume's reload until the first load of a section whose configuration shows
     * empty sections; that load clears it and schedules facility card analytics. While it stays
     * true, sendDashboardAnalytics does not send facility card analytics itself.
     */
    private AtomicBoolean isFacilityAnalyticsSentByLoadData = new AtomicBoolean(false);
    /**
     * The last loaded lists whose first element is a DashboardPopularExperiences or a
     * DashboardSpotlights, stored by storageUpSellList as the same list objects that onLoadData
     * received.
     */
    private List<RecyclerViewType> visibleExperienceList;
    private List<RecyclerViewType> visibleSpotlightList;

    public static DashboardAuthenticatedFragment newInstance() {
        return new DashboardAuthenticatedFragment();
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    @Override
    protected SwipeableAdapter getSwipeableAdapter() {
        return dashboardAdapter;
    }

    /**
     * Only the navigation entry is forwarded to the host activity.
     */
    @Override
    protected void onSwiped(int position, NavigationEntry navigationEntry) {
        dashboardItemsListener.onItemSwiped(navigationEntry);
    }

    /**
     * Reloads all sections once a swiped item has been restored, because onResume skips its reload
     * while a restore is in progress.
     */
    @Override
    public void restoreSwipedItemEnded(int position) {
        loadSectionItems();
    }

    /**
     * Guava's checkArgument throws IllegalArgumentException, naming the activity, before any cast
     * is tried, so a host without one of the three interfaces fails here and not on first use.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Preconditions.checkArgument(getActivity() instanceof DashboardAnonymousFragment.LoginFragmentListener
                , getActivity().toString() + " must implement LoginFragmentListener");

        Preconditions.checkArgument(getActivity() instanceof DashboardItemsListener
                , getActivity().toString() + " must implement DashboardItemsListener");

        Preconditions.checkArgument(getActivity() instanceof AuthenticatedDashboardCallback
                , getActivity().toString() + " must implement AuthenticatedDashboardCallback");

        loginListener = (DashboardAnonymousFragment.LoginFragmentListener) getActivity();
        dashboardItemsListener = (DashboardItemsListener) getActivity();
        dashboardCallback = (AuthenticatedDashboardCallback) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ParkLibComponentProvider) getActivity().getApplication()).getParkLibComponent().inject(this);
        myPlanSelectionUpdateTask.setSaveUpdateTime(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a RecyclerView, or this cast fails.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.dashboard_fragment_layout, container, false);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Stable ids must be set before setAdapter, because RecyclerView.Adapter throws
        // IllegalStateException if this changes once observers are registered.
        dashboardAdapter.setHasStableIds(true);
        recyclerView.setAdapter(dashboardAdapter);
        dashboardAdapter.setSwipeableAnimator(this, recyclerView, layoutManager);
        // Builds the rows from the authenticated dashboard configuration and registers this
        // fragment to receive section load results.
        dashboardAdapter.init(dashboardConfig.getAuthenticatedDashboard(), this);

        // The profile row is looked up once here, so later profile refreshes can redraw it by
        // position.
        RecyclerViewType profileRecyclerViewType = dashboardAdapter.getFirstItemByViewType(15011);
        if (profileRecyclerViewType instanceof ProfileInfoItem) {
            this.profileInfoItem = (ProfileInfoItem) profileRecyclerViewType;
        }

        return recyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posting runs the callback later on the main thread, after the current work is done, so
        // the host is not called while the view is still being set up.
        getView().post(new Runnable() {
            @Override
            public void run() {
                loginListener.onDashboardFragmentViewCreated(0f);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is set only for a sign-in request whose result was not RESULT_OK, and any other
        // result clears it. For example, a cancelled sign-in sets it to true, and the next
        // onResume skips loading and resets it.
        isBlockLoadSectionItems = requestCode == BaseActivity.REQUEST_SIGNIN.intValue() && (getActivity().RESULT_OK != resultCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the user is not signed in, only refreshConfigUI runs.
        if (authenticationManager.isUserAuthenticated()) {
            // Skip reloading once after an unsuccessful sign-in result or while a swiped item is being restored
            if (!isBlockLoadSectionItems && !isRestoringSwipedItem()) {
                // Marks that facility card analytics should be sent from the load results rather
                // than by sendDashboardAnalytics.
                isFacilityAnalyticsSentByLoadData.set(true);
                loadSectionItems();
            } else {
                isBlockLoadSectionItems = false;
            }

            UserMinimumProfile userProfile = (UserMinimumProfile) authenticationManager.getUserData();
            // Redraws the profile row so it reflects the current user data.
            dashboardAdapter.notifyItemChanged(dashboardAdapter.getItemPosition(profileInfoItem));
            // The host receives null when the profile has no avatar.
            dashboardCallback.showAvatar(userProfile.getAvatar() != null ? userProfile.getAvatar().getImageAvatar() : null);
        }
        // Runs whether or not the user is signed in.
        refreshConfigUI();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Asks the adapter to load the items of each section view model; the adapter was given this
     * fragment as its listener in onCreateView.
     */
    protected void loadSectionItems() {
        for (DashboardSectionViewModel model : this.dashboardAdapter.getDashboardConfigViewModels().values()) {
            this.dashboardAdapter.loadSectionItems(model);
        }
    }

    /**
     * Dashboard analytics for experiences and facilities
     */
    public void sendDashboardAnalytics(Set<String> showingExpanderCards) {
        // Nothing is tracked while the host reports the dashboard as hidden.
        if (!dashboardCallback.isDashboardVisible()) {
            return;
        }

        // analytics for the cards currently shown
        if (authenticationManager.isUserAuthenticated() && !showingCardItems.isEmpty()) {
            for (AnalyticsCardItem card : showingCardItems) {
                String cardAnalyticsValue = card.getAnalyticsValue();
                if (showingExpanderCards != null
                        && !TextUtils.isEmpty(cardAnalyticsValue)
                        && showingExpanderCards.contains(cardAnalyticsValue)) {
                    analyticsHelper.trackAction(card.getAnalyticsTrackModel().getAction(),
                            card.getAnalyticsTrackModel().getAnalyticsContext());
                }
            }
        }

        // Skipped while a post-load send is still pending, so the facility card is not tracked
        // twice.
        if (!isFacilityAnalyticsSentByLoadData.get()) {
            sendFacilityCardAnalytics();
        }
        // List analytics for the stored experiences and spotlights is always sent once the
        // dashboard is visible.
        sendDashboardAnalytics(facilityDAO);
    }

    /**
     * Tracks a content/dashboard state for the first visible spotlight, using the default context
     * plus link category, asset.start set to 1 and the spotlight's title as assetid. It needs a
     * row of view type 15016, a non-empty spotlight list whose first element is a
     * DashboardSpotlights with a title, and a visible dashboard.
     */
    public void sendFacilityCardAnalytics() {
        if (!dashboardCallback.isDashboardVisible()) {
            return;
        }

        if (dashboardAdapter.getFirstItemByViewType(15016) != null
                && visibleSpotlightList != null
                && visibleSpotlightList.size() > 0) {
            RecyclerViewType item = visibleSpotlightList.get(0);
            if (item instanceof DashboardSpotlights) {
                DashboardSpotlights spotLight = (DashboardSpotlights) item;
                if (spotLight.getTitle() != null) {
                    Map<String, String> context = linkCategoryProvider
                            .addLinkCategory(analyticsHelper.getDefaultContext());
                    context.put("asset.start", "1");
                    context.put("assetid", Objects.requireNonNull(spotLight.getTitle()));
                    // The delayed call from onLoadData can run after the activity has gone, so
                    // tracking is skipped when there is no activity or it is finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        analyticsHelper.trackStateWithSTEM("content/dashboard",
                                getActivity().getClass().getSimpleName(), context);
                    }
                }
            }
        }
    }

    @Override
    public void onLoadData(DashboardSectionConfiguration configuration, List<RecyclerViewType> items) {
        // Lists are recorded before the model lookup, so they are kept even for a configuration
        // that has no view model.
        storageUpSellList(items);
        DashboardSectionViewModel model = dashboardAdapter.getDashboardConfigViewModels().get(configuration);
        if (model != null) {
            // Each itinerary card removes any earlier one before it is added, so the list holds at
            // most one ItineraryCardItem: the last one seen. Any other card replaces an equal card
            // of an earlier load, so reloads on resume do not pile up copies.
            for (RecyclerViewType item : items) {
                if (item instanceof AnalyticsCardItem) {
                    if (item instanceof ItineraryCardItem) {
                        removeItineraryCardItem();
                    }
                    showingCardItems.remove(item);
                    showingCardItems.add((AnalyticsCardItem) item);
                }
            }

            // When the items differ from what the model holds, saving of the update time is turned
            // on before saveUpdateTime is called.
            boolean isItineraryRelated = model.haveItemsChanged(items);
            if (isItineraryRelated) {
                this.myPlanSelectionUpdateTask.setSaveUpdateTime(true);
            }
            myPlanSelectionUpdateTask.saveUpdateTime();
            // There are three outcomes. An empty result for a section that shows empty sections
            // inserts its rows as they are. Changed items restore the removed initial items,
            // insert the new rows and report the cards to the host. Unchanged items only hide the
            // loaders and reapply the facility card image.
            if (items.isEmpty() && model.showEmptySection()) {
                dashboardAdapter.insertSectionDynamicRows(model, items);
            } else if (model.haveItemsChanged(items)) {
                dashboardAdapter.loadRemovedInitialItems(model);
                dashboardAdapter.insertSectionDynamicRows(model, items);
                dashboardItemsListener.onAnalyticsCardsLoaded(items);
            } else {
                hideLoaders(model, false);
                reloadFacilityCardImage();
            }

        }

        // Only sections configured to show empty sections trigger this, and compareAndSet lets
        // just the first such load after onResume schedule the send. The 2000 ms delay runs on a
        // Handler bound to the calling thread's looper.
        if (configuration.showEmptySection()) {
            if (isFacilityAnalyticsSentByLoadData.compareAndSet(true, false)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendFacilityCardAnalytics();
                    }
                }, 2000);
            }
        }
    }

    /**
     * Reapplies the image URL stored in the facility card view's tag, keyed by the view's own id,
     * to the first row of view type 15016. It stops quietly when that item is not in the adapter
     * (position -1), the view is missing, the tag is empty or the child is not a FacilityCardView.
     */
    private void reloadFacilityCardImage() {
        RecyclerView recycler = (RecyclerView) getView();
        RecyclerViewType item = dashboardAdapter.getFirstItemByViewType(15016);
        int position = dashboardAdapter.getItemPosition(item);
        if (position != -1) {
            if (recycler != null) {
                View view = recycler.getChildAt(position);
                if (view != null) {
                    String url = (String) view.getTag(view.getId());
                    if (!TextUtils.isEmpty(url)) {
                        if (view instanceof FacilityCardView) {
                            ((FacilityCardView) view).setCardImage(url);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onLoadDataException(DashboardSectionConfiguration configuration, Exception exception) {
        DashboardSectionViewModel model = dashboardAdapter.getDashboardConfigViewModels().get(configuration);
        if (model != null) {
            // Loaders are hidden in every case, before the error is classified; showEmptySection
            // limits the hiding to dynamic controls for sections that show empty sections.
            hideLoaders(model, model.showEmptySection());
            // A 401 response ends here without a banner.
            boolean isUnauthorizedError = exception instanceof UnSuccessStatusException && ((UnSuccessStatusException) exception).getStatusCode() == 401;
            if (isUnauthorizedError) {
                return;
            }
            if (exception instanceof ExecutionException ||
                    exception instanceof CertPathValidatorException ||
                    exception instanceof SSLHandshakeException) {
                // These failures are silent: no error banner is shown
                return;
            }

            // Every other failure shows a retryable banner for this section.
            showServiceErrorBanner(getActivity(), model);
        }
    }

    @Override
    public void onManualRefreshLoaderDisplay(DashboardSectionConfiguration configuration) {
        DashboardSectionViewModel model = dashboardAdapter.getDashboardConfigViewModels().get(configuration);
        dashboardAdapter.showLoader(model);
    }

    @Override
    public void showNoNetworkError() {
        Banner.fromNetworkError(getActivity()).show();
    }

    @Override
    public void refreshConfigUI() {
        // The adapter is null until injection in onCreate, and this is also called by the listener
        // interface.
        if (dashboardAdapter != null) {
            dashboardAdapter.refreshUIWithRemoteConfigChanged();
        }
    }

    @Override
    public void refreshLoginUI() {

    }

    protected void hideLoaders(DashboardSectionViewModel model, boolean onlyDynamicControls) {
        dashboardAdapter.hideLoaders(model, onlyDynamicControls);
    }

    /**
     * Returns when the fragment is not added, because getString needs an attached context. The
     * message is the section command's error message when there is one, and the generic dashboard
     * error otherwise. Retry reloads only this section, and dismissing does nothing.
     */
    private void showServiceErrorBanner(FragmentActivity activity, final DashboardSectionViewModel model) {
        if (!isAdded()) {
            return;
        }

        DashboardCommand command = model.getConfiguration().getCommand();
        String errorMessage = command != null && !Strings.isNullOrEmpty(command.getErrorMessage()) ? command.getErrorMessage() : getString(R.string.dashboard_generic_error);
        Banner.from(errorMessage, activity)
                .withTitle(getString(R.string.dashboard_service_error_title))
                .setBannerType(Banner.BannerType.WARNING)
                .withRetry()
                .cancelable()
                .setHierarchy(Banner.Hierarchy.SERVICE_ERROR)
                .withNetworkError()
                .addListener(new ErrorBannerFragment.ErrorBannerListener() {
                    @Override
                    public void onErrorBannerRetry(String tag) {
                        reloadSectionAfterErrorBannerRetry(model);
                    }

                    @Override
                    public void onErrorBannerDismiss(String tag) {

                    }

                })
                .show();
    }

    public void notifyProfileChanged(UnreadMessageResult data) {
        // Ignores null data and a missing profile row.
        if (data != null && profileInfoItem != null) {
            profileInfoItem.setUnreadMessageResult(data);
            dashboardAdapter.notifyItemChanged(dashboardAdapter.getItemPosition(profileInfoItem));
        }
    }

    /**
     * Shows the loader and updates its dynamic controls before the reload starts, so the section
     * shows progress until its result or error arrives.
     */
    protected void reloadSectionAfterErrorBannerRetry(DashboardSectionViewModel model) {
        onManualRefreshLoaderDisplay(model.getConfiguration());
        dashboardAdapter.updateLoaderDynamicControls(model, true);
        dashboardAdapter.loadSectionItems(model);
    }

    /**
     * Updates the in-park flag of the first items of view types 15025 and 15023; each is changed
     * only if it is an InclementWeatherRefundItem.
     */
    public void showVideoSection(boolean isInPark) {
        if (dashboardAdapter != null) {
            notifyReminder(15025, isInPark);
            notifyReminder(15023, isInPark);
        }
    }

    /**
     * A row is redrawn only when the flag actually changes, so repeated calls with the same value
     * cost nothing.
     */
    private void notifyReminder(int reminderType, boolean isInPark) {
        RecyclerViewType item = dashboardAdapter.getFirstItemByViewType(reminderType);
        if (item instanceof InclementWeatherRefundItem) {
            InclementWeatherRefundItem reminderItem = (InclementWeatherRefundItem) item;
            if (reminderItem.isInPark() != isInPark) {
                reminderItem.setInPark(isInPark);
                dashboardAdapter.notifyItemChanged(dashboardAdapter.getItemPosition(item));
            }
        }
    }

    /**
     * The same rule applies to the first item of view type 15024, which must be a HarmonyItem.
     */
    public void showHarmonySection(boolean isInPark) {
        if (dashboardAdapter == null) {
            return;
        }
        RecyclerViewType item = dashboardAdapter.getFirstItemByViewType(15024);
        if (!(item instanceof HarmonyItem)) {
            return;
        }

        HarmonyItem harmonyItem = (HarmonyItem) item;
        if (harmonyItem.isInPark() != isInPark) {
            harmonyItem.setInPark(isInPark);
            dashboardAdapter.notifyItemChanged(dashboardAdapter.getItemPosition(item));
        }
    }

    /**
     * Removes every ItineraryCardItem through the iterator, so the list can shrink during the loop
     * without a ConcurrentModificationException.
     */
    private void removeItineraryCardItem() {
        Iterator<AnalyticsCardItem> iterator = showingCardItems.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() instanceof ItineraryCardItem) {
                iterator.remove();
            }
        }
    }

    /**
     * A list is stored only when it is non-empty, and its kind is judged by its first element
     * alone. A list that starts with neither type leaves both fields unchanged.
     */
    private void storageUpSellList(List<RecyclerViewType> items) {
        if (items != null && !items.isEmpty() && items.size() > 0 && items.get(0) instanceof DashboardPopularExperiences) {
            visibleExperienceList = items;
        }
        if (items != null && !items.isEmpty() && items.size() > 0 && items.get(0) instanceof DashboardSpotlights) {
            visibleSpotlightList = items;
        }
    }

    /**
     * Implemented by the host activity. isDashboardVisible gates sendDashboardAnalytics(Set) and
     * sendFacilityCardAnalytics.
     */
    public interface AuthenticatedDashboardCallback {

        void showAvatar(String imageUrl);

        boolean isDashboardVisible();
    }

    /**
     * Sends list analytics for each stored list that has been set. Unlike the other analytics
     * methods, it does not check visibility.
     */
    public void sendDashboardAnalytics(FacilityDAO facilityDAO) {
        if (visibleExperienceList != null) {
            DashboardAnalyticsUtilsKt.analyticsDashboardList(visibleExperienceList, analyticsHelper, facilityDAO);
        }
        if (visibleSpotlightList != null) {
            DashboardAnalyticsUtilsKt.analyticsDashboardList(visibleSpotlightList, analyticsHelper, facilityDAO);
        }
    }

    /**
     * Redraws every row of view type 15022 so each one rebinds with current data.
     */
    public void updatePopularAttractionWaitTime() {
        List<Integer> attractionsPosition = dashboardAdapter.getPositionListByViewType(15022);
        for (Integer position : attractionsPosition) {
            dashboardAdapter.notifyItemChanged(position);
        }
    }
}
