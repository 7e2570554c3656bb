/*
 * Describes one guest as Gson reads it: email and phone lists, identifiers, roles, id, age group
 * and redemption counts. The list fields and id are plain references that stay null when their key
 * is absent, while the Optional fields start as absent(). EmailDTO and PhoneDTO have private
 * constructors and builders for code that creates them directly, while Gson fills their fields by
 * reflection.
 */
package com.evtetec.pelretia.service.dto;

import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.List;

public class GuestDTO implements Serializable {

    /**
     * Gson reads each email and phone entry into its own DTO.
     */
    private List<EmailDTO> emails;
    private List<PhoneDTO> phones;
    private List<IdentifierDTO> identifiers;
    /**
     * ageGroup and both redemption counts start as absent() and are replaced only when the JSON
     * carries the key.
     */
    private Optional<String> ageGroup = Optional.absent();
    private List<String> roles;
    private String id;
    /**
     * Code that compares remaining with allowed must check isPresent on both first, because get()
     * on an absent Guava Optional throws IllegalStateException.
     */
    private Optional<Integer> redemptionsRemaining = Optional.absent();
    private Optional<Integer> redemptionsAllowed = Optional.absent();

    public List<EmailDTO> getEmails() {
        return emails;
    }

    public List<PhoneDTO> getPhones() {
        return phones;
    }

    public List<IdentifierDTO> getIdentifiers() {
        return identifiers;
    }

    public String getId() {
        return id;
    }

    public List<String> getRoles() {
        return roles;
    }

    public Optional<String> getAgeGroup() {
        return ageGroup;
    }

    /**
     * Returns the number of reservations remaining that this guest has.
     *
     * @return an Optional number of reservations remaining.
     */
    public Optional<Integer> getRedemptionsRemaining() {
        return redemptionsRemaining;
    }

    /**
     * Returns the total number of reservations allowed for this guest.
     *
     * @return an Optional total number of reservations allowed.
     */
    public Optional<Integer> getRedemptionsAllowed() {
        return redemptionsAllowed;
    }

    /**
     * Each identifier pairs a type label with its value, so one guest can carry several
     * identifiers of different kinds in a single list.
     */
    public static class IdentifierDTO implements Serializable {

        private String type;
        private String value;

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }

    public static class EmailDTO implements Serializable {

        /**
         * A fixed serialVersionUID stops Java serialization from computing one from the class
         * shape. This keeps saved instances readable across compatible edits to the class.
         */
        private static final long serialVersionUID = 1L;

        private String emailAddress;

        /**
         * Private, so other code creates instances only through Builder. Gson does not call this
         * constructor and sets emailAddress by reflection.
         */
        private EmailDTO(Builder builder) {
            this.emailAddress = builder.emailAddress;
        }

        public String getEmailAddress() {
            return emailAddress;
        }

        public static class Builder {

            private String emailAddress;

            public Builder emailAddress(String emailAddress) {
                this.emailAddress = emailAddress;
                return this;
            }

            /**
             * Each call makes a new EmailDTO from the builder's current value, so one builder can
             * produce several instances.
             */
            public EmailDTO build() {
                return new EmailDTO(this);
            }
        }
    }

    public static class PhoneDTO implements Serializable {

        private static final long serialVersionUID = 1L;

        private String phoneNumber;

        /**
         * As with EmailDTO, other code must go through Builder; Gson sets phoneNumber directly.
         */
        private PhoneDTO(Builder builder) {
            this.phoneNumber = builder.phoneNumber;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public static class Builder {

            private String phoneNumber;

            public Builder phoneNumber(String phoneNumber) {
                this.phoneNumber = phoneNumber;
                return this;
            }

            /**
             * Copies the builder's phoneNumber at call time; later changes to the builder do not
             * reach instances already built.
             */
            public PhoneDTO build() {
                return new PhoneDTO(this);
            }
        }
    }
}
