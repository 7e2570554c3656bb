package com.evtetec.pelretia.base_sales_ui_lib.checkout.manager;

/**
 * The Ticket Sales Checkout Manager.
 */
public interface TicketSalesCheckoutManager {
 
  /**
   * Return String of order id if there is one otherwise null.
   *
   * @param orderId the order ID
   * @return String representation of order id or null
   */
  String getSafeOrderId(Long orderId);

  /**
   * Return String of order id.
   *
   * @param orderId the order ID
   * @return String representation of order id
   */
  String getOrderId(Long orderId) throws IllegalArgumentException;

}
