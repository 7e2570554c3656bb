/*
 * Holds the outcome of validating an ID entry and its confirmation: a string resource and a color
 * resource for each field's title, plus one flag telling whether either field failed. Instances
 * are immutable and are only created through Builder, whose build checks that all four resource
 * ids were set before copying them across.
 */
package com.evtetec.pelretia.ticket_sales_ui.utils;

import com.google.common.base.Preconditions;

/**
 * Full citizen field validation status
 */
public final class ValidationStatusCitizen {
    
    
    /**
     * Each title and color is an Android resource id, filled by CitizenValidatorHelper from
     * R.string and R.color, so views must resolve them before display; the citizen pair belongs to
     * the first entry and the confirmation pair to the second.
     */
    private final int citizenTitle;
    private final int citizenConfirmationTitle;
    private final int citizenTitleColor;
    private final int citizenConfirmationTitleColor;
    private final boolean isErrorState;
    
    
    /**
     * Builder class for constructing {@code ValidationStatusCitizen}.
     */
    public static class Builder {
       

        /**
         * Fields start at 0 and false until their setters run; build catches a missing setter call
         * for the four ids but not for the flag, which then stays false.
         */
        private int citizenTitle;
        private int citizenConfirmationTitle;
        private int citizenTitleColor;
        private int citizenConfirmationTitleColor;
        private boolean isErrorState;
        
        
        /**
         * Set the citizenTitle value
         * 
         * @param citizenTitle text value
         */
        public Builder withCitizenTitle(final int citizenTitle) {
            this.citizenTitle = citizenTitle;
            return this;
        }

        /**
         * Set the citizenConfirmationTitle value
         * 
         * @param citizenConfirmationTitle text value
         */
        public Builder withCitizenConfirmationTitle(final int citizenConfirmationTitle) {
            this.citizenConfirmationTitle = citizenConfirmationTitle;
            return this;
        }

        /**
         * Set the citizenTitleColor value
         * 
         * @param citizenTitleColor color of text
         */
        public Builder withCitizenTitleColor(final int citizenTitleColor) {
            this.citizenTitleColor = citizenTitleColor;
            return this;
        }

        /**
         * Set the citizenConfirmationTitleColor value
         * 
         * @param citizenConfirmationTitleColor color of text
         */
        public Builder withCitizenConfirmationTitleColor(final int citizenConfirmationTitleColor) {
            this.citizenConfirmationTitleColor = citizenConfirmationTitleColor;
            return this;
        }

        /**
         * Set whether the fields are in an error state
         * 
         * @param isErrorState {@code true} if any field is invalid
         */
        public Builder setErrorState(final boolean isErrorState) {
            this.isErrorState = isErrorState;
            return this;
        }

        public ValidationStatusCitizen build(){
            // A zero id counts as unset; the checks run in this order and the first failure throws
            // IllegalArgumentException with its message, so nothing is built.
            Preconditions.checkArgument(citizenTitle != 0, "Enter a valid string resource");
            Preconditions.checkArgument(citizenTitleColor != 0, "Enter a valid color resource");
            Preconditions.checkArgument(citizenConfirmationTitle != 0, "Enter a valid string resource");
            Preconditions.checkArgument(citizenConfirmationTitleColor != 0, "Enter a valid color resource");
            return new ValidationStatusCitizen(this);
        }
        
    }
    /**
     * Copies the builder's values, so later setter calls on the same builder leave an already
     * built instance unchanged.
     */
    private ValidationStatusCitizen(Builder builder) {
        this.citizenTitle = builder.citizenTitle;
        this.citizenConfirmationTitle = builder.citizenConfirmationTitle;
        this.citizenTitleColor = builder.citizenTitleColor;
        this.citizenConfirmationTitleColor = builder.citizenConfirmationTitleColor;
        this.isErrorState = builder.isErrorState;
        
    }

    public int getCitizenTitle() {
        return citizenTitle;
    }

    public int getCitizenConfirmationTitle() {
        return citizenConfirmationTitle;
    }

    public int getCitizenTitleColor() {
        return citizenTitleColor;
    }

    public int getCitizenConfirmationTitleColor() {
        return citizenConfirmationTitleColor;
    }

    public boolean isErrorState() {
        return isErrorState;
    }
}
