/*
 * Holds a category's name and price texts for calendar legends and accessibility, with getters
 * that fall back to simpler values when formatted ones are absent. The legend price falls back to
 * the raw price, and the accessibility price falls back to the legend price as plain text.
 * Equality and hashing use only the name and raw price, so entries that differ only in formatting
 * count as equal.
 */
package com.evtetec.pelretia.support.calendar.model;

import android.text.SpannableString;

public final class CalendarCategoryInformation {
    private String categoryName;
    private String priceValue;
    private SpannableString legendFormattedPrice;
    private String accessibilityFormattedPrice;
    private String accessibilitySuffix;

    private CalendarCategoryInformation() {}

    private CalendarCategoryInformation(Builder builder) {
        this.categoryName = builder.categoryName;
        this.priceValue = builder.priceValue;
        this.legendFormattedPrice = builder.legendFormattedPrice;
        this.accessibilityFormattedPrice = builder.accessibilityFormattedPrice;
        this.accessibilitySuffix = builder.accessibilitySuffix;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getPriceValue() {
        return priceValue;
    }

    public SpannableString getLegendFormattedPrice() {
        // When no formatted legend is set, wraps priceValue in a new SpannableString on each call;
        // returns null only when both are missing.
        if (legendFormattedPrice != null) {
            return legendFormattedPrice;
        } else if (priceValue != null) {
            return new SpannableString(priceValue);
        } else {
            return null;
        }
    }

    public String getAccessibilityFormattedPrice() {
        if (accessibilityFormattedPrice != null) {
            return accessibilityFormattedPrice;
        } else {
            // Goes through getLegendFormattedPrice, so this also ends at priceValue or null.
            SpannableString legendFormattedPrice = getLegendFormattedPrice();

            // convert the spannable string to a plain string
            return (legendFormattedPrice != null? legendFormattedPrice.toString() : null);
        }
    }

    public String getAccessibilitySuffix() {
        return accessibilitySuffix;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        } else if (!(object instanceof CalendarCategoryInformation)) {
            return false;
        } else {
            CalendarCategoryInformation calendarDayMetaInfo = (CalendarCategoryInformation) object;
            // A null name or price matches only a null value on the other.
            return (categoryName == null ? calendarDayMetaInfo.categoryName == null : categoryName.equals(calendarDayMetaInfo.categoryName)) &&
                    (priceValue == null ? calendarDayMetaInfo.priceValue == null : priceValue.equals(calendarDayMetaInfo.priceValue));
        }
    }

    @Override
    public int hashCode() {
        int result = categoryName != null ? categoryName.hashCode() : 0;
        // Matches equals by hashing the same two fields, with null counting as 0, so both null
        // gives 0.
        return 31 * result + (priceValue != null ? priceValue.hashCode() : 0);
    }

    public static class Builder {
        private String categoryName;
        private String priceValue;
        private SpannableString legendFormattedPrice;
        private String accessibilityFormattedPrice;
        private String accessibilitySuffix;

        public Builder() {

        }

        public Builder categoryName(String categoryName) {
            this.categoryName = categoryName;
            return this;
        }

        /**
         * Copies the builder's current values into a new instance on each call.
         */
        public CalendarCategoryInformation build() {
            return new CalendarCategoryInformation(this);
        }
    }
}
