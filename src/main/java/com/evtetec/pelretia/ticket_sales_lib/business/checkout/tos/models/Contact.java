/*
 * Holds the contact details for an order item as an immutable, serializable value that is only
 * built through the nested ContactBuilder. Callers chain setters on a builder and then call build,
 * which copies the builder's current six values into a new Contact. Only the first and last name
 * are exposed by getters.
 */
package com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models;

import java.io.Serializable;

/**
 * Model class for create order contact in an order item
 */
public final class Contact implements Serializable {

    private static final long serialVersionUID = 1;

    private final String firstName;
    private final String lastName;
    private final String phone;
    private final String email;
    private final String profileId;
    private final String governmentId;

    /**
     * Copies each builder field as it is at call time, so later setter calls on the same builder
     * do not change this Contact. Fields whose setter was never called stay null, because nothing
     * is validated.
     */
    public Contact(ContactBuilder builder) {
        firstName = builder.firstName;
        lastName = builder.lastName;
        phone = builder.phone;
        email = builder.email;
        profileId = builder.profileId;
        governmentId = builder.governmentId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * @return builder who will create a Contact
     */
    public static ContactBuilder newBuilder() {
        return new ContactBuilder();
    }

    /**
     * Builder to build a {@link Contact}.
     */
    public static class ContactBuilder implements Serializable {

        /**
         * All fields start null and are overwritten by their setter. Each setter returns this so
         * calls can be chained, and one builder can be reused to build several Contacts.
         */
        private String firstName;
        private String lastName;
        private String email;
        private String phone;
        private String profileId;
        private String governmentId;

        public ContactBuilder setFirstName(final String s) {
            firstName = s;
            return this;
        }

        public ContactBuilder setLastName(final String s) {
            lastName = s;
            return this;
        }

        public ContactBuilder setEmail(final String s) {
            email = s;
            return this;
        }

        public ContactBuilder setPhone(final String s) {
            phone = s;
            return this;
        }

        public ContactBuilder setProfileId(final String s) {
            profileId = s;
            return this;
        }

        public ContactBuilder setGovernmentId(final String s) {
            governmentId = s;
            return this;
        }

        public Contact build() {
            return new Contact(this);
        }

    }
}
