/*
 * Holds what a guest enters to link an order: the link type from OrderLinkingActivity, a
 * confirmation number, a mobile number with its country number, and last digits. It is
 * Serializable, so it can go into an Intent extra or Bundle, and it can only be made through its
 * Builder because the constructor is private.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.data;

import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.OrderLinkingActivity;

import java.io.Serializable;

public class LinkOrderDataModel implements Serializable {

    private OrderLinkingActivity.OrderLinkType type;
    private String mobileNumber;
    private String confirmationNumber;
    private String lastDigital;
    private String countryNo;

    /**
     * Private, so Builder.build is the only way to create one; each build copies the five builder
     * fields into a new instance.
     */
    private LinkOrderDataModel(Builder builder) {
        this.type = builder.type;
        this.confirmationNumber = builder.confirmationNumber;
        this.lastDigital = builder.lastDigital;
        this.countryNo = builder.countryNo;
        this.mobileNumber = builder.mobileNumber;
    }

    public OrderLinkingActivity.OrderLinkType getType() {
        return type;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public String getLastDigital() {
        return lastDigital;
    }

    public String getCountryNo() {
        return countryNo;
    }

    /**
     * All setters are optional and return the Builder; unset fields stay null, and nothing checks
     * which fields a given type needs.
     */
    public static class Builder {
        private OrderLinkingActivity.OrderLinkType type;
        private String mobileNumber;
        private String confirmationNumber;
        private String lastDigital;
        private String countryNo;

        public Builder withType(OrderLinkingActivity.OrderLinkType type) {
            this.type = type;
            return this;
        }

        public Builder withMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
            return this;
        }

        public Builder withConfirmationNumber(String confirmationNumber) {
            this.confirmationNumber = confirmationNumber;
            return this;
        }

        /**
         * Kept as a String, so leading zeros survive.
         */
        public Builder withLastDigital(String lastDigital) {
            this.lastDigital = lastDigital;
            return this;
        }

        public Builder withCountryNo(String countryNo) {
            this.countryNo = countryNo;
            return this;
        }

        public LinkOrderDataModel build() {
            return new LinkOrderDataModel(this);
        }
    }
}
