package com.evtetec.pelretia.ticket_sales_base_lib.business;

/**
 * Addresses of the ticket order service (TOS), the payment middleware and the dated ticket
 * product service.
 */
public interface TosEnvironment {

    String getTicketSalesDatedTicketProductsServiceUrl();

    String getTicketSalesTosFreezeOrderUrl();

    String getTicketSalesTosCreateOrderUrl();

    /**
     * The order id is appended to this address as a path segment.
     */
    String getTicketSalesTosGetOrderUrl();

    /**
     * A format whose first specifier takes the payment session id.
     */
    String getTicketSalesPaymentMiddleWareNewTransactionUrl();
}
