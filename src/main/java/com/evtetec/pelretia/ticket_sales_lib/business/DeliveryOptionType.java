/*
 * Enumerates delivery options, each tied to a string id code, and checks while the class loads
 * that no two options share an id.
 */
package com.evtetec.pelretia.ticket_sales_lib.business;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.EnumSet;
import java.util.Map;

public enum DeliveryOptionType {
    WILL_CALL("MC004"),
    STANDARD_MAIL_ORDER("M0107"),
    OVERNIGHT_INTERNATIONAL_MAIL_ORDER("M0007"),
    OVERNIGHT_FEDEX("M0008");

    private static final Map<String, DeliveryOptionType> LOOKUP = Maps.newHashMap();

    static {
        for (DeliveryOptionType deliveryOptionType : EnumSet.allOf(DeliveryOptionType.class)) {
            // put returns the previous mapping, so a non-null result means a repeated id;
            // checkState then throws IllegalStateException and class initialization fails.
            Preconditions.checkState(LOOKUP.put(deliveryOptionType.getId(), deliveryOptionType) == null,
                    "id needs to be unique");

        }
    }

    private final String id;

    DeliveryOptionType(final String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
