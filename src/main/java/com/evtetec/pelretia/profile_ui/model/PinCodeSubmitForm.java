/*
 * Collects the values entered for a registration or profile submission into one Serializable form.
 * Every value except pinCode is fixed when build() runs. pinCode is the only value changed
 * afterwards, through setPinCode, so callers build the form first and add the PIN later.
 * getPinCode() returns null until that happens. Apart from pinCode, the getters only return what
 * was handed to the Builder.
 */
package com.evtetec.pelretia.profile_ui.model;

import com.evtetec.pelretia.service.model.Address;
import com.evtetec.pelretia.service.model.Profile;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class PinCodeSubmitForm implements Serializable {

    private String firstName;
    private String lastName;
    private String password;
    private Calendar birthdayCalendar;
    private String countryCode;
    private String phoneNumber;
    private String phoneNumberPrefix;
    private String isoCountryCode2;
    private String email;
    private String pinCode;
    private String langPref;
    private Address billingAddress;
    private Map<String, Boolean> marketCheckings;
    private List<String> legalCodes;
    private Profile profile;

    /**
     * Copies every builder field. The Builder has no PIN field, so pinCode starts as null.
     */
    public PinCodeSubmitForm(Builder builder) {
        this.firstName = builder.firstName;
        this.lastName = builder.lastName;
        this.password = builder.password;
        this.birthdayCalendar = builder.birthdayCalendar;
        this.countryCode = builder.countryCode;
        this.phoneNumber = builder.phoneNumber;
        this.phoneNumberPrefix = builder.phoneNumberPrefix;
        this.isoCountryCode2 = builder.isoCountryCode2;
        this.email = builder.email;
        this.billingAddress = builder.billingAddress;
        this.marketCheckings = builder.marketCheckings;
        this.legalCodes = builder.legalCodes;
        this.profile = builder.profile;
        this.langPref = builder.langPref;
    }

    
    /**
     * This is the only setter on the form. Calling it again replaces the earlier PIN.
     */
    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public Profile getProfile() {
        return profile;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPassword() {
        return password;
    }

    public Calendar getBirthdayCalendar() {
        return birthdayCalendar;
    }

    /**
     * countryCode is set separately from phoneNumberPrefix and isoCountryCode2. The form never
     * derives any of the three from the others.
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * The map is returned by reference, so changes made to it show in this form and in any other
     * form built from the same Builder.
     */
    public Map<String, Boolean> getMarketCheckings() {
        return marketCheckings;
    }

    /**
     * Returned by reference, the same as the market map.
     */
    public List<String> getLegalCodes() {
        return legalCodes;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhoneNumberPrefix() {
        return phoneNumberPrefix;
    }

    public String getIsoCountryCode2() {
        return isoCountryCode2;
    }

    public String getEmail() {
        return email;
    }

    public Address getBillingAddress() {
        return billingAddress;
    }

    /**
     * Returns null until setPinCode has been called.
     */
    public String getPinCode() {
        return pinCode;
    }

    /**
     * Returns the language preference exactly as it was given to the Builder, or null if it was
     * never set.
     */
    public String getLangPref(){return langPref;}

    /**
     * Mirrors the form's fields except pinCode. Each setter returns the builder so calls can be
     * chained.
     */
    public static class Builder {

        private String firstName;
        private String lastName;
        private String password;
        private Calendar birthdayCalendar;
        private String countryCode;
        private String phoneNumber;
        private String phoneNumberPrefix;
        private String isoCountryCode2;
        private String email;
        private String langPref;
        private Address billingAddress;
        private Map<String, Boolean> marketCheckings;
        private List<String> legalCodes;
        private Profile profile;

        public Builder() {
        }

        public Builder setFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder setLastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        /**
         * The Calendar is stored by reference and not cloned, so changing that object later also
         * changes the birthday the form reports.
         */
        public Builder setBirthdayCalendar(Calendar calendar) {
            this.birthdayCalendar = calendar;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public Builder setPhoneNumberPrefix(String phoneNumberPrefix) {
            this.phoneNumberPrefix = phoneNumberPrefix;
            return this;
        }

        public Builder setIsoCountryCode2(String isoCountryCode2) {
            this.isoCountryCode2 = isoCountryCode2;
            return this;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setBillingAddress(Address billingAddress) {
            this.billingAddress = billingAddress;
            return this;
        }

        /**
         * The map is kept as given, with no copy or null check.
         */
        public Builder setMarketCheckings(Map<String, Boolean> marketCheckings) {
            this.marketCheckings = marketCheckings;
            return this;
        }

        public Builder setLegalCodes(List<String> legalCodes) {
            this.legalCodes = legalCodes;
            return this;
        }
        public Builder setProfile(Profile profile) {
            this.profile = profile;
            return this;
        }

        public Builder setLangPref(String langPref){
            this.langPref = langPref;
            return this;
        }
        /**
         * Each call creates a new form from the current values. Forms built from one Builder share
         * the same map, list, Calendar, Address and Profile objects.
         */
        public PinCodeSubmitForm build() {
            return new PinCodeSubmitForm(this);
        }
    }
}
