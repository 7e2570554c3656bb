/*
 * Immutable contact made only through the nested Builder: each builder setter stores one value and
 * returns the builder for chaining, and build copies the current values into a new contact. Fields
 * never set stay null. Only the country code is readable here.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import java.io.Serializable;

/**
 * Contact details of the guest forming the party, taken from the profile.
 */
public final class HarmonyContact implements Serializable {

    /**
     * Changing this value makes contacts serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private final String firstName;
    private final String lastName;
    private final String email;
    private final String phone;
    private final String countryCode;
    private final String profileId;

    /**
     * Private, so build is the only way to create a contact; the values are copied, so changing
     * the builder afterwards leaves contacts already built unchanged.
     */
    private HarmonyContact(Builder builder) {
        firstName = builder.firstName;
        lastName = builder.lastName;
        email = builder.email;
        phone = builder.phone;
        countryCode = builder.countryCode;
        profileId = builder.profileId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public static class Builder {

        private String firstName;
        private String lastName;
        private String email;
        private String phone;
        private String countryCode;
        private String profileId;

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

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder setProfileId(String profileId) {
            this.profileId = profileId;
            return this;
        }

        public HarmonyContact build() {
            return new HarmonyContact(this);
        }
    }
}
