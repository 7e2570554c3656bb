/*
 * Builds and drives a vertical address-entry form inflated from a layout. init wires each field
 * with its filters, validators and styles. Picking a country clears the fields and runs
 * onCountryChanged, which resets the postal code and phone rules and then applies the US, Canada,
 * UK or other-country rules. The shared fieldsToValidate set decides which fields isFormValid, the
 * spoken error text and the change listener take into account, and each country branch adds fields
 * to it or removes them. populateWithExistingAddress restores a saved address, and getAddress
 * packages the current input into an Address only when every tracked field is valid.
 */
package com.evtetec.pelretia.profile_ui.ui.views;

import android.content.Context;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.model.Country;
import com.evtetec.pelretia.profile_ui.ui.input.CanadaProvincePickerTextField;
import com.evtetec.pelretia.profile_ui.ui.input.CountryPickerTextField;
import com.evtetec.pelretia.profile_ui.ui.input.StatePickerTextField;
import com.evtetec.pelretia.profile_ui.ui.validation.InternationalPhoneValidator;
import com.evtetec.pelretia.profile_ui.ui.validation.PostalCodeInputFilter;
import com.evtetec.pelretia.profile_ui.utils.AbstractPostalCodeTextWatcher;
import com.evtetec.pelretia.profile_ui.utils.CanadaZipCodeFormattingTextWatcher;
import com.evtetec.pelretia.profile_ui.utils.UkPostalCodeFormattingTextWatcher;
import com.evtetec.pelretia.service.model.Address;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.support.input.AbstractFloatLabelTextField;
import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.support.input.PickerTextField;
import com.evtetec.pelretia.support.input.filter.AddressInputFilter;
import com.evtetec.pelretia.support.input.filter.CityCharacterInputFilter;
import com.evtetec.pelretia.support.input.filter.SpecialCharacterInputFilter;
import com.evtetec.pelretia.support.input.validation.EmptyValidator;
import com.evtetec.pelretia.support.input.validation.RegExpValidator;
import com.evtetec.pelretia.support.input.validation.Validator;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Locale;
import java.util.Set;

/**
 * Extends LinearLayout so the inflated form's fields stack vertically inside this view itself.
 */
public class AddressFormView extends LinearLayout {

    protected CountryPickerTextField countryField;
    protected FloatLabelTextField addressLineOneField;
    protected FloatLabelTextField addressLineTwoField;
    protected FloatLabelTextField addressLineThreeField;
    protected FloatLabelTextField cityField;
    protected StatePickerTextField stateField;
    /**
     * Free-text region shown for countries other than the US, Canada and UK; it is allowed to stay
     * empty.
     */
    protected FloatLabelTextField territoryField;

    /**
     * Province picker shown only for Canada; the code of its selected entry becomes the Canadian
     * address's province.
     */
    protected CanadaProvincePickerTextField provincePickerField;
    protected FloatLabelTextField zipField;
    protected FloatLabelTextField billingPhoneEditText;
	/**
	 * Free-text region field shown only for the UK; its text becomes the state-or-province value
	 * of a UK address.
	 */
	protected FloatLabelTextField countryState;

    private AddressFormChangeListener changeListener;

    /**
     * Address given to populateWithExistingAddress; only its id is reused when building an
     * Address, so an edited address keeps the same id.
     */
    private Address existingAddress;
    /**
     * Fields that count toward form validity, kept in insertion order; that order also sets the
     * order of spoken error messages, and the country branches add and remove members.
     */
    private Set<AbstractFloatLabelTextField> fieldsToValidate;
    private OnKeyboardNextActionListener nextActionListener;
    private AddressChangeListener addressChangeListener;
    /**
     * Formatting watcher of the current country, Canada or UK; kept so onCountryChanged can detach
     * it before another country installs its own.
     */
    private AbstractPostalCodeTextWatcher postalCodeTextWatcher;
    /**
     * Watcher that toggles the postal code's on-focus error display; it is attached only for
     * countries outside the US, Canada and UK.
     */
    private TextWatcher validationTextWatcher;

    protected boolean hideAddressLineThreeField = false;

    public AddressFormView(Context context) {
        this(context, null);
    }

    public AddressFormView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddressFormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the layout's views to this view itself, so the findViewById calls below find
        // the form's fields.
        inflater.inflate(R.layout.form_address, this, true);

        // Created before the fields are looked up, but it only reads zipField when text changes,
        // and zipField is assigned by then.
        initValidationTextWatcher();

        countryField = (CountryPickerTextField) findViewById(R.id.txt_country);
        countryField.addValidator(new EmptyValidator());
        countryField
                .addOnEntryChangeListener(new PickerTextField.OnSelectionChangeListener<Country>() {
                    @Override
                    public void onSelectionChanged(Country newSelection) {
                        clearFields();
                        onCountryChanged(newSelection.getCode());
                    }
                });
        setFloatLabelTextFieldStyle(countryField);

        addressLineOneField = (FloatLabelTextField) findViewById(R.id.txt_address_line_first);
        addressLineOneField.addValidator(new EmptyValidator());
        addressLineOneField.getEditText().setInputType(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        addressLineOneField.addFilter(new AddressInputFilter());
        addressLineOneField
                .addFilter(new LengthFilter(
						getResources().getInteger(R.integer.max_length_address_contact_information)));
		setFloatLabelTextFieldStyle(addressLineOneField);

        addressLineTwoField = (FloatLabelTextField) findViewById(R.id.txt_address_line_second);
        addressLineTwoField.addFilter(new AddressInputFilter());
        addressLineTwoField
                .addFilter(new LengthFilter(
						getResources().getInteger(R.integer.max_length_address_contact_information)));
		setFloatLabelTextFieldStyle(addressLineTwoField);

        addressLineThreeField = (FloatLabelTextField) findViewById(R.id.txt_address_line_third);
        addressLineThreeField.addFilter(new AddressInputFilter());
        addressLineThreeField
                .addFilter(new LengthFilter(
						getResources().getInteger(R.integer.max_length_address_contact_information)));
		setFloatLabelTextFieldStyle(addressLineThreeField);

        cityField = (FloatLabelTextField) findViewById(R.id.txt_city);
        cityField.addValidator(new EmptyValidator());
        cityField.addFilter(new CityCharacterInputFilter());
        setFloatLabelTextFieldStyle(cityField);

        stateField = (StatePickerTextField) findViewById(R.id.txt_state);
        stateField.addValidator(new EmptyValidator());
        stateField.setEditTextStyle(R.style.Avenir_Roman_B2_D);
        stateField.setLabelStyle(R.style.Avenir_Roman_C2_L);

        territoryField = (FloatLabelTextField) findViewById(R.id.txt_territory);
        territoryField.addFilter(new SpecialCharacterInputFilter());
        setFloatLabelTextFieldStyle(territoryField);

        countryState = (FloatLabelTextField) findViewById(R.id.txt_country_state);
		countryState.addFilter(new SpecialCharacterInputFilter());
        setFloatLabelTextFieldStyle(countryState);

        provincePickerField = (CanadaProvincePickerTextField) findViewById(R.id.txt_canada_province);
        provincePickerField.addValidator(new EmptyValidator());
        setFloatLabelTextFieldStyle(provincePickerField);

        zipField = (FloatLabelTextField) findViewById(R.id.txt_zip);
        zipField.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        // setFilters replaces any earlier filters; this first length limit holds only until the
        // first country change, which clears the filters again.
        zipField.getEditText().setFilters(
                new InputFilter[] {
                        new InputFilter.LengthFilter(
                                getResources().getInteger(R.integer.max_length_firstname)),
                        new PostalCodeInputFilter() });
		setFloatLabelTextFieldStyle(zipField);

		billingPhoneEditText = (FloatLabelTextField) findViewById(R.id.et_billing_phone);
        billingPhoneEditText.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        billingPhoneEditText.getEditText().addTextChangedListener(
                new PhoneNumberFormattingTextWatcher());
        // Until a country is chosen the phone uses the US/Canada pattern; onCountryChanged later
        // replaces these validators.
        billingPhoneEditText.addValidator(new RegExpValidator(getResources().getString(
				R.string.regex_us_canada_phone)));
        billingPhoneEditText.addValidator(new EmptyValidator());
		setFloatLabelTextFieldStyle(billingPhoneEditText);

		// Insertion order here also orders the isFormValid checks and the spoken errors: zip comes
		// before state until applyUSValidations moves zip behind state.
		fieldsToValidate = Sets.newLinkedHashSet(Lists.<AbstractFloatLabelTextField>newArrayList(
				countryField, addressLineOneField, addressLineTwoField, addressLineThreeField,
				cityField, zipField, stateField));

        nextActionListener = new OnKeyboardNextActionListener();
        // Only the city field handles the keyboard Next action, because the field after it depends
        // on which region field the current country shows.
        cityField.getEditText().setOnEditorActionListener(nextActionListener);

        addressChangeListener = new AddressChangeListener();
        // Every tracked field reports its edits, so the listener gets a fresh validity result
        // after each change; fields added later get the same watcher in the country branches and
        // in setBillingPhone.
        for (AbstractFloatLabelTextField field : fieldsToValidate) {
            field.getEditText().addTextChangedListener(addressChangeListener);
        }
    }

    /**
     * Shows the postal code's invalid state on focus only after a single edit inserts at least
     * three characters. count is the number of characters the edit inserted, so typing one key
     * gives 1 and turns the flag off, while pasting AB123 gives 5 and turns it on.
     */
    private void initValidationTextWatcher() {
        validationTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                zipField.setIsNotValidShownOnFocus(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                zipField.setIsNotValidShownOnFocus(count >= 3);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    /**
     * Empties the text fields and the state picker without spoken error alerts. The country and
     * province pickers keep their values, which the country selection path relies on because the
     * new country is already chosen when this runs.
     */
    private void clearFields() {
        countryState.clearWithoutAnnouncingAccessibilityError();
        addressLineOneField.clearWithoutAnnouncingAccessibilityError();
        addressLineTwoField.clearWithoutAnnouncingAccessibilityError();
        addressLineThreeField.clearWithoutAnnouncingAccessibilityError();
        cityField.clearWithoutAnnouncingAccessibilityError();
        stateField.clearWithoutAnnouncingAccessibilityError();
        territoryField.clearWithoutAnnouncingAccessibilityError();
        zipField.clearWithoutAnnouncingAccessibilityError();
        billingPhoneEditText.clearWithoutAnnouncingAccessibilityError();
    }

    /**
     * Unlike clearFields, also clears the country and province pickers. Error announcements on the
     * province picker and the UK region field are switched off for the reset and switched back on
     * afterward.
     */
    public void clearAllFields() {
        //make sure accessibility alert does not get fired
        enableAccessibilityErrorAlert(false);
        clearFields();
        stateField.clearWithoutAnnouncingAccessibilityError();
        countryField.clearWithoutAnnouncingAccessibilityError();
        provincePickerField.clearWithoutAnnouncingAccessibilityError();
        enableAccessibilityErrorAlert(true);
    }

    /**
     * Toggles announcements only on the province picker and the UK region field; other fields are
     * not affected.
     */
    private void enableAccessibilityErrorAlert(boolean state) {
        provincePickerField.setEnableAnnounceForAccessibilityOnError(state);
	    countryState.setEnableAnnounceForAccessibilityOnError(state);
    }

    /**
     * Resets the postal code and phone rules to a baseline first, then layers the chosen country's
     * rules on top, so switching countries again and again does not stack length limits, patterns
     * or formatting watchers.
     */
    protected void onCountryChanged(String countryCode) {
        zipField.setValidators(Lists.<Validator> newArrayList(new EmptyValidator()));
        // An empty array drops every earlier filter, including the first length limit and any
        // previous country's length and AllCaps filters.
        zipField.getEditText().setFilters(new InputFilter[0]);
        zipField.addFilter(new PostalCodeInputFilter());
        // Removing both watchers before a branch may add one keeps at most one formatting watcher
        // and one validation watcher on the zip field.
        zipField.getEditText().removeTextChangedListener(postalCodeTextWatcher);
        zipField.getEditText().removeTextChangedListener(validationTextWatcher);

        billingPhoneEditText.setValidators(Lists.<Validator> newArrayList(new EmptyValidator()));
        // Country codes compare case-insensitively with the locale codes, so us, US and Us all
        // take the US branch.
        if (Locale.US.getCountry().equalsIgnoreCase(countryCode)) {
            applyUSValidations();
        } else {
            zipField.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
            zipField.getEditText().setHint(getContext().getString(R.string.postal_code_req));
            zipField.setLabel(getContext().getString(R.string.postal_code_req));
            zipField.setErrorMessage(getContext().getString(R.string.postal_code_validation_error));

            stateField.setVisibility(GONE);
            // Outside the US the state picker is hidden and no longer counts toward validity.
            fieldsToValidate.remove(stateField);
            if (Locale.CANADA.getCountry().equalsIgnoreCase(countryCode)) {
                applyCanadaValidations();
            } else if (Locale.UK.getCountry().equalsIgnoreCase(countryCode) || "UK".equalsIgnoreCase(countryCode)) {
                applyUKValidations();
            } else {
                applyRestOfWorldValidations();
            }
        }

        stateField.refreshFloatingLabel();
        zipField.refreshFloatingLabel();

        // Notifies only after the new rules are in place, so the listener sees validity under the
        // new country.
        if (changeListener != null) {
            changeListener.onAddressChanged(this.isFormValid());
        }
    }

    /**
     * Shows the state picker as the only region field and makes state and zip both count, with the
     * US zip pattern and length limit and the US/Canada phone pattern.
     */
    private void applyUSValidations() {
        territoryField.setVisibility(GONE);
	    countryState.setVisibility(GONE);
	    provincePickerField.setVisibility(GONE);

        stateField.setVisibility(VISIBLE);
        // Removing and then re-adding zip moves it after state in the ordered set. Re-adding state
        // changes nothing if it is already there, so the order ends city, state, zip.
        fieldsToValidate.remove(zipField);
        fieldsToValidate.add(stateField);
        fieldsToValidate.add(zipField);

        // Removing before adding keeps a single registration of the shared watcher however many
        // times the US is chosen.
        stateField.getEditText().removeTextChangedListener(addressChangeListener);
        stateField.getEditText().addTextChangedListener(addressChangeListener);

        fieldsToValidate.remove(territoryField);
        territoryField.getEditText().removeTextChangedListener(addressChangeListener);

        fieldsToValidate.remove(provincePickerField);
        provincePickerField.getEditText().removeTextChangedListener(addressChangeListener);

        zipField.addValidator(new RegExpValidator(getResources().getString(
                R.string.regex_us_canada_postalcode)));
        zipField.addFilter(new LengthFilter(
				getResources().getInteger(R.integer.max_postalcode_us)));
        zipField.setLabel(getContext().getString(R.string.title_zip));
        zipField.getEditText().setHint(getContext().getString(R.string.title_zip));
        zipField.setErrorMessage(getContext().getString(R.string.zip_validation_error));

        stateField.addValidator(new EmptyValidator());
        stateField.setErrorMessage(getContext().getString(
				R.string.us_state_code_validation_error));
        stateField
                .setEditTextOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        stateField.displayValidationStatus();
                        stateField.setIsNotValidShownOnFocus(hasFocus);
                    }
                });

        billingPhoneEditText.addValidator(new RegExpValidator(getResources().getString(
				R.string.regex_us_canada_phone)));
        billingPhoneEditText.setErrorMessage(getContext().getString(
                R.string.profile_phone_invalid));

    }

    /**
     * Marks city, state and zip as failing together, with a message under city only and empty
     * messages on the other two, so callers can flag the whole US address at once.
     */
    public void notValidUSAddress() {
        cityField.showOneTimeError(getContext().getString(R.string.reg_error_address));
        stateField.showOneTimeError("");
        zipField.showOneTimeError("");
    }

    /**
     * Shows the province picker and makes it count toward validity, and formats and checks the
     * postal code as upper-case Canadian input.
     */
    private void applyCanadaValidations() {
        territoryField.setVisibility(GONE);
	    countryState.setVisibility(GONE);

        fieldsToValidate.remove(territoryField);
        territoryField.getEditText().removeTextChangedListener(addressChangeListener);

        fieldsToValidate.add(provincePickerField);
        provincePickerField.getEditText().removeTextChangedListener(addressChangeListener);
        provincePickerField.getEditText().addTextChangedListener(addressChangeListener);
        provincePickerField.setVisibility(VISIBLE);

        zipField.addFilter(new LengthFilter(
				getResources().getInteger(R.integer.max_postalcode_canada)));
        // AllCaps upper-cases letters as they are entered, so lowercase typing is stored as
        // capitals before the Canadian pattern checks it.
        zipField.addFilter(new InputFilter.AllCaps());
        zipField.addValidator(new RegExpValidator(getResources().getString(
                R.string.regex_canada_postalcode)));
        // Kept in postalCodeTextWatcher so the next country change can detach it.
        postalCodeTextWatcher = new CanadaZipCodeFormattingTextWatcher(zipField.getEditText(),
                getResources().getInteger(R.integer.max_postalcode_canada));
        zipField.getEditText().addTextChangedListener(postalCodeTextWatcher);

        provincePickerField.addValidator(new EmptyValidator());
        // The province error shows on focus, and entering or leaving the picker refreshes its
        // shown status.
        provincePickerField.setIsNotValidShownOnFocus(true);
        provincePickerField
                .setEditTextOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        provincePickerField.displayValidationStatus();
                    }
                });

        billingPhoneEditText.addValidator(new RegExpValidator(getResources().getString(
				R.string.regex_us_canada_phone)));
        billingPhoneEditText.setErrorMessage(getContext().getString(
                R.string.profile_phone_invalid));
    }


    /**
     * Shows the free-text region field but leaves it out of fieldsToValidate, so the UK region is
     * optional. The postal code gets the UK length limit, capitals, pattern and formatting
     * watcher, and the phone switches to international checking.
     */
    private void applyUKValidations() {
        provincePickerField.setVisibility(GONE);
        territoryField.setVisibility(GONE);
        countryState.setVisibility(VISIBLE);

        fieldsToValidate.remove(territoryField);
        territoryField.getEditText().removeTextChangedListener(addressChangeListener);

        fieldsToValidate.remove(provincePickerField);
        provincePickerField.getEditText().removeTextChangedListener(addressChangeListener);

        countryState.setIsNotValidShownOnFocus(false);

        zipField.addFilter(new LengthFilter(
                getResources().getInteger(R.integer.max_postalcode_uk)));
        zipField.addFilter(new InputFilter.AllCaps());
        zipField.addValidator(new RegExpValidator(getResources().getString(
                R.string.regex_uk_postalcode)));
        postalCodeTextWatcher = new UkPostalCodeFormattingTextWatcher(zipField.getEditText(),
                getResources().getInteger(R.integer.max_postalcode_uk));
        zipField.getEditText().addTextChangedListener(postalCodeTextWatcher);

        billingPhoneEditText.addValidator(new InternationalPhoneValidator());
        billingPhoneEditText.setErrorMessage(getContext().getString(
                R.string.profile_international_phone_invalid));
    }

    /**
     * Shows the territory field and tracks it with empty text allowed, so a blank territory still
     * passes. The zip gets the worldwide pattern and the on-focus error watcher.
     */
    private void applyRestOfWorldValidations() {
       	countryState.setVisibility(GONE);
        provincePickerField.setVisibility(GONE);

        territoryField.setVisibility(VISIBLE);
        fieldsToValidate.remove(provincePickerField);
        provincePickerField.getEditText().removeTextChangedListener(addressChangeListener);

        fieldsToValidate.add(territoryField);
        territoryField.getEditText().removeTextChangedListener(addressChangeListener);
        territoryField.getEditText().addTextChangedListener(addressChangeListener);
        territoryField.setEmptyAllowed(true);

        zipField.addFilter(new LengthFilter(
				getResources().getInteger(R.integer.max_postalcode_other_country)));
        zipField.addValidator(new RegExpValidator(getResources().getString(
                R.string.regex_worldwide_postalcode)));
        zipField.getEditText().addTextChangedListener(validationTextWatcher);

        billingPhoneEditText.addValidator(new InternationalPhoneValidator());
        billingPhoneEditText.setErrorMessage(getContext().getString(
                R.string.profile_international_phone_invalid));
    }

    /**
     * Valid when no tracked field reports invalid, so an empty set counts as valid. Fields outside
     * fieldsToValidate, such as the visible but untracked UK region, never affect the result.
     */
    public boolean isFormValid() {
        return !FluentIterable.from(fieldsToValidate).anyMatch(
                new Predicate<AbstractFloatLabelTextField>() {
                    @Override
                    public boolean apply(AbstractFloatLabelTextField field) {
                        return !field.isValid();
                    }
                });
    }

    /**
     * Builds one spoken string for screen readers, with a prefix and the error message for each
     * invalid tracked field, in the set's order.
     */
    public String getContentDescriptionForErrorMessages() {
        ContentDescriptionBuilder errorAnnouncementBuilder = new ContentDescriptionBuilder(
                getContext());
        for (AbstractFloatLabelTextField field : fieldsToValidate) {
            if (!field.isValid()) {
                errorAnnouncementBuilder.append(R.string.accessibility_alert_prefix);
                errorAnnouncementBuilder.append(field.getErrorMessage());
            }
        }
        return errorAnnouncementBuilder.toString();
    }

    /**
     * Uses the BILLING label and returns null under the same rule as getAddress(String).
     */
    public Address getAddress() {
		return getAddress("BILLING");
    }

	/**
	 * Returns null rather than partial data when any tracked field is invalid.
	 */
	public Address getAddress(String label) {
		if (isFormValid()) {
			return getCurrentAddressInput(label);
		}

		return null;
	}

	/**
	 * Builds an Address from the fields without checking validity. The region value comes from the
	 * state picker, province picker, UK region field or territory field depending on the country,
	 * and the id of an existing address is kept. US and other-country postal codes are passed
	 * untrimmed, while Canadian and UK ones are trimmed.
	 */
	public Address getCurrentAddressInput(String label) {
		Country selectedCountry = countryField.getSelectedEntry();
		String addressId = (existingAddress != null) ? existingAddress.getId() : null;

		// getSelectedEntry() of the state picker is dereferenced here, so a state must be selected
		// when the country is the US.
		if (Locale.US.getCountry().equalsIgnoreCase(selectedCountry.getCode())) {
			return new Address(addressId, zipField.getText(), stateField
							.getSelectedEntry().getCode(),
					addressLineOneField.getText().trim(),
					addressLineTwoField.getText().trim(),
					addressLineThreeField.getText().trim(), label,
					selectedCountry.getCode(), cityField.getText().trim());

		} else if (Locale.CANADA.getCountry().equalsIgnoreCase(
				selectedCountry.getCode())) {
			return new Address(addressId, zipField.getText().trim(),
					provincePickerField.getSelectedEntry().getCode(),
					addressLineOneField.getText().trim(),
					addressLineTwoField.getText().trim(),
					addressLineThreeField.getText().trim(), label,
					selectedCountry.getCode(), cityField.getText().trim());

		} else if (Locale.UK.getCountry().equalsIgnoreCase(
				selectedCountry.getCode())) {
			return new Address(addressId, zipField.getText().trim(),
					countryState.getText().trim(),
					addressLineOneField.getText().trim(),
					addressLineTwoField.getText().trim(),
					addressLineThreeField.getText().trim(), label,
					selectedCountry.getCode(), cityField.getText().trim());

		} else {
			return new Address(addressId, zipField.getText(),
					territoryField.getText().trim(),
					addressLineOneField.getText().trim(),
					addressLineTwoField.getText().trim(),
					addressLineThreeField.getText().trim(), label,
					selectedCountry.getCode(), cityField.getText().trim());
		}
	}

    /**
     * Stores the address for its id and fills the region control that matches the saved country
     * before applying that country's rules, then fills the line, city and postal code fields.
     * defaultCountry is used only when the address has no country; with neither, the country rules
     * stay as they were.
     */
    public void populateWithExistingAddress(Address address, String defaultCountry) {
        this.existingAddress = address;

		if (address.getCountry() != null) {
			if (address.getStateOrProvince() != null) {
				// US addresses match both the two-letter and the three-letter country code.
				if (Locale.US.getCountry().equalsIgnoreCase(address.getCountry())
						|| Locale.US.getISO3Country().equalsIgnoreCase(address.getCountry())) {
					stateField.setSelectedStateByCode(address.getStateOrProvince());
				} else if (Locale.CANADA.getCountry().equalsIgnoreCase(
						address.getCountry())) {
					provincePickerField.setSelectedProvinceByCode(address
							.getStateOrProvince());
				} else if (Locale.UK.getCountry().equalsIgnoreCase(address.getCountry())) {
					countryState.setText(Strings.nullToEmpty(address.getStateOrProvince()));
				} else {
					territoryField.setText(address.getStateOrProvince());
				}
			}

			countryField.setSelectedCountryByCode(address.getCountry());
			onCountryChanged(address.getCountry());
        } else if (!TextUtils.isEmpty(defaultCountry)) {
            countryField.setSelectedCountryByCode(defaultCountry);
            onCountryChanged(defaultCountry);
        }

        // Text is set after onCountryChanged, so the restored postal code passes through the new
        // country's filters and formatting watcher.
        addressLineOneField.setText(Strings.nullToEmpty(address.getLine1()));
        addressLineTwoField.setText(Strings.nullToEmpty(address.getLine2()));
        addressLineThreeField.setText(Strings.nullToEmpty(address.getLine3()));
        zipField.setText(Strings.nullToEmpty(address.getPostalCode()));
        cityField.setText(Strings.nullToEmpty(address.getCity()));
    }

    /**
     * Showing the phone field also adds it to validation, so from then on the form is valid only
     * with an acceptable phone; removing before adding avoids a duplicate watcher if this is
     * called again.
     */
    public void setBillingPhone(String phone) {
        billingPhoneEditText.setText(Strings.nullToEmpty(phone));
        billingPhoneEditText.setVisibility(VISIBLE);

        fieldsToValidate.add(billingPhoneEditText);
        billingPhoneEditText.getEditText().removeTextChangedListener(addressChangeListener);
        billingPhoneEditText.getEditText().addTextChangedListener(addressChangeListener);
    }

    /**
     * Selects the country in the picker and applies its rules directly through onCountryChanged.
     */
    public void setCountryField(String iso2CountryCode) {
        countryField.setSelectedCountryByCode(iso2CountryCode);
        onCountryChanged(iso2CountryCode);
    }

    /**
     * Holds one listener at a time; a later call replaces it, and null stops the notifications.
     */
    public void setAddressChangeListener(AddressFormChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    private void setFloatLabelTextFieldStyle(AbstractFloatLabelTextField floatLabelTextField) {
        floatLabelTextField.setEditTextStyle(R.style.Avenir_Roman_B2_D);
        floatLabelTextField.setLabelStyle(R.style.Avenir_Roman_C2_L);
    }

    /**
     * Receives the whole form's validity after each tracked edit and after each country change.
     */
    public interface AddressFormChangeListener {
        void onAddressChanged(boolean isValidAddress);
    }

    /**
     * Returns the live set rather than a copy, so changes made through it alter what isFormValid
     * checks.
     */
    public Collection<AbstractFloatLabelTextField> getFieldsToValidate() {
        return this.fieldsToValidate;
    }

    /**
     * Moves focus from city to the first visible field among phone, state, province, UK region and
     * territory, checked in that order.
     */
    private class OnKeyboardNextActionListener implements TextView.OnEditorActionListener {

        private Boolean handled;

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Reset on each call so an earlier success does not carry into this result; returning
            // false lets the default Next handling run.
            handled = false;
            if (actionId == EditorInfo.IME_ACTION_NEXT && cityField.getEditText().isFocused()) {
                if (billingPhoneEditText != null && billingPhoneEditText.getVisibility() == VISIBLE) {
                    requestFocusAndSetHandled(billingPhoneEditText.getEditText());

                } else if (stateField != null && stateField.getVisibility() == VISIBLE) {
                    requestFocusAndSetHandled(stateField.getEditText());

                } else if (provincePickerField != null && provincePickerField.getVisibility() == VISIBLE) {
                    requestFocusAndSetHandled(provincePickerField.getEditText());

                } else if (countryState != null && countryState.getVisibility() == VISIBLE) {
                    requestFocusAndSetHandled(countryState.getEditText());

                } else if (territoryField != null && territoryField.getVisibility() == VISIBLE) {
                    requestFocusAndSetHandled(territoryField.getEditText());
                }
            }

            return handled;
        }

        /**
         * Moves focus first, then records that the action was consumed.
         */
        public void requestFocusAndSetHandled(View view) {
            view.requestFocus();
            handled = true;
        }
    }

    /**
     * Reports full-form validity after every edit of a tracked field; only afterTextChanged does
     * any work.
     */
    private class AddressChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // not implemented
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // not implemented
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The null check lets fields be edited before setAddressChangeListener has been
            // called.
            if (changeListener != null) {
                changeListener.onAddressChanged(AddressFormView.this.isFormValid());
            }
        }
    }
}
