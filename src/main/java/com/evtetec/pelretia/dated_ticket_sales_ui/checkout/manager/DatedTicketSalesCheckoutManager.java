package com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager;

import com.evtetec.pelretia.base_sales_ui_lib.checkout.manager.TicketSalesCheckoutManager;
import com.evtetec.pelretia.dated_ticket_sales_ui.PmwPaymentTransactionEvent;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models.BookingStatus;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.DatedTicketOrderForm;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.DatedTicketOrderFormBuilder;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.PaymentSession;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.TosTicketCreateOrderResponse;

/**
 * Manager that provides the dated ticket sales checkout related methods.
 */
public interface DatedTicketSalesCheckoutManager extends TicketSalesCheckoutManager {

    /**
     * Builds a payment transaction with PMW for the given dated order form. The outcome comes back
     * as a PmwPaymentTransactionEvent.
     */
    @UIEvent
    PmwPaymentTransactionEvent createPaymentTransactionWithPMW(DatedTicketOrderForm datedTicketOrderForm);

    /**
     * Creates a builder for {@link DatedTicketOrderForm}.
     * @return An instance of a {@link DatedTicketOrderFormBuilder}
     */
    DatedTicketOrderFormBuilder newDatedTicketOrderFormBuilder();

    /**
     * Creates a Tos ticket order.
     * @param orderForm
     * @return {@link TosCreateTicketOrderEvent}
     */
    @UIEvent
    TosCreateTicketOrderEvent createTosTicketOrder(DatedTicketOrderForm orderForm);

    /**
     * Gets the current information of a Tos ticket order.
     * @param orderForm
     * @return {@link TosGetTicketOrderEvent}
     */
    @UIEvent
    TosGetTicketOrderEvent getOrderWithTos(DatedTicketOrderForm orderForm);

    /**@return {@link TosTicketCreateOrderResponse} GetOrderResponseInfoParam*/
    TosTicketCreateOrderResponse getGetOrderResponseInfoParam(
            DatedTicketOrderForm datedTicketOrderForm) throws IllegalArgumentException;

    /**
     * Declares IllegalArgumentException, so callers must handle a form the implementation rejects.
     */
    PaymentSession.RedirectInfoParam getRedirectInfoParam(DatedTicketOrderForm datedTicketOrderForm)
            throws IllegalArgumentException;

    /**
     * Also declares IllegalArgumentException for a rejected form, like the other form-based
     * getters here.
     */
    BookingStatus getCurrentBookingStatus(DatedTicketOrderForm datedTicketOrderForm)
            throws IllegalArgumentException;

    /**
     * Freezes the ticket order for the given form. The result is reported through a
     * FreezeTicketOrderEvent.
     */
    @UIEvent
    FreezeTicketOrderEvent freezeTicketOrder(DatedTicketOrderForm orderForm);

}
