package com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout;

import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.PaymentSession;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.TicketFreezeOrderResponse;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.TosApiSession;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.TosTicketCreateOrderResponse;
import com.google.gson.JsonParseException;

import java.io.IOException;

/**
 * Calls for the ordering flow. Order creation takes its freeze id and per-sku quantities from the
 * session, so a freeze has to come first.
 */
public interface TosApiClient {

    /**
     * Creates a freeze on the ticket skus of the form for its start date and quantities.
     */
    public TicketFreezeOrderResponse freezeOrder(DatedTicketOrderForm datedTicketOrderForm)
            throws IOException, JsonParseException;

    /**
     * Creates an order for the frozen tickets of the supplied session.
     */
    public TosTicketCreateOrderResponse createOrderWithTos(DatedTicketOrderForm datedTicketOrderForm,
            TosApiSession tosApiSession) throws IOException, JsonParseException;

    /**
     * Retrieves an Order by the order id of the supplied session.
     */
    public TosTicketCreateOrderResponse getOrderWithTos(DatedTicketOrderForm datedTicketOrderForm,
            TosApiSession tosApiSession) throws IOException, JsonParseException;

    /**
     * Opens a payment transaction for the session's payment session id and returns the redirect
     * information.
     */
    public PaymentSession.RedirectInfo createPaymentTransactionWithPMW(DatedTicketOrderForm datedTicketOrderForm,
            TosApiSession tosApiSession) throws IOException, JsonParseException;
}
