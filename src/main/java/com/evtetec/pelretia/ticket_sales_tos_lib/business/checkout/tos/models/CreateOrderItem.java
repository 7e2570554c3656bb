/*
 * An immutable description of one line to add to an order: a sku, its start time as a string, its
 * pricing, a quantity, the guests on it and a map of entitlement freeze ids keyed by string.
 */
package com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models;

import com.evtetec.pelretia.ticket_sales_base_lib.business.Pricing;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models.Guest;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * POJO to represent an Order Item to be created in a TOS order.
 */
public class CreateOrderItem implements Serializable {

    private final static long serialVersionUID = 1L;

    private final String sku;

    private final Pricing pricing;

    private final String startDateTime;

    private final int quantity;

    private final Map<String, Integer> entitlementFreezeIds;

    private final List<Guest> guests;

    /**
     * Stores the list and map references exactly as passed, without checking for null, empty or
     * negative values; note that the parameter order differs from the field order, with
     * startDateTime before pricing.
     */
    public CreateOrderItem(String sku, String startDateTime, Pricing pricing, int quantity, List<Guest> guests, Map<String, Integer> entitlementFreezeIds) {
        this.sku = sku;
        this.startDateTime = startDateTime;
        this.pricing = pricing;
        this.quantity = quantity;
        this.guests = guests;
        this.entitlementFreezeIds = entitlementFreezeIds;
    }
}
