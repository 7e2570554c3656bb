/*
 * Read-only holder of annual pass opt-in data, created through a Builder. The Builder takes the
 * visual id and pass name up front and lets the remaining values be added with chained calls.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.tms;

import java.io.Serializable;

public class AnnualPassOptInInfo implements Serializable {
    private String visualId;
    private String passName;
    private String fullName;
    private String guestAgeGroup;
    private String governmentId;
    private String sku;

    /**
     * Copies the builder's values at the moment of the call, so later changes to the builder do
     * not affect an instance already built.
     */
    public AnnualPassOptInInfo(Builder builder){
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

    public static class Builder{
        private String visualId;
        private String passName;
        private String fullName;
        private String guestAgeGroup;
        private String governmentId;
        private String sku;

        /**
         * visualId and passName can only be set here; the other values stay null until their with
         * methods are called.
         */
        public Builder(String visualId, String passName){
            this.visualId = visualId;
            this.passName = passName;
        }

        public Builder withFullName(String fullName){
            this.fullName = fullName;
            return this;
        }

        public Builder withGuestAgeGroup(String guestAgeGroup){
            this.guestAgeGroup = guestAgeGroup;
            return this;
        }

        public Builder withGovernmentId(String governmentId){
            this.governmentId = governmentId;
            return this;
        }

        public Builder withSku(String sku){
            this.sku = sku;
            return this;
        }

        /**
         * Despite its name, this is the build step. Each call creates a new instance, so one
         * builder can produce several.
         */
        public AnnualPassOptInInfo builder(){
            return new AnnualPassOptInInfo(this);
        }
    }
}
