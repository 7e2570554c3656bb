/*
 * Immutable request holding a country code, mobile number, function type, PIN code and language
 * preference, and made only through its Builder. addGetPinCode checks and fills every field except
 * the PIN. addVerifyPinCode checks and stores the PIN and then runs addGetPinCode. build copies
 * whatever the builder holds into a new request.
 */
package com.evtetec.pelretia.service.model;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

public final class PinCodeRequest {
    private final String countryCode;
    private final String mobile;
    private final String functionType;
    private final String pinCode;
    private final String langPref;

    private PinCodeRequest(Builder builder) {
        countryCode = builder.countryCode;
        mobile = builder.mobile;
        functionType = builder.functionType;
        pinCode = builder.pinCode;
        langPref = builder.langPref;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private String countryCode;
        private String mobile;
        private String functionType;
        private String pinCode;
        private String langPref;

        public Builder addGetPinCode(String countryCode, String mobile, String functionType, String langPref) {
            // Each check throws IllegalArgumentException with its message on null or empty input;
            // langPref is stored unchecked and may be null.
            Preconditions.checkArgument(!Strings.isNullOrEmpty(countryCode), "countryCode null or empty");
            Preconditions.checkArgument(!Strings.isNullOrEmpty(mobile), "mobile null or empty");
            Preconditions.checkArgument(!Strings.isNullOrEmpty(functionType), "functionType null or empty");
            this.countryCode = countryCode;
            this.mobile = mobile;
            this.functionType = functionType;
            this.langPref = langPref;
            return this;
        }

        public Builder addVerifyPinCode(String countryCode, String mobile, String functionType, String pinCode, String langPref) {
            // The PIN is checked and stored before the other fields. If a later check in
            // addGetPinCode fails, the builder already holds the new PIN.
            Preconditions.checkArgument(!Strings.isNullOrEmpty(pinCode), "pinCode null or empty");
            this.pinCode = pinCode;
            addGetPinCode(countryCode, mobile, functionType, langPref);
            return this;
        }

        /**
         * No validation happens here: a builder on which neither add method ran yields a request
         * with every field null.
         */
        public PinCodeRequest build() {
            return new PinCodeRequest(this);
        }
    }
}
