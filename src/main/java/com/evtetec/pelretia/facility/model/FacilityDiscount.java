package com.evtetec.pelretia.facility.model;

import java.io.Serializable;
import java.util.List;

/**
 * Represents the discounts that a restaurant offers
 */
public final class FacilityDiscount implements Serializable {

    /**
     * Changing this makes previously serialized discounts fail to deserialize.
     */
    private static final long serialVersionUID = -2085700410455398090L;

    /**
     * The discount title (Ex. DISNEY DISCOUNTS: 20%(I) 10%(II)
     */
    private String title;
    /**
     * The list of discounts
     */
    private List<FacilityDiscountPercentage> discounts;

    /**
     * Private constructor
     *
     * @param builder The builder from where the object is built
     */
    private FacilityDiscount(Builder builder) {
        title = builder.title;
        // The list is stored by reference, not copied. Changes the caller makes to it after build
        // show through getDiscounts.
        discounts = builder.discounts;
    }

    /**
     * Gets the title of the discounts
     *
     * @return The discount title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Gets the list of discounts for a facility. It maybe null if a {@link FacilityDiscount} was built using the
     * {@link Builder#withTitle(String)}
     *
     * @return The list of discounts for a facility, maybe null or empty
     */
    public List<FacilityDiscountPercentage> getDiscounts() {
        return discounts;
    }

    /**
     * Facility discount class, which contains a discount and its description
     */
    public static final class FacilityDiscountPercentage implements Serializable {
        /**
         * Changing this breaks deserialization of previously stored percentages.
         */
        private static final long serialVersionUID = 1L;
        /**
         * The description of a discount percentage (Ex. Table-top and Beverages)
         */
        private final String discountDescription;
        /**
         * The discount percentage (Ex. 25%)
         */
        private final String percentage;

        /**
         * Constructor
         *
         * @param discountDescription The discount description
         * @param percentage          The discount percentage
         */
        public FacilityDiscountPercentage(String discountDescription, String percentage) {
            // Both values are kept as display text. The percentage is not parsed, so "25%" stays a
            // string.
            this.discountDescription = discountDescription;
            this.percentage = percentage;
        }

        /**
         * Gets the description of the discount
         *
         * @return The discount description
         */
        public String getDiscountDescription() {
            return discountDescription;
        }

        /**
         * Gets the discount percentage
         *
         * @return The discount percentage
         */
        public String getPercentage() {
            return percentage;
        }
    }

    /**
     * Builder class for {@link FacilityDiscount}
     */
    public static final class Builder {

        private List<FacilityDiscountPercentage> discounts;

        private String title;

        public Builder() {
            // Do nothing
        }

        /**
         * Initializes the {@link Builder} with the given title
         *
         * @param title The title of the facility discount
         * @return The {@link Builder} with the title
         */
        public Builder withTitle(String title) {
            // Title and discounts are independent, and either may be set without the other.
            this.title = title;
            return this;
        }

        /**
         * Initializes the {@link Builder} with the given discount title and its corresponding description
         *
         * @param discounts The list with the discounts and descriptions
         * @return The {@link Builder} with the list of discounts
         */
        public Builder withDiscounts(List<FacilityDiscountPercentage> discounts) {
            // Stored by reference. Null and empty lists are accepted as given.
            this.discounts = discounts;
            return this;
        }

        /**
         * Builds a new {@link FacilityDiscount} object from given parameters
         *
         * @return The built {@link FacilityDiscount} object
         */
        public FacilityDiscount build() {
            // There is no check that anything was set. A bare build gives a null title and null
            // discounts.
            return new FacilityDiscount(this);
        }
    }
}
