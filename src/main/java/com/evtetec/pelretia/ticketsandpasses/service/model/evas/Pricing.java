/*
 * Holds subtotal, currency, tax and total as strings, each returned as stored; nothing here
 * parses, adds or checks them against each other.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.evas;

import java.io.Serializable;

public class Pricing implements Serializable {
    private static final long serialVersionUID = 1L;

    private String subtotal;
    private String currency;
    private String tax;
    private String total;

    public String getSubtotal() {
        return subtotal;
    }

    public String getCurrency() {
        return currency;
    }

    public String getTax() {
        return tax;
    }

    public String getTotal() {
        return total;
    }
}
