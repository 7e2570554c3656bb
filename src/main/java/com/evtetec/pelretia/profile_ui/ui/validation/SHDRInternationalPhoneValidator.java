/*
 * Validates a phone number against the code currently selected in the given country-code field,
 * read at each call so later selections apply. One code value is checked with a regex resource;
 * every other code is formatted and passed to the phone-number helper, whose parse failures are
 * logged and count as invalid.
 */
package com.evtetec.pelretia.profile_ui.ui.validation;

import android.content.Context;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.ui.input.CountryCodePickerTextField;
import com.evtetec.pelretia.profile_ui.utils.PhoneUtils;
import com.evtetec.pelretia.support.input.validation.AbstractValidator;
import com.google.common.base.Strings;
import com.google.i18n.phonenumbers.NumberParseException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SHDRInternationalPhoneValidator extends AbstractValidator {

    private CountryCodePickerTextField textField;

    public SHDRInternationalPhoneValidator(CountryCodePickerTextField textField) {
        this.textField = textField;
    }

    @Override
    public boolean validate(String phoneNumber) {
        // Null, empty or one-character input fails before the country code is read.
        if(Strings.isNullOrEmpty(phoneNumber)||phoneNumber.length() < 2) {
            return false;
        }

        Context context = textField.getContext();
        // Exact string comparison, so "086" takes the other branch; matches() requires the whole
        // input to fit the pattern.
        if (textField.getCountryCode().equals("86")) {
            String pattern = context.getResources().getString(R.string.regex_china_mobile_new);
            Pattern regexPattern = Pattern.compile(pattern);
            Matcher m = regexPattern.matcher(phoneNumber);
            return m.matches();
        } else {
            try {
                return PhoneUtils.validateInternationalNumber(context.getResources().getString(R.string.country_code_plus, textField.getCountryCode()), phoneNumber);
            } catch (NumberParseException e) {
                DLog.e(e, "invalid input phone number.");
                return false;
            }
        }
    }
}
