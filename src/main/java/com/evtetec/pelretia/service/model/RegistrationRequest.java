package com.evtetec.pelretia.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Registration request with all properties required for registration.
 */
public class RegistrationRequest implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<String> legalAssertions;
    private String pinCode;
    private String password;
    /**
     * Filled from the builder's ProfileDataBuilder in build().
     */
    private ProfileData profile;
    /**
     * Serialized as "marketing", the same key ProfileGuestBody uses.
     */
    @SerializedName("marketing")
    private List<Subscription> subscriptions;
    /**
     * Primitive, so it is false unless setAdultConfirmStatus(true) is called on the builder.
     */
    private boolean adultConfirmStatus;


    /**
     * Registration request constructor.
     * Private constructor to avoid accidental creation.
     */
    private RegistrationRequest() {
    }


    /**
     * Registration request class builder.
     */
    public static class RegistrationRequestBuilder {
        private List<String> legalAssertions;
        private String pinCode;
        private String password;
        private ProfileData.ProfileDataBuilder profileDataBuilder;
        private List<Subscription> subscriptions;
        private boolean adultConfirmStatus;

        /**
         * Builder constructor.
         */
        public RegistrationRequestBuilder() {
            // All profile fields go through this one builder, and build() turns it into the
            // request's ProfileData.
            this.profileDataBuilder = new ProfileData.ProfileDataBuilder();
        }


        /**
         * Sets the phones of the user.
         * @param phones list of phone.
         * @return this instance.
         */
        public RegistrationRequestBuilder setPhones(final List<Phone> phones) {
            this.profileDataBuilder.setPhones(phones);
            return this;
        }

        /**
         * Sets the login type of the user.
         * @param loginType the login type.
         * @return this instance.
         */
        public RegistrationRequestBuilder setLoginType(final ProfileData.LoginType loginType) {
            // Stored in the profile data. The ProfileGuestBody builder has no setter for login
            // type.
            this.profileDataBuilder.setLoginType(loginType);
            return this;
        }
        /**
         * Sets the password.
         *
         * @param password
         *         the password.
         * @return this instance.
         */
        public RegistrationRequestBuilder setPassword(String password) {
            // Held on the request itself, not inside ProfileData like the name and contact fields.
            this.password = password;
            return this;
        }

        /**
         * Sets the date of birth.
         *
         * @param dateOfBirth
         *         the date of birth.
         * @return this instance.
         */
        public RegistrationRequestBuilder setDateOfBirth(final String dateOfBirth) {
            this.profileDataBuilder.setDateOfBirth(dateOfBirth);
            return this;
        }

        /**
         * Sets the gender of the user
         *
         * @param gender
         *         the gender.
         * @return this instance.
         */
        public RegistrationRequestBuilder setGender(final String gender) {
            this.profileDataBuilder.setGender(gender);
            return this;
        }

        /**
         * Sets the email address
         *
         * @param email
         *         text of an email
         * @return this instance.
         */
        public RegistrationRequestBuilder setEmail(final String email) {
            this.profileDataBuilder.setEmail(email);
            return this;
        }

        /**
         * Sets the country code of the user.
         *
         * @param countryCode
         *         the country code.
         * @return this instance.
         */
        public RegistrationRequestBuilder setCountryCode(String countryCode) {
            this.profileDataBuilder.setCountryCode(countryCode);
            return this;
        }

        /**
         * Sets the title of the user
         *
         * @param title
         *         the title of the user name.
         * @return this instance.
         */
        public RegistrationRequestBuilder setTitle(final String title) {
            this.profileDataBuilder.setTitle(title);
            return this;
        }

        /**
         * Sets the first name of the user
         *
         * @param firstName
         *         the first name of the user name.
         * @return this instance.
         */
        public RegistrationRequestBuilder setFirstName(final String firstName) {
            this.profileDataBuilder.setFirstName(firstName);
            return this;
        }

        /**
         * Sets the middle name of the user
         *
         * @param middleName
         *         the middle name of the user name.
         * @return this instance.
         */
        public RegistrationRequestBuilder setMiddleName(final String middleName) {
            this.profileDataBuilder.setMiddleName(middleName);
            return this;
        }

        /**
         * Sets the last name of the user
         *
         * @param lastName
         *         the last name of the user name.
         * @return this instance.
         */
        public RegistrationRequestBuilder setLastName(final String lastName) {
            this.profileDataBuilder.setLastName(lastName);
            return this;
        }

        /**
         * Sets the suffix of the user
         *
         * @param suffix
         *         the suffix of the user name.
         * @return this instance.
         */
        public RegistrationRequestBuilder setSuffix(final String suffix) {
            this.profileDataBuilder.setSuffix(suffix);
            return this;
        }

        /**
         * Sets the subscriptions of the user
         * @param subscriptions
         *            List<Subscription> of information that the user wants to subscribe to.
         * @return this instance.
         */
        public RegistrationRequestBuilder setSubscriptions(List<Subscription> subscriptions) {
            // Stored as given. Unlike ProfileGuestBody, an empty list is not skipped, and null is
            // accepted. The list is kept by reference.
            this.subscriptions = subscriptions;
            return this;
        }

        /**
         * Sets the legal assertions to be performed.
         * @param legalAssertions
         *            the legal assertions.
         * @return this instance.
         */
        public RegistrationRequestBuilder setLegalAssertions(final List<String> legalAssertions) {
                // Stored as given, including empty or null lists. The list is kept by reference,
                // not copied.
                this.legalAssertions = legalAssertions;
            return this;
        }

        /**
         * Sets the username of the user.
         * @param username
         *         the username.
         * @return this instance.
         */
        public RegistrationRequestBuilder setUsername(String username){
            this.profileDataBuilder.setUsername(username);
            return this;
        }

        /**
         * Sets the language preference of the user.
         * @param languagePreference
         *            language preference.
         * @return this instance.
         */
        public RegistrationRequestBuilder setLanguagePreference(final String languagePreference) {
            this.profileDataBuilder.setLanguagePreference(languagePreference);
            return this;
        }

        /**
         * Sets the address of the user.
         * @param addresses The List<Address> of addresses that the user wants to add to their profile.
         * @return this instance.
         */
        public RegistrationRequestBuilder setAddresses(final List<Address> addresses) {
            this.profileDataBuilder.setAddresses(addresses);
            return this;
        }

        /**
         * Sets the pin code.
         *
         * @param pinCode
         *         the pin code.
         * @return this instance.
         */
        public RegistrationRequestBuilder setPinCode(String pinCode) {
            // Like the password, held on the request rather than in ProfileData.
            this.pinCode = pinCode;
            return this;
        }

        /**
         * Set adult confirm status.
         *
         * @param adultConfirmStatus
         *           adult confirm.
         * @return this instance.
         */
        public RegistrationRequestBuilder setAdultConfirmStatus(final boolean adultConfirmStatus) {
            this.adultConfirmStatus = adultConfirmStatus;
            return this;
        }

        /**
         * Builds the registration request.
         * @return the registration request.
         */
        public RegistrationRequest build() {
            // Reads the builder's state at call time, so the builder can be reused. Each call
            // produces a new ProfileData through profileDataBuilder.build(). Lists are shared with
            // the builder, not copied.
            RegistrationRequest request = new RegistrationRequest();
            request.password = this.password;
            request.profile = this.profileDataBuilder.build();
            request.subscriptions = this.subscriptions;
            request.legalAssertions = this.legalAssertions;
            request.pinCode = this.pinCode;
            request.adultConfirmStatus = this.adultConfirmStatus;
            return request;
        }
    }

}
