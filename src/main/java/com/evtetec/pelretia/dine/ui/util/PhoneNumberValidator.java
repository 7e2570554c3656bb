/*
 * Accepts only a phone number written exactly as "(123) 456-7890": three digits in parentheses,
 * one whitespace character, three digits, a hyphen and four digits.
 */
package com.evtetec.pelretia.dine.ui.util;

import android.text.TextUtils;

import com.evtetec.pelretia.support.input.validation.AbstractValidator;
import com.google.common.base.Strings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumberValidator extends AbstractValidator {
    private static final Pattern pattern = Pattern.compile("\\(\\d{3}\\)\\s\\d{3}\\-\\d{4}");

    @Override
    public boolean validate(String phone) {
       return Strings.isNullOrEmpty(phone) ? false : isValidPhoneNumber(phone);
    }

    public boolean isValidPhoneNumber(String phoneNumber) {
        boolean isValid;
        if (TextUtils.isEmpty(phoneNumber)) {
            isValid = false;
        } else {
            Matcher match = pattern.matcher(phoneNumber);
            // matches() requires the whole string to fit, so leading or trailing text fails.
            isValid = match.matches();
        }

        return isValid;
    }
}
