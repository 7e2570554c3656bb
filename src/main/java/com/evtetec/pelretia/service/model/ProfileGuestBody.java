package com.evtetec.pelretia.service.model;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Profile specific implementation.
 */
public class ProfileGuestBody implements GuestBody, Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Carried unchanged from the Profile passed to the builder.
     */
    private String etag;
    @SerializedName("profile")
    private ProfileData profileData;
    /**
     * Serialized under "marketing". Stays null unless the builder was given a non-empty list.
     */
    @SerializedName("marketing")
    private Optional<List<Subscription>> subscriptions;
    /**
     * Same rule as subscriptions: null unless a non-empty list was set.
     */
    private Optional<List<String>> legalAssertions;
    private String pinCode;

    /**
     * Default constructor.
     */
    private ProfileGuestBody() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Address> getAddresses() {
        // profileData is assigned by build(). The private constructor leaves it null, so this
        // needs an instance from the builder or one deserialized with a "profile" entry.
        return profileData.getAddresses();
    }

    /**
     * Builder.
     */
    public static class ProfileGuestBodyBuilder {
        private String etag;
        private ProfileData.ProfileDataBuilder profileDataBuilder;
        private Optional<List<Subscription>> subscriptions;
        private Optional<List<String>> legalAssertions;
        private String pinCode;

        /**
         * Only the etag is taken from the profile. Names, contact data and the rest start empty
         * and are included only if set through the setters.
         */
        public ProfileGuestBodyBuilder(final Profile profile) {
            this.etag = profile.getEtag();
            this.profileDataBuilder = new ProfileData.ProfileDataBuilder();
        }

        /**
         * Sets the pin code (password reset token).
         * @param pinCode
         *         the pin code provided by the user.
         * @return this instance.
         */
        public ProfileGuestBodyBuilder setPinCode(String pinCode) {
            this.pinCode = pinCode;
            return this;
        }

        /**
         * Sets the user gender.
         * @param gender
         *         the gender.
         * @return this instance.
         */
        public ProfileGuestBodyBuilder setGender(final String gender) {
            profileDataBuilder.setGender(gender);
            return this;
        }

        /**
         * Sets the date of birth
         * @param dob
         *         date of birth as a string.
         * @return this instance.
         */
        public ProfileGuestBodyBuilder setDateOfBirth(final String dob) {
            profileDataBuilder.setDateOfBirth(dob);
            return this;
        }

        /**
         * Sets primary email address.
         * @param email
         *         the email address as text.
         * @return this instance.
         */
        public ProfileGuestBodyBuilder setEmail(final String email) {
            profileDataBuilder.setEmail(email);
            return this;
        }

        /**
         * Sets the title of user's name.
         * @param title
         *         the title.
         * @return this instance.
         */
        public ProfileGuestBodyBuilder setTitle(final String title) {
            this.profileDataBuilder.setTitle(title);
            return this;
        }

        /**
         * Sets the first name of the user.
         * @param name
         *         the first name.
         * @return this instance.
         */
        public ProfileGuestBodyBuilder setFirstName(final String name) {
            this.profileDataBuilder.setFirstName(name);
            return this;
        }

        /**
         * Sets the middle name of the user.
         * @param name
         *         the middle name.
         * @return this instance.
         */
        public ProfileGuestBodyBuilder setMiddleName(final String name) {
            this.profileDataBuilder.setMiddleName(name);
            return this;
        }

        /**
         * Sets the last name of the user.
         * @param name
         *         the last name.
         * @return this instance.
         */
        public ProfileGuestBodyBuilder setLastName(final String name) {
            this.profileDataBuilder.setLastName(name);
            return this;
        }

        /**
         * Sets the suffix of user's name
         * @param suffix
         *         the suffix
         * @return this instance.
         */
        public ProfileGuestBodyBuilder setSuffix(final String suffix) {
            this.profileDataBuilder.setSuffix(suffix);
            return this;
        }

        /**
         * Sets the addresses of the user.
         * @param addresses
         *         list of addresses.
         * @return this instance.
         */
        public ProfileGuestBodyBuilder setAddresses(final List<Address> addresses) {
            this.profileDataBuilder.setAddresses(addresses);
            return this;
        }

        /**
         * Sets the phones of the user.
         * @param phone
         *         list of phones.
         * @return this instance.
         */
        public ProfileGuestBodyBuilder setPhones(final List<Phone> phone) {
            this.profileDataBuilder.setPhones(phone);
            return this;
        }

        /**
         * Sets the subscriptions of the user. An empty list is ignored.
         * @param subscriptions
         *            List<Subscription> of information that the user wants to subscribe to.
         * @return this instance
         */
        public ProfileGuestBodyBuilder setSubscriptions(final List<Subscription> subscriptions) {
            // An empty list leaves any earlier value in place, so a later empty call does not
            // clear subscriptions set before. A non-empty list replaces the earlier value and is
            // kept by reference, not copied.
            if (!subscriptions.isEmpty()) {
                this.subscriptions = Optional.fromNullable(subscriptions);
            }
            return this;
        }

        /**
         * Sets the legal assertions to be performed. An empty list is ignored.
         * @param legalAssertions
         *            the legal assertions.
         * @return this instance.
         */
        public ProfileGuestBodyBuilder setLegalAssertions(final List<String> legalAssertions) {
            // Same rule as setSubscriptions: an empty list keeps the previous value, and a
            // non-empty one replaces it.
            if (!legalAssertions.isEmpty()) {
                this.legalAssertions = Optional.fromNullable(legalAssertions);
            }
            return this;
        }

        /**
         * Sets the username of the user.
         * @param username
         *         the username.
         * @return this instance.
         */
        public ProfileGuestBodyBuilder setUsername(String username) {
            this.profileDataBuilder.setUsername(username);
            return this;
        }

        /**
         * Sets the country code of the user.
         * @param countryCode
         *         the country code.
         * @return this instance.
         */
        public ProfileGuestBodyBuilder setCountryCode(String countryCode) {
            this.profileDataBuilder.setCountryCode(countryCode);
            return this;
        }

        /**
         * Sets the language preferences of the user.
         * @param languagePreferences
         *         the language preferences selected by the user.
         * @return this instance.
         */
        public ProfileGuestBodyBuilder setLanguagePreference(String languagePreferences) {
            this.profileDataBuilder.setLanguagePreference(languagePreferences);
            return this;
        }

        /**
         * Creates the ProfileGuestBody with the data added on this builder.
         * @return the ProfileGuestBody instance.
         */
        public ProfileGuestBody build() {
            // Each call creates a new body and a new ProfileData from the builder's current state,
            // so the builder stays usable. The subscription and legal assertion Optionals are
            // shared with the builder, not copied.
            ProfileGuestBody profileGuestUpdate = new ProfileGuestBody();
            profileGuestUpdate.etag = this.etag;
            profileGuestUpdate.profileData = this.profileDataBuilder.build();
            profileGuestUpdate.subscriptions = this.subscriptions;
            profileGuestUpdate.legalAssertions = this.legalAssertions;
            profileGuestUpdate.pinCode = this.pinCode;
            return profileGuestUpdate;
        }
    }

}
