/*
 * Runs password recovery in two modes, a plain forgot-password view and a locked-account view
 * chosen by the account_locked argument, which change the title, header and analytics page name. A
 * LoginTypeRadioGroup collects the user's identity; the continue button and the group's own login
 * callback both call resetPassword, which sends the request to the profile manager. The
 * ResetPasswordEvent from the bus then shows an email-sent dialog or hands a phone form and
 * countdown to the host activity, which must implement OnForgotPasswordListener; failures show a
 * banner. The phone form is saved into the arguments in onDestroyView so a rebuilt view is
 * prefilled.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.model.PinCodeSubmitForm;
import com.evtetec.pelretia.profile_ui.model.User;
import com.evtetec.pelretia.profile_ui.ui.views.LoginTypeRadioGroup;
import com.evtetec.pelretia.service.model.ProfileData;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.Map;

public class ForgotPasswordFragment extends ProfileBaseFragment implements LoginTypeRadioGroup.OnSwitchClickListener {

	/**
	 * Read from the arguments in onCreateView; false until then.
	 */
	private boolean isAccountLocked;
	/**
	 * The host activity, set in onAttach and cleared in onDetach.
	 */
	private OnForgotPasswordListener mListener;
	private LoginTypeRadioGroup loginTypeRadioGroup;
	private Button continueButton;
	/**
	 * Null unless a mobile reset has succeeded or the arguments already hold a saved form.
	 */
	private PinCodeSubmitForm form;

	public static ForgotPasswordFragment newInstance(String loginInfo) {
		return newInstance(loginInfo, false);
	}

	/**
	 * The arguments get no pin_code_submit_form entry here, so the first view has a null form and
	 * prefills the username from login_info.
	 */
	public static ForgotPasswordFragment newInstance(String loginInfo, boolean isAccountLocked) {
		ForgotPasswordFragment clearFocusTextFragment = new ForgotPasswordFragment();
		Bundle args = new Bundle();
		args.putString("login_info", loginInfo);
		args.putBoolean("account_locked", isAccountLocked);
		clearFocusTextFragment.setArguments(args);
		return clearFocusTextFragment;
	}

	@Override
	public String getAnalyticsPageName() {
		if (isAccountLocked) {
			return "tools/signin/passwordlockout";
		}
		return "tools/forgotpassword";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Defaults to false when the key is absent.
		isAccountLocked = getArguments().getBoolean("account_locked", false);
		form = (PinCodeSubmitForm) getArguments().getSerializable("pin_code_submit_form");
		View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
		TextView titleTextView = (TextView) view.findViewById(R.id.txt_title);
		if (isAccountLocked) {
			titleTextView.setText(getString(R.string.tried_login_many_times));
		}
		continueButton = (Button) view.findViewById(R.id.btn_reset_email);
		// The click listener is built with a 1500 ms interval.
		continueButton.setOnClickListener(new DebouncedOnClickListener(1500L) {
			@Override
			public void onDebouncedClick(View v) {
				resetPassword();
			}
		});
		loginTypeRadioGroup = (LoginTypeRadioGroup) view.findViewById(R.id.button_container);
		LoginTypeRadioGroup.LoginSwitchParam.Builder builder = new LoginTypeRadioGroup.LoginSwitchParam.Builder();
		builder.withEnableButtonByLoginType(isAccountLocked);
		builder.withListener(this);
		// With a saved form the group is prefilled for mobile login with prefix, country code,
		// number and birthday; otherwise only the username is set.
		if (form != null) {
			builder.withPhoneNumberPrefix(form.getPhoneNumberPrefix());
			builder.withIsoCountryCode2(form.getIsoCountryCode2());
			builder.withPhoneNumber(form.getPhoneNumber());
			builder.withBirthday(form.getBirthdayCalendar());
			builder.withLoginType(ProfileData.LoginType.MOBILE);
		} else {
			builder.withUserName(getArguments().getString("login_info"));
		}
		loginTypeRadioGroup.setLoginSwitchParam(builder.build());
		loginTypeRadioGroup.setAnalyticsHelper(analyticsHelper);
		loginTypeRadioGroup.displaySmsInd(true);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Stores the current form back into the arguments so onCreateView can read it when the
		// view is rebuilt.
		getArguments().putSerializable("pin_code_submit_form", form);
		super.onDestroyView();
	}

	@Override
	protected int getHeaderTitle() {
		if (isAccountLocked) {
			return R.string.need_help_signing_in;
		}
		return R.string.heading_forgot_password;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the listener is rejected with a ClassCastException
			// naming the required interface.
			mListener = (OnForgotPasswordListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnForgotPasswordListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	@Subscribe
	public void onResetViaPasswordEvent(ProfileManager.ResetPasswordEvent event) {
		hideProgress();
		// Re-enabled on both outcomes, undoing the disable in resetPassword.
		continueButton.setEnabled(true);
		if (event.isSuccess()) {
			// The group's current login type picks the path: EMAIL shows the dialog, and any other
			// type takes the phone path with the server's countdown seconds.
			if (loginTypeRadioGroup.getUser().getLoginType() == ProfileData.LoginType.EMAIL) {
				resetViaEmailSucceed();
			} else {
				int countDownSeconds = event.getRecoverPasswordResponse().getCountDownSeconds();
				resetViaMobilePhoneSucceed(countDownSeconds);
			}
		} else {
			String failMessage;
			// Wrong-credential failures use the email-failed text and all others the general
			// reset-failed text, each formatted with the username.
			if (event.isWrongUserCredentials()) {
				failMessage = String.format(getString(R.string.password_recovery_email_failed), loginTypeRadioGroup
						.getUser().getUsername());
			} else {
				failMessage = String.format(getString(R.string.password_reset_failed), loginTypeRadioGroup.getUser()
						.getUsername());
			}
			Banner.from(failMessage, "ERROR_FORGOT_PASSWORD_EMAIL", getActivity()).withNetworkError().cancelable()
					.withAnalytics(analyticsHelper, Banner.BannerType.ERROR).modal().show();
		}
	}

	private void resetViaMobilePhoneSucceed(int countDownSeconds) {
		User user = loginTypeRadioGroup.getUser();
		// Builds a fresh form from the user's country code, ISO code and number; no birthday is
		// carried over.
		form = new PinCodeSubmitForm.Builder().setPhoneNumberPrefix(user.getCountryCode())
				.setIsoCountryCode2(user.getIsoCountryCode2()).setPhoneNumber(user.getUsername()).build();
		mListener.onResetViaMobilePhone(form, countDownSeconds);
	}

	private void resetViaEmailSucceed() {
		String emailAddress = loginTypeRadioGroup.getUser().getUsername();
		String message = String.format(getString(R.string.password_recovery_email_sent), emailAddress);
		// The dialog cannot be cancelled, so only the OK button dismisses it, which then notifies
		// the host and tracks the alert.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		AlertDialog dialog = builder.setMessage(message).setTitle(getString(R.string.password_recovery_email_sent_title))
				.setNeutralButton(R.string.dialog_ok_button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						mListener.onResetViaEmail();
						analyticsHelper.trackAction(
								"User Alert",
								Maps.immutableEntry("alert.message",
										getString(R.string.password_recovery_email_sent)),
								Maps.immutableEntry("alert.title",
										getString(R.string.password_recovery_email_sent_title)));
					}
				}).setCancelable(false).show();
		// Looked up after show() because AlertDialog creates its message view only once shown.
		TextView msgView = (TextView) dialog.findViewById(android.R.id.message);
		msgView.setGravity(Gravity.CENTER);
		analyticsHelper.trackStateWithSTEM("tools/forgotpassword/email/success",
				this.getClass().getSimpleName(), analyticsHelper.getDefaultContext());
	}

	@Override
	public void setLoginButtonEnabled(boolean enabled) {
		continueButton.setEnabled(enabled);
	}

	@Override
	public void onLoginClicked() {
		resetPassword();

	}

	private void resetPassword() {
		// Progress shows and the button stays disabled until onResetViaPasswordEvent handles the
		// result.
		showProgress();
		continueButton.setEnabled(false);
		User user = loginTypeRadioGroup.getUser();
		// The birthday is passed through getTime() only when set, otherwise as null; the login
		// type goes as its enum name.
		profileManager.recoverPassword(user.getUsername(), user.getBirthday() == null ? null : user.getBirthday()
				.getTime(), user.getCountryCode(), user.getLoginType().name(), getResources().getString(
				R.string.domain_language_pref), getResources().getString(R.string.profile_language_pref));
		// Link context follows the locked mode, and the action name is ResetThroughSMS for MOBILE
		// and ResetThroughEmail for any other type.
		Map.Entry<String, String> linkSource = isAccountLocked ? AnalyticsConstants.PASSWORD_LOCKOUT_LINK_CATEGORY_CONTEXT_ENTRY
				: AnalyticsConstants.ACCOUNT_LINK_CATEGORY_CONTEXT_ENTRY;
		String actionName = user.getLoginType() == ProfileData.LoginType.MOBILE ? "ResetThroughSMS"
				: "ResetThroughEmail";
		analyticsHelper.trackAction(actionName, linkSource);

	}

	/**
	 * Host callbacks: onResetViaEmail after the email dialog's OK, onResetViaMobilePhone with the
	 * new form and the countdown from the response.
	 */
	public interface OnForgotPasswordListener {

		void onResetViaEmail();

		void onResetViaMobilePhone(PinCodeSubmitForm form, int countDownSeconds);
	}
}
