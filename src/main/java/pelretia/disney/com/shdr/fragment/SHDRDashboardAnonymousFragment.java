/*
 * Shows the sign-in form on the anonymous dashboard and runs the login round trip. onCreateView
 * pre-fills the LoginTypeRadioGroup from values saved in shared preferences by earlier successful
 * logins. A sign-in click records analytics, checks the age gate through the host, locks the UI
 * and calls profileManager.loginUser. The result arrives asynchronously through the
 * Otto-subscribed onLoginEvent. On success, onLoginEvent saves the credentials and either finishes
 * the login or hands off to a requisites step whose result comes back through onActivityResult.
 * The host activity must implement LoginListener, which onAttach enforces before any view callback
 * uses it.
 */
package pelretia.disney.com.shdr.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.park.fragments.DashboardAnonymousFragment;
import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.model.User;
import com.evtetec.pelretia.profile_ui.ui.views.LoginTypeRadioGroup;
import com.evtetec.pelretia.profile_ui.utils.LoginRequisites;
import com.evtetec.pelretia.profile_ui.utils.StringUtils;
import com.evtetec.pelretia.service.model.ProfileData;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

public class SHDRDashboardAnonymousFragment extends DashboardAnonymousFragment {
    /**
     * Set in onLoginEvent when the requisites step starts, and read in onActivityResult to choose
     * between tracking sign-in completion (mobile verification) and showing the settings-updated
     * banner.
     */
    private boolean isVerifyNeed;

    /**
     * Assigned only on a successful login event, so trackSignInComplete does nothing until then.
     */
    private User user;
    private LoginTypeRadioGroup loginTypeRadioGroup;
    private LoginListener loginListener;
    private Button signInButton;

    public static SHDRDashboardAnonymousFragment newInstance() {
        return new SHDRDashboardAnonymousFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The button's enabled state is driven both by the radio group's listener and by toggleUI
        // during a login request.
        signInButton = (Button) root.findViewById(R.id.btn_login);

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signInClicked();
            }
        });

        // Keys written by onLoginEvent after a successful login; null when nothing was saved yet,
        // while the country code falls back to the default resource.
        String mobileNumber = SharedPreferenceUtility.getString(getActivity(), "phone_number_key", null);
        String emailAddress = SharedPreferenceUtility.getString(getActivity(), "email_address_key", null);
        String countryCode = SharedPreferenceUtility.getString(getActivity(), "phone_number_prefix_key", getResources().getString(com.evtetec.shanghaidisneyland_goo.R.string.profile_default_country_code));

        loginTypeRadioGroup = (LoginTypeRadioGroup) root.findViewById(com.evtetec.shanghaidisneyland_goo.R.id.rad_login_group_view);

        LoginTypeRadioGroup.LoginSwitchParam.Builder paramBuilder = new LoginTypeRadioGroup.LoginSwitchParam.Builder();
        paramBuilder.withPhoneNumber(mobileNumber);
        paramBuilder.withEmailAddress(emailAddress);
        paramBuilder.withPhoneNumberPrefix(countryCode);
        paramBuilder.withLoginType(ProfileData.LoginType.MOBILE);
        // Lets the radio group enable the button from its own input state and start a sign-in
        // itself through onLoginClicked.
        paramBuilder.withListener(new LoginTypeRadioGroup.OnSwitchClickListener() {

            @Override
            public void setLoginButtonEnabled(boolean isEnable) {
                signInButton.setEnabled(isEnable);
            }

            @Override
            public void onLoginClicked() {
                signInClicked();
            }
        });

        loginTypeRadioGroup.setLoginSwitchParam(paramBuilder.build());

        root.findViewById(com.evtetec.shanghaidisneyland_goo.R.id.txt_forgot_pass).setOnClickListener(new DebouncedOnClickListener(1500) {
            @Override
            public void onDebouncedClick(View v) {
                analyticsHelper.trackAction("ForgotPassword", AnalyticsConstants.SIGN_IN_LINK_CATEGORY_CONTEXT_ENTRY);
                // The host receives the currently entered user name including its prefix.
                loginListener.onForgotPasswordClick(loginTypeRadioGroup.getUser().getUserNameWithPrefix());
            }
        });

        // Deferred so the measurement runs after the view hierarchy is attached and laid out, when
        // getTop returns real positions; isAdded skips the callback if the fragment was detached
        // first.
        root.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    loginListener.onFinishCreateView(getAnchorPosition());
                }
            }
        });

        return root;
    }

    @Override
    public String getAnalyticsPageName() {
        return loginListener.isOnWelcomeScreen() ? "content/welcome" : "content/dashboard";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // onAttach runs before onCreateView, so loginListener is set before any click or post
            // callback uses it.
            loginListener = (LoginListener) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnLoginListener");
        }
    }

    private void signInClicked() {
        analyticsHelper.trackAction("SignIn", AnalyticsConstants.SIGN_IN_LINK_CATEGORY_CONTEXT_ENTRY,
                Maps.immutableEntry("login.account", StringUtils.capitalizeFirstLetter(loginTypeRadioGroup.getUser().getLoginType().name())));

        // The age gate is checked before any network call; on failure only the dialog is shown and
        // the UI stays enabled.
        if (loginListener.isUserUnderMinAge()) {
            loginListener.showUserUnderMinAgeDialog(getString(R.string.sign_birthday_invalid));
        } else {
            loginListener.onShowAvatarProgressIndicator();
            // Remains locked until onLoginEvent re-enables it on failure, or onActivityResult
            // re-enables the radio group on cancel.
            toggleUI(false);

            // Returns without the outcome; the result is delivered later to onLoginEvent.
            profileManager.loginUser(loginTypeRadioGroup.getUser());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2000: result of the login requisites screen
        if (requestCode == 2000) {
            if (resultCode == Activity.RESULT_OK) {
                // RESULT_OK after mobile verification counts as a completed sign-in; otherwise
                // only incremental registration was done, so the user sees a settings-updated
                // banner instead. Both paths then finish the login.
                if (isVerifyNeed) {
                    trackSignInComplete();
                } else {
                    Banner.from(getString(R.string.account_settings_updated), "ACCOUNTS_SETTINGS_UPDATED", getActivity())
                            .setBannerType(Banner.BannerType.MESSAGE)
                            .setHierarchy(Banner.Hierarchy.POSITIVE_ALERT)
                            .cancelable().show();
                }

                loginListener.onLoginSuccessful();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                loginTypeRadioGroup.setUIEnable(true);
            }
        }
    }

    @Override
    @Subscribe
    public void onLoginEvent(ProfileManager.LoginDataEvent loginDataEvent) {
        // Hidden on every event, whether the login succeeded or failed.
        loginListener.onHideAvatarProgressIndicator();
        if (loginDataEvent.isSuccess()) {
            // The user comes from the radio group's current input, not from the event.
            user = loginTypeRadioGroup.getUser();

            // Email logins store the address; all other types store the phone number and its
            // prefix, which onCreateView reads back to pre-fill the form.
            if (user.getLoginType() == ProfileData.LoginType.EMAIL) {
                SharedPreferenceUtility.putString(getActivity(), "email_address_key", user.getUsername());
            } else {
                SharedPreferenceUtility.putString(getActivity(), "phone_number_prefix_key", user.getCountryCode());
                SharedPreferenceUtility.putString(getActivity(), "phone_number_key", user.getUsername());
            }
            SharedPreferenceUtility.putString(getActivity(), "login_type_key", user.getLoginType().name());
            SharedPreferenceUtility.putBoolean(getActivity(), "first_login_value_key", false);

            LoginRequisites requisites = loginDataEvent.getLoginRequisites();
            // A requisites flow starts only when mobile verification or incremental registration
            // is required. The host gets this fragment and the password so that the step's outcome
            // is handled in onActivityResult.
            if (requisites != null && (requisites.isMobileNumberVerifyNeeded() || requisites.isIncRegistrationRequired())) {
                isVerifyNeed = requisites.isMobileNumberVerifyNeeded();
                loginListener.onLoginRequisitesMissing(this, requisites, user.getPassword());
            } else {
                trackSignInComplete();
                loginListener.onLoginSuccessful();
            }
        } else {
            // Failure handling runs in a fixed priority order: locked account, then the age band,
            // then a generic banner.
            loginTypeRadioGroup.setUIEnable(true);
            if (loginDataEvent.isAccountLocked()) {
                loginListener.onAccountLocked(loginTypeRadioGroup.getUser().getUserNameWithPrefix());
            } else if (loginDataEvent.isGatedAgeBand()) {
                loginListener.onUserUnderMinAgeLogin();
            } else {
                String message = getString(R.string.error_sign_in);
                // Wrong credentials get a validation banner; any other failure is shown as a
                // service error with network-error styling.
                if (loginDataEvent.hasWrongCredentials()) {
                    Banner.from(message, "ERROR_SIGN_IN", getActivity())
                            .setBannerType(Banner.BannerType.ERROR)
                            .setHierarchy(Banner.Hierarchy.VALIDATION_ALERT)
                            .cancelable().show();
                } else {
                   message = getString(com.evtetec.shanghaidisneyland_goo.R.string.dashboard_login_service_fail);
                    Banner.from(message, "ERROR_SIGN_IN", getActivity())
                            .withNetworkError()
                            .setBannerType(Banner.BannerType.ERROR)
                            .cancelable().show();
                }
            }
        }
        // Cleared after every event, so a password is never left in the field.
        loginTypeRadioGroup.setPasswordFieldText("");
    }

    private void trackSignInComplete() {
        if (user != null) {
            // password.shown is "1" when the user's checked flag is set and "0" otherwise.
            analyticsHelper.trackAction("SignInComplete", Maps.immutableEntry("login.count", "1"),
                    Maps.immutableEntry("login.type", "Manual"),
                    Maps.immutableEntry("password.shown", user.isChecked() ? "1" : "0"),
                    Maps.immutableEntry("login.account", StringUtils.capitalizeFirstLetter(user.getLoginType().name())));
        }
    }

    private void toggleUI(boolean enable) {
        signInButton.setEnabled(enable);
        loginTypeRadioGroup.setUIEnable(enable);
    }

    private float getAnchorPosition() {
        // Vertical offset of the radio group inside the fragment root plus a normal margin, e.g. a
        // group at top 40 inside a child at top 200 gives 240 plus the margin.
        return getRelativeTop(loginTypeRadioGroup) + getActivity().getResources().getDimension(com.evtetec.pelretia.support.R.dimen.margin_normal);
    }

    private int getRelativeTop(View myView) {
        // Recursively adds each ancestor's top until the parent is the fragment root, so myView
        // must be a descendant of getView().
        if (myView.getParent() == getView()) {
            return myView.getTop();
        } else {
            return myView.getTop() + getRelativeTop((View) myView.getParent());
        }
    }
}
