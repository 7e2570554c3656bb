package com.evtetec.pelretia.ticket_sales_base_lib.business.product;

import com.google.common.base.Objects;

import java.io.Serializable;

/**
 * Product type of a ticket, identified by the product type id of the product services.
 */
public final class TicketProductType implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Product types the apps ask prices for.
     */
    public enum ProductId {
        SHDR_THEME_PARK("shdr-theme-park");

        private final String id;

        ProductId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    private final String productId;

    public TicketProductType(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TicketProductType && Objects.equal(productId, ((TicketProductType) obj).productId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(productId);
    }

    @Override
    public String toString() {
        return productId;
    }
}
