/*
 * Runs the sign-in screen. onCreate fills the injected fields, and onCreateView then uses the
 * stored phone number, email and last login type to configure the LoginTypeRadioGroup, which calls
 * back into this fragment as its OnSwitchClickListener. A login goes through loginClicked, which
 * locks the UI and calls profileManager.loginUser. The result comes back as a LoginDataEvent to
 * the @Subscribe handler, which saves the credentials that worked, binds the device and reports
 * analytics. The handler then either hands off to the host activity through OnLoginListener or
 * shows an error banner. The host must implement OnLoginListener, and onAttach enforces this.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.model.LoginAccountManager;
import com.evtetec.pelretia.profile_ui.model.User;
import com.evtetec.pelretia.profile_ui.ui.views.ClickableSpanTextView;
import com.evtetec.pelretia.profile_ui.ui.views.LoginTypeRadioGroup;
import com.evtetec.pelretia.profile_ui.utils.LoginRequisites;
import com.evtetec.pelretia.profile_ui.utils.StringUtils;
import com.evtetec.pelretia.service.model.ProfileData;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.Map;

import javax.inject.Inject;

/**
 * A simple {@link Fragment} subclass. Activities that contain this fragment
 * must implement the {@link LoginFragment.OnLoginListener} interface to handle
 * interaction events. Use the {@link LoginFragment#newInstance} factory method
 * to create an instance of this fragment.
 */
public class LoginFragment extends ProfileBaseFragment implements
    LoginTypeRadioGroup.OnSwitchClickListener {
  /**
   * The key is the class name plus a suffix, so here it is
   * "com.evtetec.pelretia.profile_ui.ui.fragments.LoginFragment.disableEmailField".
   */
  private static final String KEY_DISABLE_EMAIL_LOGIN = LoginFragment.class.getName().concat(".disableEmailField");

  private TextView errorMessageView;
  private TextView forgotPasswordLabel;

  private LoginTypeRadioGroup loginSwitchView;
  protected Button loginButton;
  private ClickableSpanTextView smsPin;
  /**
   * Filled by inject() in onCreate, so it is null until then; onCreateView and onLoginEvent both
   * read and write the saved login details through it.
   */
  @Inject
  LoginAccountManager manager;
  /**
   * Set in onAttach and cleared in onDetach; onLoginEvent and forgotPasswordClicked call it
   * without a null check.
   */
  private OnLoginListener mListener;


  /**
   * Android re-creates fragments through this public no-argument constructor, so state must come
   * from the arguments Bundle and not from constructor parameters.
   */
  public LoginFragment() {
  }

  /**
   * Use this factory method to create a new instance of this fragment using the
   * provided parameters.
   *
   * @param disableEmailField also enables the login button by login type when true.
   * @return A new instance of fragment LoginFragment.
   */
  public static LoginFragment newInstance(boolean disableEmailField) {
    LoginFragment fragment = new LoginFragment();
    Bundle args = new Bundle();
    // Putting the flag in the arguments lets it survive re-creation; onCreateView reads it back
    // with a default of false.
    args.putBoolean(KEY_DISABLE_EMAIL_LOGIN, disableEmailField);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The injection follows the superclass call and precedes onCreateView, which needs manager.
    // The application must implement ProfileUIComponentProvider, or the cast throws
    // ClassCastException.
    super.onCreate(savedInstanceState);
    ((ProfileUIComponentProvider) getActivity().getApplication()).getProfileUiComponent().inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.fragment_login, container, false);

    loginButton = ((Button) rootView.findViewById(R.id.btn_login));

    errorMessageView = ((TextView) rootView.findViewById(R.id.txt_error_message));
    forgotPasswordLabel = (TextView) rootView.findViewById(R.id.lbl_forgot_password);

    smsPin = (ClickableSpanTextView) rootView.findViewById(R.id.txt_sms_pin);
    // The first text part is empty, so only the trouble-receiving-code text shows, in the link
    // color.
    smsPin.setTextContent("", getResources().getString(R.string.having_trouble_receiving_code),
        getResources().getColor(R.color.link));
    smsPin.setActionHandler(analyticsHelper, 5);

    loginButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        loginClicked();
      }
    });
    forgotPasswordLabel.setOnClickListener(new DebouncedOnClickListener(1500l) {
      @Override
      public void onDebouncedClick(View v) {
        // Passing false marks this as a normal request; onLoginEvent passes true for a locked
        // account.
        forgotPasswordClicked(false);
      }
    });
    loginSwitchView = (LoginTypeRadioGroup) rootView.findViewById(R.id.rad_login_group_view);

    // If the key is missing from the arguments, this falls back to false.
    boolean disableEmailField = getArguments().getBoolean(KEY_DISABLE_EMAIL_LOGIN, false);
    boolean enableLoginButtonByLoginType = authenticationManager.isUserAuthenticated();
    // The login button is enabled by login type when the user is already authenticated or the
    // caller disabled the email field; for example, not authenticated but created with true gives
    // true.
    enableLoginButtonByLoginType |= disableEmailField;
    String phoneNumber = manager.getPhoneNumber();
    String emailAddress = manager.getEmailAddress();
    String phoneNumberPrefix = manager.getPhoneNumberPrefix(getContext());
    String isoCountryCode2 = manager.getIsoCountryCode2(getContext());
    // The saved name is converted back to the enum, with MOBILE as the default when nothing is
    // saved. onLoginEvent writes name() under the same key, so the last type used is preselected.
    // A saved string that matches no constant makes Enum.valueOf throw IllegalArgumentException.
    ProfileData.LoginType loginType = Enum.valueOf(ProfileData.LoginType.class,
        SharedPreferenceUtility.getString(getActivity(), "login_type_key", ProfileData.LoginType.MOBILE.name()));

    LoginTypeRadioGroup.LoginSwitchParam.Builder builder = new LoginTypeRadioGroup.LoginSwitchParam.Builder();
    builder.withPhoneNumber(phoneNumber);
    builder.withEmailAddress(emailAddress);
    builder.withPhoneNumberPrefix(phoneNumberPrefix);
    builder.withIsoCountryCode2(isoCountryCode2);
    builder.withLoginType(loginType);
    builder.withEnableButtonByLoginType(enableLoginButtonByLoginType);
    // Registering this fragment lets the radio group call setLoginButtonEnabled and
    // onLoginClicked.
    builder.withListener(this);
    loginSwitchView.setLoginSwitchParam(builder.build());
    loginSwitchView.displaySmsInd(false);
    return rootView;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // The host activity must implement OnLoginListener; otherwise the cast fails and is rethrown
      // with a message naming the activity.
      mListener = (OnLoginListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString()
          + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  protected int getHeaderTitle() {
    return R.string.screen_title_sign_in;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  protected void loginClicked() {
    // Hides any error left over from an earlier attempt before the new request.
    errorMessageView.setVisibility(View.GONE);

    // The analytics value comes from the selected login type's enum name, run through
    // capitalizeFirstLetter.
    Map.Entry<String, String> loginFieldName = Maps.immutableEntry("login.account",
        StringUtils.capitalizeFirstLetter(loginSwitchView.getUser().getLoginType().name()));

    analyticsHelper.trackAction("SignIn",
        AnalyticsConstants.SIGN_IN_LINK_CATEGORY_CONTEXT_ENTRY,
        loginFieldName);

    showProgress();
    // The UI stays disabled and the progress indicator stays shown until onLoginEvent re-enables
    // them, which keeps a second request from starting while one is pending.
    setUIEnabled(false);
    profileManager.loginUser(loginSwitchView.getUser());
  }


  @Subscribe
  public void onLoginEvent(ProfileManager.LoginDataEvent event) {
    // The progress indicator is hidden first because every branch below ends the attempt.
    hideProgress();
    if (event.isSuccess()) {
      User user = loginSwitchView.getUser();
      // EMAIL saves only the email address; every other login type takes the phone path and saves
      // the prefix, ISO country code and number.
      if (user.getLoginType() == ProfileData.LoginType.EMAIL) {
        manager.updateEmailAddress(user.getUsername());
        // For email logins the phone number and country code are null, and the username goes in
        // the email position; the else branch fills them the other way round.
        profileManager.bindDeviceWithProfile(event.getPayload(), null, null, user.getUsername(), "login");
      } else {
        manager.updatePhoneNumberPrefix(user.getCountryCode());
        manager.updateIsoCountryCode2(user.getIsoCountryCode2());
        manager.updatePhoneNumber(user.getUsername());
        profileManager.bindDeviceWithProfile(event.getPayload(), user.getUsername(), user.getCountryCode(), null, "login");
      }
      manager.updateLoginType(user.getLoginType());
      // This key is read back in onCreateView to preselect the login type next time.
      SharedPreferenceUtility.putString(getActivity(), "login_type_key", user.getLoginType().name());
      SharedPreferenceUtility.putBoolean(getActivity(), "first_login_value_key", false);

      Map.Entry<String, String> loginAccount =
          Maps.immutableEntry("login.account", "1");
      Map.Entry<String, String> loginType = Maps.immutableEntry("login.type",
          "Manual");
      Map.Entry<String, String> passwordShown = Maps.immutableEntry("password.shown",
          (user.isChecked() ? "1" : "0"));
      Map.Entry<String, String> logInWith = Maps.immutableEntry("login.account",
          StringUtils.capitalizeFirstLetter(user.getLoginType().name()));
      analyticsHelper.
          trackAction("SignInComplete",
              loginAccount, loginType, passwordShown, logInWith);
      // Every successful login ends here; the host gets the event's login requisites and the
      // password just entered.
      mListener.onLoginRequisitesMissing(event.getLoginRequisites(), loginSwitchView.getUser().getPassword());
    } else if (event.isAccountLocked()) {
      // A locked account goes straight to the forgot-password flow with lockedAccount set to true.
      forgotPasswordClicked(true);
    } else if (event.isGatedAgeBand()) {
      mListener.onUserUnderMinAgeLogin();
    } else {
      String bannerMessage = getString(R.string.error_sign_in);

      // Wrong credentials get a validation banner with the sign-in error text; any other failure
      // gets the service-failure text as a network-error banner.
      if (event.hasWrongCredentials()) {
        Banner.from(bannerMessage, "ERROR_SIGN_IN", getActivity())
            .setBannerType(Banner.BannerType.ERROR)
            .setHierarchy(Banner.Hierarchy.VALIDATION_ALERT)
            .cancelable()
            .show();
      }
      else {
        Banner.from(getString(R.string.login_service_fail), "ERROR_SIGN_IN", getActivity())
            .setBannerType(Banner.BannerType.ERROR)
            .setHierarchy(Banner.Hierarchy.SERVICE_ERROR)
            .withNetworkError()
            .cancelable()
            .show();
      }
    }

    // This runs after every branch, so the controls are re-enabled whatever the outcome.
    setUIEnabled(true);
  }


  protected void setUIEnabled(boolean isEnable) {
    loginButton.setEnabled(isEnable);
    forgotPasswordLabel.setEnabled(isEnable);
    // Only loginSwitchView has a null guard here; loginButton and forgotPasswordLabel are
    // dereferenced directly, so they must already be assigned by onCreateView.
    if (loginSwitchView != null) {
      loginSwitchView.setUIEnable(isEnable);
    }
  }

  protected void forgotPasswordClicked(boolean lockedAccount) {
    // Sends the host the username with its prefix, taken from the current radio group input.
    mListener.onForgotPasswordClicked(loginSwitchView.getUser().getUserNameWithPrefix(), lockedAccount);
  }

  /**
   * This interface must be implemented by activities that contain this
   * fragment to allow an interaction in this fragment to be communicated
   * to the activity.
   */
  public interface OnLoginListener {
    void onUserUnderMinAgeLogin();

    void onForgotPasswordClicked(String userNameWithPrefix, boolean isLockedAccount);

    /**
     * Called on each successful login with the requisites from the login event and the password
     * that was entered.
     */
    void onLoginRequisitesMissing(LoginRequisites loginRequisites, String password);
  }

  @Override
  public void setLoginButtonEnabled(boolean isEnabled) {
    loginButton.setEnabled(isEnabled);
  }

  @Override
  public void onLoginClicked() {
    loginClicked();
  }

  @Override
  public String getAnalyticsPageName() {
    return "ignore";
  }
}
