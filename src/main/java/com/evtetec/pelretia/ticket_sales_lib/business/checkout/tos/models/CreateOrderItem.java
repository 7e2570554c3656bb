/*
 * Bundles one line of a create-order request: the SKU, its start time as a string, pricing, ticket
 * quantity, guests, and the entitlement freeze ids keyed by string. The constructor stores every
 * argument as given, without checks or copies, so the list and map stay shared with the caller.
 */
package com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models;

import com.evtetec.pelretia.ticket_sales_lib.business.Pricing;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CreateOrderItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String sku;
    private final String startDateTime;
    private final Pricing pricing;
    private final int quantity;
    private final List<Guest> guests;
    private final Map<String, Integer> entitlementFreezeIds;

    public CreateOrderItem(String sku, String startDateTime, Pricing pricing, int quantity, List<Guest> guests,
                           Map<String, Integer> entitlementFreezeIds) {

        this.sku = sku;
        this.startDateTime = startDateTime;
        this.pricing = pricing;
        this.quantity = quantity;
        this.guests = guests;
        this.entitlementFreezeIds = entitlementFreezeIds;
    }

}
