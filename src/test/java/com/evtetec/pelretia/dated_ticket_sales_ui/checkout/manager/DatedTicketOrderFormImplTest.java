/*
 * Drives DatedTicketOrderFormImpl directly, without Android, through ticket assignment, terms,
 * government id and payment. After each step it reads the set of ValidationReasons that
 * validateForPurchase returns for the given payment types. Every form is built with a single
 * ticket line, and that line's count sets how many ticket slots exist, numbered from 0. A reason
 * leaves the set only once the calls for it have made the form complete.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.service.model.BillingAddress;
import com.evtetec.pelretia.service.model.Card;
import com.evtetec.pelretia.service.model.payment.CardPaymentMethod;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.TicketOrderForm.ValidationReasons;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.UserDataContainer;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.DatedTicketOrderForm;
import com.google.common.collect.ImmutableSet;

import org.junit.Test;

import java.util.EnumSet;

public class DatedTicketOrderFormImplTest {

    /**
     * A line with a count of tickets gives slots 0 to tickets − 1. govIdRequired decides whether a
     * missing id counts as a reason.
     */
    private static DatedTicketOrderFormImpl form(boolean govIdRequired, int tickets) {
        DatedTicketOrderFormImpl.Builder builder = new DatedTicketOrderFormImpl.Builder();
        builder.setIsGovIdRequired(govIdRequired);
        builder.addTicket("pi-1", "SKU-A1", null, "category", tickets, "DTI");
        return builder.build();
    }

    /**
     * The card's own CVV argument is separate from the security code passed to setPayment, and
     * that security code is what the checks below vary.
     */
    private static CardPaymentMethod card(String cvv) {
        Card card = new Card("Mei Li", new BillingAddress("CN", "1 Road", "", "Shanghai", "200000", "SH"), cvv,
                "4111111111111111", "05", "2030", "CARD", "VISA");
        return new CardPaymentMethod(card, "pm-1", "key", "id");
    }

    @Test
    public void purchaseNeedsEveryTicketAssignedTheTermsAcceptedAndTheGovernmentId() {
        DatedTicketOrderFormImpl form = form(true, 2);
        UserDataContainer guest = UserDataContainer.newBuilder().setSwid("{S}").build();

        // With ALIPAY no card reason appears, so a fresh form lists only these three unmet steps.
        assertEquals(EnumSet.of(ValidationReasons.TICKETS_NOT_ASSIGNED, ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED,
                ValidationReasons.GOV_ID_NOT_ASSIGNED), form.validateForPurchase(ImmutableSet.of(PaymentType.ALIPAY)));

        // Assigning slot 0 twice still leaves slot 1 empty: every slot must be filled, and the
        // number of calls does not matter.
        form.assignTicket(0, guest);
        form.assignTicket(0, guest);
        assertTrue(form.validateForPurchase(ImmutableSet.of(PaymentType.ALIPAY)).contains(ValidationReasons.TICKETS_NOT_ASSIGNED));
        form.assignTicket(1, guest);
        form.acceptServerTermsAndConditions(true);
        // An empty id string counts as not assigned, even when a citizenship type has been chosen.
        form.setGovernmentId(DatedTicketOrderForm.CitizenshipType.CHINESE, "");
        assertEquals(EnumSet.of(ValidationReasons.GOV_ID_NOT_ASSIGNED), form.validateForPurchase(ImmutableSet.of(PaymentType.ALIPAY)));

        form.setGovernmentId(DatedTicketOrderForm.CitizenshipType.CHINESE, "11010119900101123X");
        assertTrue(form.validateForPurchase(ImmutableSet.of(PaymentType.ALIPAY)).isEmpty());
        // The guest holds both slots but appears only once in the set, and the per-user lookup
        // returns both tickets.
        assertEquals(ImmutableSet.of(guest), form.getUsersWithAssignedTickets());
        assertEquals(2, form.getTicketsAssignedToUser(guest).size());

        // Setting an INTERNATIONAL id does not remove the CHINESE one. With two ids present,
        // getGovernmentId throws IllegalStateException.
        form.setGovernmentId(DatedTicketOrderForm.CitizenshipType.INTERNATIONAL, "E123");
        try {
            form.getGovernmentId();
            fail("two ids are ambiguous");
        } catch (IllegalStateException expected) {
        }
        // removeGovernmentId also clears the citizenship type.
        form.removeGovernmentId();
        assertEquals(null, form.getCitizenType());
    }

    @Test
    public void theUsersWithAssignedTicketsAreListedWhileATicketIsStillUnassigned() {
        DatedTicketOrderFormImpl form = form(false, 2);
        UserDataContainer guest = UserDataContainer.newBuilder().setSwid("{S}").build();
        // Only slot 1 is filled and slot 0 stays empty, yet the user is already listed.
        form.assignTicket(1, guest);

        assertEquals(ImmutableSet.of(guest), form.getUsersWithAssignedTickets());
    }

    @Test
    public void aCardPaymentNeedsACardWithAThreeOrFourDigitSecurityCode() {
        DatedTicketOrderFormImpl form = form(false, 1);
        form.assignTicket(0, UserDataContainer.newBuilder().setSwid("{S}").build());
        form.acceptServerTermsAndConditions(true);
        ImmutableSet<PaymentType> card = ImmutableSet.of(PaymentType.CREDIT_CARD);

        // A CREDIT_CARD payment type makes a card required, so with no payment set only that
        // reason remains.
        assertEquals(EnumSet.of(ValidationReasons.CREDIT_CARD_MISSING), form.validateForPurchase(card));
        form.setPayment(card(null), "12");
        // Two digits fail and four digits pass, and a null code fails again after a valid one.
        assertEquals(EnumSet.of(ValidationReasons.INVALID_SECURITY_CODE), form.validateForPurchase(card));
        form.setPayment(card(null), "1234");
        assertTrue(form.validateForPurchase(card).isEmpty());
        form.setPayment(card(null), null);
        assertEquals(EnumSet.of(ValidationReasons.INVALID_SECURITY_CODE), form.validateForPurchase(card));
        // After clearPayments, the non-card type WECHATPAY needs no card, so the set is empty
        // again.
        form.clearPayments();
        assertTrue(form.validateForPurchase(ImmutableSet.of(PaymentType.WECHATPAY)).isEmpty());
    }
}
