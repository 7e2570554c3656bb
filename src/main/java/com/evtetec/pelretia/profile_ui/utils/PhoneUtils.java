package com.evtetec.pelretia.profile_ui.utils;

import com.evtetec.pelretia.dlog.DLog;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class PhoneUtils {

    /**
     * Verifies if the given number is a valid international mobile phone number.
     *
     * @param countryCode    - The country code. Example: 1 for US
     * @param nationalNumber - The remainder of the phone number
     * @return {@code true} if everything is right, {@code false} otherwise
     */
    public static boolean validateInternationalNumber(String countryCode, String nationalNumber) throws NumberParseException {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        // With no default region, parse accepts only numbers written with a leading "+", so
        // countryCode must carry it, e.g. "+1". Anything else throws NumberParseException.
        Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(countryCode + nationalNumber, null);
        if (phoneUtil.isValidNumber(phoneNumber)) {
            // Only mobile numbers, or numbers the region cannot tell apart from fixed lines, are
            // accepted. Valid numbers of any other type and invalid numbers return false.
            switch (phoneUtil.getNumberType(phoneNumber)) {
                case FIXED_LINE_OR_MOBILE:
                    // Some regions don't differentiate between fixed-line and mobile numbers
                case MOBILE:
                    DLog.v("type: %s", phoneUtil.getNumberType(phoneNumber).name());
                    return true;
                default:
                    DLog.e("We don't support this number type: %s", phoneUtil.getNumberType(phoneNumber).name());
            }
        }
        return false;
    }
}
