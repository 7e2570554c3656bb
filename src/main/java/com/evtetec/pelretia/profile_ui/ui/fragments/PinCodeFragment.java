/*
 * Shows a numeric entry screen for an SMS pin code and submits it through ProfileManager to one of
 * three flows chosen by PincodeType; the results come back as Otto events to the @Subscribe
 * methods. newInstance packs the form, type, countdown seconds and former action type into
 * arguments, and onCreate reads them back. onCreateView wires the input watcher, the verify button
 * and the resend link, then starts the countdown. A java.util.Timer ticks each second on a
 * background thread, decrementing intervalTime under the fragment's lock and posting the value to
 * the main thread. The host activity learns of success through OnPinCodeListener.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.model.LoginAccountManager;
import com.evtetec.pelretia.profile_ui.model.PinCodeSubmitForm;
import com.evtetec.pelretia.profile_ui.ui.activities.base.SwipeToDismissActivity;
import com.evtetec.pelretia.profile_ui.ui.confirm_panel.ConfirmToReturnPanelActions;
import com.evtetec.pelretia.profile_ui.ui.views.SpanClickableTextView;
import com.evtetec.pelretia.service.model.Phone;
import com.evtetec.pelretia.service.model.ProfileData;
import com.evtetec.pelretia.service.model.VerifyRecoverPasswordPinCodeResponse;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * The Pin Code fragment for input numeric pin code.
 */
public class PinCodeFragment extends ProfileBaseFragment {
	/**
	 * Holds the enum's name rather than the enum, so onCreate rebuilds it with Enum.valueOf.
	 */
	public static final String KEY_PINCODE_TYPE = "KEY_PINCODE_TYPE";
	private static final String KEY_INTERVAL_TIME = "KEY_INTERVAL_TIME";
	private static final String KEY_FORMER_ACTION_TYPE = "KEY_FORMER_ACTION_TYPE";

	private Timer timer;
	/**
	 * Seconds left in the countdown; startTimer writes it and the timer thread decrements it, both
	 * while holding this fragment's monitor.
	 */
	private int intervalTime;
	private SpanClickableTextView timerText;
	/**
	 * Blocks a second resend request while one is outstanding; it is cleared only when a
	 * GetPinCodeEvent or ResetPasswordEvent arrives.
	 */
	private boolean isCallingGetPinCode;
	private PinCodeSubmitForm pinCodeSubmitForm;
	private FloatLabelTextField txtEntercode;
	private Button btnVerifyPinCode;
	private PincodeType pincodeType;
	/**
	 * Read from "KEY_IS_CONTACT_INFO_SCREEN", which newInstance does not put, so a fragment built
	 * by newInstance gets false from getBoolean.
	 */
	private boolean isContactInfoScreen;
	private OnPinCodeListener onPinCodeListener;

	@Inject
	LoginAccountManager loginAccountManager;

	private Activity activity;
	/**
	 * Stays -1 when no former action is given; it is handed to timerText.setAnalyticsHelper.
	 */
	private int formerActionType = -1;


	/**
	 * The type of pin code request
	 */
	public enum PincodeType{
		MOBILE_UPDATE, GUEST_REGISTER, FORGOT_PASSWORD

	}

	/**
	 * Delegates with formerActionType -1.
	 */
	public static PinCodeFragment newInstance(PinCodeSubmitForm pinCodeSubmitForm, PincodeType pincodeType, int intervalTime) {
		return newInstance(pinCodeSubmitForm, pincodeType, intervalTime, -1);
	}
	
	/**
	 * pincodeType must be non-null, because name() is called on it.
	 */
	public static PinCodeFragment newInstance(PinCodeSubmitForm pinCodeSubmitForm, PincodeType pincodeType, int intervalTime, int formerActionType) {
		PinCodeFragment pinCodeFragment = new PinCodeFragment();
		Bundle argument =  new Bundle();
		argument.putSerializable("submit_params", pinCodeSubmitForm);
		argument.putString(KEY_PINCODE_TYPE, pincodeType.name());
		argument.putInt(KEY_INTERVAL_TIME, intervalTime);
		argument.putInt(KEY_FORMER_ACTION_TYPE, formerActionType);
		pinCodeFragment.setArguments(argument);
		return pinCodeFragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Any exception thrown inside this block is rethrown as ClassCastException with the
		// message below. Implementing OnPinCodeListener is not required, since a host without it
		// just leaves the listener null.
		try {
			if(activity instanceof OnPinCodeListener) {
				onPinCodeListener = (OnPinCodeListener)activity;
			}

			// Reassigned on every attach, so after a retained instance is re-attached the
			// lifecycle methods reach the current activity.
			this.activity = activity;

			// The confirm-to-return panel only reports "NoGoBack" and "YesCancel" to analytics;
			// its open and close callbacks do nothing.
			if(activity instanceof SwipeToDismissActivity) {
				((SwipeToDismissActivity)activity).setConfirmText(getResources().getString(R.string.register_pannel_confirm_text));

				((SwipeToDismissActivity)activity).attachActionListener(new ConfirmToReturnPanelActions() {
					@Override
					public void onCloseConfirmToReturn() {

					}

					@Override
					public void onNoReturn() {
						analyticsHelper.trackAction("NoGoBack" , AnalyticsConstants.SMS_VERIFY_LINK_CATEGORY_CONTEXT_ENTRY);
					}

					@Override
					public void onYesCancel() {
						analyticsHelper.trackAction("YesCancel", AnalyticsConstants.SMS_VERIFY_LINK_CATEGORY_CONTEXT_ENTRY);
					}

					@Override
					public void onOpenConfirmToReturn() {

					}
				});
			}

		} catch (Exception e) {
			throw new ClassCastException(activity.toString() + " must implement OnPinCodeListener.");
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The swipe panel is enabled only between onResume and onPause.
		if(activity instanceof SwipeToDismissActivity) {
			((SwipeToDismissActivity)activity).enablePanel();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		if(activity instanceof SwipeToDismissActivity) {
			((SwipeToDismissActivity)activity).disablePanel();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((ProfileUIComponentProvider) getActivity().getApplication())
		.getProfileUiComponent().inject(this);

		// Keeps this instance, with its timer, form and countdown, when the activity is recreated,
		// so onCreate does not run again for it.
		setRetainInstance(true);
		if (getArguments() != null) {
			pinCodeSubmitForm = (PinCodeSubmitForm) getArguments().getSerializable("submit_params");
			// Enum.valueOf throws if the stored name is missing or matches no constant.
			pincodeType = Enum.valueOf(PincodeType.class, getArguments().getString(KEY_PINCODE_TYPE));
			// A missing value gives 0, which makes startTimer show the end text at once.
			intervalTime = getArguments().getInt(KEY_INTERVAL_TIME, 0);
			isContactInfoScreen = getArguments().getBoolean("KEY_IS_CONTACT_INFO_SCREEN");
			formerActionType = getArguments().getInt(KEY_FORMER_ACTION_TYPE, -1);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// After detach, success events skip the host callback because every handler checks for
		// null.
		onPinCodeListener = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The timer is cancelled only here, not in onPause, so the countdown keeps running while
		// the fragment is paused or retained.
		cancelTimer();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_pin_code, container, false);
		txtEntercode = (FloatLabelTextField)rootView.findViewById(R.id.txt_enter_code);
		txtEntercode.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		txtEntercode.getEditText().addTextChangedListener(new InputChangeListener());

		btnVerifyPinCode = (Button)rootView.findViewById(R.id.btn_verify_pin_code);
		// Stays disabled until InputChangeListener sees valid, non-empty text.
		btnVerifyPinCode.setEnabled(false);
		btnVerifyPinCode.setOnClickListener(new DebouncedOnClickListener(1500) {
			@Override
			public void onDebouncedClick(View v) {
				// The button and fields stay disabled until one of the result handlers re-enables
				// them.
				showProgress();
				disableInputFields();
				btnVerifyPinCode.setEnabled(false);
				// The pin is stored in the form first because every branch reads it back from the
				// form.
				pinCodeSubmitForm.setPinCode(txtEntercode.getText());

				switch (pincodeType) {
					case FORGOT_PASSWORD :
						// When no birthday calendar is set, null is sent in place of a date.
						profileManager.verifyRecoverPasswordPinCode(pinCodeSubmitForm.getPhoneNumberPrefix(), pinCodeSubmitForm.getPhoneNumber(), pinCodeSubmitForm.getPinCode(), pinCodeSubmitForm.getBirthdayCalendar()==null ? null : pinCodeSubmitForm.getBirthdayCalendar().getTime());
						analyticsHelper.trackAction("Verify" , AnalyticsConstants.ACCOUNT_LINK_CATEGORY_CONTEXT_ENTRY);
						break;
					case MOBILE_UPDATE:
						// The new phone is sent as type "MOBILE" together with the entered pin, so
						// the server checks the pin while it updates the account.
						Phone phone = new Phone(null, pinCodeSubmitForm.getPhoneNumber(), "MOBILE", true, pinCodeSubmitForm.getPhoneNumberPrefix(), pinCodeSubmitForm.getIsoCountryCode2());
						profileManager.updateAccountRequest(pinCodeSubmitForm.getProfile(), authenticationManager.getUserSwid(), null, pinCodeSubmitForm.getBillingAddress(), phone, null, pinCodeSubmitForm.getEmail(), pinCodeSubmitForm.getPinCode(), getResources().getString(R.string.profile_language_pref));
						if (isContactInfoScreen) {
							analyticsHelper.trackAction("Verify" , AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
						} else {
							analyticsHelper.trackAction("Verify" , AnalyticsConstants.VERIFY_LINK_CATEGORY_CONTEXT_ENTRY);
						}
						break;
					case GUEST_REGISTER:
						// Sends the whole form, including the pin that was just set.
						profileManager.createNewAccount(pinCodeSubmitForm);
						analyticsHelper.trackAction("Verify" , AnalyticsConstants.REG_LINK_CATEGORY_CONTEXT_ENTRY);
						break;
				}
			}
		});

		timerText = (SpanClickableTextView)rootView.findViewById(R.id.timer_text);
		// Shows the starting seconds before the first timer tick.
		timerText.setTextStr(intervalTime);
		timerText.setOnTextClickListener(new SpanClickableTextView.TextClickListener() {
			@Override
			public void onEndTextClick() {
				// Only one resend request runs at a time; taps that come while the flag is set are
				// ignored.
				if(!isCallingGetPinCode) {
					isCallingGetPinCode = true;
					analyticsHelper.trackAction("SMSSendNewPin", AnalyticsConstants.ACCOUNT_LINK_CATEGORY_CONTEXT_ENTRY);
					// A forgot-password resend goes through recoverPassword and is answered by
					// ResetPasswordEvent; the other types use getPinCode and are answered by
					// GetPinCodeEvent. Both answers restart the countdown with the server's
					// seconds.
					if(pincodeType == PincodeType.FORGOT_PASSWORD) {
						profileManager.recoverPassword(pinCodeSubmitForm.getPhoneNumber(),
								pinCodeSubmitForm.getBirthdayCalendar() == null ? null : pinCodeSubmitForm.getBirthdayCalendar().getTime(),
								pinCodeSubmitForm.getPhoneNumberPrefix(),
								ProfileData.LoginType.MOBILE.name(),
								getResources().getString(R.string.domain_language_pref),
								getResources().getString(R.string.profile_language_pref));
					} else
						profileManager.getPinCode(pinCodeSubmitForm.getPhoneNumberPrefix(), pinCodeSubmitForm.getPhoneNumber(), pincodeType.name(), getResources().getString(R.string.profile_language_pref));
				}
			}
		});
		// Passes the current field value. On a retained instance whose view is recreated, that
		// value is the time still left and the running timer is kept; if the count has reached
		// zero or below, the end text is shown.
		startTimer(intervalTime);
		
		timerText.setAnalyticsHelper(analyticsHelper, formerActionType);
		

		return rootView;
	}

	@Subscribe
	public void onUpdateAccountEvent(ProfileManager.UpdateAccountEvent event) {
		hideProgress();
		// Re-enabled on both outcomes; an expired pin disables it again below.
		btnVerifyPinCode.setEnabled(true);
		if(event.isSuccess()) {
			// Reads the login type from the "login_type_key" preference, defaulting to MOBILE, and
			// then saves it again through loginAccountManager.
			ProfileData.LoginType loginType = Enum.valueOf(ProfileData.LoginType.class, SharedPreferenceUtility.getString(getActivity(), "login_type_key", ProfileData.LoginType.MOBILE.name()));

			// EMAIL logins update only the email; every other type updates the phone prefix, ISO
			// code and number. The country code is updated in both cases.
			if(loginType == ProfileData.LoginType.EMAIL) {
				loginAccountManager.updateEmailAddress(pinCodeSubmitForm.getEmail());
			} else {
				loginAccountManager.updatePhoneNumberPrefix(pinCodeSubmitForm.getPhoneNumberPrefix());
				loginAccountManager.updateIsoCountryCode2(pinCodeSubmitForm.getIsoCountryCode2());
				loginAccountManager.updatePhoneNumber(pinCodeSubmitForm.getPhoneNumber());
			}
			loginAccountManager.updateCountryCode(pinCodeSubmitForm.getCountryCode());
			loginAccountManager.updateLoginType(loginType);

			if(onPinCodeListener != null) {
				onPinCodeListener.onVerifyPinCodeSuccessfully(null, null);
			}


		} else {
			enableInputFields();
			if(event.isPinCodeExpired()) {
				// Clears the field and marks it invalid, so the button stays off until a new code
				// is typed.
				showPinCodeExpiredValid();
				btnVerifyPinCode.setEnabled(false);
			} else {
				Banner.from(
						this.getString(R.string.pin_code_info_verify_failed),
						"ERROR_SERVICE_UNAVAILABLE",
						getActivity())
						.withNetworkError()
						.cancelable()
						.withAnalytics(analyticsHelper, Banner.BannerType.ERROR).show();
			}
		}
	}

	@Subscribe
	public void onVerifyPinCode(ProfileManager.VerifyRecoverPasswordPinCodeEvent event) {
		hideProgress();
		btnVerifyPinCode.setEnabled(true);
		if(event.isSuccess()) {
			VerifyRecoverPasswordPinCodeResponse result = event.getPayload();
			// The host gets the response's swid and the typed pin only when the listener, the
			// payload and the view all exist.
			if(null != onPinCodeListener && result != null && txtEntercode != null) {
				onPinCodeListener.onVerifyPinCodeSuccessfully(result.getSwid(), txtEntercode.getText());
			}
		} else {
			enableInputFields();
			if(event.isPinCodeExpired()) {
				showPinCodeExpiredValid();
				btnVerifyPinCode.setEnabled(false);
			} else {
				Banner.from(
						this.getString(R.string.pin_code_info_verify_failed),
						"ERROR_SERVICE_UNAVAILABLE",
						getActivity())
						.withNetworkError()
						.cancelable()
						.withAnalytics(analyticsHelper, Banner.BannerType.ERROR).show();
			}
		}
	}

	@Subscribe
	public void onResetViaPasswordEvent(ProfileManager.ResetPasswordEvent event) {
		// Cleared before the outcome is checked, so the resend link works again even after a
		// failure.
		isCallingGetPinCode = false;
		hideProgress();
		if(event.isSuccess()) {
			// If the timer is still running only the remaining seconds are replaced; zero or fewer
			// seconds show the end text.
			startTimer(event.getRecoverPasswordResponse().getCountDownSeconds());
		} else {
			enableInputFields();
			Banner.from(this.getString(R.string.banner_service_fail_no_retry_right_now), "ERROR_GET_PIN_CODE", getActivity()).withNetworkError().cancelable().withAnalytics(analyticsHelper, Banner.BannerType.ERROR)
			.show();
		}
	}

	@Subscribe
	public void onGetPinCodeEvent(ProfileManager.GetPinCodeEvent event) {
		// Unlike the forgot-password resend handler, this one does not call hideProgress.
		isCallingGetPinCode = false;
		if(event.isSuccess()) {
			startTimer(event.getPayload().getCountDownSeconds());
		} else {
			enableInputFields();
			Banner.from(this.getString(R.string.banner_service_fail_no_retry_right_now), "ERROR_GET_PIN_CODE", getActivity()).withNetworkError().cancelable().withAnalytics(analyticsHelper, Banner.BannerType.ERROR)
			.show();
		}
	}

	@Override
	protected int getHeaderTitle() {
		return R.string.heading_enter_code;
	}

	@Subscribe
	public void onCreateNewAccount(ProfileManager.CreateAccountDataEvent event) {
		hideProgress();
		btnVerifyPinCode.setEnabled(true);
		if(event.isSuccess()) {

			analyticsHelper.trackStateWithSTEM(
					"tools/registration/confirmation",
					this.getClass().getSimpleName(),
					AnalyticsConstants.REG_LINK_CATEGORY_CONTEXT_ENTRY,
					Maps.immutableEntry("contact.optin",
							AnalyticsConstants.getBooleanAsString(getFirstMarketingChecking()))
					);

			// Registration is phone-based, so the login type is stored as MOBILE before the phone
			// details are saved.
			SharedPreferenceUtility.putString(getActivity(), "login_type_key", ProfileData.LoginType.MOBILE.name());

			loginAccountManager.updatePhoneNumberPrefix(pinCodeSubmitForm.getPhoneNumberPrefix());
			loginAccountManager.updateIsoCountryCode2(pinCodeSubmitForm.getIsoCountryCode2());
			loginAccountManager.updatePhoneNumber(pinCodeSubmitForm.getPhoneNumber());
			loginAccountManager.updateCountryCode(pinCodeSubmitForm.getCountryCode());

			// Binds this device to the profile the server returned for the new account.
			profileManager.bindDeviceWithProfile(event.getPayload(), pinCodeSubmitForm.getPhoneNumber(), pinCodeSubmitForm.getPhoneNumberPrefix(), pinCodeSubmitForm.getEmail(), "login");

			// The dialog cannot be cancelled, so the host is told of success only after OK is
			// tapped.
			new AlertDialog.Builder(getActivity())
            .setMessage(getString(R.string.reg_account_successfully_created))
            .setTitle(getString(R.string.reg_account_successfully_created_title))
            .setNeutralButton(getString(R.string.dialog_ok_button), new DialogInterface.OnClickListener()
            {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					analyticsHelper.trackAction("User Alert",
						Maps.immutableEntry("alert.message",
						getString(R.string.reg_account_successfully_created)),
						Maps.immutableEntry("alert.title",
						getString(R.string.reg_account_successfully_created_title)));
					if(onPinCodeListener != null) {
 		                onPinCodeListener.onVerifyPinCodeSuccessfully(null, null);
	               }
				}
            }).setCancelable(false).show();
		} else {
			enableInputFields();
			if(event.isPinCodeExpired()) {
				showPinCodeExpiredValid();
				btnVerifyPinCode.setEnabled(false);
			} else {
				Banner.from(
						this.getString(R.string.pin_code_info_verify_failed),
						"ERROR_IN_SERVICE_CREATE_ACCOUNT",
						getActivity())
						.withNetworkError()
						.cancelable()
						.withAnalytics(analyticsHelper, Banner.BannerType.ERROR).show();
			}
		}
	}


	/**
	 * Returns the value of whichever entry the map's iterator gives first, so the result depends
	 * on that map's ordering; an empty map gives false.
	 */
	public boolean getFirstMarketingChecking(){
		Map<String, Boolean> marketingChecksMap = pinCodeSubmitForm
				.getMarketCheckings();

		if (!marketingChecksMap.isEmpty()) {
			return marketingChecksMap.entrySet().iterator().next().getValue();
		}
		return false;
	}


	private void showPinCodeExpiredValid() {
		txtEntercode.setText("");
		txtEntercode.showNotValid(true);
	}

	/**
	 * Shares the fragment's monitor with CountDownTimerTask, and keeps at most one Timer. A second
	 * call while one is running only replaces the count. For example, startTimer(60) ticks at once
	 * and then every 1000 ms, posting 60, 59 and so on; the tick that posts 0 ends the countdown
	 * about 60 seconds after the start.
	 */
	private synchronized void startTimer(int intervalTime) {
		if(intervalTime > 0) {
			this.intervalTime = intervalTime;
			if(timer == null) {
				timer = new Timer();
				timer.scheduleAtFixedRate(new CountDownTimerTask(),	0, 1000);
			}
		} else {
			// A non-positive count leaves any running timer alone and shows the end text directly.
			timerText.setEndText();
		}
	}

	private void countDownTimerEvent(final int rest) {

		// Timer ticks run on a background thread, so the view update is posted to the main looper.
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {

				if(rest > 0) {
					timerText.setTextStr(rest);
				} else {
					cancelTimer();
					timerText.setEndText();
				}
			}
		});
	}

	private void cancelTimer() {
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private class CountDownTimerTask extends TimerTask {

		@Override
		public void run() {
			synchronized (PinCodeFragment.this) {
				// Post-decrement passes the current value and then lowers it. A count of 3 shows
				// 3, 2 and 1, and the next tick with 0 ends the countdown.
				countDownTimerEvent(intervalTime--);
			}
		}
	}

	public interface OnPinCodeListener {
		/**
		 * swid and pinCode are non-null only in the forgot-password flow; the update and
		 * registration flows pass null for both.
		 */
		public void onVerifyPinCodeSuccessfully(String swid, String pinCode);
	}

	private class InputChangeListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Enables the button only when the field validates and its text is non-empty.
			btnVerifyPinCode.setEnabled(txtEntercode.validate() && !Strings.isNullOrEmpty(txtEntercode.getText()));
		}

	}

	@Override
	public String getAnalyticsPageName() {
		// MOBILE_UPDATE reports a different page depending on isContactInfoScreen.
		switch (pincodeType) {
			case FORGOT_PASSWORD:
				return "tools/forgotpassword/verifymobile";
			case GUEST_REGISTER:
				return "tools/registration/verifymobile";
			case MOBILE_UPDATE:
				if (isContactInfoScreen) {
					return "tools/account/profile/addcontactinfo/verifymobile";
				} else {
					return "tools/login/verifymobile";
				}
		}
		return "ignore";
	}
}
