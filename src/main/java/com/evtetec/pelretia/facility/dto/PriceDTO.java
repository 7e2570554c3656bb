package com.evtetec.pelretia.facility.dto;

/**
 * A price of a facility. The amount is kept as text.
 */
public class PriceDTO {

    private String type;
    private String currency;
    private String amount;
    private String priceDisclaimer;

    public String getType() {
        return type;
    }

    public String getCurrency() {
        return currency;
    }

    public String getAmount() {
        return amount;
    }

    public String getPriceDisclaimer() {
        return priceDisclaimer;
    }
}
