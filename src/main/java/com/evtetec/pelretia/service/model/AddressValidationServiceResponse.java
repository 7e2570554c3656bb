/*
 * Holds the validation service's answer as a returned address and an optional warning, and exposes
 * them as an Address, a validity flag and a code string. Nothing in this class assigns address or
 * warning, so with both unset the response is valid and has no address and no code.
 */
package com.evtetec.pelretia.service.model;

import com.google.common.base.Strings;

/**
 * 
 * Models the service response for address validation.
 *
 */
public class AddressValidationServiceResponse {

    private ValidatedAddress address;
    private Warning warning;

    public static final String LINE1_WARNING_STREET_NOTFOUND = "W_STREET_NOTFOUND";
    public static final String LINE1_WARNING_RANGE_INVALID = "W_PRIM_RANGE_INVALID";
    public static final String LINE1_WARNING_RANGE_MISSING = "W_PRIM_RANGE_MISSING";
    public static final String POSTAL_CODE_WARNING1 = "E_LAST_LINE_BAD";
    public static final String POSTAL_CODE_WARNING2 = "E_INVALID_ZIP";
    public static final String COUNTRY_WARNING = "Address validation for the followingcountry is not supported";

    class ValidatedAddress {
        String line1;
        String line2;
        String city;
        String stateCode;
        String postalCode;
        String countryCode;
    }

    /**
     * 
     * @return - true if there were no warnings -
     *         <p>
     *         - false if there were warnings
     */
    public boolean isValidAddress() {
        // Without a warning the address counts as valid; otherwise Warning decides.
        if (warning != null) {
            return warning.isValidAddress();
        }

        return true;
    }

    public Address getAddress() {
        if (this.address == null) {
            return null;
        }
        // Maps stateCode to state and countryCode to country. The constructor turns the empty
        // line3 into null, while id and type stay empty strings. Each call makes a new Address.
        return new Address("", this.address.postalCode, this.address.stateCode, this.address.line1, this.address.line2, 
                "", "", this.address.countryCode, this.address.city);
    }

    public String getResponseValidationCode() {
        if (warning != null) {
            // Callers receive the short description, not the code field.
            return warning.shortDescription;
        } else {
            return null;
        }
    }

    private static class Warning {
        private String code;
        private String shortDescription;
        private String longDescription;

        /**
         * 
         * @return 
         *         - true if there were no warnings
         *         <p>
         *         - false if there were warnings
         */
        public boolean isValidAddress() {
            // A warning makes the address invalid only when code and both descriptions are all
            // non-empty; with a code but an empty shortDescription this still returns true.
            return Strings.isNullOrEmpty(code) || 
                    Strings.isNullOrEmpty(shortDescription) ||
                    Strings.isNullOrEmpty(longDescription);
        }
    }

}
