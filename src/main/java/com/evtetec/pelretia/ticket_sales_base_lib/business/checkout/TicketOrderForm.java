package com.evtetec.pelretia.ticket_sales_base_lib.business.checkout;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.service.model.Phone;
import com.evtetec.pelretia.service.model.payment.CardPaymentMethod;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models.TicketItem;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.DisplayNames;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Set;

/**
 * An order being checked out: its tickets, who each ticket is for, the purchaser, the payment and
 * the acceptance of the terms. The form id tells forms apart.
 */
public interface TicketOrderForm extends Serializable {

    /**
     * Why a form cannot be purchased yet.
     */
    enum ValidationReasons {
        TICKETS_NOT_ASSIGNED,
        GOV_ID_NOT_ASSIGNED,
        TERMS_AND_CONDITIONS_NOT_CONFIRMED,
        CREDIT_CARD_MISSING,
        INVALID_SECURITY_CODE
    }

    long getFormId();

    WebStoreId getWebStoreId();

    ProductCategoryType getProductCategoryType();

    Optional<DisplayNames> getTicketDisplayNames();

    String getSessionId();

    Optional<Calendar> getSellableOnDate();

    /**
     * The payment type the guest pays with, or null before one is set.
     */
    PaymentType getSupportedPaymentType();

    void setSupportedPaymentType(PaymentType paymentType);

    int getTicketCount();

    TicketItem getTicket(int ticketIndex);

    /**
     * Gives the ticket at the index to the guest, taking it from any guest it was given to before.
     */
    void assignTicket(int ticketIndex, UserDataContainer userData);

    ImmutableSet<UserDataContainer> getUsersWithAssignedTickets();

    ImmutableList<TicketItem> getTicketsAssignedToUser(UserDataContainer userData);

    /**
     * Sets the card to pay with; a non-null cvv is put on the card.
     */
    void setPayment(CardPaymentMethod cardPaymentMethod, String cvv);

    void setPaymentBillingPhone(Phone billingPhone);

    Phone getPaymentBillingPhone();

    void clearPayments();

    void setPurchaser(UserDataContainer userData);

    Optional<UserDataContainer> getPurchaser();

    void acceptServerTermsAndConditions(boolean acceptedTermsAndConditions);

    boolean hasServerTermsAndConditionsBeenAccepted();

    /**
     * The reasons the form cannot be purchased with the given payment types; empty when it can.
     */
    Set<ValidationReasons> validateForPurchase(Set<PaymentType> paymentTypes);

    void markCreditCardScanned();
}
