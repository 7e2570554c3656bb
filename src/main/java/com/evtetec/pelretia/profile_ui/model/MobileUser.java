/*
 * Models a user who signs in with a phone number. The constructor copies every value once from a
 * Builder, and the User interface methods then only read them. The username is the bare phone
 * number, the combined getters join the dialing prefix to the number or to the ISO code with a
 * hyphen, and the login type is always MOBILE.
 */
package com.evtetec.pelretia.profile_ui.model;

import com.evtetec.pelretia.service.model.ProfileData;

import java.util.Calendar;

public class MobileUser implements User {

    private String phoneNumber;
    private String phoneNumberPrefix;
    private String isoCountryCode2;
    private String password;
    private Calendar birthday;
    private boolean isChecked;

    /**
     * Copies the builder's current values without checking them, so any setter that was never
     * called leaves its field null, or false for isChecked.
     */
    public MobileUser(Builder builder) {
        this.phoneNumber = builder.phoneNumber;
        this.phoneNumberPrefix = builder.phoneNumberPrefix;
        this.isoCountryCode2 = builder.isoCountryCode2;
        this.password = builder.password;
        this.birthday = builder.birthday;
        this.isChecked = builder.isChecked;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public Calendar getBirthday() {
        return birthday;
    }

    @Override
    public ProfileData.LoginType getLoginType() {
        return ProfileData.LoginType.MOBILE;
    }

    @Override
    public String getUsername() {
        return phoneNumber;
    }

    /**
     * For example, prefix "1" and number "5550100" give "1-5550100". A null part is concatenated
     * as the text "null".
     */
    @Override
    public String getUserNameWithPrefix() {
        return phoneNumberPrefix + "-" + phoneNumber;
    }

    /**
     * Returns the dialing prefix, not the two-letter ISO code.
     */
    @Override
    public String getCountryCode() {
        return phoneNumberPrefix;
    }

    /**
     * For example, prefix "1" and ISO code "US" give "1-US".
     */
    @Override
    public String getCountryCodeWithIso() {
        return phoneNumberPrefix + "-" + isoCountryCode2;
    }

    @Override
    public String getIsoCountryCode2() {
        return isoCountryCode2;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Each setter returns the builder so calls can be chained. build() can be called more than
     * once, and each call creates a new MobileUser from the values set so far.
     */
    public static class Builder {

        private String phoneNumber;
        private String phoneNumberPrefix;
        private String isoCountryCode2;
        private String password;
        private Calendar birthday;
        private boolean isChecked;

        public Builder() {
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

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder setBirthday(Calendar birthday) {
            this.birthday = birthday;
            return this;
        }

        public Builder setChecked(boolean isChecked) {
            this.isChecked = isChecked;
            return this;
        }

        public MobileUser build() {
            return new MobileUser(this);
        }

    }
}
