/*
 * Collects a mobile number and requests a PIN code for it, then hands the result to the hosting
 * activity. LoginRequisites comes from saved state or the arguments, and the phone field is
 * prefilled from an earlier submit form or the profile's first phone. Next either requests the PIN
 * directly or first validates the number through profileManager. Results arrive as Otto events: a
 * successful validation starts the PIN request, and a successful PIN request builds a
 * PinCodeSubmitForm for the listener. The form is written back into the arguments when the view is
 * destroyed, so a rebuilt view shows the same number.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.model.PinCodeSubmitForm;
import com.evtetec.pelretia.profile_ui.ui.views.ClickableSpanTextView;
import com.evtetec.pelretia.profile_ui.ui.views.InternationalMobilePhoneView;
import com.evtetec.pelretia.profile_ui.utils.LoginRequisites;
import com.evtetec.pelretia.service.model.Phone;
import com.evtetec.pelretia.service.model.PinCodeResponse;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.squareup.otto.Subscribe;

public class GetPinCodeByMobileFragment extends ProfileBaseFragment {

	/**
	 * Host activity, set in onAttach and cleared in onDetach; the event handlers call it after a
	 * successful PIN request.
	 */
	private OnGetPinCodeByMobileListener mListener;
	
	private LoginRequisites requisites;
	private InternationalMobilePhoneView txtInterMobile;
	private Button btnNext;
	/**
	 * Built when a PIN request succeeds, or read back from the arguments in onCreateView;
	 * onDestroyView stores it into the arguments again.
	 */
	private PinCodeSubmitForm pinCodeSubmitForm;
	
	/**
	 * countDownSeconds is taken from the PinCodeResponse; this fragment always passes isResend as
	 * false.
	 */
	public interface OnGetPinCodeByMobileListener {
		void onGetPinCodeSuccessful(PinCodeSubmitForm pinCodeSubmitForm,
				int countDownSeconds, boolean isResend);
	}

	/**
	 * Stores reqs under the class-name key, the same key that onCreate and onSaveInstanceState
	 * use.
	 */
	public static GetPinCodeByMobileFragment newInstance(LoginRequisites reqs) {
		GetPinCodeByMobileFragment fragment = new GetPinCodeByMobileFragment();

		Bundle args = new Bundle();
		args.putSerializable(LoginRequisites.class.getName(), reqs);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the host does not implement the listener, a new ClassCastException naming the
			// activity is thrown, so the mismatch fails at attach time rather than later.
			mListener = (OnGetPinCodeByMobileListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnGetPinCodeByMobileListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		this.mListener = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Saved state wins over the arguments, because onSaveInstanceState writes the same key and
		// may hold the requisites from before recreation.
		if (savedInstanceState != null) {
			requisites = (LoginRequisites) savedInstanceState
					.getSerializable(LoginRequisites.class.getName());
		} else if (getArguments() != null) {
			requisites = (LoginRequisites) getArguments().getSerializable(
					LoginRequisites.class.getName());
		}
	}

	@Override
	public void onDestroyView() {
		
		// The arguments bundle stays with this fragment instance, so the form stashed here is what
		// onCreateView reads back under the same key when the view is rebuilt.
		Bundle arguments = getArguments();
		arguments.putSerializable("pin_code_submit_form", pinCodeSubmitForm);
		
		super.onDestroyView();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(LoginRequisites.class.getName(), requisites);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_get_pin_code_by_mobile, container, false);

		// Shows the intro text plus a space, followed by the learn-more label in its own color,
		// with analyticsHelper handed to the link's action handler.
		ClickableSpanTextView txtLearnTips = (ClickableSpanTextView) view.findViewById(R.id.profile_link_phone_number_sms_tip);
		txtLearnTips.setActionHandler(analyticsHelper, 0);
		txtLearnTips.setTextContent(getResources().getString(R.string.submit_mobile_number_intro) + " ", getResources().getString(R.string.profile_learn_more), getResources().getColor(R.color.learn_more_color));
		
		txtInterMobile = (InternationalMobilePhoneView) view
				.findViewById(R.id.txt_inter_mobile);
	
		txtInterMobile.getMobilePhoneTextField().getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
		
		txtInterMobile.getMobilePhoneTextField().getEditText()
				.addTextChangedListener(getInputTextWatcher());

		txtInterMobile
				.setActionListener(new InternationalMobilePhoneView.OnActionListener() {

					@Override
					public void onKeyboardNextAction() {
						// The keyboard's action only hides the soft keyboard; it does not submit
						// the number.
						InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						inputMethodManager.hideSoftInputFromWindow(txtInterMobile.getWindowToken(), 0);
					}
				});
		
		btnNext = (Button) view.findViewById(R.id.btn_next_page);
		btnNext.setOnClickListener(new DebouncedOnClickListener(1500) {
			
			@Override
			public void onDebouncedClick(View v) {
				analyticsHelper.trackAction("Next", AnalyticsConstants.VERIFY_LINK_CATEGORY_CONTEXT_ENTRY);
				
				// Progress is shown and the inputs and button are disabled until one of the event
				// handlers below restores them, so a second request is not sent while one is
				// pending.
				showProgress();
				disableInputFields();
				btnNext.setEnabled(false);
				// When both the prefix and the number equal the profile's first phone, validation
				// is skipped and the PIN is requested at once. For example, an unchanged prefilled
				// number goes straight to getPinCode, while any edit goes to validateAccountInfo.
				// The success event of that validation then calls getPinCode.
				if(!requisites.getProfile().getPhones().isEmpty()) {
					Phone phone = requisites.getProfile().getPhones().get(0);
					if(txtInterMobile.getPhoneNumber().equals(phone.getNumber()) && txtInterMobile.getPhoneNumberPrefix().equals(phone.getInternationalPrefix())) {
						profileManager.getPinCode(txtInterMobile.getPhoneNumberPrefix(), txtInterMobile.getPhoneNumber(), PinCodeFragment.PincodeType.MOBILE_UPDATE.name(),getResources().getString(R.string.profile_language_pref));
						return;
					}
				}
				profileManager.validateAccountInfo(txtInterMobile.getPhoneNumberPrefix(), txtInterMobile.getPhoneNumber(), null);
			}
		});

		// Prefill order: a stored form first, then the profile's first phone; with neither, the
		// field keeps its layout defaults.
		pinCodeSubmitForm = (PinCodeSubmitForm) getArguments().getSerializable("pin_code_submit_form");
		if (pinCodeSubmitForm != null) {
			txtInterMobile.setPhoneNumberPrefix(pinCodeSubmitForm
					.getPhoneNumberPrefix());
			txtInterMobile.setIsoCountryCode2(pinCodeSubmitForm
					.getIsoCountryCode2());
			txtInterMobile.setPhoneNumber(pinCodeSubmitForm.getPhoneNumber());
		} else if (!requisites.getProfile().getPhones().isEmpty()) {
			Phone phone = requisites.getProfile().getPhones().get(0);
			txtInterMobile.setPhoneNumberPrefix(phone
					.getInternationalPrefix());
			txtInterMobile.setIsoCountryCode2(phone
					.getRegPhoneCountryCodeISO2());
			txtInterMobile.setPhoneNumber(phone.getNumber());
		}
		
		return view;
	}

	@Subscribe
	public void onValidateAccountInfoEvent(final ProfileManager.ValidateAccountInfoEvent event) {
		// Continues the chain started by Next; progress stays visible and the inputs stay disabled
		// until onGetPinCodeEvent arrives.
		if (event.isSuccess()) {
			profileManager.getPinCode(txtInterMobile.getPhoneNumberPrefix(), txtInterMobile.getPhoneNumber(), PinCodeFragment.PincodeType.MOBILE_UPDATE.name(),getResources().getString(R.string.profile_language_pref));
		} else {
			hideProgress();
			btnNext.setEnabled(true);
			enableInputFields();
			
			String errorMsg = null; 
			String errorCode = null; 
			// A taken mobile number and a taken email share the ERROR_EXISTING_USER code but show
			// different messages. Any other failure that is not an invalid number gets the generic
			// service message.
			if(event.isMobileNumberAlreadyTaken()) {
				errorMsg = getString(R.string.reg_mobile_already_exists);
				errorCode = "ERROR_EXISTING_USER";
			} else if(event.isEmailAlreadyTaken()) {
				errorMsg = getString(R.string.reg_email_already_exists);
				errorCode = "ERROR_EXISTING_USER";
			} else if(event.isInvalidMobileNumber()) {
				// An invalid number gets no banner. Next stays disabled, the field is marked
				// invalid and focused, and the text watcher enables Next again once the input is
				// valid.
				btnNext.setEnabled(false);
				txtInterMobile.getMobilePhoneTextField().showNotValid(false);
				txtInterMobile.requestChildFocus(txtInterMobile.getMobilePhoneTextField(), txtInterMobile.getMobilePhoneTextField());
				return;
			} else {
				errorMsg = getString(R.string.banner_service_fail_no_retry_right_now);
				errorCode = "ERROR_IN_SERVICE_VALIDATE_MOBILE_NUMBER";
			}
			
			Banner.from(
					errorMsg,
					errorCode, getActivity()).withNetworkError().cancelable()
					.withAnalytics(analyticsHelper, Banner.BannerType.ERROR).show();
		}
	}

	@Subscribe
	public void onGetPinCodeEvent(final ProfileManager.GetPinCodeEvent getPinCodeEvent) {
		// The button is re-enabled for both outcomes, but the input fields are re-enabled only on
		// failure.
		hideProgress();
		btnNext.setEnabled(true);
		if (getPinCodeEvent.isSuccess()) {
			PinCodeResponse pinCodeResponse = getPinCodeEvent.getPayload();
			// The form captures the field values as they are now, together with the profile and
			// its email, so the listener gets exactly the number the PIN was sent to.
			pinCodeSubmitForm = new PinCodeSubmitForm.Builder()
					.setPhoneNumberPrefix(txtInterMobile.getPhoneNumberPrefix())
					.setIsoCountryCode2(txtInterMobile.getIsoCountryCode2())
					.setPhoneNumber(txtInterMobile.getPhoneNumber())
					.setProfile(requisites.getProfile())
					.setEmail(requisites.getProfile().getEmail())
					.build();
			mListener.onGetPinCodeSuccessful(pinCodeSubmitForm, pinCodeResponse.getCountDownSeconds(), false);
		} else {
			enableInputFields();
			//Handle service down and invalid Mobile number
			if(getPinCodeEvent.isInvalidMobileNumber()){
				btnNext.setEnabled(false);
				txtInterMobile.getMobilePhoneTextField().showNotValid(false);
				txtInterMobile.requestChildFocus(txtInterMobile.getMobilePhoneTextField(), txtInterMobile.getMobilePhoneTextField());
				return;			
			}
			Banner.from(getString(R.string.banner_service_fail_no_retry_right_now),
					"ERROR_IN_SERVICE_GET_PIN_CODE", getActivity()).withNetworkError().cancelable()
					.withAnalytics(analyticsHelper, Banner.BannerType.ERROR).show();
		}

	}

	private TextWatcher getInputTextWatcher() {

		return new TextWatcher() {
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
				// Runs after every edit, keeping Next enabled only while the phone view reports a
				// valid number.
				btnNext.setEnabled(txtInterMobile.isValid());
			}
		};
	}

	@Override
	protected int getHeaderTitle() {
		return R.string.submit_mobile_number_title;
	}

	@Override
	public String getAnalyticsPageName() {
		// Page name reported to analytics for this screen.
		return "tools/login/entermobile";
	}

	@Override
	public String getStickyListenerId() {
		return null;
	}
}
