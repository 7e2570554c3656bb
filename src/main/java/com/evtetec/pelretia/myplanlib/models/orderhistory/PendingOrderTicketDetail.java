package com.evtetec.pelretia.myplanlib.models.orderhistory;

import com.google.common.base.Optional;

/**
 * One ticket line of a pending order: how many of which product, at what unit price.
 */
public class PendingOrderTicketDetail {

    private String sku;
    private int quantity;
    private double unitPrice;
    private Optional<String> groupItemLabel = Optional.absent();
    private Optional<String> currency = Optional.absent();

    public String getSku() {
        return sku;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public Optional<String> getGroupItemLabel() {
        return groupItemLabel;
    }

    public Optional<String> getCurrency() {
        return currency;
    }
}
