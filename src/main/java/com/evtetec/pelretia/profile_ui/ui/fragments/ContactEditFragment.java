/*
 * Screen for editing the signed-in profile's mobile phone, email and billing country. The fields
 * are filled either from the loaded profile or from a saved PinCodeSubmitForm. Every edit re-runs
 * a check that enables Save only when something differs from the profile and all three validated
 * fields pass. Saving takes one of two paths: if the phone matches the profile's, an account
 * update is sent directly; otherwise the account info is validated, a pin code is requested, and
 * the collected form is handed to the hosting activity. Results arrive as bus events in the
 * @Subscribe methods, which either finish the activity or re-enable the fields and show an error
 * banner.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.model.Country;
import com.evtetec.pelretia.profile_ui.model.LoginAccountManager;
import com.evtetec.pelretia.profile_ui.model.PinCodeSubmitForm;
import com.evtetec.pelretia.profile_ui.ui.input.CountryPickerTextField;
import com.evtetec.pelretia.profile_ui.ui.views.AccessibilityStatefulBehavior;
import com.evtetec.pelretia.profile_ui.ui.views.ClickableSpanTextView;
import com.evtetec.pelretia.profile_ui.ui.views.InternationalMobilePhoneView;
import com.evtetec.pelretia.profile_ui.utils.EmailAutoSuggestHelper;
import com.evtetec.pelretia.service.model.Address;
import com.evtetec.pelretia.service.model.Phone;
import com.evtetec.pelretia.service.model.PinCodeResponse;
import com.evtetec.pelretia.service.model.ProfileData;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.input.AbstractFloatLabelTextField;
import com.evtetec.pelretia.support.input.AutoCompleteFloatLabelTextField;
import com.evtetec.pelretia.support.input.PickerTextField;
import com.evtetec.pelretia.support.input.validation.EmptyValidator;
import com.evtetec.pelretia.support.input.validation.RegExpValidator;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.evtetec.pelretia.support.widget.Loader;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

public class ContactEditFragment extends ProfileBaseAuthenticatedFragment {

	private InternationalMobilePhoneView internationalMobilePhoneView;

	@Inject
	LoginAccountManager loginAccountManager;

	private AutoCompleteFloatLabelTextField txtSHDREmailAddress;

	private CountryPickerTextField countryTextField;

	private AccessibilityStatefulBehavior saveProfileButton;

	private Loader loader;

	/**
	 * Hosting activity, cast in onAttach and cleared in onDetach; it receives the form after a pin
	 * code is issued.
	 */
	private GetPinCodeByMobileFragment.OnGetPinCodeByMobileListener mListener;

	/**
	 * Snapshot of the inputs taken when a pin code succeeds. It is kept in the arguments bundle
	 * across view destruction, so a recreated view shows what the user entered instead of the
	 * profile values.
	 */
	private PinCodeSubmitForm pinCodeSubmitForm;

	/**
	 * Last country chosen through the picker's selection listener. While it is null, dismissing
	 * the country dialog falls back to the profile's country.
	 */
	private Country selectCountry;

	/**
	 * The empty Bundle guarantees getArguments() is non-null, which onDestroyView relies on when
	 * it stores the form.
	 */
	public static ContactEditFragment newInstance() {
		ContactEditFragment fragment = new ContactEditFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Injection runs after super, so loginAccountManager is unset until the activity exists;
		// it is only used after a successful update.
		super.onActivityCreated(savedInstanceState);
		((ProfileUIComponentProvider) getActivity().getApplication()).getProfileUiComponent().inject(this);
	}

	@Override
	protected int getHeaderTitle() {
		return R.string.profile_contact_info;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The hosting activity must implement the listener; otherwise attaching fails with a
			// ClassCastException naming the activity.
			mListener = (GetPinCodeByMobileFragment.OnGetPinCodeByMobileListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnGetPinCodeByMobileListener");
		}
	}

	@Override
	public void onDestroyView() {
		// Stored under the same key that onCreateView reads back, before the view is torn down.
		getArguments().putSerializable("pin_code_submit_form", pinCodeSubmitForm);
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_contact_info, container, false);

		loader = (Loader) view.findViewById(R.id.delivery_loader);

		if (getArguments() != null) {
			// This stays null until a pin code step has completed, and populatePersonalInformation
			// then falls back to the profile.
			pinCodeSubmitForm = (PinCodeSubmitForm) getArguments().getSerializable("pin_code_submit_form");
		}

		countryTextField = (CountryPickerTextField) view.findViewById(R.id.txt_country_no_address);
		countryTextField.setClearButtonEnable(true);
		countryTextField.addValidator(new EmptyValidator());
		// On every dismissal of the country dialog, the picker is re-filled with the user's last
		// pick, or with the profile country if none was picked.
		countryTextField.getTitleDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (selectCountry == null) {
					fillCountryTextFieldAndListener(profile.getCountryCode());
				} else {
					fillCountryTextFieldAndListener(selectCountry.getCode());
				}
			}
		});

		saveProfileButton = new AccessibilityStatefulBehavior(view.findViewById(R.id.saveProfileButton),
				getString(R.string.profile_save_button),
				getString(R.string.profile_accessibility_save_button_default_error), getString(R.string.empty_string));

		// Save starts disabled when no profile is loaded yet, or when nothing differs from it.
		changeSaveButtonStatus();

		// Clicks pass through a 1500 ms debounce before the save runs.
		saveProfileButton.setOnClickListener(new DebouncedOnClickListener(1500L) {
			@Override
			public void onDebouncedClick(View v) {
				performClickSaveButton(v);
			}
		});

		internationalMobilePhoneView = (InternationalMobilePhoneView) view.findViewWithTag("contactInfoMobileNumber");
		internationalMobilePhoneView.setEndingAsteriskLabel();
		txtSHDREmailAddress = (AutoCompleteFloatLabelTextField) view.findViewWithTag("contactInfoEmailAddress");

		txtSHDREmailAddress.setAutoCompleteOptions(EmailAutoSuggestHelper.getEmailAutoSuggestHelper()
				.getAutoSuggestList(getContext()));
		// Text watchers on both phone and email recompute the Save state after each edit.
		internationalMobilePhoneView.getMobilePhoneTextField().getEditText().addTextChangedListener(new InputChangeListener());

		internationalMobilePhoneView.setActionListener(new InternationalMobilePhoneView.OnActionListener() {
			@Override
			public void onKeyboardNextAction() {
				txtSHDREmailAddress.getEditText().requestFocus();
			}
		});
		// The email must match the regex resource; this validator is checked through
		// getFieldsToValidate.
		txtSHDREmailAddress.addValidator(new RegExpValidator(getString(R.string.regex_china_email)));
		txtSHDREmailAddress.getEditText().addTextChangedListener(new InputChangeListener());
		txtSHDREmailAddress.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
		txtSHDREmailAddress.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard's Done action saves only when Save is enabled. Returning false
				// leaves any other action to the default handling.
				if (actionId == EditorInfo.IME_ACTION_DONE && saveProfileButton.getView().isEnabled()) {
					performClickSaveButton(saveProfileButton.getView());
					return true;
				} else {
					return false;
				}
			}
		});

		ClickableSpanTextView salesTaxInfoTextView = (ClickableSpanTextView) view.findViewById(R.id.profile_edit_contact_sms_ind);
		salesTaxInfoTextView.setActionHandler(analyticsHelper, 2);

		return view;
	}

	/**
	 * Inputs and the button are disabled before submitting, so nothing changes while a request is
	 * pending. Only the failure handlers turn them back on.
	 */
	private void performClickSaveButton(View view) {
		analyticsHelper.trackAction("AddContactInfo_Save", AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);

		disableInputFields();
		saveProfileButton.setEnabled(false);
		showProgressLoader(view, loader);
		submitForm();
	}

	@Override
	public void onResume() {
		super.onResume();
		accessibilityListener.announceScreenName(getString(R.string.profile_accessibility_contact_information_screen_name));
	}

	@Subscribe
	public void onFetchProfile(ProfileManager.ProfileDataEvent event) {
		processFetchProfileResponse(event);
	}

	/**
	 * A saved pin code form takes precedence over the profile. When the profile has no mobile
	 * phone, prefix, ISO code and number all become empty strings. Save is recomputed afterwards
	 * for the new values.
	 */
	@Override
	public void populatePersonalInformation() {
		if (pinCodeSubmitForm == null) {
			txtSHDREmailAddress.setText(Strings.nullToEmpty(profile.getEmail()));
			String phonePrefix = (profile.getMobilePhone() != null) ? Strings.nullToEmpty(profile.getMobilePhone().getInternationalPrefix()): "";
			String phoneCountryCode = (profile.getMobilePhone() != null) ? Strings.nullToEmpty(profile.getMobilePhone().getRegPhoneCountryCodeISO2()) : "";

			internationalMobilePhoneView.setPhoneNumberPrefix(phonePrefix);
			internationalMobilePhoneView.setIsoCountryCode2(phoneCountryCode);
			internationalMobilePhoneView.setPhoneNumber((profile.getMobilePhone() != null) ? Strings.nullToEmpty(profile.getMobilePhone().getNumber()) : "");
			fillCountryTextFieldAndListener(profile.getCountryCode());
		} else {
			txtSHDREmailAddress.setText(pinCodeSubmitForm.getEmail());
			internationalMobilePhoneView.setPhoneNumberPrefix(pinCodeSubmitForm.getPhoneNumberPrefix());
			internationalMobilePhoneView.setIsoCountryCode2(pinCodeSubmitForm.getIsoCountryCode2());
			internationalMobilePhoneView.setPhoneNumber(pinCodeSubmitForm.getPhoneNumber());
			fillCountryTextFieldAndListener(pinCodeSubmitForm.getBillingAddress().getCountry());
		}
		changeSaveButtonStatus();
	}

	/**
	 * Does nothing if the view has not been created yet. A null or empty code leaves the current
	 * selection unchanged. The registered listener records each pick and recomputes Save.
	 */
	private void fillCountryTextFieldAndListener(String country) {

		if (countryTextField == null) {
			return;
		}
		if (!Strings.isNullOrEmpty(country)) {
			countryTextField.setSelectedCountryByCode(country);
		}
		countryTextField.addOnEntryChangeListener(new PickerTextField.OnSelectionChangeListener<Country>() {
			@Override
			public void onSelectionChanged(Country newSelectedEntry) {
				selectCountry = newSelectedEntry;
				changeSaveButtonStatus();

			}
		});
	}

	/**
	 * Builds a BILLING address carrying only a country code, or an empty string when no country is
	 * selected.
	 */
	private Address getAddressFromCountryPicker() {
		Address.AddressBuilder addressBuilder = new Address.AddressBuilder();
		Country selectedCountry = countryTextField.getSelectedEntry();
		String isoCode = (selectedCountry != null) ? selectedCountry.getCode() : "";
		addressBuilder.setCountry(isoCode);
		addressBuilder.setType("BILLING");
		return new Address(addressBuilder);
	}

	/**
	 * The direct update applies only when the profile's international prefix number equals the
	 * view's prefix and number joined: for example, "44" plus "7700" gives "447700". An empty
	 * number is sent as a single space. In the validation path, the email is passed as null when
	 * it equals the profile's email ignoring case.
	 */
	private void submitForm() {
		Phone mobilePhone;

		String areaCode = internationalMobilePhoneView.getPhoneNumber().isEmpty() ? " "
				: internationalMobilePhoneView.getPhoneNumber();
		mobilePhone = new Phone(null, areaCode, "MOBILE",
				Boolean.TRUE, internationalMobilePhoneView.getPhoneNumberPrefix(), internationalMobilePhoneView.getIsoCountryCode2());

		if (profile.getMobilePhone() != null && profile.getMobilePhone().getInternationalPrefixNumber() != null &&
				profile.getMobilePhone().getInternationalPrefixNumber().equals(internationalMobilePhoneView.getPhoneNumberPrefix() +
						internationalMobilePhoneView.getPhoneNumber())) {
			profileManager.updateAccountRequest(profile, authenticationManager.getUserSwid(), null, getAddressFromCountryPicker(),
					mobilePhone, null, txtSHDREmailAddress.getText(), null, getResources().getString(R.string.profile_language_pref));
		} else {
			profileManager.validateAccountInfo(internationalMobilePhoneView.getPhoneNumberPrefix(), internationalMobilePhoneView.getPhoneNumber(),
					(txtSHDREmailAddress.getText().toString().equalsIgnoreCase(profile.getEmail())) ? null : txtSHDREmailAddress.getText());
		}
	}

	/**
	 * Save is disabled without a profile or without any change. Otherwise it is enabled only when
	 * no field in getFieldsToValidate fails validate(), and the filter calls validate() on each of
	 * the three fields.
	 */
	private void changeSaveButtonStatus() {
		if (profile != null) {
			if (!wasInformationChanged()) {
				saveProfileButton.setEnabled(false);
			} else {
				List<? extends AbstractFloatLabelTextField> errors = FluentIterable.from(getFieldsToValidate())
					.filter(new Predicate<AbstractFloatLabelTextField>() {
						@Override
						public boolean apply(AbstractFloatLabelTextField textField) {
							return !textField.validate();
						}
					}).toList();
				saveProfileButton.setEnabled(errors.isEmpty());
			}
		} else {
			saveProfileButton.setEnabled(false);
		}
	}

	private List<AbstractFloatLabelTextField> getFieldsToValidate() {
		List<AbstractFloatLabelTextField> fields = Lists.newArrayList();
		fields.add(txtSHDREmailAddress);
		fields.add(internationalMobilePhoneView.getCountryCodeTextField());
		fields.add(internationalMobilePhoneView.getMobilePhoneTextField());
		return fields;
	}

	/**
	 * Compares, in order, the country, email, phone prefix with ISO code, and number, and returns
	 * true at the first difference. Null profile values count as empty strings, so a null profile
	 * email matches an empty field. An empty selection counts as changed only when the profile has
	 * a country. The ISO code is compared ignoring case; the prefix and number must match exactly.
	 */
	private boolean wasInformationChanged() {

		// Get country code
		String profileCountryCode = profile.getCountryCode();
		boolean isCountrySelectionChanged = false;
		if ( (countryTextField.getSelectedEntry() != null) && !(Strings.nullToEmpty(profileCountryCode).equals(Strings.nullToEmpty(countryTextField.getSelectedEntry().getCode()))) ) {
			isCountrySelectionChanged = true;
		} else if ( (countryTextField.getSelectedEntry() == null) && !TextUtils.isEmpty(profileCountryCode) ) {
			isCountrySelectionChanged = true;
		}
		if (isCountrySelectionChanged) {
			return isCountrySelectionChanged;
		}

		// Get email
		boolean isEmailChanged = !(Strings.nullToEmpty(profile.getEmail()).equals(txtSHDREmailAddress.getText()));
		if (isEmailChanged) {
			return isEmailChanged;
		}

		// Get phone prefix and country iso2 code
		String currentPhonePrefix = profile.getMobilePhone() == null ? "" : Strings.nullToEmpty(profile.getMobilePhone().getInternationalPrefix());
		String currentCountryCode = profile.getMobilePhone() == null ? "" : Strings.nullToEmpty(profile.getMobilePhone().getRegPhoneCountryCodeISO2());

		boolean isCountryCodeISOAndPrefixChanged = !(currentPhonePrefix.equals(internationalMobilePhoneView.getPhoneNumberPrefix())
				&& currentCountryCode.equalsIgnoreCase(internationalMobilePhoneView.getIsoCountryCode2()));
		if (isCountryCodeISOAndPrefixChanged) {
			return isCountryCodeISOAndPrefixChanged;
		}

		String currentPhoneNumber = profile.getMobilePhone() == null ? "" : Strings.nullToEmpty(profile.getMobilePhone().getNumber());
		return !(currentPhoneNumber.equals(internationalMobilePhoneView.getPhoneNumber()));
	}

	@Override
	protected void enableInputFields() {

		EditText textField = countryTextField.getEditText();
		View.OnFocusChangeListener focusChangeListener = textField.getOnFocusChangeListener();
		textField.setOnFocusChangeListener(null); // detach the focus listener while the fields are re-enabled

		super.enableInputFields();

		// The listener is restored afterwards, so later focus changes still reach it.
		textField.setOnFocusChangeListener(focusChangeListener);
	}

	/**
	 * The loader is hidden first in both outcomes. On success, the current inputs become the form
	 * passed to the activity together with the response's countdown seconds; countryCode is null
	 * when no country is selected.
	 */
	@Subscribe
	public void onGetPinCodeEvent(ProfileManager.GetPinCodeEvent pinCodeEvent) {
		hideProgressLoader(saveProfileButton.getView(), loader);
		if (pinCodeEvent.isSuccess()) {
			PinCodeResponse pinCodeResponse = pinCodeEvent.getPayload();
			String countryCode = (countryTextField!= null && countryTextField.getSelectedEntry() != null && countryTextField.getSelectedEntry().getCode()!= null) ? countryTextField.getSelectedEntry().getCode() : null;
			pinCodeSubmitForm = new PinCodeSubmitForm.Builder()
					.setPhoneNumberPrefix(internationalMobilePhoneView.getPhoneNumberPrefix())
					.setIsoCountryCode2(internationalMobilePhoneView.getIsoCountryCode2())
					.setPhoneNumber(internationalMobilePhoneView.getPhoneNumber())
					.setEmail(txtSHDREmailAddress.getText())
					.setBillingAddress(getAddressFromCountryPicker())
					.setProfile(profile)
					.setCountryCode(countryCode)
					.build();

			mListener.onGetPinCodeSuccessful(pinCodeSubmitForm, pinCodeResponse.getCountDownSeconds(), true);
		} else {
			// Fields return before Save is recomputed, so the button reflects the user's
			// still-edited values.
			enableInputFields();
			changeSaveButtonStatus();
			// An invalid number marks the phone field and moves focus to it instead of showing a
			// banner.
			if (pinCodeEvent.isInvalidMobileNumber()) {
				internationalMobilePhoneView.getMobilePhoneTextField().showNotValid(false);
				internationalMobilePhoneView.requestChildFocus(internationalMobilePhoneView.getMobilePhoneTextField(),
						internationalMobilePhoneView.getMobilePhoneTextField());
			} else {
				Banner.from(getString(R.string.profile_contact_update_failed), "ERROR_IN_SERVICE_GET_PIN_CODE", getActivity())
						.withNetworkError()
						.cancelable()
						.withAnalytics(analyticsHelper, Banner.BannerType.ERROR)
						.show();
			}
		}
	}

	/**
	 * The login type is read from shared preferences, defaulting to MOBILE. Only an EMAIL type
	 * updates the stored email; any other value updates the three phone parts. The country code is
	 * always written, and it is null when nothing is selected.
	 */
	private void updateDefaultLoginname() {
		if (SharedPreferenceUtility.getString(getContext(), "login_type_key", ProfileData.LoginType.MOBILE.name()).
		        equalsIgnoreCase(ProfileData.LoginType.EMAIL.name())) {
			loginAccountManager.updateEmailAddress(txtSHDREmailAddress.getText());
		} else {
			loginAccountManager.updatePhoneNumberPrefix(internationalMobilePhoneView.getPhoneNumberPrefix());
			loginAccountManager.updateIsoCountryCode2(internationalMobilePhoneView.getIsoCountryCode2());
			loginAccountManager.updatePhoneNumber(internationalMobilePhoneView.getPhoneNumber());
		}
		String countryCode = (countryTextField!= null && countryTextField.getSelectedEntry() != null && countryTextField.getSelectedEntry().getCode()!= null) ? countryTextField.getSelectedEntry().getCode() : null;
		loginAccountManager.updateCountryCode(countryCode);
	}

	/**
	 * On success, the stored login details are updated before the activity finishes with
	 * RESULT_OK.
	 */
	@Subscribe
	public void onUpdateContactEvent(ProfileManager.UpdateAccountEvent updateAccountEvent) {
		hideProgressLoader(saveProfileButton.getView(), loader);

		if (updateAccountEvent.isSuccess()) {
			updateDefaultLoginname();
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		} else {

			enableInputFields();
			changeSaveButtonStatus();

			int errorString;
			// When several failure flags are set, the first match in this order picks the banner
			// text, ending with a generic message.
			if (updateAccountEvent.isInvalidValueFilthy()) {
				errorString = R.string.banner_invalid_value_filthy;
			} else if (updateAccountEvent.isMobileNumberAlreadyTaken()) {
				errorString = R.string.reg_mobile_already_exists;
			} else if (updateAccountEvent.isEmailAlreadyTaken()) {
				errorString = R.string.reg_email_already_exists;
			} else {
				errorString = R.string.profile_contact_update_failed;
			}
			new Banner.Builder(getString(errorString), "UPDATE_CONTACT_INFO", getActivity())
					.withNetworkError()
					.withAnalytics(analyticsHelper, Banner.BannerType.ERROR)
					.show();
		}
	}

	/**
	 * On success the loader stays visible, because the pin code request for MOBILE_UPDATE
	 * continues the same save.
	 */
	@Subscribe
	public void onValidateAccountInfoEvent(ProfileManager.ValidateAccountInfoEvent validateAccountInfoEvent) {
		if (validateAccountInfoEvent.isSuccess()) {
			profileManager.getPinCode(internationalMobilePhoneView.getPhoneNumberPrefix(),
					internationalMobilePhoneView.getPhoneNumber(), PinCodeFragment.PincodeType.MOBILE_UPDATE.name(),
					getResources().getString(R.string.profile_language_pref));
		} else {
			hideProgressLoader(saveProfileButton.getView(), loader);
			enableInputFields();
			String errorMessage = getString(R.string.profile_contact_update_failed);
			String errorCode = "ERROR_IN_SERVICE_VALIDATE_MOBILE_NUMBER";
			if (validateAccountInfoEvent.isMobileNumberAlreadyTaken()) {
				errorMessage = getString(R.string.reg_mobile_already_exists);
				errorCode = "ERROR_EXISTING_USER";
			} else if (validateAccountInfoEvent.isEmailAlreadyTaken()) {
				errorMessage = getString(R.string.reg_email_already_exists);
				errorCode = "ERROR_EXISTING_USER";
			} else if (validateAccountInfoEvent.isInvalidMobileNumber()) {
				internationalMobilePhoneView.getMobilePhoneTextField().showNotValid(false);
				internationalMobilePhoneView.requestChildFocus(internationalMobilePhoneView.getMobilePhoneTextField(),
						internationalMobilePhoneView.getMobilePhoneTextField());
				return;
			}
			changeSaveButtonStatus();
			Banner.from(errorMessage, errorCode, getActivity())
					.withNetworkError()
					.cancelable()
					.withAnalytics(analyticsHelper, Banner.BannerType.ERROR)
					.show();
		}
	}

	/**
	 * Only afterTextChanged acts; it keeps Save in step with the text of whichever field it is
	 * attached to.
	 */
	private class InputChangeListener implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			changeSaveButtonStatus();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// do nothing
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// do nothing
		}
	}

	@Override
	public String getAnalyticsPageName() {
		return "tools/account/profile/addcontactinfo";
	}
}
