/*
 * Carries the details of an annual pass opt-in. The visual id and pass name are required by the
 * Builder constructor; full name, age group, government id and SKU are optional. Values are set on
 * a Builder and copied into the object, which has no setters, so the fields don't change after
 * construction.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata;

import java.io.Serializable;

public class MyPlanAnnualPassOptInInfo implements Serializable {

    private String visualId;
    private String passName;
    private String fullName;
    private String guestAgeGroup;
    private String governmentId;
    private String sku;

    /**
     * The constructor is public, so it can also be called directly with any Builder; fields the
     * builder never set stay null.
     */
    public MyPlanAnnualPassOptInInfo(Builder builder) {
        this.visualId = builder.visualId;
        this.passName = builder.passName;
        this.fullName = builder.fullName;
        this.guestAgeGroup = builder.guestAgeGroup;
        this.governmentId = builder.governmentId;
        this.sku = builder.sku;
    }

    public String getVisualId() {
        return visualId;
    }

    public String getPassName() {
        return passName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGuestAgeGroup() {
        return guestAgeGroup;
    }

    public String getGovernmentId() {
        return governmentId;
    }

    public String getSku() {
        return sku;
    }

    /**
     * Each with method sets one field and returns the same builder, so calls can be chained.
     */
    public static class Builder {
        private String visualId;
        private String passName;
        private String fullName;
        private String guestAgeGroup;
        private String governmentId;
        private String sku;

        public Builder(String visualId, String passName) {
            this.visualId = visualId;
            this.passName = passName;
        }

        public Builder withFullName(String fullName) {
            this.fullName = fullName;
            return this;
        }

        public Builder withGuestAgeGroup(String guestAgeGroup) {
            this.guestAgeGroup = guestAgeGroup;
            return this;
        }

        public Builder withGovernmentId(String governmentId) {
            this.governmentId = governmentId;
            return this;
        }

        public Builder withSku(String sku) {
            this.sku = sku;
            return this;
        }

        /**
         * Despite its name, this method builds the result. Each call makes a new object from the
         * builder's current values, so later with calls don't affect objects already built.
         */
        public MyPlanAnnualPassOptInInfo builder() {
            return new MyPlanAnnualPassOptInInfo(this);
        }
    }
}
