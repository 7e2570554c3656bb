package com.evtetec.pelretia.park.dashboard.utils;

import javax.inject.Inject;

/**
 * Ticket sales are open to the guest when the country they are in (or, failing a geocoded one,
 * the device's country) is allowed to buy.
 */
public class TicketSalesAvailability {

    private final CountryRestriction countryRestriction;

    @Inject
    public TicketSalesAvailability(CountryRestriction countryRestriction) {
        this.countryRestriction = countryRestriction;
    }

    public boolean isTicketSalesAvailable() {
        return countryRestriction.inWhiteList();
    }
}
