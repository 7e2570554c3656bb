package com.evtetec.pelretia.profile_ui.model;

/**
 * A country with its phone calling code, as offered by the phone country code picker.
 */
public class CountryRegionCode {

    private final String country;
    private final String phoneCode;
    private final String code;

    /**
     * @param country   display name of the country
     * @param phoneCode calling code without the leading plus
     * @param code      two-letter ISO code of the country
     */
    public CountryRegionCode(String country, String phoneCode, String code) {
        this.country = country;
        this.phoneCode = phoneCode;
        this.code = code;
    }

    public String getCountry() {
        return country;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    /**
     * The two-letter ISO code.
     */
    public String getCode() {
        return code;
    }

    /**
     * Same as {@link #getCode()}.
     */
    public String getCountryCode() {
        return code;
    }
}
