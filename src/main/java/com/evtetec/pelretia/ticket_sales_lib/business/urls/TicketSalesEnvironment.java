package com.evtetec.pelretia.ticket_sales_lib.business.urls;

/**
 * Supplies the endpoint URLs for ticket sales requests; each getter returns one URL.
 */
public interface TicketSalesEnvironment {

  /**
   * Returns the ticket sales URL for the cancel order request.
   *
   * @return a url
   */
  String getTicketSalesCancelOrderUrl();

  /**
   * Returns the ticket sales URL for the create order request.
   *
   * @return a url
   */
  String getTicketSalesCreateOrderUrl();

  /**
   * Returns the ticket sales URL for the product request.
   *
   * @return a url
   */
  String getTicketSalesProductServiceUrl();

  /**
   * Returns the ticket sales URL for the dated ticket products request.
   */
  String getTicketSalesDatedTicketProductsServiceUrl();

  /**
   * Returns the ticket sales URL for the tosCreateOrder request.
   *
   * @return a url
   */
  String getTicketSalesTosCreateOrderUrl();

  /**
   * Returns the ticket sales URL for the tosGetOrder request.
   *
   * @return a url
   */
  String getTicketSalesTosGetOrderUrl();

  /**
   * Returns the payment middleware URL for starting a new transaction.
   */
  String getTicketSalesPaymentMiddleWareNewTransactionUrl();

  /**
   * Returns URL to complete Express Checkout process (order payment and finalization)
   *
   * @return Express checkout url
   */
  String getTicketSalesExpressCheckoutUrl();

  /**
   * Returns URL to reserve a Ticket Order.
   *
   * @return Reserve Ticket Order url
   */
  String getTicketSalesTosFreezeOrderUrl();
}
