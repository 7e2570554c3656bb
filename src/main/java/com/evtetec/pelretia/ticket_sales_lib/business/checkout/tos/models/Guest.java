package com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.io.Serializable;

/**
 * Model class for guest in an order item for create order API call
 */
public final class Guest implements Serializable {

    private static final long serialVersionUID = 1;

    private final String guestName;

    /**
     * Class constructor
     *
     * @param guestName guest name
     */
    public Guest(final String guestName) {
        // Rejects null and the empty string with IllegalArgumentException. A name made only of
        // spaces still passes.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(guestName), "guestName null or empty");
        this.guestName = guestName;
    }

    public String getGuestName() {
        return guestName;
    }
}
