/*
 * Model of a product instance with string-keyed names, pricing and other optional data, options,
 * policies, calendars, blockout dates and a category. Most fields start absent, while names and
 * category start null.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata;

import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ProductInstance implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * names and category have no initial value, so their getters return null until the fields are
     * filled.
     */
    private Map<String, Name> names;

    /**
     * pricing, pricePerMonth, deposit, addOns, featureIds, ageGroup and sku have no getter in this
     * class.
     */
    private Optional<Object> pricing = Optional.absent();
    private Optional<String> pricePerMonth = Optional.absent();
    private Optional<String> deposit = Optional.absent();
    private Optional<List<String>> addOns = Optional.absent();
    private Optional<List<String>> featureIds = Optional.absent();
    private Optional<List<String>> policyIds = Optional.absent();
    private Optional<String> ageGroup = Optional.absent();
    private Optional<List<Option>> options = Optional.absent();
    private Optional<String> sku = Optional.absent();
    private Optional<List<Policy>> policies = Optional.absent();
    private Optional<List<CalendarResponse>> calendars = Optional.absent();
    private Optional<List<String>> blockoutDates = Optional.absent();

    private ProductInstanceCategory category;

    public Map<String, Name> getNames() {
        return names;
    }


    public Optional<List<String>> getPolicyIds() {
        return policyIds;
    }

    public Optional<List<Option>> getOptions() {
        return options;
    }

    public Optional<List<Policy>> getPolicies() {
        return policies;
    }

    public Optional<List<CalendarResponse>> getCalendars() {
        return calendars;
    }

    /**
     * Replaces the whole policies value; getPolicies then returns exactly what was passed here.
     */
    public void setPolicies(Optional<List<Policy>> policies) {
        this.policies = policies;
    }

    public Optional<List<String>> getBlockoutDates() {
        return blockoutDates;
    }

    public ProductInstanceCategory getCategory() {
        return category;
    }
}
