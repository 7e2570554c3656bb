/*
 * Holds one meal period offered by a facility, with its type, price, experience, date and time
 * window kept as plain strings. Each Builder setter stores one value and returns the builder so
 * calls can be chained. build hands the builder to the private constructor, which copies all nine
 * values. Getters expose five of them.
 */
package com.evtetec.pelretia.facility.model;

import java.io.Serializable;

public final class MealPeriod implements Serializable {

    private static final long serialVersionUID = -1727170671946801355L;

    private String id;
    private String mealType;
    /**
     * The price is a string kept exactly as given; no parsing or currency handling is done here.
     */
    private String price;
    private String experience;
    private String facilityId;
    private String date;
    private String startTime;
    private String endTime;
    private String scheduleType;

    /**
     * Copies every builder field, so a value never set on the builder stays null in the meal
     * period.
     */
    private MealPeriod(Builder builder) {
        this.id = builder.id;
        this.mealType = builder.mealType;
        this.price = builder.price;
        this.experience = builder.experience;
        this.facilityId = builder.facilityId;
        this.date = builder.date;
        this.startTime = builder.startTime;
        this.endTime = builder.endTime;
        this.scheduleType = builder.scheduleType;
    }

    public static class Builder {
        private String id;
        private String mealType;
        private String price;
        private String experience;
        private String facilityId;
        private String date;
        private String startTime;
        private String endTime;
        private String scheduleType;

        public Builder() {

        }

        public Builder experience(String experience) {
            this.experience = experience;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder mealType(String mealType) {
            this.mealType = mealType;
            return this;
        }

        public Builder price(String price) {
            this.price = price;
            return this;
        }

        public Builder facilityId(String facilityId) {
            this.facilityId = facilityId;
            return this;
        }

        public Builder date(String date) {
            this.date = date;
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

        public Builder scheduleType(String scheduleType) {
            this.scheduleType = scheduleType;
            return this;
        }

        /**
         * Each call creates a separate MealPeriod from the builder's current values; changing the
         * builder afterwards does not alter periods already built.
         */
        public MealPeriod build() {
            return new MealPeriod(this);
        }

    }

    public String getExperience() {
        return experience;
    }

    public String getMealType() {
        return mealType;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Start and end times are returned as the raw strings given to the builder, with no time
     * parsing or ordering check between them.
     */
    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
