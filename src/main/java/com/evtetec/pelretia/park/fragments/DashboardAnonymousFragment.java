/*
 * Shows the dashboard to a signed-out user as a non-scrolling RecyclerView list, driven by an
 * injected DashboardAdapter built from the anonymous dashboard configuration. The adapter calls
 * back into this fragment as its DashboardConfigListener with section data or load failures, and
 * the fragment inserts rows or hides loaders in response. Login results arrive as Otto bus events
 * and become banners or calls on the hosting activity, which must implement LoginFragmentListener.
 * Other public methods let the host update single rows, such as in-park reminders or wait times,
 * by finding the row by view type and notifying only its position.
 */
package com.evtetec.pelretia.park.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.message_center.service.model.UnreadMessageResult;
import com.evtetec.pelretia.park.AppConfiguration;
import com.evtetec.pelretia.park.ParkLibComponentProvider;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.DashboardConfig;
import com.evtetec.pelretia.park.dashboard.DashboardSectionViewModel;
import com.evtetec.pelretia.park.dashboard.adapters.DashboardAdapter;
import com.evtetec.pelretia.park.dashboard.commons.ScrollableLinearLayoutManager;
import com.evtetec.pelretia.park.dashboard.models.AnchorPointItem;
import com.evtetec.pelretia.park.dashboard.models.HarmonyItem;
import com.evtetec.pelretia.park.dashboard.models.InclementWeatherRefundItem;
import com.evtetec.pelretia.park.dashboard.models.LoginItem;
import com.evtetec.pelretia.park.dashboard.models.ProfileInfoItem;
import com.evtetec.pelretia.park.dashboard.sections.DashboardSectionConfiguration;
import com.evtetec.pelretia.park.dashboard.utils.DashboardAnalyticsUtilsKt;
import com.evtetec.pelretia.park.model.DashboardPopularExperiences;
import com.evtetec.pelretia.park.model.DashboardSpotlights;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.model.LoginAccountManager;
import com.evtetec.pelretia.profile_ui.utils.LoginRequisites;
import com.evtetec.pelretia.support.dialog.Banner;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

public class DashboardAnonymousFragment extends BaseFragment implements DashboardSectionConfiguration.DashboardConfigListener {

    @Inject
    protected DashboardAdapter dashboardAdapter;
    @Inject
    protected DashboardConfig dashboardConfig;
    @Inject
    protected AppConfiguration appConfig;
    @Inject
    protected LoginAccountManager loginAccountManager;
    @Inject
    protected ProfileManager profileManager;

    /**
     * Taken from the adapter in onCreateView. It is null when the configuration has no anchor
     * point item, and then the host receives a null anchor point.
     */
    private AnchorPointItem anchorPointItem;
    /**
     * The first row with the anonymous login view type, if any. It is null when the configuration
     * has no login row, and the helper methods check for that.
     */
    private LoginItem loginItem;
    /**
     * Last non-empty section list whose first element is a popular experiences entry; kept only
     * for analytics.
     */
    private List<RecyclerViewType> visibleExperienceList;
    private List<RecyclerViewType> visibleSpotlightList;
    private boolean isLoginFormVisible = true;
    private LoginFragmentListener loginListener;

    public interface LoginFragmentListener {
        void onHideAvatarProgressIndicator();

        void onLoginSuccessful();

        void onLoginRequisitesMissing(Fragment dashboardFragment, LoginRequisites requisites, String password);

        void onAccountLocked(String email);

        void onUserUnderMinAgeLogin();

        void onDashboardFragmentViewCreated(Float anchorPoint);

        boolean isOnWelcomeScreen();
    }

    @Override
    public String getAnalyticsPageName() {
        // Relies on loginListener, which is set only in onAttach, so this must not be called
        // before the fragment is attached.
        return loginListener.isOnWelcomeScreen() ? "content/welcome" : "tools/signin";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast with an IllegalArgumentException naming the activity when it does not
        // implement LoginFragmentListener.
        Preconditions.checkArgument(getActivity() instanceof LoginFragmentListener,
                getActivity().toString() + " must implement LoginFragmentListener");
        loginListener = (LoginFragmentListener) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ParkLibComponentProvider) getActivity().getApplication()).getParkLibComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.dashboard_fragment_layout, container, false);

        ScrollableLinearLayoutManager layoutManager = new ScrollableLinearLayoutManager(getContext());
        // Scrolling is turned off on the layout manager, so this list does not scroll by itself.
        layoutManager.setScrollEnabled(false);

        RecyclerView rvDashboard = (RecyclerView) parentView.findViewById(R.id.dashboard_recyclerview);
        rvDashboard.setLayoutManager(layoutManager);
        // Stable ids must be enabled before the adapter is set on the RecyclerView, because
        // RecyclerView refuses the change once observers are registered.
        dashboardAdapter.setHasStableIds(true);
        rvDashboard.setAdapter(dashboardAdapter);

        // Loads the anonymous sections into the adapter and registers this fragment to receive
        // their data and errors.
        dashboardAdapter.init(dashboardConfig.getAnonymousDashboard(), this);

        // 15015: anonymous login item view type
        RecyclerViewType item = dashboardAdapter.getFirstItemByViewType(15015);
        if (item instanceof LoginItem) {
            loginItem = (LoginItem) item;
            // A pool size of zero for the login view type means detached login row holders are not
            // kept in the shared pool for reuse.
            rvDashboard.getRecycledViewPool().setMaxRecycledViews(loginItem.getViewType(), 0);
        }

        anchorPointItem = dashboardAdapter.getAnchorPointItem();

        return parentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Posting to the view's queue defers the callback until after the current layout work, so
        // the host hears about the view only once it is attached. A missing anchor item is
        // reported as null.
        getView().post(new Runnable() {
            @Override
            public void run() {
                loginListener.onDashboardFragmentViewCreated(anchorPointItem != null ? anchorPointItem.getAnchorPoint() : null);
            }
        });
    }

    @Override
    public void refreshLoginUI() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the adapter to reload every section on each resume; results come back through
        // onLoadData or onLoadDataException.
        for (DashboardSectionViewModel dashboardSectionViewModel
                : dashboardAdapter.getDashboardConfigViewModels().values()) {
            dashboardAdapter.loadSectionItems(dashboardSectionViewModel);
        }
        refreshConfigUI();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2000 is handled and other results are ignored. For that code, any
        // result other than OK or CANCELED does nothing.
        if (requestCode == 2000) {
            if (resultCode == Activity.RESULT_OK) {
                Banner.from(getString(R.string.account_settings_updated), "ACCOUNTS_SETTINGS_UPDATED", getActivity())
                        .setBannerType(Banner.BannerType.MESSAGE)
                        .setHierarchy(Banner.Hierarchy.POSITIVE_ALERT)
                        .cancelable().show();
                loginListener.onLoginSuccessful();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Canceling returns the login form to an editable state so the user can try again.
                enableLoginFieldsAndButton();
            }
        }
    }

    @Override
    public void onLoadData(DashboardSectionConfiguration config, List<RecyclerViewType> recyclerViewTypes) {
        // Records the list for analytics before the section lookup, so it is kept even when no
        // view model matches this configuration.
        storageUpSellList(recyclerViewTypes);

        DashboardSectionViewModel dashboardSectionViewModel =
                dashboardAdapter.getDashboardConfigViewModels().get(config);

        if (dashboardSectionViewModel != null) {

            // Rows are inserted only when the items differ from what the section already holds;
            // otherwise only the loading indicators are removed.
            if (dashboardSectionViewModel.haveItemsChanged(recyclerViewTypes)) {
                dashboardAdapter.insertSectionDynamicRows(dashboardSectionViewModel, recyclerViewTypes);
            } else {
                dashboardAdapter.hideLoaders(dashboardSectionViewModel, false);
            }
        }
    }

    @Override
    public void onLoadDataException(DashboardSectionConfiguration config, Exception e) {
        // On failure the section keeps its current rows and only its loaders are hidden; an
        // unknown configuration is ignored.
        DashboardSectionViewModel dashboardSectionViewModel = dashboardAdapter.getDashboardConfigViewModels().get(config);
        if (dashboardSectionViewModel != null) {
            dashboardAdapter.hideLoaders(dashboardSectionViewModel, false);
        }
    }

    @Override
    public void showNoNetworkError() {
        Banner.fromNetworkError(getActivity()).show();
    }

    @Override
    public void refreshConfigUI() {
        dashboardAdapter.refreshUIWithRemoteConfigChanged();

    }

    @Subscribe
    public void onLoginEvent(final ProfileManager.LoginDataEvent event) {
        loginListener.onHideAvatarProgressIndicator();

        if (!event.isSuccess()) {
            enableLoginFieldsAndButton();
            if (event.isAccountLocked()) {
                loginListener.onAccountLocked(loginItem.getEmail());
            } else if (event.isGatedAgeBand()) {
                loginListener.onUserUnderMinAgeLogin();
            } else {
                String errorMessage = getString(R.string.error_sign_in);
                // Wrong credentials get the generic sign-in error as a validation alert. A
                // non-success HTTP status gets the service failure message, and any other cause
                // shows the network error banner.
                if (event.hasWrongCredentials()) {
                    Banner.from(errorMessage, "ERROR_SIGN_IN", getActivity())
                            .setBannerType(Banner.BannerType.ERROR)
                            .setHierarchy(Banner.Hierarchy.VALIDATION_ALERT)
                            .cancelable().show();
                } else if (event.getThrowable() instanceof UnSuccessStatusException) {
                    Banner.from(getString(R.string.dashboard_login_service_fail), "ERROR_SIGN_IN", getActivity())
                            .setBannerType(Banner.BannerType.ERROR)
                            .cancelable().show();
                } else {
                    Banner.fromNetworkError(getActivity()).cancelable().show();
                }
            }
        } else {
            LoginRequisites requisites = event.getLoginRequisites();
            if (requisites != null) {
                // The stored email address is updated only when the event carries login
                // requisites.
                loginAccountManager.updateEmailAddress(requisites.getProfile().getEmail());
            }
            // The password.shown value is 1 when the login row is showing the password and 0
            // otherwise.
            analyticsHelper.trackAction("SignInComplete",
                    Maps.immutableEntry("login.count", "1"),
                    Maps.immutableEntry("login.type", "Manual"),
                    Maps.immutableEntry("password.shown",
                            loginItem.isShowingPassword() ? "1" : "0"));
            // When incremental registration is required, the host gets extra data, including the
            // typed password. Any other success, including one with no requisites, is reported as
            // a plain successful login.
            if (requisites != null && requisites.isIncRegistrationRequired()) {
                loginListener.onLoginRequisitesMissing(this, requisites, loginItem.getPassword());
            } else {
                loginListener.onLoginSuccessful();
            }
        }
        loginItem.setClearPassword(true);
    }

    /**
     * Rebinds only the login row by looking up its current adapter position, and does nothing when
     * the configuration has no login row.
     */
    private void notifyLoginChanged() {
        if (loginItem != null) {
            int loginPos = dashboardAdapter.getItemPosition(loginItem);
            dashboardAdapter.notifyItemChanged(loginPos);
        }
    }

    /**
     * Stores the unread message result on the first profile info row and rebinds just that row;
     * does nothing when no such row exists.
     */
    public void notifyProfileChanged(UnreadMessageResult unreadMessageResult) {
        // 15011: profile info item view type
        RecyclerViewType recyclerViewType = dashboardAdapter.getFirstItemByViewType(15011);
        if (recyclerViewType instanceof ProfileInfoItem) {
            ProfileInfoItem item = (ProfileInfoItem) recyclerViewType;
            item.setUnreadMessageResult(unreadMessageResult);

            int position = dashboardAdapter.getItemPosition(item);
            dashboardAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Unlocks both the sign-in button and the input fields on the login row, then rebinds it.
     */
    private void enableLoginFieldsAndButton() {
        if (loginItem != null) {
            loginItem.setEnableButton(true);
            loginItem.setEnableFields(true);
            notifyLoginChanged();
        }
    }

    public void disableSignInText() {
        if (loginItem != null) {
            loginItem.setEnableSignInText(false);
            notifyLoginChanged();
        }
    }

    /**
     * Passes the in-park flag to the rows of two view types, and each is updated only if it is an
     * InclementWeatherRefundItem. The null check covers calls made before injection in onCreate.
     */
    public void showVideoSection(boolean inPark) {
        if (dashboardAdapter != null) {
            notifyReminder(15025, inPark);
            notifyReminder(15023, inPark);
        }
    }

    private void notifyReminder(int viewType, boolean inPark) {
        RecyclerViewType item = dashboardAdapter.getFirstItemByViewType(viewType);
        if (item instanceof InclementWeatherRefundItem) {
            InclementWeatherRefundItem refundItem = (InclementWeatherRefundItem) item;
            // The row is rebound only when the flag actually changes, so repeated calls with the
            // same value cause no updates.
            if (refundItem.isInPark() != inPark) {
                refundItem.setInPark(inPark);
                int reminderPos = dashboardAdapter.getItemPosition(item);
                dashboardAdapter.notifyItemChanged(reminderPos);
            }
        }
    }

    /**
     * Follows the same pattern as notifyReminder for the first harmony row. It skips when that row
     * is absent or of another type, and rebinds only when the in-park flag changes.
     */
    public void showHarmonySection(boolean inPark) {
        if (dashboardAdapter == null) {
            return;
        }
        // 15024: harmony reminder view type
        RecyclerViewType item = dashboardAdapter.getFirstItemByViewType(15024);
        if (!(item instanceof HarmonyItem)) {
            return;
        }

        HarmonyItem harmonyItem = (HarmonyItem) item;
        if (harmonyItem.isInPark() != inPark) {
            harmonyItem.setInPark(inPark);
            int harmonyPos = dashboardAdapter.getItemPosition(item);
            dashboardAdapter.notifyItemChanged(harmonyPos);
        }
    }

    @Override
    public void onManualRefreshLoaderDisplay(DashboardSectionConfiguration config) {
    }

    /**
     * Sorts an incoming section list by the type of its first element. A popular experiences list
     * or a spotlights list replaces the stored one, while null, empty or other lists leave both
     * fields unchanged. The list reference itself is kept, not a copy.
     */
    private void storageUpSellList(List<RecyclerViewType> itemList) {
        if (itemList != null && itemList.size() > 0 && itemList.get(0) instanceof DashboardPopularExperiences) {
            visibleExperienceList = itemList;
        }
        if (itemList != null && itemList.size() > 0 && itemList.get(0) instanceof DashboardSpotlights) {
            visibleSpotlightList = itemList;
        }
    }

    /**
     * Sends one analytics batch per stored list, skipping any list not yet received through
     * onLoadData.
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
     * Rebinds every row at a popular attractions position so its wait time is redrawn. Nothing
     * happens before injection or when the adapter returns null.
     */
    public void updatePopularAttractionWaitTime() {
        if (dashboardAdapter != null) {
            // 15022: popular attractions section view type
            List<Integer> positionList = dashboardAdapter.getPositionListByViewType(15022);
            if (positionList != null) {
                for (Integer position : positionList) {
                    dashboardAdapter.notifyItemChanged(position);
                }
            }
        }
    }
}
