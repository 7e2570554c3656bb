/*
 * Holds the checkout state of a dated ticket order. The start date, the two optional display dates
 * and the government-id flag are fixed when the nested Builder builds the form, while contact
 * data, caption, legal clauses and government ids are set later during checkout. Government ids
 * live in an EnumMap that can hold one id per citizenship type, but getGovernmentId demands
 * exactly one entry. Callers switching type should therefore call removeGovernmentId before
 * setting the new one. validateForPurchase reports GOV_ID_NOT_ASSIGNED when an id is required and
 * none is set. Instances come only from Builder.build, because the constructor is private.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_sales_ui_lib.checkout.manager.TicketOrderFormImpl;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.TicketOrderForm;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.DatedTicketOrderForm;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.DatedTicketOrderFormBuilder;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.Contact;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import java.util.EnumMap;
import java.util.Set;

/**
 * Implementation for {@link DatedTicketOrderForm}.
 */
public class DatedTicketOrderFormImpl extends TicketOrderFormImpl implements DatedTicketOrderForm {

    private static final long serialVersionUID = 1L;

    private final String startDateTime;

    private final Optional<String> ticketOneDayDisplayDate;

    private final Optional<String> ticketTwoDayDisplayDate;

    private boolean isGovIdRequired;

    private EnumMap<CitizenshipType, String> citizenshipTypeToGovernmentId;

    private String contactCode;
    private Contact.ContactBuilder contactBuilder;

    private String citizenButtonCaption;

    private Set<String> legalClauses;

    private DatedTicketOrderFormImpl(DatedTicketOrderFormImpl.Builder builder) {
        // The base class constructor takes the fields common to all ticket order forms from the
        // same builder.
        super(builder);
        this.startDateTime = builder.startDateTime;
        this.ticketOneDayDisplayDate = builder.ticketOneDayDisplayDate;
        this.ticketTwoDayDisplayDate = builder.ticketTwoDayDisplayDate;
        this.isGovIdRequired = builder.isGovIdRequired;
        // The id map is not taken from the builder, so every newly built form starts with no
        // government ids.
        this.citizenshipTypeToGovernmentId = Maps.newEnumMap(CitizenshipType.class);
    }

    @Override
    public Optional<String> getTicketOneDayDisplayDate() {
        return ticketOneDayDisplayDate;
    }

    @Override
    public Optional<String> getTicketTwoDayDisplayDate() {
        return ticketTwoDayDisplayDate;
    }

    @Override
    public String getStartDateTime() {
        return startDateTime;
    }

    @Override
    public void setGovernmentId(CitizenshipType citizenshipType, String governmentId) {
        Preconditions.checkNotNull(citizenshipType, "citizenshipType == null");

        // A null or empty id is ignored, so any id already stored for that type stays in place.
        if (!Strings.isNullOrEmpty(governmentId)) {
            citizenshipTypeToGovernmentId.put(citizenshipType, governmentId);
        }
    }

    @Override
    public void removeGovernmentId() {
        citizenshipTypeToGovernmentId.clear();
    }

    @Override
    public void setCitizenButtonCaption(String citizenButtonCaption) {
        this.citizenButtonCaption = citizenButtonCaption;

    }

    @Override
    public String getCitizenButtonCaption() {
        return citizenButtonCaption;
    }

    @Override
    public void setContactCode(String contactCode) {
        this.contactCode = contactCode;
    }

    @Override
    public String getContactCode() {
        return this.contactCode;
    }

    @Override
    public void setContactBuilder(Contact.ContactBuilder builder) {
        this.contactBuilder = builder;
    }

    @Override
    public Contact.ContactBuilder getContactBuilder() {
        return this.contactBuilder;
    }

    @Override
    public boolean isGovIdRequired() {
        return isGovIdRequired;
    }


    @Override
    public String getGovernmentId() {
        // This throws IllegalStateException both when no id is set and when ids for two types were
        // set without removeGovernmentId in between.
        Preconditions.checkState(citizenshipTypeToGovernmentId.size() == 1, "Only 1 gov Id is allowed");

        return citizenshipTypeToGovernmentId.entrySet().iterator().next().getValue();
    }

    @Override
    public CitizenshipType getCitizenType() {
        // EnumMap iterates in enum declaration order, so with several entries the type declared
        // first wins. It returns null when no id is set.
        return citizenshipTypeToGovernmentId.keySet().iterator().hasNext() ?
                citizenshipTypeToGovernmentId.keySet().iterator().next() :
                null;
    }

    @Override
    public void setLegalClauses(Set<String> legalClauses) {
        this.legalClauses = legalClauses;
    }

    @Override
    public Set<String> getLegalClauses() {
        return legalClauses;
    }

    @Override
    protected void validateForPurchase(ImmutableSet.Builder<TicketOrderForm.ValidationReasons> validationReasonsBuilder,
                                       Set<PaymentType> cachedPaymentTypes) {
        // This is the only reason this override adds, and it depends on isGovIdRequired as fixed
        // by the builder.
        if (isGovIdRequired && citizenshipTypeToGovernmentId.isEmpty()) {
            validationReasonsBuilder.add(TicketOrderForm.ValidationReasons.GOV_ID_NOT_ASSIGNED);
        }
    }

    /**
     * Builder for an {@link DatedTicketOrderFormImpl}
     */
    static class Builder extends TicketOrderFormImpl.Builder implements DatedTicketOrderFormBuilder {
        /**
         * Stays null when setStartDateTime is never called.
         */
        private String startDateTime;
        /**
         * These stay absent if their setter is never called, so the getters return
         * Optional.absent() rather than null.
         */
        private Optional<String> ticketOneDayDisplayDate = Optional.absent();
        private Optional<String> ticketTwoDayDisplayDate = Optional.absent();
        private boolean isGovIdRequired;

        /**
         * Sets if Government Id is required to proceed.
         */
        @Override
        public DatedTicketOrderFormImpl.Builder setIsGovIdRequired(boolean isGovIdRequired) {
            this.isGovIdRequired = isGovIdRequired;
            return this;
        }

        /**
         * Sets the start date time.
         */
        @Override
        public DatedTicketOrderFormImpl.Builder setStartDateTime(String startDateTime) {
            this.startDateTime = startDateTime;
            return this;
        }

        @Override
        public DatedTicketOrderFormImpl.Builder setTicketOneDayDisplayDate(String ticketOneDayDisplayDate) {
            // Optional.fromNullable turns a null argument into absent, so passing null clears a
            // date set earlier.
            this.ticketOneDayDisplayDate = Optional.fromNullable(ticketOneDayDisplayDate);
            return this;
        }

        @Override
        public DatedTicketOrderFormImpl.Builder setTicketTwoDayDisplayDate(String ticketTwoDayDisplayDate) {
            this.ticketTwoDayDisplayDate = Optional.fromNullable(ticketTwoDayDisplayDate);
            return this;
        }

        /**
         * Creates a {@link DatedTicketOrderFormImpl} with all the information already filled.
         *
         * @return A {@link DatedTicketOrderFormImpl} with the information already filled
         */
        @Override
        public DatedTicketOrderFormImpl build() {
            // The private constructor copies the builder's values, so changing the builder
            // afterwards does not alter a form already built.
            return new DatedTicketOrderFormImpl(this);
        }

    }
}
