/*
 * Drives the account-creation form: it builds and wires the input fields once, keeps the create
 * button enabled only while isFormValid passes, and submits either a PinCodeSubmitForm carrying a
 * phone number or a username and address request through ProfileManager. Client configuration is
 * requested for the selected country, and onClientConfiguration answers it by rendering the legal
 * and marketing checkboxes, with prechecks chosen from the birthday. Account results arrive in
 * onCreateNewAccount, which sends success to the host activity's OnRegistrationListener and turns
 * each failure kind into a field error or a banner. The birthday, configuration, marketing
 * checkbox states and last submitted form survive view recreation and saved state.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.model.Country;
import com.evtetec.pelretia.profile_ui.model.PinCodeSubmitForm;
import com.evtetec.pelretia.profile_ui.ui.input.CountryPickerTextField;
import com.evtetec.pelretia.profile_ui.ui.validation.FieldMatchValidator;
import com.evtetec.pelretia.profile_ui.ui.views.AddressFormView;
import com.evtetec.pelretia.profile_ui.ui.views.ClickableSpanTextView;
import com.evtetec.pelretia.profile_ui.ui.views.InternationalMobilePhoneView;
import com.evtetec.pelretia.profile_ui.ui.views.LegalMarketingFormView;
import com.evtetec.pelretia.profile_ui.ui.views.RegistrationAddressFormView;
import com.evtetec.pelretia.profile_ui.utils.ErrorLabelTextWatcher;
import com.evtetec.pelretia.profile_ui.utils.ProfileUtils;
import com.evtetec.pelretia.service.model.Address;
import com.evtetec.pelretia.service.model.ClientConfiguration;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.DisneyAlertDialog;
import com.evtetec.pelretia.support.input.AbstractFloatLabelTextField;
import com.evtetec.pelretia.support.input.DatePickerTextField;
import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.support.input.PickerTextField;
import com.evtetec.pelretia.support.input.validation.EmptyValidator;
import com.evtetec.pelretia.support.input.validation.MaxDateValidator;
import com.evtetec.pelretia.support.input.validation.RegExpValidator;
import com.evtetec.pelretia.support.widget.Loader;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Fragment for register a new guest.
 */
public class RegistrationFragment extends ProfileBaseFragment {

    /**
     * Callbacks the host activity must implement; onAttach casts the activity to this type and
     * fails if it does not match.
     */
    public interface OnRegistrationListener {

        /**
         * Called when the chosen birthday is under the minimum age, either from the create button
         * or from the under-age dialog's confirm button.
         */
        void onUserUnderAge();

        void onRegistrationSuccessful();

        /**
         * Receives the form that was just submitted and the countdown reported by the
         * create-account event, so the next screen can verify the code and resubmit.
         */
        void onRegistrationToPinCode(PinCodeSubmitForm pinCodeSubmitForm, int countDownSeconds);
    }

    /**
     * Supplies the calendar for a picked birthday and the date formatter used by the birthday
     * validator; it is set by injection in onCreate before any view is built.
     */
    @Inject
    protected Time time;

    /**
     * Kept after the first inflation so that onCreateView can hand back the same, already wired
     * view instead of building it again.
     */
    private View rootView;

    private FloatLabelTextField firstNameTextField;
    private FloatLabelTextField lastNameTextField;
    private FloatLabelTextField usernameTextField;
    private FloatLabelTextField passwordTextField;
    private FloatLabelTextField confirmPasswordTextField;
    private InternationalMobilePhoneView internationalMobilePhoneView;
    private DatePickerTextField birthdayTextField;
    /**
     * Set only when a date is picked, restored from saved state or copied from a returning
     * PinCodeSubmitForm; it stays null until then, which makes onClientConfiguration fall back to
     * adult prechecks.
     */
    private Calendar birthdayCalendar;
    private CountryPickerTextField countryTextField;
    private RegistrationAddressFormView registrationAddressFormView;
    private LegalMarketingFormView legalMarketingFormView;
    /**
     * Snapshot of marketing checkbox states keyed by view id, taken in onPause and applied again
     * when onCreateView reuses rootView.
     */
    private Map<Integer, Boolean> marketingCheckboxes;
    private Button createAccountButton;
    /**
     * Last submitted phone form; it comes from the arguments in onCreate, is written back to them
     * in onDestroyView, and when present populateAllFields refills the form from it.
     */
    private PinCodeSubmitForm pinCodeSubmitForm;
    private OnRegistrationListener registrationListener;

    /**
     * Recomputed from birthdayCalendar whenever a date is set or state is restored; while true,
     * the create button reports under age instead of submitting.
     */
    private boolean isUserUnderAgeForRegistration;

    /**
     * Null until the first successful FetchClientConfigurationEvent; submitForm reads legal codes
     * from it and the birthday listener re-renders the legal form only when it is present.
     */
    private ClientConfiguration clientConfiguration;
    private Loader clientConfigurationLoader;

    /**
     * Only these five fields get the watcher that recomputes the button state and are checked by
     * isFormValid; birthday, username and country are outside the list.
     */
    private List<AbstractFloatLabelTextField> fieldsToValidate;

    /**
     * Country code used whenever no country is selected, both when requesting client configuration
     * and when rendering the legal form.
     */
    private String defaultCountryCode;

    /**
     * Always attaches an empty arguments bundle, so that getArguments is non-null later when
     * onDestroyView stores the submitted form in it.
     */
    public static RegistrationFragment newInstance() {
        RegistrationFragment fragment = new RegistrationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object must implement ProfileUIComponentProvider; injection has to run
        // before onCreateView, which uses the injected time.
        ProfileUIComponentProvider profileUIComponentProvider = (ProfileUIComponentProvider) getActivity().getApplication();
        profileUIComponentProvider.getProfileUiComponent().inject(this);

        if (savedInstanceState != null) {
            birthdayCalendar = (Calendar) savedInstanceState.getSerializable("birth_date_key");
            clientConfiguration = (ClientConfiguration) savedInstanceState.getSerializable("client_configuration_key");
            // The under-age flag is not saved itself, so it is derived again from the restored
            // birthday.
            isUserUnderAgeForRegistration = ProfileUtils.isUserUnderAgeForSHDRRegistration(getContext(), birthdayCalendar);
        }
        if (getArguments() != null) {
            // Present after onDestroyView has stored a submitted form, so returning to this
            // fragment refills the fields from it.
            pinCodeSubmitForm = (PinCodeSubmitForm) getArguments().getSerializable("pin_code_submit_form");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // The view survives onDestroyView because rootView is a field; only the checkbox states
        // taken in onPause are applied again.
        if (rootView != null) {
            if (legalMarketingFormView != null && marketingCheckboxes != null) {
                // Posted so the states are set after the view has been laid out again, looked up
                // by the ids saved in onPause; ids that no longer resolve are skipped.
                legalMarketingFormView.post(new Runnable() {
                    @Override
                    public void run() {
                        for (Integer marketingCheckboxId : marketingCheckboxes.keySet()) {
                            CheckBox checkboxField = (CheckBox) rootView.findViewById(marketingCheckboxId);
                            if (checkboxField != null) {
                                checkboxField.setChecked(marketingCheckboxes.get(marketingCheckboxId));
                            }
                        }
                    }
                });
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_registration, container, false);

            createAccountButton = (Button) rootView.findViewById(R.id.btn_create_account);
            createAccountButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    analyticsHelper.trackAction("CreateMyAccount_Submit", AnalyticsConstants.REG_LINK_CATEGORY_CONTEXT_ENTRY);
                    // An under-age birthday never submits; the listener is told instead.
                    if (isUserUnderAgeForRegistration) {
                        registrationListener.onUserUnderAge();
                    } else {
                        showProgress();
                        // Disabled until onCreateNewAccount handles the result, so a second tap
                        // cannot send a duplicate request.
                        createAccountButton.setEnabled(false);
                        // The address form exists only in layouts that include it, found by tag
                        // below, and its presence decides which submitForm overload runs.
                        if (registrationAddressFormView != null) {
                            Address address = registrationAddressFormView.getAddress();
                            submitForm(address);
                        } else {
                            submitForm();
                        }
                    }
                }
            });
            // Starts disabled; only isFormValid, run from the field watchers, the legal checkbox
            // listener and the address listener, can enable it.
            createAccountButton.setEnabled(false);

            birthdayTextField = (DatePickerTextField) rootView.findViewById(R.id.txt_birthday);
            birthdayTextField.setFormat(getString(R.string.preferred_service_date_format));
            ProfileUtils.setDatePickerTextFieldDefaultDate(getContext(), birthdayTextField);
            // The upper bound is the current moment at view creation, so a future birthday fails
            // validation.
            birthdayTextField.addValidator(new MaxDateValidator(Calendar.getInstance().getTime(),
                    time.createFormatter(getString(R.string.preferred_service_date_format))));
            birthdayTextField.setIsNotValidShownOnFocus(true);
            birthdayTextField.addOnSetListener(createBirthdaySetListener());
            // The message is formatted with the minimum registration age, the same value used in
            // the under-age dialog.
            birthdayTextField.setErrorMessage(
                    getContext().getResources().getString(R.string.reg_birthday_invalid_message, ProfileUtils.getMinimumRegistrationAge(getContext())));
            setFloatLabelTextFieldStyle(birthdayTextField);

            // Looked up by tag rather than id; a null result means this layout has no address
            // section.
            registrationAddressFormView = (RegistrationAddressFormView) rootView.findViewWithTag("registrationAddressForm");

            if (registrationAddressFormView != null) {
                registrationAddressFormView.setAddressChangeListener(new AddressFormView.AddressFormChangeListener() {
                    @Override
                    public void onAddressChanged(boolean isAddressFormValid) {
                        createAccountButton.setEnabled(isFormValid());
                    }
                });

                // With an address section the country field inside it is used; otherwise a
                // separate country field is made visible.
                countryTextField = (CountryPickerTextField) rootView.findViewById(R.id.txt_country);
            } else {
                countryTextField = (CountryPickerTextField) rootView.findViewById(R.id.txt_country_no_address);
                countryTextField.setVisibility(View.VISIBLE);
            }

            // Clearing the country leaves a null selection, which the country listener turns into
            // a request for defaultCountryCode.
            countryTextField.setClearButtonEnable(true);
            countryTextField.addValidator(new EmptyValidator());
            countryTextField.addOnEntryChangeListener(createCountryListener());

            firstNameTextField = (FloatLabelTextField) rootView.findViewById(R.id.txt_first_name);
            firstNameTextField.addValidator(new RegExpValidator(getString(R.string.regex_name)));
            firstNameTextField.addFilter(new InputFilter.LengthFilter(getResources().getInteger(R.integer.max_length_firstname)));
            firstNameTextField.getEditText().addTextChangedListener(new ErrorLabelTextWatcher(firstNameTextField,
                    getString(R.string.reg_first_name_empty),
                    getString(R.string.reg_first_name_invalid)));
            setFloatLabelTextFieldStyle(firstNameTextField);
            // The tags firstName, lastName and password let onCreateNewAccount find a field by the
            // input name in an invalid-value error, so they must match that name.
            firstNameTextField.setTag("firstName");

            lastNameTextField = (FloatLabelTextField) rootView.findViewById(R.id.txt_last_name);
            lastNameTextField.addValidator(new RegExpValidator(getString(R.string.regex_name)));
            lastNameTextField.addFilter(new InputFilter.LengthFilter(getResources().getInteger(R.integer.max_length_lastname)));
            lastNameTextField.getEditText().addTextChangedListener(new ErrorLabelTextWatcher(lastNameTextField,
                    getString(R.string.reg_last_name_empty),
                    getString(R.string.reg_last_name_invalid)));
            setFloatLabelTextFieldStyle(lastNameTextField);
            lastNameTextField.setTag("lastName");

            usernameTextField = (FloatLabelTextField) rootView.findViewById(R.id.txt_username);
            usernameTextField.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            usernameTextField.addValidator(new RegExpValidator(getString(R.string.regex_username)));
            setFloatLabelTextFieldStyle(usernameTextField);
            // Username has a format validator and a length limit but is not in fieldsToValidate,
            // so it does not affect whether the button is enabled.
            usernameTextField.addFilter(new InputFilter.LengthFilter(getResources().getInteger(R.integer.max_email_length)));

            passwordTextField = (FloatLabelTextField) rootView.findViewById(R.id.txt_password);
            passwordTextField.getEditText().setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordTextField.addValidator(new RegExpValidator(getString(R.string.regex_password)));
            setFloatLabelTextFieldStyle(passwordTextField);
            passwordTextField.setTag("password");

            confirmPasswordTextField = (FloatLabelTextField) rootView.findViewById(R.id.txt_confirm_password);
            confirmPasswordTextField.getEditText().setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // Confirm is valid only when its text matches the password field.
            confirmPasswordTextField.addValidator(new FieldMatchValidator(passwordTextField));
            setFloatLabelTextFieldStyle(confirmPasswordTextField);

            // Editing the password re-shows the confirm field's match status, so a confirm that
            // matched before is flagged once the password changes; it does nothing while confirm
            // is empty.
            passwordTextField.getEditText().addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Non-implemented method
                }

                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Non-implemented method
                }

                @Override public void afterTextChanged(Editable s) {
                    if (!confirmPasswordTextField.getEditText().getText().toString().isEmpty()) {
                        confirmPasswordTextField.displayValidationStatus();
                    }
                }
            });

            internationalMobilePhoneView = (InternationalMobilePhoneView) rootView.findViewById(R.id.txt_inter_mobile);
            internationalMobilePhoneView.setEndingAsteriskLabel();
            // Pressing next on the phone keyboard moves focus straight to the password field.
            internationalMobilePhoneView.setActionListener(new InternationalMobilePhoneView.OnActionListener() {
                @Override public void onKeyboardNextAction() {
                    passwordTextField.getEditText().requestFocusFromTouch();
                }
            });

            legalMarketingFormView = (LegalMarketingFormView) rootView.findViewById(R.id.legal_marketing_form);
            // Ticking or unticking a legal checkbox recomputes the button state, since all legal
            // boxes must be checked.
            legalMarketingFormView.setLegalCheckBoxListener(new LegalMarketingFormView.LegalCheckBoxListener() {
                @Override public void onLegalCheckBoxChanged() {
                    createAccountButton.setEnabled(isFormValid());
                }
            });
            // The age legal item is shown on the form from the start.
            legalMarketingFormView.showAgeLegal();

            // The phone entry takes part through its inner mobile phone text field, not the
            // composite view.
            fieldsToValidate = Arrays
                    .asList(firstNameTextField, lastNameTextField, passwordTextField,
                            internationalMobilePhoneView.getMobilePhoneTextField(), confirmPasswordTextField);

            disableValidationOnFocus();

            clientConfigurationLoader = (Loader) rootView.findViewById(R.id.client_configuration_loader);
            // The legal and marketing form stays behind the loader until onClientConfiguration
            // hides it.
            showProgressLoader(legalMarketingFormView, clientConfigurationLoader);

            defaultCountryCode = getResources().getString(R.string.profile_default_country);

            // Get client configuration
            profileManager.getClientConfiguration(countryTextField.getSelectedEntry() != null ? countryTextField.getSelectedEntry().getCode() : defaultCountryCode);
            if (registrationAddressFormView != null) {
                registrationAddressFormView.setCountryField(countryTextField.getSelectedEntry() != null ? countryTextField.getSelectedEntry().getCode() : defaultCountryCode);
            }

            // A non-null form means the fragment is coming back after a submit, so the earlier
            // input is restored.
            if (pinCodeSubmitForm != null) {
                populateAllFields();
            }

            ClickableSpanTextView profileCreateAccountSMSIndTextView = (ClickableSpanTextView) rootView.findViewById(R.id.profile_create_account_sms_ind);
            // The SMS notice is built from two joined strings plus a separate learn-more text
            // drawn in its own color.
            profileCreateAccountSMSIndTextView.setActionHandler(analyticsHelper, 0);
            Resources resources = getResources();
            profileCreateAccountSMSIndTextView.setTextContent(resources.getString(R.string.reg_username_advice) + resources.getString(R.string.profile_sms_ind),
                    resources.getString(R.string.profile_learn_more),
                    resources.getColor(R.color.learn_more_color));
        }
        return rootView;
    }

    /**
     * Refills every field from pinCodeSubmitForm, birthdayCalendar included, so that isFormValid
     * and a resubmit see the same values; the password is written into both password fields so
     * they match.
     */
    private void populateAllFields() {
        birthdayCalendar = pinCodeSubmitForm.getBirthdayCalendar();
        birthdayTextField.updateText(pinCodeSubmitForm.getBirthdayCalendar());
        firstNameTextField.getEditText().setText(pinCodeSubmitForm.getFirstName());
        lastNameTextField.getEditText().setText(pinCodeSubmitForm.getLastName());
        internationalMobilePhoneView.setPhoneNumberPrefix(pinCodeSubmitForm.getPhoneNumberPrefix());
        internationalMobilePhoneView.setIsoCountryCode2(pinCodeSubmitForm.getIsoCountryCode2());
        internationalMobilePhoneView.getMobilePhoneTextField().setText(pinCodeSubmitForm.getPhoneNumber());
        // The legal form below reads the selected country right after this call, so the stored
        // country code must resolve to a country entry.
        countryTextField.setSelectedCountryByCode(pinCodeSubmitForm.getCountryCode());
        passwordTextField.getEditText().setText(pinCodeSubmitForm.getPassword());
        confirmPasswordTextField.getEditText().setText(pinCodeSubmitForm.getPassword());

        // legal and marketing form
        legalMarketingFormView.renderForm(countryTextField.getSelectedEntry().getCode(), pinCodeSubmitForm.getMarketCheckings());
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.reg_create_your_account_header;
    }

    /**
     * Despite its name, gives each field in fieldsToValidate a watcher that recomputes the button
     * state after every edit; it does nothing while the list is null.
     */
    private void disableValidationOnFocus() {
        if (fieldsToValidate != null) {
            for (final AbstractFloatLabelTextField inputField : fieldsToValidate) {
                inputField.getEditText().addTextChangedListener(new TextWatcher() {
                    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // Non-implemented method
                    }

                    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Non-implemented method
                    }

                    @Override public void afterTextChanged(Editable s) {
                        createAccountButton.setEnabled(isFormValid());
                    }
                });
            }
        }
    }

    /**
     * Stores the host activity as the listener, rethrowing a ClassCastException that names the
     * activity when it does not implement OnRegistrationListener.
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            registrationListener = (OnRegistrationListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnRegistrationListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached activity is not kept; callbacks arriving after this point would
        // find no listener.
        registrationListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Arguments outlive the view, so the submitted form is available to onCreate and
        // onCreateView when the fragment is shown again.
        getArguments().putSerializable("pin_code_submit_form", pinCodeSubmitForm);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the birthday and client configuration go into saved state; field text is left to
        // the views themselves.
        outState.putSerializable("birth_date_key", birthdayCalendar);
        outState.putSerializable("client_configuration_key", clientConfiguration);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Records each marketing checkbox's checked state by view id, for example id 7 mapped to
        // true, so onCreateView can restore it when it reuses rootView; the map is created once
        // and then updated in place.
        if (legalMarketingFormView != null) {
            if (marketingCheckboxes == null) {
                marketingCheckboxes = new HashMap<>();
            }
            for (CheckBox checkbox : legalMarketingFormView.getMarketingCheckboxes().values()) {
                marketingCheckboxes.put(checkbox.getId(), checkbox.isChecked());
            }
        }
    }

    @Subscribe
    public void onCreateNewAccount(final ProfileManager.CreateAccountDataEvent event) {
        hideProgress();
        if (event.isSuccess()) {
            if (event.needPinCodeValidation()) {
                // The same form submitted by submitForm is passed on with the countdown reported
                // by the event.
                registrationListener.onRegistrationToPinCode(pinCodeSubmitForm, event.getCountDownSeconds());
            } else {
                // The opt-in value tracked is the first marketing checkbox's state.
                analyticsHelper.trackStateWithSTEM("tools/registration/confirmation",
                        getClass().getSimpleName(), AnalyticsConstants.REG_LINK_CATEGORY_CONTEXT_ENTRY,
                        Maps.immutableEntry("contact.optin",
                                AnalyticsConstants.getBooleanAsString(legalMarketingFormView.getFirstMarketingChecking())));
                new DisneyAlertDialog.Builder(getActivity()).setMessage(getString(R.string.reg_account_successfully_created))
                        .setTitle(getString(R.string.reg_account_successfully_created_title))
                        .setNeutralButton(getString(R.string.dialog_ok_button), new DialogInterface.OnClickListener() {
                            @Override public void onClick(final DialogInterface dialog, final int which) {
                                registrationListener.onRegistrationSuccessful();
                            }
                        }).setCancelable(false).show();
            }
        } else {
            // Input fields are enabled again for every failure before the error is chosen.
            enableInputFields();
            if (event.isInvalidPassword()) {
                passwordTextField.showNotValid(false);
                passwordTextField.getParent().requestChildFocus(passwordTextField, passwordTextField);
                return;
            } else if (event.isSameAsOtherField()) {
                // The password error here is a one-time message, unlike the validator state shown
                // for an invalid password.
                passwordTextField.showOneTimeError(getString(R.string.reg_password_too_common));
                passwordTextField.getParent().requestChildFocus(passwordTextField, passwordTextField);
                return;
            }
            int errorMessageId;
            String actionName;
            if (event.isAlreadyTaken()) {
                errorMessageId = R.string.reg_mobile_already_exists;
                actionName = "ERROR_EXISTING_USER";
            } else if (event.isErrorLoggingIn()) {
                errorMessageId = R.string.banner_sign_in_after_register;
                actionName = "ERROR_SIGN_IN";
            } else if (event.isInvalidAddress()) {
                // Handled by the address form alone; this case relies on the address form being
                // present, as it is when an address was sent.
                registrationAddressFormView.notValidUSAddress();
                return;
            } else if (event.isInvalidValueFilthy()) {
                // The event names the offending input, which is matched against the view tags set
                // in onCreateView; an unknown name shows nothing.
                FloatLabelTextField inputField = (FloatLabelTextField) getView().findViewWithTag(event.getInputName());
                if (inputField != null) {
                    inputField.showOneTimeError(getString(R.string.banner_invalid_value_filthy));
                }
                return;
            } else if (event.isInvalidPhoneNumber()) {
                internationalMobilePhoneView.getMobilePhoneTextField().showNotValid(false);
                internationalMobilePhoneView.requestChildFocus(internationalMobilePhoneView.getMobilePhoneTextField(), internationalMobilePhoneView.getMobilePhoneTextField());
                return;
            } else {
                errorMessageId = R.string.banner_service_fail_no_retry_inconvenience;
                actionName = "ERROR_IN_SERVICE_CREATE_ACCOUNT";
            }
            // Only the already-taken, sign-in and generic service cases reach this banner, each
            // with its own analytics action name.
            Banner.from(getString(errorMessageId), actionName, getActivity()).cancelable().withAnalytics(analyticsHelper,
                    Banner.BannerType.ERROR).show();
        }
        createAccountButton.setEnabled(true);
    }

    /**
     * Takes the country field's focus listener off while the base class enables the fields and
     * puts it back afterwards, so focus changes made during that step do not reach the listener.
     */
    @Override
    protected void enableInputFields() {
        EditText editText = countryTextField.getEditText();
        View.OnFocusChangeListener onFocusChangeListener = editText.getOnFocusChangeListener();
        editText.setOnFocusChangeListener(null);
        super.enableInputFields();
        editText.setOnFocusChangeListener(onFocusChangeListener);
    }

    @Subscribe
    public void onClientConfiguration(final ProfileManager.FetchClientConfigurationEvent event) {
        // The loader is hidden on both success and failure.
        hideProgressLoader(legalMarketingFormView, clientConfigurationLoader);
        if (event.isSuccess()) {
            this.clientConfiguration = event.getPayload();
            // Without a birthday the adult age band decides the prechecks; with one, the prechecks
            // follow that birthday.
            Map<String, Boolean> marketingPrechekings = (birthdayCalendar == null || this.clientConfiguration == null)
                    ? this.clientConfiguration.getMarketingPrechekings(ClientConfiguration.AgeBand.ADULT, ClientConfiguration.ProfileOperation.CREATE)
                    : this.clientConfiguration.getMarketingPrechekings(this.birthdayCalendar, ClientConfiguration.ProfileOperation.CREATE);
            // Rendering happens for the selected country, or for the default when none is
            // selected.
            legalMarketingFormView.renderForm(countryTextField.getSelectedEntry() != null ? countryTextField.getSelectedEntry().getCode() : defaultCountryCode, marketingPrechekings);
        } else {
            // On failure a banner is shown, clientConfiguration keeps its earlier value, and the
            // legal form is not rendered again.
            new Banner.Builder(getString(R.string.banner_service_fail_no_retry_inconvenience), this.getClass().getSimpleName(), getActivity())
                    .show();
        }
    }

    private void submitForm() {
        submitForm(null);
    }

    /**
     * Reads the current field values and sends one create-account request. When the phone view
     * exists, the values go into a new PinCodeSubmitForm kept in the field so the result handler
     * and onDestroyView can use it; otherwise username and the given address, which may be null,
     * are passed directly. Both paths read legal codes from clientConfiguration, so configuration
     * must have loaded first.
     */
    private void submitForm(final Address address) {
        String firstName = firstNameTextField.getText();
        String lastName = lastNameTextField.getText();
        String password = passwordTextField.getText();
        // An empty code is sent when no country is selected; unlike the requests for
        // configuration, the default country is not used here.
        String countryCode = this.countryTextField.getSelectedEntry() != null ? countryTextField.getSelectedEntry().getCode() : "";
        String username = usernameTextField.getText();
        String phoneNumber = null;
        String phoneNumberPrefix = null;
        String isoCountryCode2 = null;

        if (internationalMobilePhoneView != null) {
            phoneNumber = internationalMobilePhoneView.getPhoneNumber();
            phoneNumberPrefix = internationalMobilePhoneView.getPhoneNumberPrefix();
            isoCountryCode2 = internationalMobilePhoneView.getIsoCountryCode2();

            this.pinCodeSubmitForm = new PinCodeSubmitForm.Builder()
                    .setFirstName(firstName)
                    .setLastName(lastName)
                    .setPassword(password)
                    .setBirthdayCalendar(!TextUtils.isEmpty(birthdayTextField.getText()) ? birthdayCalendar : null)
                    .setCountryCode(countryCode)
                    .setPhoneNumber(phoneNumber)
                    .setPhoneNumberPrefix(phoneNumberPrefix)
                    .setIsoCountryCode2(isoCountryCode2)
                    .setMarketCheckings(legalMarketingFormView.getMarketingCheckings())
                    .setLegalCodes(clientConfiguration.getLegalCodes(birthdayCalendar))
                    .setLangPref(getResources().getString(R.string.profile_language_pref)).build();

            profileManager.createNewAccount(this.pinCodeSubmitForm);
        } else {
            this.profileManager.createNewAccount(firstName, lastName, password, !TextUtils.isEmpty(birthdayTextField.getText()) ? birthdayCalendar : null,
                    countryCode, username, legalMarketingFormView.getMarketingCheckings(), clientConfiguration.getLegalCodes(birthdayCalendar), address);
        }
    }

    /**
     * True only when every legal checkbox is checked, the address form, if present, is valid, and
     * each watched field passes. A field passes when it is non-empty or allowed to be empty, and
     * its validators accept it; for example an empty first name that is not allowed to be empty
     * fails before validate is consulted. All checks run even after one fails.
     */
    private boolean isFormValid() {
        boolean isFormValid = legalMarketingFormView.isAllLegalChecked();

        if (registrationAddressFormView != null) {
            if (!registrationAddressFormView.isFormValid()) {
                isFormValid = false;
            }
        }

        if (fieldsToValidate != null) {
            for (AbstractFloatLabelTextField fieldToValidate : fieldsToValidate) {
                if (!((fieldToValidate.isEmptyAllowed() || !TextUtils.isEmpty(fieldToValidate.getText()))
                        && fieldToValidate.validate())) {
                    isFormValid = false;
                }
            }
        }

        return isFormValid;
    }

    private DatePickerDialog.OnDateSetListener createBirthdaySetListener() {
        return new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // A fresh calendar from the injected time source is set to the picked day at hour
                // 0 and minute 0; monthOfYear comes from DatePicker and is zero-based, matching
                // Calendar.
                birthdayCalendar = time.getCalendar();
                birthdayCalendar.set(year, monthOfYear, dayOfMonth, 0, 0);
                isUserUnderAgeForRegistration = ProfileUtils.isUserUnderAgeForSHDRRegistration(getContext(), birthdayCalendar);

                // Under age shows a non-cancelable dialog whose only button reports under age to
                // the listener; the legal form is not re-rendered in that case.
                if (isUserUnderAgeForRegistration) {
                    new DisneyAlertDialog.Builder(getActivity()).setTitle(
                            R.string.reg_birthday_invalid)
                            .setMessage(getContext().getResources().getString(R.string.reg_birthday_invalid_message, ProfileUtils.getMinimumRegistrationAge(getContext())))
                            .setPositiveButton(R.string.reg_birthday_invalid_confirm,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            registrationListener.onUserUnderAge();
                                        }
                                    }).setCancelable(false).show();
                } else if (clientConfiguration != null) {
                    // The marketing prechecks depend on age, so a new birthday re-renders the
                    // legal form, but only once configuration has loaded; before then
                    // onClientConfiguration picks up the birthday itself.
                    Map<String, Boolean> marketingPrechekings = clientConfiguration.getMarketingPrechekings(birthdayCalendar, ClientConfiguration.ProfileOperation.CREATE);
                    legalMarketingFormView.renderForm(countryTextField.getSelectedEntry() != null ? countryTextField.getSelectedEntry().getCode() : defaultCountryCode, marketingPrechekings);
                }
            }
        };
    }

    private PickerTextField.OnSelectionChangeListener<Country> createCountryListener() {
        return new PickerTextField.OnSelectionChangeListener<Country>() {
            @Override
            public void onSelectionChanged(Country newPickerEntry) {
                // Each country change hides the legal form behind the loader and requests
                // configuration again; a cleared selection requests the default country.
                showProgressLoader(legalMarketingFormView, clientConfigurationLoader);
                profileManager.getClientConfiguration(newPickerEntry != null ? newPickerEntry.getCode() : defaultCountryCode);
            }
        };
    }

    /**
     * Gives every float-label field here the same text and label styles.
     */
    private void setFloatLabelTextFieldStyle(AbstractFloatLabelTextField floatLabelTextField) {
        floatLabelTextField.setEditTextStyle(com.evtetec.pelretia.profile_ui.R.style.Avenir_Roman_B2_D);
        floatLabelTextField.setLabelStyle(com.evtetec.pelretia.profile_ui.R.style.Avenir_Roman_C2_L);
    }

    @Override
    public String getAnalyticsPageName() {
        // Page name reported for this screen in analytics.
        return "tools/registration/createaccount";
    }

}
