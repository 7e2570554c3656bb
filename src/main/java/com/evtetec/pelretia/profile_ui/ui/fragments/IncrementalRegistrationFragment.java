/*
 * Collects whichever profile details a sign-in still lacks (name, birth date, billing address,
 * security answers, legal acceptance) and submits them through the profile manager. newInstance
 * packs a LoginRequisites into the arguments, and onCreate reads it back together with the birth
 * date and country. onCreateView wires the fields, shows only the missing sections, then calls
 * toggleFormFields, which requests the client configuration and builds the validation list. Every
 * edit re-runs checkEnableButton to gate the save button. A save click assembles Optionals for the
 * manager, and results come back through the Otto @Subscribe handlers. birthdayCalendar,
 * clientConfiguration and profileCountry are shared by these paths and kept across recreation.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.profile_ui.ProfileConfiguration;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.ui.input.CountryPickerTextField;
import com.evtetec.pelretia.profile_ui.ui.views.AddressFormView;
import com.evtetec.pelretia.profile_ui.ui.views.LegalMarketingFormView;
import com.evtetec.pelretia.profile_ui.ui.views.SecurityQuestionsFormView;
import com.evtetec.pelretia.profile_ui.utils.ErrorLabelTextWatcher;
import com.evtetec.pelretia.profile_ui.utils.LoginRequisites;
import com.evtetec.pelretia.profile_ui.utils.ProfileUtils;
import com.evtetec.pelretia.service.model.Address;
import com.evtetec.pelretia.service.model.ClientConfiguration;
import com.evtetec.pelretia.service.model.PersonName;
import com.evtetec.pelretia.service.model.Profile;
import com.evtetec.pelretia.service.model.SecurityQuestion;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.input.AbstractFloatLabelTextField;
import com.evtetec.pelretia.support.input.DatePickerTextField;
import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.support.input.validation.EmptyValidator;
import com.evtetec.pelretia.support.input.validation.RegExpValidator;
import com.evtetec.pelretia.support.widget.Loader;
import com.google.common.base.Optional;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class IncrementalRegistrationFragment extends ProfileBaseFragment {

	private static final String BIRTHDAY_KEY = "birth_date_key";
	private static final String CLIENT_CONFIG_KEY = "client_configuration_key";
	private static final String PROFILE_COUNTRY_KEY = "profile_country_key";
	private static final String NAME_MISSING_OR_INCOMPLETE = "NAME_MISSING_OR_INCOMPLETE";
	private static final String PROFILE_ADDRESS_MISSING = "profile.addresses.type.BILLING";
	private static final String PROFILE_ADDRESSES = "profile.addresses";
	private static final String BIRTH_DATE_MISSING = "BIRTHDATE_MISSING";
	private static final String FRAGMENT_SECUIRTY_QUESTIONS_KEY = "ERROR_SECURITY_QUESTIONS";
	/**
	 * Age in years. On save, a birth date later than the instant thirteen years before now sends
	 * the user to onUserUnderAge instead of saving.
	 */
	private static final int DISALLOWED_AGE = 13;

	private View requiredSection;

	private DatePickerTextField birthdayTextField;

	private FloatLabelTextField firstNameTextField;
	private FloatLabelTextField lastNameTextField;

	private CountryPickerTextField countryTextField;

	private Button saveButton;
	private Button notNowButton;
	private Loader loader;

	private LoginRequisites requisites;
	/**
	 * Copied from requisites in onCreate. When false, securityQuestionsSection is never looked up
	 * and stays null.
	 */
	private boolean isSecurityQuestionsMissing;

	private ScrollView incrementalScrollView;

	private SecurityQuestionsFormView securityQuestionsSection;

	/**
	 * Only the birthday and name fields are added, in toggleFormFields. checkEnableButton and
	 * disableValidationOnFocus iterate this list.
	 */
	private List<AbstractFloatLabelTextField> fieldsToValidate = new ArrayList<>();

	private TextView termsOfUseTitleTextView;
	private LegalMarketingFormView legalMarketingFormView;
	private AddressFormView addressFormView;

	private String profileCountry;

	private ClientConfiguration clientConfiguration;

	private OnIncrementalRegistrationListener registrationListener;
	/**
	 * Comes from the profile, from saved state or from the date picker. Null means the birth date
	 * is unknown, which skips the under-age check and the legal form.
	 */
	private Calendar birthdayCalendar;

	@Inject
	protected Time compareTime;

	@Inject
	protected ProfileConfiguration profileConfiguration;

	/**
	 * The key is the class name, and onCreate reads the same key back.
	 */
	public static IncrementalRegistrationFragment newInstance(final LoginRequisites requisites) {
		IncrementalRegistrationFragment fragment = new IncrementalRegistrationFragment();
		Bundle args = new Bundle();
		args.putSerializable(LoginRequisites.class.getName(), requisites);
		fragment.setArguments(args);
		return fragment;
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // isSecurityQuestionsMissing was set in onCreate, which runs earlier. The question list
        // arrives later in onFetchQuestions.
        if (isSecurityQuestionsMissing) {
            profileManager.fetchSecurityQuestionsList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((ProfileUIComponentProvider) getActivity().getApplication()).getProfileUiComponent().inject(this);

        if(getArguments() != null) {
			requisites = (LoginRequisites) getArguments().getSerializable(LoginRequisites.class.getName());
			String dateOfBirth = requisites.getProfile().getDateOfBirth();
			profileCountry = requisites.getProfile().getCountryCode();

			if(!TextUtils.isEmpty(dateOfBirth)) {
				// Expects three hyphen-separated numeric parts, year first. A month part of 7
				// becomes Calendar index 6, and the time is set to midnight.
				String[] date = dateOfBirth.split("-");
				birthdayCalendar = compareTime.getCalendar();
				// Calendar months are zero-based, the profile's date is not
				birthdayCalendar.set(Integer.valueOf(date[0]), Integer.valueOf(date[1]) - 1, Integer.valueOf(date[2]), 0, 0);
			}

		}
		// Saved values override those taken from the arguments. clientConfiguration has no other
		// source here besides the later configuration event.
		if(savedInstanceState != null) {
			clientConfiguration = (ClientConfiguration) savedInstanceState.getSerializable(CLIENT_CONFIG_KEY);
			birthdayCalendar = (Calendar) savedInstanceState.getSerializable(BIRTHDAY_KEY);
			profileCountry = savedInstanceState.getString(PROFILE_COUNTRY_KEY);
		}
		// requisites is only assigned when arguments exist, so the fragment must be created
		// through newInstance.
		isSecurityQuestionsMissing = requisites.isSecurityQuestionsMissing();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_incremental_registration, container, false);

		incrementalScrollView = view.findViewById(R.id.incremental_scroll);

		notNowButton = view.findViewById(R.id.btn_not_now);
		notNowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				analyticsHelper.trackAction("SQ_NotNow", AnalyticsConstants.ACCOUNT_LINK_CATEGORY_CONTEXT_ENTRY);
				getActivity().finish();
			}
		});
		saveButton = view.findViewById(R.id.btn_save);
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// checkEnableButton also sets the save button's enabled state as a side effect.
				if (checkEnableButton()) {
					// A null birthday skips the age check entirely.
					if ((birthdayCalendar != null) && birthdayCalendar.getTime().after(
							compareTime.addToDate(new Date(), Calendar.YEAR, -DISALLOWED_AGE))) {
						registrationListener.onUserUnderAge();
					} else {
						String firstName = firstNameTextField.getText();
						String lastName = lastNameTextField.getText();
						Address address = addressFormView.getAddress();
						// The button and inputs stay locked until onIncrementalRegistration
						// re-enables the inputs.
						saveButton.setEnabled(false);
						showProgressLoader(v, loader);
						disableInputFields();
						// Each Optional stays absent unless its piece is reported missing, so the
						// manager receives only the data that was asked for. profile is never
						// filled in this handler.
						Optional<PersonName> personName = Optional.absent();
						Optional<Calendar> birthDate = Optional.absent();
						Optional profile = Optional.absent();
						Optional securityQuestions = Optional.absent();
						Optional<Boolean> legalAcknowledgements = Optional.absent();
						Optional marketingPreferences = Optional.absent();
						Optional<Address> addressOptional = Optional.absent();
						List<String> marketingCodes = new ArrayList<>();
						// Legal data is sent only once a birth date is known, because the legal
						// codes are looked up by it. Otherwise marketingCodes stays an empty list.
						if (requisites.isLegalAcceptanceMissing() && birthdayCalendar != null) {
							marketingCodes = clientConfiguration.getLegalCodes(birthdayCalendar);
							legalAcknowledgements = Optional.of(legalMarketingFormView.isAllLegalChecked());
							if (!profileConfiguration.hideMarketingIncrementalReg()) {
								marketingPreferences = Optional.of(legalMarketingFormView.getMarketingCheckings());
							}
						}
						if (requisites.isMissing(NAME_MISSING_OR_INCOMPLETE)) {
							final PersonName name = requisites.getProfile().getName();
							// Only the first and last names come from the fields. Title, middle
							// name and suffix are kept from the stored name, with an empty string
							// where absent.
							personName = Optional.of(new PersonName(name.getTitle().or(""),
									firstName, name.getMiddleName().or(""), lastName,
									name.getSuffix().or("")));
						}
						if (requisites.isMissing(PROFILE_ADDRESS_MISSING)) {
							addressOptional = Optional.of(address);
						}
						if (requisites.isMissing(BIRTH_DATE_MISSING)) {
							birthDate = Optional.of(birthdayCalendar);
						}
						if (isSecurityQuestionsMissing) {
							// When the section yields null answers, securityQuestions stays
							// absent.
							if (securityQuestionsSection.getSecurityAnswers() != null) {
								securityQuestions = Optional.of((securityQuestionsSection.getSecurityAnswers()));
							}
						}

						analyticsHelper.trackAction("SQ_Save",
								AnalyticsConstants.ACCOUNT_LINK_CATEGORY_CONTEXT_ENTRY);
						profileManager.updateIncrementalRegistration(requisites, personName, birthDate,
								profile, securityQuestions, legalAcknowledgements, marketingPreferences,
								addressOptional, marketingCodes);
					}
				}
			}
		});
		Calendar youngestCalendar = Calendar.getInstance();
		youngestCalendar.add(Calendar.YEAR, -DISALLOWED_AGE);
		youngestCalendar.set(Calendar.HOUR, 0);
		youngestCalendar.set(Calendar.MINUTE, 0);
		youngestCalendar.set(Calendar.MILLISECOND, 0);
		birthdayTextField = view.findViewById(R.id.txt_birthday);
		Calendar calendar = Calendar.getInstance();
		// The upper bound is now, so future dates cannot be picked. The age limit is checked only
		// at save.
		birthdayTextField.setMaxDate(calendar);
		birthdayTextField.addOnSetListener(createBirthdaySetListener());
		birthdayTextField.setErrorMessage(
				getContext().getResources().getString(R.string.reg_birthday_invalid_message, ProfileUtils.getMinimumRegistrationAge(getContext())));
		boolean isBirthDateMissing = requisites.isMissing(BIRTH_DATE_MISSING);
		birthdayTextField.setVisibility(isBirthDateMissing ? View.VISIBLE : View.GONE);

		addressFormView = view.findViewWithTag("addressForm");

		// The address counts as missing if either the billing-type key or the whole addresses key
		// is reported. checkEnableButton repeats this test.
		boolean isMissingAddress = requisites.isMissing(PROFILE_ADDRESS_MISSING) || requisites
				.isMissing(PROFILE_ADDRESSES);

		addressFormView.setAddressChangeListener(new AddressFormView.AddressFormChangeListener() {
			@Override
			public void onAddressChanged(boolean validFlag) {
				addressFormView.setEnabled(checkEnableButton());
			}
		});

		addressFormView.setVisibility(isMissingAddress ? View.VISIBLE : View.GONE);

		countryTextField = view.findViewById(R.id.txt_country);
		countryTextField.setClearButtonEnable(false);
		countryTextField.addValidator(new EmptyValidator());

		firstNameTextField = view.findViewById(R.id.txt_first_name);
		// The name pattern comes from resources and the length cap from an integer resource. The
		// watcher shows separate messages for empty and invalid input.
		firstNameTextField.addValidator(new RegExpValidator(getString(R.string.regex_name)));
		firstNameTextField.addFilter(new InputFilter.LengthFilter(
				getResources().getInteger(R.integer.max_length_firstname)));
		firstNameTextField.getEditText().addTextChangedListener(
				new ErrorLabelTextWatcher(firstNameTextField, getString(R.string.reg_first_name_empty),
						getString(R.string.reg_first_name_invalid)));
		firstNameTextField.setVisibility(requisites.isMissing(NAME_MISSING_OR_INCOMPLETE) ?
				View.VISIBLE :
				View.GONE);

		lastNameTextField = view.findViewById(R.id.txt_last_name);
		lastNameTextField.addValidator(new RegExpValidator(getString(R.string.regex_name)));
		lastNameTextField.addFilter(new InputFilter.LengthFilter(
				getResources().getInteger(R.integer.max_length_lastname)));
		lastNameTextField.getEditText().addTextChangedListener(
				new ErrorLabelTextWatcher(lastNameTextField, getString(R.string.reg_last_name_empty),
						getString(R.string.reg_last_name_invalid)));
		lastNameTextField.setVisibility(!requisites.isMissing(NAME_MISSING_OR_INCOMPLETE) ?
				View.GONE :
				View.VISIBLE);

		termsOfUseTitleTextView = view.findViewById(R.id.txt_title_terms);

		legalMarketingFormView = view.findViewById(R.id.legal_marketing_form);
		legalMarketingFormView.setLegalCheckBoxListener(new LegalMarketingFormView.LegalCheckBoxListener() {
			@Override
			public void onLegalCheckBoxChanged() {
				saveButton.setEnabled(checkEnableButton());
			}
		});

		// The save click also skips marketing preferences under this same setting.
		if (profileConfiguration.hideMarketingIncrementalReg()) {
			legalMarketingFormView.showOnlyLegal();
		}

		// securityQuestionsSection is looked up only here, so outside this case it stays null.
		if (isSecurityQuestionsMissing) {
			securityQuestionsSection = view.findViewById(R.id.questions_section);
		}
		requiredSection = view.findViewById(R.id.required_section);
		loader = view.findViewById(R.id.delivery_loader);

		// Must run after every view above is found, since it uses requiredSection, notNowButton,
		// legalMarketingFormView and loader.
		toggleFormFields(savedInstanceState);

		if (isSecurityQuestionsMissing) {
			securityQuestionsSection.setSecurityQuestionsListener(
					new SecurityQuestionsFormView.SecurityQuestionsListener() {
						@Override
						public void onAnswerChanged() {
							checkEnableButton();
						}
					});
		}

		// Must follow toggleFormFields, which fills fieldsToValidate. Called earlier, it would
		// attach no watchers.
		disableValidationOnFocus();
		return view;
	}

	/**
	 * Sets section visibility, starts the client configuration fetch when legal acceptance is
	 * missing, builds the validation list, then prefills from the profile.
	 */
	private void toggleFormFields(Bundle savedInstanceState) {
		if(isSecurityQuestionsMissing) {
			securityQuestionsSection.setVisibility(
					requisites.isSecurityQuestionsMissing() ? View.VISIBLE : View.GONE);
		}
		requiredSection.setVisibility(requisites.isMandatoryFieldsMissing() ? View.VISIBLE : View.GONE);
		if (requisites.isLegalAcceptanceMissing()) {
			// The loader stays until onClientConfiguration hides it on either outcome.
			showProgressLoader(legalMarketingFormView, loader);
			profileManager.getClientConfiguration(profileCountry);
		}

		// Skipping is offered only when neither mandatory fields nor legal acceptance are missing.
		if (!requisites.isMandatoryFieldsMissing() && !requisites.isLegalAcceptanceMissing()) {
			notNowButton.setVisibility(View.VISIBLE);
		}

		if (requisites.isMandatoryFieldsMissing()) {
			// The birthday is validated if either of the two birth-date keys is reported.
			if (requisites.isMissing("profile.dateOfBirth") || requisites
					.isMissing(BIRTH_DATE_MISSING)) {
				fieldsToValidate.add(birthdayTextField);
			}

			if (requisites.isMissing(NAME_MISSING_OR_INCOMPLETE)) {
				fieldsToValidate.add(firstNameTextField);
				fieldsToValidate.add(lastNameTextField);
			}
		}

		if (!requisites.isMandatoryFieldsMissing() && !requisites.isLegalAcceptanceMissing()) {
			// With nothing mandatory or legal missing, save starts enabled. Later
			// checkEnableButton runs can still turn it off.
			saveButton.setEnabled(true);
		}
		loadFormsWithProfile(savedInstanceState);
	}

	/**
	 * Attaches a watcher to each field in fieldsToValidate that re-runs checkEnableButton after
	 * every edit.
	 */
	private void disableValidationOnFocus() {
		if(fieldsToValidate != null) {
			for (final AbstractFloatLabelTextField textField : fieldsToValidate) {
				textField.getEditText().addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						checkEnableButton();
					}
				});
			}
		}
	}

	private void loadFormsWithProfile(Bundle savedInstanceState) {
		// Prefill runs only without saved state, that is, on first creation.
		if(savedInstanceState == null && requisites != null && requisites.getProfile() != null) {
			if (requisites.isMandatoryFieldsMissing()) {
				final Profile profile = requisites.getProfile();
				final PersonName name = profile.getName();
				if (name != null) {
					if (name.getFirstName().isPresent()) {
						firstNameTextField.getEditText().setText(name.getFirstName().get());
					}
					if (name.getLastName().isPresent()) {
						lastNameTextField.getEditText().setText(name.getLastName().get());
					}
				}
				if (!TextUtils.isEmpty(profile.getCountryCode())) {
					// The country goes into the address form when it was found by tag, and
					// otherwise into the standalone country field.
					if(addressFormView != null) {
						addressFormView.setCountryField(profile.getCountryCode());
					} else {
						countryTextField.setSelectedCountryByCode(profile.getCountryCode());
					}
				}
				if (!TextUtils.isEmpty(profile.getDateOfBirth())) {
					// The raw profile string is written as is, in its hyphenated form.
					birthdayTextField.getEditText().setText(profile.getDateOfBirth());
				}
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The host activity must implement the listener. Otherwise attaching fails at once with a
		// message naming the interface.
		try {
			registrationListener = (OnIncrementalRegistrationListener) activity;
		} catch(ClassCastException e) {
			throw new ClassCastException(
					activity.toString() + " must implement OnIncrementalRegistrationListener");
		}
	}

	@Override
	protected int getHeaderTitle() {
		return R.string.heading_welcome_back;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		registrationListener = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys match the reads in onCreate.
		outState.putSerializable(BIRTHDAY_KEY, birthdayCalendar);
		outState.putSerializable(CLIENT_CONFIG_KEY, clientConfiguration);
		outState.putSerializable(PROFILE_COUNTRY_KEY, profileCountry);
	}

	@Subscribe
	public void onIncrementalRegistration(ProfileManager.IncrementalRegistrationEvent event) {
		// The loader is hidden and inputs re-enabled before branching, so every outcome leaves the
		// form editable.
		hideProgressLoader(saveButton, loader);
		enableInputFields();
		if (event.isSuccess()) {
			registrationListener.onRegistrationSuccessful();
		} else if (event.isInvalidBillingAddress()) {
			// Posted so the scroll runs after pending layout, moving to the last name field's
			// bottom edge.
			incrementalScrollView.post(new Runnable() {
				@Override
				public void run() {
					incrementalScrollView.scrollTo(0, lastNameTextField.getBottom());
				}
			});
			addressFormView.notValidUSAddress();
			// Returns early, so setClickable below is skipped for this case.
			return;
		} else if (event.isSameAnswers()) {
			incrementalScrollView.post(new Runnable() {
				@Override
				public void run() {
					incrementalScrollView.scrollTo(0, securityQuestionsSection.getBottom());
				}
			});
			securityQuestionsSection.showSameAnswersError();
		} else {
			// Any other failure shows a cancelable network-error banner.
			Banner.from(getString(R.string.banner_service_fail_incremental_registration),
					FRAGMENT_SECUIRTY_QUESTIONS_KEY, getActivity())
					.withNetworkError()
					.cancelable()
					.setBannerType(Banner.BannerType.ERROR)
					.show();
		}
		saveButton.setClickable(true);
	}

	@Subscribe
	public void onFetchQuestions(ProfileManager.SecurityQuestionsEvent event) {
		// The section becomes visible only once the questions are rendered. A banner retry fetches
		// again and returns here.
		if (event.isSuccess()) {
			List<SecurityQuestion> securityQuestions = event.getPayload();
			securityQuestionsSection.renderQuestions(securityQuestions);
			securityQuestionsSection.setVisibility(View.VISIBLE);

		} else {
			Banner.from(getString(R.string.banner_service_fail_troubles_no_retry_screen),
					FRAGMENT_SECUIRTY_QUESTIONS_KEY, getActivity())
					.addListener(new ErrorBannerFragment.ErrorBannerListener() {
						@Override
						public void onErrorBannerRetry(String codeFrom) {
							profileManager.fetchSecurityQuestionsList();
						}

						@Override
						public void onErrorBannerDismiss(String codeFrom) {
							// Not implemented.
						}
					})
					.cancelable()
					.withAnalytics(analyticsHelper, Banner.BannerType.ERROR)
					.show();
		}
	}

	@Subscribe
	public void onClientConfiguration(ProfileManager.FetchClientConfigurationEvent event) {
		hideProgressLoader(legalMarketingFormView, loader);

		if (event.isSuccess()) {
			// Stored for the date listener and the save click, and written to saved state.
			clientConfiguration = event.getPayload();
			// The legal form is rendered only with a known birth date, since the marketing codes
			// depend on it.
			if (birthdayCalendar != null) {
				renderLegalMarketingForm();
			}
		} else {
			new Banner.Builder(getString(R.string.banner_service_fail_no_retry_inconvenience),
					getClass().getSimpleName(), getActivity()).show();
		}
	}

	/**
	 * Renders the legal and marketing form for the current birth date and shows its title. Needs
	 * clientConfiguration and birthdayCalendar set. A missing country falls back to the
	 * configuration's default.
	 */
	private void renderLegalMarketingForm() {
		if (profileCountry == null) {
			profileCountry = clientConfiguration.getDefaultCountryCode();
		}
		List<String> marketingCodes = clientConfiguration.getMarketingCodes(birthdayCalendar,
				ClientConfiguration.ProfileOperation.UPDATE);
		legalMarketingFormView.renderForm(profileCountry,
				ProfileUtils.getMarketingUserSelection(requisites.getProfile(), marketingCodes));
		termsOfUseTitleTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * Starts from true and ANDs in each required part: legal checkboxes, address form, listed
	 * fields and security answers. Sets the save button from the result and returns it so the save
	 * click can gate on it.
	 */
	private boolean checkEnableButton() {
		boolean allFieldsCorrectlyFilled = true;

		if (requisites.isLegalAcceptanceMissing()) {
			allFieldsCorrectlyFilled &= legalMarketingFormView.isAllLegalChecked();
		}

		boolean isMissingAddress = requisites.isMissing(PROFILE_ADDRESS_MISSING) || requisites
				.isMissing(PROFILE_ADDRESSES);

		if (isMissingAddress) {
			allFieldsCorrectlyFilled &= addressFormView.isFormValid();
		}

		if(fieldsToValidate != null) {
			for (AbstractFloatLabelTextField field : fieldsToValidate) {
				// A required field left empty fails even if its validator would accept it, and any
				// validator failure also fails. An empty first name with empty not allowed makes
				// the whole result false.
				boolean isEmptyAndNotEmptyAllowed = !field.isEmptyAllowed() && TextUtils.isEmpty(field.getText());
				if (isEmptyAndNotEmptyAllowed || !field.validate()) {
					allFieldsCorrectlyFilled = false;
				}
			}
		}

		if (isSecurityQuestionsMissing) {
			allFieldsCorrectlyFilled &= securityQuestionsSection.isValid();
		}

		saveButton.setEnabled(allFieldsCorrectlyFilled);
		return allFieldsCorrectlyFilled;
	}

	private DatePickerDialog.OnDateSetListener createBirthdaySetListener() {
		return new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
				// The picker's month is already zero-based, so unlike onCreate no adjustment is
				// made. The time is set to midnight.
				birthdayCalendar = Calendar.getInstance();
				birthdayCalendar.set(year, month, dayOfMonth, 0, 0);
				// The legal form is re-rendered if the configuration has already arrived, because
				// the marketing codes depend on the birth date.
				if (clientConfiguration != null && requisites.isLegalAcceptanceMissing()) {
					renderLegalMarketingForm();
				}
			}
		};
	}

	@Override
	public String getAnalyticsPageName() {
		return "tools/signin/securityquestions";
	}

	/**
	 * Implemented by the host activity. Success follows a positive registration event, and under
	 * age comes from the save click.
	 */
	public interface OnIncrementalRegistrationListener {
		void onRegistrationSuccessful();

		void onUserUnderAge();
	}

}
