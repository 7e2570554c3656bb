package com.evtetec.pelretia.ticket_sales_base_lib.business.product;

/**
 * Option that can be added to a ticket, keyed by the id the product services use.
 */
public enum AddOnOption {
    PARK_HOPPER("park-hopper");

    private final String id;

    AddOnOption(String id) {
        this.id = id;
    }

    /**
     * Returns null for an unknown or null id.
     */
    public static AddOnOption findById(String id) {
        for (AddOnOption option : values()) {
            if (option.id.equals(id)) {
                return option;
            }
        }
        return null;
    }
}
