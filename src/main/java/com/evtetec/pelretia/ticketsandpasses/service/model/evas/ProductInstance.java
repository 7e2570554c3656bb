/*
 * Describes one purchasable product instance: ids and names, flags for monthly payment, renewal
 * and special offers, and optional pricing, deposit, options, age group, add-ons, policy and
 * feature ids, policies and calendars. Every Optional field starts absent, so its getter returns
 * absent rather than null unless setPolicies stores null. getSku is the one getter that unwraps,
 * giving an empty string when no sku was set.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.evas;

import com.evtetec.pelretia.ticketsandpasses.service.model.Name;
import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ProductInstance implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String productTypeId;
    private String productTypeName;
    private boolean monthlyPaymentEligible;
    private boolean renewal;
    private boolean specialOffer;
    /**
     * Name objects keyed by string, with no default, so getNames may return null when this was
     * never assigned.
     */
    private Map<String, Name> names;
    private Optional<List<String>> policyIds = Optional.absent();
    private Optional<List<String>> featureIds = Optional.absent();
    private Optional<String> ageGroup = Optional.absent();
    private Optional<List<String>> addOns = Optional.absent();
    private Optional<Pricing> pricing = Optional.absent();
    private Optional<String> pricePerMonth = Optional.absent();
    private Optional<String> deposit = Optional.absent();
    private Optional<List<Option>> options = Optional.absent();
    private Optional<String> sku = Optional.absent();
    /**
     * Policy here resolves to the class in this same package, not to the one in the lexvas model
     * package.
     */
    private Optional<List<Policy>> policies = Optional.absent();
    private Optional<List<CalendarResponse>> calendars = Optional.absent();

    public Map<String, Name> getNames() {
        return names;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Optional<List<String>> getAddOns() {
        return addOns;
    }

    public Optional<String> getAgeGroup() {
        return ageGroup;
    }

    public Optional<List<String>> getFeatureIds() {
        return featureIds;
    }

    public boolean isMonthlyPaymentEligible() {
        return monthlyPaymentEligible;
    }

    public Optional<List<String>> getPolicyIds() {
        return policyIds;
    }

    public String getProductTypeId() {
        return productTypeId;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public boolean isRenewal() {
        return renewal;
    }

    public boolean isSpecialOffer() {
        return specialOffer;
    }

    public Optional<Pricing> getPricing() {
        return pricing;
    }

    public Optional<String> getPricePerMonth() {
        return pricePerMonth;
    }

    public Optional<String> getDeposit() {
        return deposit;
    }

    public Optional<List<Option>> getOptions() {
        return options;
    }

    /**
     * Unlike the other Optional getters, this one unwraps, so an absent sku and an empty sku both
     * come back as an empty string and cannot be told apart.
     */
    public String getSku() {
        return sku.or("");
    }

    public Optional<List<Policy>> getPolicies() {
        return policies;
    }

    public Optional<List<CalendarResponse>> getCalendars() {
        return calendars;
    }

    /**
     * The only setter; it replaces the whole policy list, including with absent or null.
     */
    public void setPolicies(Optional<List<Policy>> policies) {
        this.policies = policies;
    }
}
