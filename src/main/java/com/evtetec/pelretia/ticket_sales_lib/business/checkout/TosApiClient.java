/*
 * Declares the four checkout calls made to the order and payment services. The implementation in
 * this package reads from the TosApiSession what earlier steps produced: the freeze id for create
 * order, the order id for get order, and the payment session id for the payment transaction.
 */
package com.evtetec.pelretia.ticket_sales_lib.business.checkout;

import com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models.PaymentSession;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models.TicketFreezeOrderResponse;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models.TosApiSession;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models.TosTicketCreateOrderResponse;
import com.google.gson.JsonParseException;

import java.io.IOException;

public interface TosApiClient {

    /**
     * I/O failures and unparseable responses surface as the declared exceptions rather than as
     * null results.
     */
    public TicketFreezeOrderResponse freezeOrder(TicketOrderForm ticketOrderForm) throws IOException, JsonParseException;

    TosTicketCreateOrderResponse createOrderWithTos(TicketOrderForm ticketOrderForm, TosApiSession session)
            throws IOException, JsonParseException;

    TosTicketCreateOrderResponse getOrderWithTos(TicketOrderForm ticketOrderForm, TosApiSession apiSession)
            throws IOException, JsonParseException;

    PaymentSession.RedirectInfo createPaymentTransactionWithPMW(TicketOrderForm ticketOrderForm,
                                                                TosApiSession apiSession) throws IOException, JsonParseException;
}
