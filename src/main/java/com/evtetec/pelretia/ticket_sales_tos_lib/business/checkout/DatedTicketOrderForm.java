package com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout;

import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.TicketOrderForm;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.Contact;
import com.google.common.base.Optional;

import java.util.Set;

/**
 * Defines additional fields specific to the T&S flow
 */
public interface DatedTicketOrderForm extends TicketOrderForm {

    /**
     * Identifies which government identification type the user will be asked to provide.
     */
    public enum CitizenshipType {CHINESE, INTERNATIONAL}

    /**
     * Absent values reach the order response decoder as null.
     */
    public Optional<String> getTicketOneDayDisplayDate();

    public Optional<String> getTicketTwoDayDisplayDate();

    public Contact.ContactBuilder getContactBuilder();

    /**
     * Order creation writes the government ID into this builder before building the contact, so
     * the builder is changed by that call.
     */
    public void setContactBuilder(final Contact.ContactBuilder contactBuilder);

    public void setContactCode(final String contactCode);

    public String getContactCode();

    /**
     * Used unchanged as the start date of every freeze entry and order item. Building those
     * requests fails if it is null or empty.
     */
    public String getStartDateTime();

    public void setLegalClauses(final Set<String> legalClauseIds);

    /**
     * Null means no legal clauses are sent with the order.
     */
    public Set<String> getLegalClauses();

    /**
     * When true, the order carries the government ID on the contact and sends empty guest lists
     * instead of guest names.
     */
    public boolean isGovIdRequired();

    public String getCitizenButtonCaption();

    public void setCitizenButtonCaption(final String citizenButtonCaption);

    /**
     * Set the passport/ID card of the guest.
     * @param citizenshipType {@link CitizenshipType#CHINESE} or
     *                            {@link CitizenshipType#INTERNATIONAL}
     * @param chineseCitizenNumber the passport/ID.
     */
    public void setGovernmentId(CitizenshipType citizenshipType, final String chineseCitizenNumber);

    String getGovernmentId();

    CitizenshipType getCitizenType();

    void removeGovernmentId();
}
