package com.evtetec.pelretia.ticket_sales_base_lib.business.product;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

/**
 * A product category and the product types asked for within it.
 */
public final class ProductCategoryDetails {

    private final ProductCategoryType productCategoryType;
    private final ImmutableSet<TicketProductType.ProductId> productIds;

    /**
     * A null id set is kept as null, which the product request refuses.
     */
    public ProductCategoryDetails(ProductCategoryType productCategoryType, Set<TicketProductType.ProductId> productIds) {
        this.productCategoryType = productCategoryType;
        this.productIds = productIds != null ? ImmutableSet.copyOf(productIds) : null;
    }

    public ProductCategoryType getProductCategoryType() {
        return productCategoryType;
    }

    public Set<TicketProductType.ProductId> getProductIds() {
        return productIds;
    }
}
