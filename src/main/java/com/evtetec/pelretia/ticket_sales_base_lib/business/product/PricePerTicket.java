/*
 * Immutable holder of the one-ticket price for adults, children and seniors. Any of them may be
 * null, and each getter wraps its value in an Optional, so callers must check for presence.
 */
package com.evtetec.pelretia.ticket_sales_base_lib.business.product;

import com.evtetec.pelretia.ticket_sales_base_lib.business.Price;
import com.google.common.base.Optional;

import java.io.Serializable;

/**
 * Price of one ticket of each age group; absent for a group not in the selection.
 */
public final class PricePerTicket implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Price adultPricePerTicket;
    private final Price childPricePerTicket;
    private final Price seniorPricePerTicket;

    /**
     * Stores the prices as given; nothing here relates them to ticket counts or subtotals.
     */
    public PricePerTicket(Price adultPricePerTicket, Price childPricePerTicket, Price seniorPricePerTicket) {
        this.adultPricePerTicket = adultPricePerTicket;
        this.childPricePerTicket = childPricePerTicket;
        this.seniorPricePerTicket = seniorPricePerTicket;
    }

    public Optional<Price> getAdultPricePerTicket() {
        return Optional.fromNullable(adultPricePerTicket);
    }

    public Optional<Price> getChildPricePerTicket() {
        return Optional.fromNullable(childPricePerTicket);
    }

    public Optional<Price> getSeniorPricePerTicket() {
        return Optional.fromNullable(seniorPricePerTicket);
    }
}
