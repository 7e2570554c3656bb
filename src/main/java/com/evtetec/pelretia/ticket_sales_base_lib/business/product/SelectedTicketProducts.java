/*
 * Carries one ticket option as an immutable value. A caller fills the nested Builder field by
 * field and adds policies one at a time, then build copies everything into final fields.
 * Per-age-group codes, product instance ids, category ids, pricings and subtotals sit beside the
 * combined amounts, counts, display names, dates and store ids. Most optional values come back
 * wrapped in Optional, while the pricings, counts and store ids are returned as stored. Policies
 * are kept as an insertion-ordered set that can be read whole or filtered by group and sub group.
 */
package com.evtetec.pelretia.ticket_sales_base_lib.business.product;

import com.evtetec.pelretia.ticket_sales_base_lib.business.DestinationId;
import com.evtetec.pelretia.ticket_sales_base_lib.business.Price;
import com.evtetec.pelretia.ticket_sales_base_lib.business.Pricing;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_lib.business.product.Policy;
import com.evtetec.pelretia.ticket_sales_lib.business.tiers.TicketTierName;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Sets;

import java.io.Serializable;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One ticket option offered for the chosen date and party: the tickets of each age group with
 * their codes and prices, the combined amounts and the policies that apply.
 */
public final class SelectedTicketProducts implements Serializable {

    /**
     * Pinned so serialized options stay readable across builds; changing it makes earlier
     * serialized forms fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ATS codes per age group, null when not set and seen as absent through the getters.
     */
    private final String adultATSCode;
    private final String childATSCode;
    private final String seniorATSCode;
    private final String allAgesATSCode;
    /**
     * Product instance ids per age group, stored as set and null when not set.
     */
    private final String adultProductInstanceId;
    private final String childProductInstanceId;
    private final String seniorProductInstanceId;
    private final String allAgesProductInstanceId;
    /**
     * Category ids per age group as the caller gave them; null when not set.
     */
    private final String adultCategoryId;
    private final String childCategoryId;
    private final String seniorCategoryId;
    private final String allAgesCategoryId;
    /**
     * Pricing of a single ticket of each age group. The getters return it as stored, so they can
     * return null.
     */
    private final Pricing adultPricing;
    private final Pricing childPricing;
    private final Pricing seniorPricing;
    private final Pricing allAgesPricing;
    /**
     * Subtotal of all the tickets of one age group; there is no all-ages subtotal.
     */
    private final Price adultCombinedSubtotal;
    private final Price childCombinedSubtotal;
    private final Price seniorCombinedSubtotal;
    /**
     * Counts default to 0 when never set, and nothing checks that they are non-negative.
     */
    private final int numberOfAdultTickets;
    private final int numberOfChildTickets;
    private final int numberOfSeniorTickets;
    private final int numberOfAllAgesTickets;
    private final int numberOfSelectedDays;
    private final PricePerTicket pricePerTicket;
    /**
     * The three combined amounts are stored as given; none is computed here from the per-group
     * subtotals or from the others.
     */
    private final Price combinedSubtotal;
    private final Price combinedTax;
    private final Price combinedTotal;
    /**
     * Title and age-group labels for the screens; null when not set.
     */
    private final DisplayNames ticketDisplayNames;
    private final String oneDayDisplayDate;
    /**
     * Display date strings for one-day and two-day options, passed through without formatting.
     */
    private final String twoDayDisplayDate;
    private final String startDateTime;
    /**
     * Null when the option has no tier, which getAnalyticsTierName turns into "".
     */
    private final TicketTierName ticketTierName;
    /**
     * The store, session, destination and category values here are stored and returned unchanged,
     * without Optional wrapping, so each getter may return null when not set.
     */
    private final WebStoreId webStoreId;
    private final boolean isGovIdRequired;
    private final String dtiStoreId;
    private final String sessionId;
    private final DestinationId destinationId;
    private final ProductCategoryType productCategoryType;
    /**
     * LinkedHashSet keeps policies in the order they were first added while dropping repeats, as
     * Policy equality decides.
     */
    private final LinkedHashSet<Policy> policies;

    /**
     * Reads the builder once; later setter or addPolicy calls on the same builder do not reach
     * this object, since the policy set is copied.
     */
    private SelectedTicketProducts(Builder builder) {
        adultATSCode = builder.adultATSCode;
        childATSCode = builder.childATSCode;
        seniorATSCode = builder.seniorATSCode;
        allAgesATSCode = builder.allAgesATSCode;
        adultProductInstanceId = builder.adultProductInstanceId;
        childProductInstanceId = builder.childProductInstanceId;
        seniorProductInstanceId = builder.seniorProductInstanceId;
        allAgesProductInstanceId = builder.allAgesProductInstanceId;
        adultCategoryId = builder.adultCategoryId;
        childCategoryId = builder.childCategoryId;
        seniorCategoryId = builder.seniorCategoryId;
        allAgesCategoryId = builder.allAgesCategoryId;
        adultPricing = builder.adultPricing;
        childPricing = builder.childPricing;
        seniorPricing = builder.seniorPricing;
        allAgesPricing = builder.allAgesPricing;
        adultCombinedSubtotal = builder.adultCombinedSubtotal;
        childCombinedSubtotal = builder.childCombinedSubtotal;
        seniorCombinedSubtotal = builder.seniorCombinedSubtotal;
        numberOfAdultTickets = builder.numberOfAdultTickets;
        numberOfChildTickets = builder.numberOfChildTickets;
        numberOfSeniorTickets = builder.numberOfSeniorTickets;
        numberOfAllAgesTickets = builder.numberOfAllAgesTickets;
        numberOfSelectedDays = builder.numberOfSelectedDays;
        pricePerTicket = builder.pricePerTicket;
        combinedSubtotal = builder.combinedSubtotal;
        combinedTax = builder.combinedTax;
        combinedTotal = builder.combinedTotal;
        ticketDisplayNames = builder.ticketDisplayNames;
        oneDayDisplayDate = builder.oneDayDisplayDate;
        twoDayDisplayDate = builder.twoDayDisplayDate;
        startDateTime = builder.startDateTime;
        ticketTierName = builder.ticketTierName;
        webStoreId = builder.webStoreId;
        isGovIdRequired = builder.isGovIdRequired;
        dtiStoreId = builder.dtiStoreId;
        sessionId = builder.sessionId;
        destinationId = builder.destinationId;
        productCategoryType = builder.productCategoryType;
        policies = Sets.newLinkedHashSet(builder.policies);
    }

    /**
     * Each Optional getter wraps the stored value, so a field never set reads as absent rather
     * than null.
     */
    public Optional<String> getAdultATSCode() {
        return Optional.fromNullable(adultATSCode);
    }

    public Optional<String> getChildATSCode() {
        return Optional.fromNullable(childATSCode);
    }

    public Optional<String> getSeniorATSCode() {
        return Optional.fromNullable(seniorATSCode);
    }

    public Optional<String> getAllAgesATSCode() {
        return Optional.fromNullable(allAgesATSCode);
    }

    public Optional<String> getAdultProductInstanceId() {
        return Optional.fromNullable(adultProductInstanceId);
    }

    public Optional<String> getChildProductInstanceId() {
        return Optional.fromNullable(childProductInstanceId);
    }

    public Optional<String> getSeniorProductInstanceId() {
        return Optional.fromNullable(seniorProductInstanceId);
    }

    public Optional<String> getAdultCategoryId() {
        return Optional.fromNullable(adultCategoryId);
    }

    public Optional<String> getChildCategoryId() {
        return Optional.fromNullable(childCategoryId);
    }

    public Optional<String> getSeniorCategoryId() {
        return Optional.fromNullable(seniorCategoryId);
    }

    /**
     * Price of one adult ticket.
     */
    public Pricing getAdultPricing() {
        return adultPricing;
    }

    public Pricing getChildPricing() {
        return childPricing;
    }

    public Pricing getSeniorPricing() {
        return seniorPricing;
    }

    /**
     * Subtotal of all the adult tickets together.
     */
    public Optional<Price> getAdultCombinedSubtotal() {
        return Optional.fromNullable(adultCombinedSubtotal);
    }

    public Optional<Price> getChildCombinedSubtotal() {
        return Optional.fromNullable(childCombinedSubtotal);
    }

    public Optional<Price> getSeniorCombinedSubtotal() {
        return Optional.fromNullable(seniorCombinedSubtotal);
    }

    /**
     * Returns the primitive count boxed, so the result is never null; 0 when the count was never
     * set.
     */
    public Integer getNumberOfAdultTickets() {
        return numberOfAdultTickets;
    }

    public Integer getNumberOfChildTickets() {
        return numberOfChildTickets;
    }

    public Integer getNumberOfSeniorTickets() {
        return numberOfSeniorTickets;
    }

    public int getNumberOfSelectedDays() {
        return numberOfSelectedDays;
    }

    /**
     * May be null when the builder never received one; it is not wrapped in Optional.
     */
    public PricePerTicket getPricePerTicket() {
        return pricePerTicket;
    }

    public Optional<Price> getCombinedSubtotal() {
        return Optional.fromNullable(combinedSubtotal);
    }

    public Optional<Price> getCombinedTax() {
        return Optional.fromNullable(combinedTax);
    }

    public Optional<Price> getCombinedTotal() {
        return Optional.fromNullable(combinedTotal);
    }

    public Optional<DisplayNames> getTicketDisplayNames() {
        return Optional.fromNullable(ticketDisplayNames);
    }

    public Optional<String> getOneDayDisplayDate() {
        return Optional.fromNullable(oneDayDisplayDate);
    }

    public Optional<String> getTwoDayDisplayDate() {
        return Optional.fromNullable(twoDayDisplayDate);
    }

    /**
     * Returned as the string it was given; nothing here parses or checks its format.
     */
    public String getStartDateTime() {
        return startDateTime;
    }

    /**
     * The tier name reported to analytics, or "" when the option has no tier.
     */
    public String getAnalyticsTierName() {
        return ticketTierName != null ? ticketTierName.getAnalyticsTierName() : "";
    }

    public WebStoreId getWebStoreId() {
        return webStoreId;
    }

    public boolean isGovIdRequired() {
        // False unless the builder set it, since a boolean field starts false.
        return isGovIdRequired;
    }

    public String getDtiStoreId() {
        return dtiStoreId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public DestinationId getDestinationId() {
        return destinationId;
    }

    /**
     * Never set on the builder, so always absent: the order goes out without a date override.
     */
    public Optional<Calendar> getSellableOnDate() {
        return Optional.absent();
    }

    public ProductCategoryType getProductCategoryType() {
        return productCategoryType;
    }

    /**
     * The policies of every ticket of the option, each once, in the order they were added.
     */
    public LinkedHashSet<Policy> getPolicies() {
        // Returns a fresh copy, so callers may change the set without touching this option.
        return Sets.newLinkedHashSet(policies);
    }

    /**
     * The policies whose group is one of the given groups and whose sub group is not one of the
     * ignored ones, in the order they were added. Passing MATCH_ALL ignores no sub group.
     */
    public ImmutableList<Policy> getMatchingPolicies(Set<PolicyGroup> policyGroups,
                                                     Set<PolicyGroup.PolicySubGroup> ignoredPolicySubGroups) {
        // An empty group set, or an option with no policies, yields an empty list.
        ImmutableList.Builder<Policy> builder = ImmutableList.builder();
        for (Policy policy : policies) {
            // policyGroups is consulted for every policy and ignoredPolicySubGroups only for
            // policies with a sub group, so a null set fails once such a policy is reached.
            // Example: groups {GUEST_POLICY} with ignored {MOBILE_RESTRICTION} keep a GUEST_POLICY
            // policy with no sub group, drop one with MOBILE_RESTRICTION, and drop any
            // ORDER_CONFIRMATION policy.
            if (policyGroups.contains(policy.getGroup())
                    && (policy.getSubGroup() == null || !ignoredPolicySubGroups.contains(policy.getSubGroup()))) {
                builder.add(policy);
            }
        }
        // The returned list is immutable, so callers cannot add to it.
        return builder.build();
    }

    /**
     * Every field starts null, 0 or false, and the policy set starts empty; setters overwrite any
     * earlier value and return the builder for chaining.
     */
    public static class Builder {
        private String adultATSCode;
        private String childATSCode;
        private String seniorATSCode;
        private String allAgesATSCode;
        private String adultProductInstanceId;
        private String childProductInstanceId;
        private String seniorProductInstanceId;
        private String allAgesProductInstanceId;
        private String adultCategoryId;
        private String childCategoryId;
        private String seniorCategoryId;
        private String allAgesCategoryId;
        private Pricing adultPricing;
        private Pricing childPricing;
        private Pricing seniorPricing;
        private Pricing allAgesPricing;
        private Price adultCombinedSubtotal;
        private Price childCombinedSubtotal;
        private Price seniorCombinedSubtotal;
        private int numberOfAdultTickets;
        private int numberOfChildTickets;
        private int numberOfSeniorTickets;
        private int numberOfAllAgesTickets;
        private int numberOfSelectedDays;
        private PricePerTicket pricePerTicket;
        private Price combinedSubtotal;
        private Price combinedTax;
        private Price combinedTotal;
        private DisplayNames ticketDisplayNames;
        private String oneDayDisplayDate;
        private String twoDayDisplayDate;
        private String startDateTime;
        private TicketTierName ticketTierName;
        private WebStoreId webStoreId;
        private boolean isGovIdRequired;
        private String dtiStoreId;
        private String sessionId;
        private DestinationId destinationId;
        private ProductCategoryType productCategoryType;
        /**
         * Final and created once per builder, so policies accumulate across addPolicy calls and
         * nothing here clears them; each build copies the set as it stands.
         */
        private final LinkedHashSet<Policy> policies = Sets.newLinkedHashSet();

        public Builder setAdultATSCode(String adultATSCode) {
            this.adultATSCode = adultATSCode;
            return this;
        }

        public Builder setChildATSCode(String childATSCode) {
            this.childATSCode = childATSCode;
            return this;
        }

        public Builder setSeniorATSCode(String seniorATSCode) {
            this.seniorATSCode = seniorATSCode;
            return this;
        }

        public Builder setAllAgesATSCode(String allAgesATSCode) {
            this.allAgesATSCode = allAgesATSCode;
            return this;
        }

        public Builder setAdultProductInstanceId(String adultProductInstanceId) {
            this.adultProductInstanceId = adultProductInstanceId;
            return this;
        }

        public Builder setChildProductInstanceId(String childProductInstanceId) {
            this.childProductInstanceId = childProductInstanceId;
            return this;
        }

        public Builder setSeniorProductInstanceId(String seniorProductInstanceId) {
            this.seniorProductInstanceId = seniorProductInstanceId;
            return this;
        }

        public Builder setAllAgesProductInstanceId(String allAgesProductInstanceId) {
            this.allAgesProductInstanceId = allAgesProductInstanceId;
            return this;
        }

        public Builder setAdultCategoryId(String adultCategoryId) {
            this.adultCategoryId = adultCategoryId;
            return this;
        }

        public Builder setChildCategoryId(String childCategoryId) {
            this.childCategoryId = childCategoryId;
            return this;
        }

        public Builder setSeniorCategoryId(String seniorCategoryId) {
            this.seniorCategoryId = seniorCategoryId;
            return this;
        }

        public Builder setAllAgesCategoryId(String allAgesCategoryId) {
            this.allAgesCategoryId = allAgesCategoryId;
            return this;
        }

        public Builder setAdultPricing(Pricing adultPricing) {
            this.adultPricing = adultPricing;
            return this;
        }

        public Builder setChildPricing(Pricing childPricing) {
            this.childPricing = childPricing;
            return this;
        }

        public Builder setSeniorPricing(Pricing seniorPricing) {
            this.seniorPricing = seniorPricing;
            return this;
        }

        public Builder setAllAgesPricing(Pricing allAgesPricing) {
            this.allAgesPricing = allAgesPricing;
            return this;
        }

        public Builder setAdultCombinedSubtotal(Price adultCombinedSubtotal) {
            this.adultCombinedSubtotal = adultCombinedSubtotal;
            return this;
        }

        public Builder setChildCombinedSubtotal(Price childCombinedSubtotal) {
            this.childCombinedSubtotal = childCombinedSubtotal;
            return this;
        }

        public Builder setSeniorCombinedSubtotal(Price seniorCombinedSubtotal) {
            this.seniorCombinedSubtotal = seniorCombinedSubtotal;
            return this;
        }

        /**
         * Stored as given; the option does not derive any count from the pricings or subtotals.
         */
        public Builder setNumberOfAdultTickets(int numberOfAdultTickets) {
            this.numberOfAdultTickets = numberOfAdultTickets;
            return this;
        }

        public Builder setNumberOfChildTickets(int numberOfChildTickets) {
            this.numberOfChildTickets = numberOfChildTickets;
            return this;
        }

        public Builder setNumberOfSeniorTickets(int numberOfSeniorTickets) {
            this.numberOfSeniorTickets = numberOfSeniorTickets;
            return this;
        }

        public Builder setNumberOfAllAgesTickets(int numberOfAllAgesTickets) {
            this.numberOfAllAgesTickets = numberOfAllAgesTickets;
            return this;
        }

        /**
         * Stored as given; no value in this class is derived from the day count.
         */
        public Builder setNumberOfSelectedDays(int numberOfSelectedDays) {
            this.numberOfSelectedDays = numberOfSelectedDays;
            return this;
        }

        public Builder setPricePerTicket(PricePerTicket pricePerTicket) {
            this.pricePerTicket = pricePerTicket;
            return this;
        }

        public Builder setCombinedSubtotal(Price combinedSubtotal) {
            this.combinedSubtotal = combinedSubtotal;
            return this;
        }

        public Builder setCombinedTax(Price combinedTax) {
            this.combinedTax = combinedTax;
            return this;
        }

        public Builder setCombinedTotal(Price combinedTotal) {
            this.combinedTotal = combinedTotal;
            return this;
        }

        public Builder setTicketDisplayNames(DisplayNames ticketDisplayNames) {
            this.ticketDisplayNames = ticketDisplayNames;
            return this;
        }

        public Builder setOneDayDisplayDate(String oneDayDisplayDate) {
            this.oneDayDisplayDate = oneDayDisplayDate;
            return this;
        }

        public Builder setTwoDayDisplayDate(String twoDayDisplayDate) {
            this.twoDayDisplayDate = twoDayDisplayDate;
            return this;
        }

        public Builder setStartDateTime(String startDateTime) {
            this.startDateTime = startDateTime;
            return this;
        }

        /**
         * A null tier is allowed and makes getAnalyticsTierName return "".
         */
        public Builder setTicketTierName(TicketTierName ticketTierName) {
            this.ticketTierName = ticketTierName;
            return this;
        }

        public Builder setWebStoreId(WebStoreId webStoreId) {
            this.webStoreId = webStoreId;
            return this;
        }

        public Builder setIsGovIdRequired(boolean isGovIdRequired) {
            this.isGovIdRequired = isGovIdRequired;
            return this;
        }

        public Builder setDtiStoreId(String dtiStoreId) {
            this.dtiStoreId = dtiStoreId;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setDestinationId(DestinationId destinationId) {
            this.destinationId = destinationId;
            return this;
        }

        public Builder setProductCategoryType(ProductCategoryType productCategoryType) {
            this.productCategoryType = productCategoryType;
            return this;
        }

        /**
         * A policy already added is not added again.
         */
        public Builder addPolicy(Policy policy) {
            // Adding a policy that is already present keeps its first position in the order.
            policies.add(policy);
            return this;
        }

        /**
         * Can be called repeatedly; each call returns a new option built from the builder's
         * current values and policies.
         */
        public SelectedTicketProducts build() {
            return new SelectedTicketProducts(this);
        }
    }
}
