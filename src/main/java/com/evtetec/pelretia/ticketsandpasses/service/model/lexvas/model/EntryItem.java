/*
 * Groups a category with optional policies keyed by string and optional discount groups, each set
 * once in the constructor and never changed.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.lexvas.model;

import com.google.common.base.Optional;

import java.util.List;
import java.util.Map;

public class EntryItem {

    private final Category category;
    private final Optional<Map<String, Policy>> policies;
    private final Optional<List<DiscountGroup>> discountGroups;

    /**
     * The parameter order is policies, category, discount groups, which differs from the field
     * order; swapping policies and discount groups does not compile because their generic types
     * differ.
     */
    public EntryItem(final Optional<Map<String, Policy>> policies, final Category category,
            final Optional<List<DiscountGroup>> discountGroups) {
        this.policies = policies;
        this.category = category;
        this.discountGroups = discountGroups;
    }

    public Category getCategory() {
        return category;
    }

    public Optional<Map<String, Policy>> getPolicies() {
        return policies;
    }

    public Optional<List<DiscountGroup>> getDiscountGroups() {
        return discountGroups;
    }
}
