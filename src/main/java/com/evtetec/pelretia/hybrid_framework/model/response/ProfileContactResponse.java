/*
 * Describes a profile's contact details as a HybridResponse that is also Serializable. Instances
 * come only from the nested Builder, because the constructor is private. The builder covers every
 * field except guestToken, which is set afterwards through its own setter. Only countryCode has a
 * getter here.
 */
package com.evtetec.pelretia.hybrid_framework.model.response;

import com.evtetec.pelretia.hybrid_framework.model.response.base.HybridResponse;

import java.io.Serializable;

public final class ProfileContactResponse extends HybridResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String firstName;
    private String lastName;
    private String email;
    private String countryCode;
    private String profileId;
    private String guestToken;
    private String avatar;
    private String phoneNumber;
    private boolean hasFirstName;
    private boolean hasLastName;

    /**
     * The only mutator on a built response. Builder has no guest token, so this field is null
     * after build until this is called.
     */
    public void setGuestToken(String guestToken) {
        this.guestToken = guestToken;
    }


    /**
     * Copies nine builder fields. guestToken is not among them.
     */
    private ProfileContactResponse(Builder builder) {
        this.firstName = builder.firstName;
        this.lastName = builder.lastName;
        this.email = builder.email;
        this.profileId = builder.profileId;
        this.avatar = builder.avatar;
        this.countryCode = builder.countryCode;
        this.phoneNumber = builder.phoneNumber;
        this.hasFirstName = builder.hasFirstName;
        this.hasLastName = builder.hasLastName;

    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Each setter returns the same builder so calls can be chained. Strings left unset stay null,
     * and both flags stay false.
     */
    public static class Builder {
        private String firstName;
        private String lastName;
        private String email;
        private String profileId;

        private String avatar;
        private String countryCode;
        private String phoneNumber;
        private boolean hasFirstName;
        private boolean hasLastName;

        public Builder() {
        }

        public Builder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }


        public Builder setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }


        public Builder setFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder setLastName(String lastName) {
            this.lastName = lastName;
            return this;
        }


        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }


        public Builder setProfileId(String profileId) {
            this.profileId = profileId;
            return this;
        }


        public Builder setHasFirstName(boolean hasFirstName) {
            this.hasFirstName = hasFirstName;
            return this;
        }

        public Builder setHasLastName(boolean hasLastName) {
            this.hasLastName = hasLastName;
            return this;
        }

        /**
         * Makes a new response from the builder's current values, so one builder can produce
         * several responses.
         */
        public ProfileContactResponse build() {
            return new ProfileContactResponse(this);
        }

    }
}
