package com.evtetec.pelretia.ticket_sales_base_lib.business.product;

/**
 * Guest affiliation the prices are asked for.
 */
public enum AffiliationType {
    STD_GST("STD_GST");

    private final String id;

    AffiliationType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
