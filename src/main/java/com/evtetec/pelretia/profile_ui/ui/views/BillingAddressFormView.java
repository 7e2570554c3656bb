/*
 * Billing-address form built on AddressFormView. It caps the city, territory and both address-line
 * fields at one length resource, and converts between the form's Address and a BillingAddress in
 * both directions. It exposes raw field values and hides the third address line when the selected
 * country is the US. Every method reads inherited fields directly, so each depends on the
 * superclass constructor having created them.
 */
package com.evtetec.pelretia.profile_ui.ui.views;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.service.model.Address;
import com.evtetec.pelretia.service.model.BillingAddress;
import com.evtetec.pelretia.support.input.FloatLabelTextField;

import java.util.Locale;

public class BillingAddressFormView extends AddressFormView {

    public BillingAddressFormView(final Context context) {
        this(context, null);
    }

    public BillingAddressFormView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BillingAddressFormView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after super(), so the inherited fields already exist. Territory uses setFilters, which
     * replaces every filter already on that EditText, while the other three fields get the cap
     * through addFilter.
     */
    private void init() {
        cityField.addFilter(new InputFilter.LengthFilter(getResources().getInteger(R.integer
                .max_length_address_payment)));
        territoryField.getEditText().setFilters(
                new InputFilter[] {new InputFilter.LengthFilter(getResources().getInteger(R.integer
                        .max_length_address_payment))});

        addressLineOneField.addFilter(new InputFilter.LengthFilter(getResources().getInteger(R.integer
                .max_length_address_payment)));
        addressLineTwoField.addFilter(new InputFilter.LengthFilter(getResources().getInteger(R.integer
                .max_length_address_payment)));
    }

    /**
     * Returns null whenever getAddress() does; otherwise copies six fields into a BillingAddress,
     * whose constructor takes the country first and the state last.
     */
    @Nullable
    public BillingAddress getBillingAddress() {
        Address address = getAddress();
        BillingAddress billingAddress = null;

        if (address != null) {
            billingAddress = new BillingAddress(address.getCountry(), address.getLine1(), address.getLine2(),
                address.getCity(), address.getPostalCode(), address.getStateOrProvince()
            );
        }

        return billingAddress;
    }

    /**
     * billingAddress must be non-null, since its getters are called at once. The Address
     * constructor takes its fields in another order, so postal code, state, both lines, country
     * and city are moved into place, with empty strings in two slots and the type fixed to
     * BILLING.
     */
    public void populateWithExistingBillingAddress(BillingAddress billingAddress, final String countryCode) {
        Address address = new Address(
                "", billingAddress.getPostalCode(), billingAddress.getState(),
                billingAddress.getAddressLine1(), billingAddress.getAddressLine2(), "", "BILLING",
                billingAddress.getCountry(), billingAddress.getCity()
        );
        super.populateWithExistingAddress(address, countryCode);
    }

    public FloatLabelTextField getBillingPhone() {
        return billingPhoneEditText;
    }

    public String getCountryCode() {
        return countryField.getSelectedEntry().getCode();
    }

    public String getAddressLine1() {
        return addressLineOneField.getText();
    }

    public String getAddressLine2() {
        return addressLineTwoField.getText();
    }

    @Nullable
    public String getCity() {
        return cityField.getText();
    }

    public String getPostalCode() {
        return zipField.getText();
    }

    /**
     * State text wins over the province picker. When state is empty and the picker holds text, the
     * picker text is returned; when both are empty the result is null.
     */
    @Nullable
    public String getStateOrProvince() {
        String stateOrProvince = null;

        if (!stateField.getText().isEmpty()) {
            stateOrProvince = stateField.getText();
        } else if (!provincePickerField.getText().isEmpty()) {
            stateOrProvince = provincePickerField.getText();
        }

        return stateOrProvince;
    }

    /**
     * The base handling runs first. The match against Locale.US's country code ignores case, so
     * "us" also hides line three, while null or any other code shows it again.
     */
    @Override
    protected void onCountryChanged(final String value) {
        super.onCountryChanged(value);
        if (Locale.US.getCountry().equalsIgnoreCase(value)) {
            addressLineThreeField.setVisibility(GONE);
        } else {
            addressLineThreeField.setVisibility(VISIBLE);
        }
    }
}
