/*
 * Carries profile fields mostly as Optional values, and is filled through ProfileDataBuilder; Gson
 * names countryCode region and title prefix. Each Optional getter unwraps through unwrapOptional,
 * so a field that was never set and one set to absent both read as null. The builder normalises
 * input on the way in: empty strings become absent, and empty address and phone lists are ignored.
 * Phones without a number are cut down to their id or dropped. build then copies the collected
 * values into a new instance.
 */
package com.evtetec.pelretia.service.model;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProfileData implements Serializable {

    private static final long serialVersionUID = 1L;

    private Optional<String> username;
    private Optional<String> swid, emailVerified;
    private Optional<String> dateOfBirth;
    private Optional<String> gender;
    private Optional<String> email;
    private Optional<String> languagePreference;
    private Optional<String> status, registrationDate;
    @SerializedName("region")
    private Optional<String> countryCode;
    private Optional<String> ageBand;
    private Optional<LoginType> loginType;
    private Optional<String> communicationPreference, characterVal;
    @SerializedName("prefix")
    private Optional<String> title;
    /**
     * First and last name are plain strings rather than Optional, so the builder stores them as
     * given and an empty string stays empty.
     */
    private String firstName;

    private Optional<String> middleName;
    private String lastName;
    private Optional<String> suffix;
    private Optional<List<Address>> addresses;
    private Optional<List<Phone>> phones;
    private boolean verifyStatus;
    private boolean hasFirstName;
    private boolean hasLastName;

    public boolean getVerifyStatus() {
        return verifyStatus;
    }

    public boolean getHasFirstName() {
        return hasFirstName;
    }

    public boolean getHasLastName() {
        return hasLastName;
    }

    /**
     * Gson reads and writes these constants as mobile and email.
     */
    public enum LoginType {
        @SerializedName("mobile") MOBILE,
        @SerializedName("email") EMAIL
    }

    public String getCommunicationPreference() {
        return unwrapOptional(communicationPreference);
    }

    public String getDateOfBirth() {
        return unwrapOptional(dateOfBirth);
    }

    public String getGender() {
        return unwrapOptional(gender);
    }

    public String getAgeBand() {
        return unwrapOptional(ageBand);
    }

    public String getEmail() {
        return unwrapOptional(email);
    }

    public String getStatus() {
        return unwrapOptional(status);
    }

    public String getCountryCode() {
        return unwrapOptional(countryCode);
    }

    public LoginType getLoginType() {
        return unwrapOptional(loginType);
    }

    public String getTitle() {
        return unwrapOptional(title);
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return unwrapOptional(middleName);
    }

    public String getLastName() {
        return lastName;
    }

    public String getSuffix() {
        return unwrapOptional(suffix);
    }

    public List<Address> getAddresses() {
        return unwrapOptional(addresses);
    }

    public List<Phone> getPhones() {
        return unwrapOptional(phones);
    }

    public String getRegistrationDate() {
        return unwrapOptional(registrationDate);
    }

    public String getUsername() {
        return unwrapOptional(username);
    }

    public String getLanguagePreference() {
        return unwrapOptional(languagePreference);
    }

    public String getSwid() {
        return unwrapOptional(swid);
    }

    public String getEmailVerified() {
        return unwrapOptional(emailVerified);
    }

    public String getCharacterVal() {
        return unwrapOptional(characterVal);
    }

    private <T> T unwrapOptional(Optional<T> optional) {
        // Covers both a field that was never assigned and one holding absent, and returns null for
        // each.
        return (optional == null) ? null : optional.orNull();
    }

    public static class ProfileDataBuilder {
        /**
         * Fields left unset stay null and are copied to ProfileData as null, which unwrapOptional
         * also reads as null.
         */
        private Optional<String> username;
        private Optional<String> dateOfBirth;
        private Optional<String> gender;
        private Optional<String> email;
        private Optional<String> languagePreference;
        private Optional<String> countryCode;
        private Optional<LoginType> loginType;

        private Optional<String> title;
        private String firstName;
        private Optional<String> middleName;
        private String lastName;
        private Optional<String> suffix;
        private Optional<List<Address>> addresses;
        private Optional<List<Phone>> phones;
        /**
         * Defaults to true. hasFirstName and hasLastName have no setters here and stay false.
         */
        private boolean verifyStatus = true;
        private boolean hasFirstName;
        private boolean hasLastName;


        public ProfileDataBuilder setVerifyStatus(final boolean verifyStatus) {
            this.verifyStatus = verifyStatus;
            return this;
        }

        public ProfileDataBuilder setUsername(final String username) {
            this.username = wrapOptionalString(username);
            return this;
        }

        public ProfileDataBuilder setDateOfBirth(final String dateOfBirth) {
            this.dateOfBirth = wrapOptionalString(dateOfBirth);
            return this;
        }

        public ProfileDataBuilder setGender(final String gender) {
            this.gender =  wrapOptionalString(gender);
            return this;
        }

        public ProfileDataBuilder setEmail(final String email) {
            this.email = wrapOptionalString(email);
            return this;
        }

        public ProfileDataBuilder setCountryCode(final String countryCode) {
            this.countryCode =  wrapOptionalString(countryCode);
            return this;
        }

        public ProfileDataBuilder setLanguagePreference(final String languagePreference) {
            this.languagePreference =  wrapOptionalString(languagePreference);
            return this;
        }

        public ProfileDataBuilder setTitle(final String title) {
            this.title = wrapOptionalString(title);
            return this;
        }

        public ProfileDataBuilder setFirstName(final String firstName) {
            this.firstName = firstName;
            return this;
        }

        public ProfileDataBuilder setMiddleName(final String middleName) {
            this.middleName = wrapOptionalString(middleName);
            return this;
        }

        public ProfileDataBuilder setLastName(final String lastName) {
            this.lastName = lastName;
            return this;
        }

        public ProfileDataBuilder setSuffix(final String suffix) {
            this.suffix = wrapOptionalString(suffix);
            return this;
        }


        /**
         * Only a non-empty list is stored; a null or empty list leaves any earlier value in place.
         * The caller's list is wrapped without copying, so later changes to it show through.
         */
        public ProfileDataBuilder setAddresses(List<Address> addresses) {
            if (addresses != null && !addresses.isEmpty()) {
                this.addresses = Optional.fromNullable(addresses);
            }
            return this;
        }

        /**
         * Builds a new list and leaves the caller's list unchanged; each phone is kept, reduced or
         * dropped in turn.
         */
        public ProfileDataBuilder setPhones(List<Phone> phones) {
            if (phones != null && !phones.isEmpty()) {
                List<Phone> copyPhones = Lists.newArrayList();
                for (Phone phone : phones) {
                    // A phone with a number is kept as it is.
                    if (!Strings.isNullOrEmpty(phone.getNumber())) {
                        copyPhones.add(phone);
                    } else if (!Strings.isNullOrEmpty(phone.getId())){
                        // A phone with only an id becomes a new Phone that keeps just that id, as
                        // its guid; its type, preferred flag and prefix are lost. Example: entries
                        // A with number 555, B with id x and no number, and C with neither give A
                        // plus an id-only copy of B. C is dropped.
                        Phone phoneCopy = new Phone(phone.getId(), null, null, null);
                        copyPhones.add(phoneCopy);
                    }
                }
                // If every phone was dropped, any earlier value stays in place, as with
                // setAddresses.
                if (!copyPhones.isEmpty()) {
                    this.phones = Optional.fromNullable(copyPhones);
                }
            }
            return this;
        }

        public ProfileDataBuilder setLoginType(final LoginType loginType) {
            // A null login type is ignored rather than clearing an earlier value.
            if (loginType != null) this.loginType = Optional.<LoginType>fromNullable(loginType);
            return this;
        }

        private Optional<String> wrapOptionalString(String value) {
            // Both empty and null map to absent, since fromNullable(null) is absent; any other
            // string, including whitespace-only ones, is kept.
            return value != null && value.isEmpty() ? Optional.<String>absent() : Optional.fromNullable(value);
        }

        public ProfileData build() {
            // Each call makes a new ProfileData that shares the builder's Optional values and
            // lists. Fields with no builder setter, such as swid, status, ageBand and
            // characterVal, stay null in the result.
            ProfileData profileData = new ProfileData();
            profileData.username = this.username;
            profileData.dateOfBirth = this.dateOfBirth;
            profileData.gender = this.gender;
            profileData.email = this.email;
            profileData.countryCode = this.countryCode;
            profileData.languagePreference = this.languagePreference;
            profileData.title = this.title;
            profileData.firstName = this.firstName;
            profileData.middleName = this.middleName;
            profileData.lastName = this.lastName;
            profileData.suffix = this.suffix;
            profileData.addresses = this.addresses;
            profileData.phones = this.phones;
            profileData.loginType = this.loginType;
            return profileData;
        }
    }
}
