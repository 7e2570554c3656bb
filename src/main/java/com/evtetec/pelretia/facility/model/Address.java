/*
 * Holds a mailing address that only the nested Builder can create, because the one constructor is
 * private and takes a Builder. Each chained builder setter stores one part, and build copies them
 * all into a new Address. Parts never set stay null. No method of Address changes a field after
 * construction.
 */
package com.evtetec.pelretia.facility.model;

import java.io.Serializable;

/**
 * A facility's mailing address. Read from the facility feed as it is, and rebuilt from the
 * Addresses table with the Builder.
 */
public final class Address implements Serializable {

    /**
     * The fixed version id means that adding or removing a field does not by itself make older
     * serialized addresses unreadable: dropped fields are ignored and new ones read as null.
     */
    private static final long serialVersionUID = 1L;

    private String firstLine;
    private String secondLine;
    private String city;
    private String state;
    private String country;
    private String postalCode;

    /**
     * Copies the builder's current values, so later calls on the same builder do not change this
     * address.
     */
    private Address(Builder builder) {
        this.firstLine = builder.firstLine;
        this.secondLine = builder.secondLine;
        this.city = builder.city;
        this.state = builder.state;
        this.country = builder.country;
        this.postalCode = builder.postalCode;
    }

    public String getFirstLine() {
        return firstLine;
    }

    public String getSecondLine() {
        return secondLine;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public static final class Builder {
        private String firstLine;
        private String secondLine;
        private String city;
        private String state;
        private String country;
        private String postalCode;

        public Builder firstLine(String firstLine) {
            this.firstLine = firstLine;
            return this;
        }

        public Builder secondLine(String secondLine) {
            this.secondLine = secondLine;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder state(String state) {
            this.state = state;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder postalCode(String postalCode) {
            this.postalCode = postalCode;
            return this;
        }

        /**
         * Each call returns a new Address, so one builder can produce several addresses that
         * differ only in the parts changed between calls.
         */
        public Address build() {
            return new Address(this);
        }
    }
}
