/*
 * Holds one pricing request as an immutable value. A fluent Builder gathers the product type, the
 * four per-age ticket counts, the discount group, the tier and the selected date, plus the add-ons
 * in a Guava set builder. build() checks the required values and the counts before the private
 * constructor copies each field across. Because that constructor is the only way in, every
 * instance has passed those checks, and the getters return the stored values unchanged.
 */
package com.evtetec.pelretia.ticket_sales_base_lib.business.product;

import com.evtetec.pelretia.ticket_sales_lib.business.tiers.TicketTierName;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.util.Calendar;

/**
 * What a guest asks prices for: a product type, the number of tickets of each age group, the add-ons,
 * the discount group, and the tier and date chosen on the calendar.
 */
public final class TicketProductParameters {

    /**
     * Never null, because build() rejects a missing product type before construction.
     */
    private final TicketProductType ticketProductType;
    /**
     * Each count is zero or more, as checked in build(). A count that was never set stays 0, so a
     * builder given only adults asks for no other tickets.
     */
    private final int numAdultTickets;
    private final int numChildTickets;
    private final int numSeniorTickets;
    private final int numAllAgesTickets;
    /**
     * ImmutableSet drops duplicates and keeps the order in which entries were first added.
     */
    private final ImmutableSet<AddOnOption> addOnOptions;
    private final DiscountGroupType discountGroupType;
    private final TicketTierName tier;
    private final Calendar selectedDate;

    private TicketProductParameters(Builder builder) {
        this.ticketProductType = builder.ticketProductType;
        this.numAdultTickets = builder.numAdultTickets;
        this.numChildTickets = builder.numChildTickets;
        this.numSeniorTickets = builder.numSeniorTickets;
        this.numAllAgesTickets = builder.numAllAgesTickets;
        // The add-on set is frozen here, so later use of the builder does not alter the set this
        // instance holds.
        this.addOnOptions = builder.addOnOptions.build();
        this.discountGroupType = builder.discountGroupType;
        this.tier = builder.tier;
        // The Calendar reference is stored as given, so the caller and this instance point to the
        // same Calendar object.
        this.selectedDate = builder.selectedDate;
    }

    public static Builder builder() {
        return new Builder();
    }

    public TicketProductType getTicketProductType() {
        return ticketProductType;
    }

    public int getNumAdultTickets() {
        return numAdultTickets;
    }

    public int getNumChildTickets() {
        return numChildTickets;
    }

    public int getNumSeniorTickets() {
        return numSeniorTickets;
    }

    public int getNumAllAgesTickets() {
        return numAllAgesTickets;
    }

    /**
     * Empty when no add-on was chosen.
     */
    public ImmutableSet<AddOnOption> getAddOnOptions() {
        return addOnOptions;
    }

    public DiscountGroupType getDiscountGroupType() {
        return discountGroupType;
    }

    /**
     * The tier of the chosen date, or null when the date has none.
     */
    public TicketTierName getTier() {
        return tier;
    }

    /**
     * Each setter overwrites the previous value and returns this, so calls can be chained in any
     * order before build().
     */
    public static final class Builder {
        private TicketProductType ticketProductType;
        /**
         * Counts default to 0 until set, and 0 passes the non-negative check in build().
         */
        private int numAdultTickets;
        private int numChildTickets;
        private int numSeniorTickets;
        private int numAllAgesTickets;
        /**
         * Final, so one set builder lives for the whole Builder; the constructor reads it when
         * build() runs.
         */
        private final ImmutableSet.Builder<AddOnOption> addOnOptions = ImmutableSet.builder();
        private DiscountGroupType discountGroupType;
        private TicketTierName tier;
        private Calendar selectedDate;

        public Builder setTicketProductType(TicketProductType ticketProductType) {
            this.ticketProductType = ticketProductType;
            return this;
        }

        public Builder setNumAdultTickets(int numAdultTickets) {
            this.numAdultTickets = numAdultTickets;
            return this;
        }

        public Builder setNumChildTickets(int numChildTickets) {
            this.numChildTickets = numChildTickets;
            return this;
        }

        public Builder setNumSeniorTickets(int numSeniorTickets) {
            this.numSeniorTickets = numSeniorTickets;
            return this;
        }

        public Builder setNumAllAgesTickets(int numAllAgesTickets) {
            this.numAllAgesTickets = numAllAgesTickets;
            return this;
        }

        public Builder setDiscountGroupType(DiscountGroupType discountGroupType) {
            this.discountGroupType = discountGroupType;
            return this;
        }

        public Builder setTier(TicketTierName tier) {
            this.tier = tier;
            return this;
        }

        public Builder setSelectedDate(Calendar selectedDate) {
            this.selectedDate = selectedDate;
            return this;
        }

        /**
         * A product type and a discount group are required, and no count may be negative.
         */
        public TicketProductParameters build() {
            // These checks run before construction, so an invalid builder throws
            // NullPointerException or IllegalArgumentException and no instance is made. For
            // example, 2 adults with -1 children fails the argument check below.
            Preconditions.checkNotNull(ticketProductType, "ticketProductType == null");
            Preconditions.checkNotNull(discountGroupType, "discountGroupType == null");
            Preconditions.checkArgument(numAdultTickets >= 0 && numChildTickets >= 0 && numSeniorTickets >= 0
                    && numAllAgesTickets >= 0, "ticket counts must not be negative");
            return new TicketProductParameters(this);
        }
    }
}
