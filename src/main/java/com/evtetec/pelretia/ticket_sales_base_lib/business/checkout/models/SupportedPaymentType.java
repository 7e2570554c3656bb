/*
 * Immutable description of a payment type, holding its name, display order and two resource ids,
 * and created only through SupportedPaymentTypeBuilder. The ValidationRequiredStatus enum lists,
 * by name, the types that need validation before booking.
 */
package com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models;

import java.io.Serializable;

/**
 * Entity representing a supported type of payment.
 */
public final class SupportedPaymentType implements Serializable {

    /**
     * Fixed so that deserialization does not depend on a computed version id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Indicate the supported payment status that needs to be validated before booking call.
     */
    public enum ValidationRequiredStatus {
        /**
         * Constant names must equal a payment type's name for isValidationRequiredBeforeBooking to
         * match them.
         */
        CREDIT_CARD(true);

        private final boolean validationRequiredBeforeBooking;

        ValidationRequiredStatus(boolean validationRequiredBeforeBooking) {
            this.validationRequiredBeforeBooking = validationRequiredBeforeBooking;
        }
    }

    private final String name;
    private final int order;
    private final int drawableResourceId;
    private final int nameResourceId;

    private SupportedPaymentType(SupportedPaymentTypeBuilder builder) {
        this.name = builder.name;
        this.drawableResourceId = builder.drawableResourceId;
        this.nameResourceId = builder.nameResourceId;
        this.order = builder.order;
    }

    public String getName() {
        return name;
    }

    public int getDrawableResourceId() {
        return drawableResourceId;
    }

    public int getNameResourceId() {
        return nameResourceId;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Looks up the given type, not this instance, by comparing its name with each enum constant
     * name. Example: "CREDIT_CARD" returns true, while "DOMESTIC_CARD" or a null name matches
     * nothing and returns false.
     */
    public boolean isValidationRequiredBeforeBooking(SupportedPaymentType type) {
        for (ValidationRequiredStatus status : ValidationRequiredStatus.values()) {
            if (status.name().equals(type.getName())) {
                return status.validationRequiredBeforeBooking;
            }
        }
        return false;
    }

    public static class SupportedPaymentTypeBuilder {
        private String name;
        private int drawableResourceId;
        private int nameResourceId;
        private int order;

        public SupportedPaymentTypeBuilder setPaymentType(String name) {
            this.name = name;
            return this;
        }

        public SupportedPaymentTypeBuilder setDrawableResourceId(int drawableResourceId) {
            this.drawableResourceId = drawableResourceId;
            return this;
        }

        public SupportedPaymentTypeBuilder setNameResourceId(int nameResourceId) {
            this.nameResourceId = nameResourceId;
            return this;
        }

        public SupportedPaymentTypeBuilder setOrder(int order) {
            this.order = order;
            return this;
        }

        /**
         * Fields that were never set keep their defaults: a null name, and 0 for the order and
         * both resource ids.
         */
        public SupportedPaymentType build() {
            return new SupportedPaymentType(this);
        }
    }
}
