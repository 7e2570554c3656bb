/*
 * An immutable set of contact details (names, email, phone, profile id and government id) built in
 * two steps. Callers fill a mutable ContactBuilder through chained setters and then call build(),
 * which hands the builder to the constructor to copy every field once. No field is checked, so any
 * of them may be null or empty in the built Contact.
 */
package com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models;

import java.io.Serializable;

/**
 * POJO to represent a Contact for the Tos service.
 * In order to use this class, Contact.ContactBuilder must be used to build Contact instances.
 */
public final class Contact implements Serializable {
    
    private static final long serialVersionUID = 1L;

    private final String firstName;

    private final String lastName;

    private final String email;

    private final String phone;

    private final String profileId;

    private final String governmentId;

    /**
     * Copies all six builder fields at the moment of the call; later setter calls on the same
     * builder do not change this Contact, so one builder can be adjusted and built again to make
     * variants.
     */
    public Contact(final ContactBuilder contactBuilder) {
        this.firstName = contactBuilder.firstName;
        this.lastName = contactBuilder.lastName;
        this.phone = contactBuilder.phone;
        this.email = contactBuilder.email;
        this.profileId = contactBuilder.profileId;
        this.governmentId = contactBuilder.governmentId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Each call returns a fresh builder whose fields all start as null.
     */
    public static ContactBuilder newBuilder() {
        return new ContactBuilder();
    }

    /**
     * Each setter returns the same builder, so calls can be chained; calling a setter twice keeps
     * only the last value.
     */
    public static class ContactBuilder implements Serializable {

        private String firstName;

        private String lastName;

        private String email;

        private String phone;

        private String profileId;

        private String governmentId;

        public ContactBuilder setFirstName(final String firstName) {
            this.firstName = firstName;
            return this;
        }

        public ContactBuilder setLastName(final String lastName) {
            this.lastName = lastName;
            return this;
        }

        public ContactBuilder setEmail(final String email) {
            this.email = email;
            return this;
        }

        public ContactBuilder setPhone(final String phone) {
            this.phone = phone;
            return this;
        }

        public ContactBuilder setProfileId(final String profileId) {
            this.profileId = profileId;
            return this;
        }

        public ContactBuilder setGovernmentId(final String governmentId) {
            this.governmentId = governmentId;
            return this;
        }

        /**
         * Makes no checks, so a builder with no setters called yields a Contact whose every field
         * is null.
         */
        public Contact build() {
            return new Contact(this);
        }
    }
}
