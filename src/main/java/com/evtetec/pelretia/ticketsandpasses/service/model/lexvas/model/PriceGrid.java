/*
 * Describes one price-grid row that ties a product instance id to its names, sku, age group and
 * optional policy ids, all fixed at construction.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.lexvas.model;

import com.evtetec.pelretia.ticketsandpasses.service.model.Name;
import com.google.common.base.Optional;

import java.util.List;
import java.util.Map;

public class PriceGrid {

    private final String productInstanceId;
    private final Map<String, Name> names;
    private final String sku;
    private final String ageGroup;
    private final Optional<List<String>> policyIds;

    /**
     * Arguments arrive as names, sku, age group, product instance id and policy ids, not in field
     * order; sku, ageGroup and productInstanceId are all strings, so mixing them up still
     * compiles.
     */
    public PriceGrid(final Map<String, Name> names, final String sku, final String ageGroup,
            final String productInstanceId, final Optional<List<String>> policyIds) {
        this.names = names;
        this.sku = sku;
        this.ageGroup = ageGroup;
        this.productInstanceId = productInstanceId;
        this.policyIds = policyIds;
    }

    public String getProductInstanceId() {
        return productInstanceId;
    }

    public Map<String, Name> getNames() {
        return names;
    }

    public String getSku() {
        return sku;
    }

    public String getAgeGroup() {
        return ageGroup;
    }

    public Optional<List<String>> getPolicyIds() {
        return policyIds;
    }
}
