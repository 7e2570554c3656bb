/*
 * Immutable value for a single ticket unit on an order form, carrying its product instance, sku,
 * per-ticket price and store, category and source ids; equality uses only the index, sku and
 * product instance id.
 */
package com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models;

import com.evtetec.pelretia.ticket_sales_base_lib.business.Pricing;
import com.google.common.base.Objects;

import java.io.Serializable;

/**
 * One ticket of an order form. Each unit of a ticket line is its own item, told apart by its
 * index in the form.
 */
public final class TicketItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Position in the form; it is what keeps two units of the same sku and product instance from
     * being equal.
     */
    private final int index;
    private final String productInstanceId;
    private final String sku;
    private final Pricing pricing;
    private final String dtiStoreId;
    private final String categoryId;
    private final String sourceCode;

    public TicketItem(int index, String productInstanceId, String sku, Pricing pricing, String dtiStoreId,
                      String categoryId, String sourceCode) {
        this.index = index;
        this.productInstanceId = productInstanceId;
        this.sku = sku;
        this.pricing = pricing;
        this.dtiStoreId = dtiStoreId;
        this.categoryId = categoryId;
        this.sourceCode = sourceCode;
    }

    public String getSku() {
        return sku;
    }

    /**
     * Price of this one ticket.
     */
    public Pricing getPricing() {
        return pricing;
    }

    public String getDtiStoreId() {
        return dtiStoreId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TicketItem)) {
            return false;
        }
        TicketItem that = (TicketItem) obj;
        // Pricing and the store, category and source ids are left out, so items at the same index
        // with the same sku and product instance are equal even if their prices differ.
        return index == that.index && Objects.equal(sku, that.sku)
                && Objects.equal(productInstanceId, that.productInstanceId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(index, sku, productInstanceId);
    }

    @Override
    public String toString() {
        // Prints the index, sku, category and source only; pricing and the other ids are left out.
        return String.format("TicketItem[%s] sku[%s] category[%s] source[%s]", index, sku, categoryId, sourceCode);
    }
}
