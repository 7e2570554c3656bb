/*
 * Pairs a display price id with whether its price is a benchmark. It keeps Object's identity
 * equality, so a new instance never finds an existing map entry, and callers match on
 * getDisplayPriceKey instead.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.product.manager;

public class DisplayPriceKey {
    private final boolean isBenchmarkPrice;
    private final String displayPriceKey;

    public DisplayPriceKey(boolean isBenchmarkPrice, String displayPriceKey) {
        this.isBenchmarkPrice = isBenchmarkPrice;
        this.displayPriceKey = displayPriceKey;
    }

    public boolean isBenchmarkPrice() {
        return isBenchmarkPrice;
    }

    public String getDisplayPriceKey() {
        return displayPriceKey;
    }
}
