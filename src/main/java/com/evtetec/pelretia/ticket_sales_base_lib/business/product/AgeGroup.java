package com.evtetec.pelretia.ticket_sales_base_lib.business.product;

/**
 * Age group a ticket is priced for, with the category name the product services use.
 */
public enum AgeGroup {
    ADULT("adult"),
    CHILD("child"),
    SENIOR("senior"),
    ALL_AGES("all-ages");

    private final String category;

    AgeGroup(String category) {
        this.category = category;
    }

    /**
     * Matches ignoring case, e.g. "Adult" gives ADULT. Returns null for an unknown or null
     * category.
     */
    public static AgeGroup findByCategory(String category) {
        for (AgeGroup ageGroup : values()) {
            if (ageGroup.category.equalsIgnoreCase(category)) {
                return ageGroup;
            }
        }
        return null;
    }
}
