/*
 * Accepts numbers that pass the platform's global-number check and have 10 to 16 characters after
 * trimming and separator removal.
 */
package com.evtetec.pelretia.profile_ui.ui.validation;

import android.telephony.PhoneNumberUtils;

import com.evtetec.pelretia.support.input.validation.AbstractValidator;
import com.google.common.base.Strings;

public class InternationalPhoneValidator extends AbstractValidator {

    @Override
    public boolean validate(String phoneNumber) {
        if(Strings.isNullOrEmpty(phoneNumber)) {
            return false;
        }
        // Length counts the stripped string, so "+1 555 123 4567" becomes "+15551234567", 12
        // characters.
        phoneNumber = PhoneNumberUtils.stripSeparators(phoneNumber.trim());
        return PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber) && phoneNumber.length()>=10 && phoneNumber.length()<=16;
    }

}
