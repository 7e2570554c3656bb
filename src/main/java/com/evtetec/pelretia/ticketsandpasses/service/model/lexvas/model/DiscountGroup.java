/*
 * Wraps an optional list of price grids for one discount group. The JSON key is the singular
 * priceGrid, which the Gson annotation maps onto the plural field.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.lexvas.model;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscountGroup {

    @SerializedName("priceGrid")
    private final Optional<List<PriceGrid>> priceGrids;

    public DiscountGroup(final Optional<List<PriceGrid>> priceGrids) {
        this.priceGrids = priceGrids;
    }

    public Optional<List<PriceGrid>> getPriceGrids() {
        return priceGrids;
    }
}
