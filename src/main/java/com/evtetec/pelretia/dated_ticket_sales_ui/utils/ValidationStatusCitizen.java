/*
 * Immutable value object holding the title text, confirmation title text, their two colors and an
 * error flag for the citizen view, so the view only reads getters and decides nothing itself.
 * Instances come only from the nested Builder: set fields with the with* and setErrorState calls
 * in any order, then call build(), which checks the four int values before the private constructor
 * copies them.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.utils;

import com.google.common.base.Preconditions;

/*
    value object class to be used in the citizenview, allows the view to be dumb about the validation state
 */
public final class ValidationStatusCitizen {

    private final int citizenTitle;
    private final int citizenConfirmationTitle;
    private final int citizenTitleColor;
    private final int citizenConfirmationTitleColor;
    /**
     * Read straight from the builder; it stays false unless setErrorState(true) was called,
     * because a boolean builder field starts as false.
     */
    private final boolean isErrorState;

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

    /**
     * Mutable and not reusable as a guard: every setter overwrites its field and returns this, so
     * calls can be chained, and build() can be called again after further changes to get a new
     * instance.
     */
    public static class Builder {
        private int citizenTitle;
        private int citizenConfirmationTitle;
        private int citizenTitleColor;
        private int citizenConfirmationTitleColor;
        private boolean isErrorState;

        public Builder withCitizenTitle(int title) {
            this.citizenTitle = title;

            return this;
        }

        public Builder withCitizenConfirmationTitle(int citizenConfirmationTitle) {
            this.citizenConfirmationTitle = citizenConfirmationTitle;

            return this;
        }

        public Builder withCitizenTitleColor(int color) {
            this.citizenTitleColor = color;

            return this;
        }

        public Builder withCitizenConfirmationTitleColor(int citizenConfirmationTitleColor) {
            this.citizenConfirmationTitleColor = citizenConfirmationTitleColor;

            return this;
        }

        public Builder setErrorState(boolean isErrorState) {
            this.isErrorState = isErrorState;

            return this;
        }

        /**
         * Zero is treated as "never set": each int starts at 0 in the builder, so skipping any of
         * the four title or color setters makes checkArgument throw IllegalArgumentException. For
         * example, setting both titles and only the title color fails on the confirmation color
         * check. The error flag has no check.
         */
        public ValidationStatusCitizen build() {
            Preconditions.checkArgument(this.citizenTitle != 0, "Enter a valid string resource");
            Preconditions.checkArgument(this.citizenTitleColor != 0, "Enter a valid color resource");
            Preconditions.checkArgument(this.citizenConfirmationTitle != 0, "Enter a valid string resource");
            Preconditions.checkArgument(this.citizenConfirmationTitleColor != 0, "Enter a valid color resource");

            return new ValidationStatusCitizen(this);
        }
    }
}
