/*
 * Drives the anonymous dashboard's sign-in flow on top of DashboardAnonymousFragment. onAttach
 * ties the fragment to a host that implements LoginFragmentListener, and every outcome is passed
 * to that host. onCreateView keeps the adapter's login item and anchor point, and
 * onActivityCreated reports the anchor point to the host. Login results arrive as
 * ProfileManager.LoginDataEvent: success stores account details, binds the device and either hands
 * missing requisites to the host or reports success. Failure picks an error path. The login item
 * is the shared state, and its flags are reset and the adapter notified after each attempt.
 */
package pelretia.disney.com.shdr.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shanghaidisneyland_goo.R;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.park.activities.TutorialSecondLevelActivity;
import com.evtetec.pelretia.park.dashboard.DashboardConstants;
import com.evtetec.pelretia.park.dashboard.models.AnchorPointItem;
import com.evtetec.pelretia.park.fragments.DashboardAnonymousFragment;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.model.User;
import com.evtetec.pelretia.profile_ui.utils.LoginRequisites;
import com.evtetec.pelretia.profile_ui.utils.StringUtils;
import com.evtetec.pelretia.service.model.ProfileData;
import com.evtetec.pelretia.support.dialog.Banner;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import pelretia.disney.com.shdr.dashboard.models.SHDRLoginItem;

public class SHDRDashboardAnonymousFragment extends DashboardAnonymousFragment {

    /**
     * Set in onAttach and used by every callback, so the host activity must implement
     * LoginFragmentListener.
     */
    private LoginFragmentListener loginFragmentListener;

    /**
     * Stays null when the first login-section item is not an SHDRLoginItem; the private helpers
     * skip their work in that case.
     */
    private SHDRLoginItem loginItem;

    private AnchorPointItem anchorPointItem;

    /**
     * Taken from the login item when a login succeeds; trackSignInComplete does nothing while it
     * is null.
     */
    private User user;

    /**
     * Holds the requisites from the last successful login event and is read again when request
     * code 2000 returns.
     */
    private LoginRequisites requisites;

    public static SHDRDashboardAnonymousFragment newInstance() {

        return new SHDRDashboardAnonymousFragment();
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Make sure that container activity implement the callback interface
        try {
            // A failed cast is rethrown with a message naming the required interface, so a wrong
            // host fails at attach time.
            loginFragmentListener = (LoginFragmentListener) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnLoginListener");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,  final ViewGroup container,  final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        final RecyclerView recyclerView =  view.findViewById(R.id.dashboard_recyclerview);

        final RecyclerViewType recyclerViewType = dashboardAdapter.getFirstItemByViewType(DashboardConstants.LOGIN_SECTION);
        if (recyclerViewType instanceof SHDRLoginItem) {
            loginItem =  (SHDRLoginItem) recyclerViewType;
            // A pool limit of 0 for the login view type means login views that scroll off are
            // discarded instead of being kept for reuse by another row.
            recyclerView.getRecycledViewPool().setMaxRecycledViews(loginItem.getViewType(), 0);
        }

        anchorPointItem = dashboardAdapter.getAnchorPointItem();
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Posting defers the callback until the view's message queue runs it, after the current
        // creation steps have finished.
        getView().post(new Runnable() {
            @Override
            public void run() {
                // Passes null when the adapter had no anchor point item.
                loginFragmentListener.onDashboardFragmentViewCreated(anchorPointItem != null ? anchorPointItem.getAnchorPoint() : null);
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Only request code 2000 is handled here; other codes are neither handled nor passed to
        // the superclass.
        if (requestCode == 2000) {
            if (resultCode == Activity.RESULT_OK) { // success
                // If a requisite was needed, the sign-in is tracked now; otherwise a
                // settings-updated banner is shown. The host is told of success in both cases.
                if (requisites.isMobileNumberVerifyNeeded() || requisites.isIncRegistrationRequired()) {
                    trackSignInComplete();
                } else{
                    Banner.from(getString(com.evtetec.pelretia.myplanlib.R.string.account_settings_updated), "ACCOUNTS_SETTINGS_UPDATED", getActivity())
                            .setBannerType(Banner.BannerType.MESSAGE)
                            .setHierarchy(Banner.Hierarchy.POSITIVE_ALERT)
                            .cancelable()
                            .show();
                }
                loginFragmentListener.onLoginSuccessful();
            } else { // failure
                // Re-enables the login controls so the user can try again after the flow is
                // cancelled or fails.
                loginItem.setUIEnable(true);
            }
        }
    }

    @Override
    public String getAnalyticsPageName() {
        // The welcome screen reports "ignore" while the tutorial should still be shown, and
        // "content/welcome" otherwise; every other screen reports "tools/signin".
        if (loginFragmentListener.isOnWelcomeScreen()) {
            if (TutorialSecondLevelActivity.shouldShowTutorial(getActivity(), appConfig)) {
                return "ignore";
            } else {
                return "content/welcome";
            }
        }
        return "tools/signin";
    }

    @Override
    @Subscribe
    public void onLoginEvent(final ProfileManager.LoginDataEvent event) {
        // Hides the avatar progress indicator first, whatever the outcome.
        loginFragmentListener.onHideAvatarProgressIndicator();
        if (event.isSuccess()) {
            user = loginItem.getUser();
            requisites = event.getLoginRequisites();
            // Updates the country code only when requisites, its profile and the code are all
            // present.
            if (requisites != null && requisites.getProfile() != null && requisites.getProfile().getCountryCode() != null) {
                loginAccountManager.updateCountryCode(requisites.getProfile().getCountryCode());

            }
            // For email logins the username is saved and bound as the email. Any other type treats
            // the username as a phone number, with the user's country code as the prefix.
            if (user.getLoginType() == ProfileData.LoginType.EMAIL) {
                loginAccountManager.updateEmailAddress(user.getUsername());
                profileManager.bindDeviceWithProfile(event.getPayload(), null, null, user.getUsername(), "login");
            } else {
                loginAccountManager.updatePhoneNumberPrefix(user.getCountryCode());
                loginAccountManager.updatePhoneNumber(user.getUsername());
                profileManager.bindDeviceWithProfile(event.getPayload(), user.getUsername(), user.getCountryCode(), null, "login");
            }
            loginAccountManager.updateLoginType(user.getLoginType());
            // Stores the login type's enum name and marks that the first login has happened.
            SharedPreferenceUtility.putString(getActivity(), "login_type_key", user.getLoginType().name());
            SharedPreferenceUtility.putBoolean(getActivity(), "first_login_value_key", false);
            // When a requisite is missing, the host receives this fragment, the requisites and the
            // password to continue, and sign-in tracking waits for the result of request code
            // 2000.
            if (requisites != null && (requisites.isMobileNumberVerifyNeeded() || requisites.isIncRegistrationRequired())) {
                loginFragmentListener.onLoginRequisitesMissing(this, requisites, user.getPassword());
            } else {
                trackSignInComplete();
                loginFragmentListener.onLoginSuccessful();
            }
        } else {
            // On failure the error flag is set, then checks run in order: locked account first,
            // then age gate, then an error banner.
            loginItem.setLoginError(true);
            if (event.isAccountLocked()) {
                loginFragmentListener.onAccountLocked(loginItem.getUser().getUserNameWithPrefix());
            } else if (event.isGatedAgeBand()) {
                loginFragmentListener.onUserUnderMinAgeLogin();
            } else {
                String errorMessage = getString(com.evtetec.pelretia.myplanlib.R.string.error_sign_in);
                // Wrong credentials get a validation banner; any other failure gets a
                // network-error banner with the service-failure text.
                if (event.hasWrongCredentials()){
                    Banner.from(errorMessage, "ERROR_SIGN_IN", getActivity())
                            .setBannerType(Banner.BannerType.ERROR)
                            .setHierarchy(Banner.Hierarchy.VALIDATION_ALERT)
                            .cancelable()
                            .show();
                } else {
                    Banner.from(getString(R.string.dashboard_login_service_fail), "ERROR_SIGN_IN", getActivity())
                            .withNetworkError()
                            .setBannerType(Banner.BannerType.ERROR)
                            .cancelable()
                            .show();
                }
            }
        }
        // Runs after both outcomes, so the controls are always re-enabled and the password
        // cleared.
        enableLoginFieldsAndButton();
        loginItem.setClearPassword(true);
    }

    @Override
    public void refreshLoginUI() {
        super.refreshLoginUI();
        // Rebinds the login row after the base refresh so it shows the new state.
        notifyLoginChanged();
    }

    private void trackSignInComplete() {
        // Sends one SignInComplete action. password.shown is "1" when the user's checked flag is
        // set and "0" otherwise, and login.account is the login type's enum name passed through
        // capitalizeFirstLetter.
        if (user != null) {
            analyticsHelper.trackAction("SignInComplete",
                    Maps.immutableEntry("login.count", "1"),
                    Maps.immutableEntry("login.type", "Manual"),
                    Maps.immutableEntry("password.shown", user.isChecked() ? "1" : "0"),
                    Maps.immutableEntry("login.account", StringUtils.capitalizeFirstLetter(user.getLoginType().name()))
            );
        }
    }

    @Override
    public void disableSignInText() {
        if (loginItem != null) {
            loginItem.setEnableSignInText(false);
            notifyLoginChanged();
        }
    }

    private void notifyLoginChanged() {
        if (loginItem != null) {
            // Looks up the item's current position, so the right row is rebound even after items
            // have moved.
            dashboardAdapter.notifyItemChanged(dashboardAdapter.getItemPosition(loginItem));
        }
    }

    private void enableLoginFieldsAndButton() {
        if (loginItem != null) {
            loginItem.setEnableButton(true);
            loginItem.setClearPassword(true);
            loginItem.setUIEnable(true);
            notifyLoginChanged();
        }
    }
}
