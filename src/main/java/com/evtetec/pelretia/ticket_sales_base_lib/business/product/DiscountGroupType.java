package com.evtetec.pelretia.ticket_sales_base_lib.business.product;

/**
 * Discount group of a price calendar, keyed by the id the product services use.
 */
public enum DiscountGroupType {
    STD_GST("std-gst");

    private final String discountGroupId;

    DiscountGroupType(String discountGroupId) {
        this.discountGroupId = discountGroupId;
    }

    public String getDiscountGroupId() {
        return discountGroupId;
    }

    /**
     * Returns null for an unknown or null id.
     */
    public static DiscountGroupType findById(String id) {
        for (DiscountGroupType type : values()) {
            if (type.discountGroupId.equals(id)) {
                return type;
            }
        }
        return null;
    }
}
