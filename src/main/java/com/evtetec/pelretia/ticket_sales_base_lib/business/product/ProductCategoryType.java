package com.evtetec.pelretia.ticket_sales_base_lib.business.product;

/**
 * Category of the products on sale. The id goes with each ticket of an order.
 */
public enum ProductCategoryType {
    THEME_PARK_DATED_TICKETS("theme-park-dated-tickets");

    private final String id;

    ProductCategoryType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
