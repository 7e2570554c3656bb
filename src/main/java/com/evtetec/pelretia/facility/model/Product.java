/*
 * Holds one bookable product for a facility: party size limits, a prepaid flag, schedule type and
 * time window. Values are gathered through the chaining Builder and copied into the instance by
 * build through the private constructor. Only the prepaid status is readable here, and it turns a
 * missing flag into false.
 */
package com.evtetec.pelretia.facility.model;

import java.io.Serializable;

public final class Product implements Serializable {

    private static final long serialVersionUID = -1745570389653615389L;

    private String id;
    /**
     * Party sizes are primitives, so an unset size is 0; nothing checks that the minimum is at
     * most the maximum.
     */
    private int minPartySize;
    private int maxPartySize;
    /**
     * A Boolean rather than a boolean, so the flag can stay null when the builder's prePaid was
     * never called.
     */
    private Boolean prePaid;
    private String facilityId;
    private String scheduleType;
    private String startTime;
    private String endTime;
    private String type;

    private Product(Builder builder) {
        this.id = builder.id;
        this.minPartySize = builder.minPartySize;
        this.maxPartySize = builder.maxPartySize;
        this.prePaid = builder.prePaid;
        this.facilityId = builder.facilityId;
        this.scheduleType = builder.scheduleType;
        this.startTime = builder.startTime;
        this.endTime = builder.endTime;
        this.type = builder.type;
    }

    /**
     * Boolean.TRUE.equals avoids unboxing a null flag: never set gives false, prePaid(true) gives
     * true, and prePaid(false) gives false.
     */
    public boolean isPrePaid() {
        return Boolean.TRUE.equals(prePaid);
    }

    public static class Builder {
        private String id;
        private int minPartySize;
        private int maxPartySize;
        private Boolean prePaid;
        private String facilityId;
        private String scheduleType;
        private String startTime;
        private String endTime;
        private String type;

        public Builder() {

        }

        /**
         * Takes a primitive and autoboxes it, so once this is called the stored flag is never
         * null.
         */
        public Builder prePaid(boolean prePaid) {
            this.prePaid = prePaid;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder minPartySize(int minPartySize) {
            this.minPartySize = minPartySize;
            return this;
        }

        public Builder maxPartySize(int maxPartySize) {
            this.maxPartySize = maxPartySize;
            return this;
        }

        public Builder facilityId(String facilityId) {
            this.facilityId = facilityId;
            return this;
        }

        public Builder scheduleType(String scheduleType) {
            this.scheduleType = scheduleType;
            return this;
        }

        public Builder startTime(String startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder endTime(String endTime) {
            this.endTime = endTime;
            return this;
        }

        /**
         * Each call builds a new Product from the builder's current state, so a builder can be
         * reused for several products.
         */
        public Product build() {
            return new Product(this);
        }

    }
}
