/*
 * Order ids come only from subclasses: getOrderId here always throws, so getSafeOrderId catches
 * that exception and returns null unless a subclass overrides getOrderId.
 */
package com.evtetec.pelretia.base_sales_ui_lib.checkout.manager;

public class TicketSalesCheckoutManagerImpl implements TicketSalesCheckoutManager {

  @Override
  public String getSafeOrderId(Long orderId) {
    String result = null;
    try {
      result = getOrderId(orderId);
    } catch (Exception e) {
      // Failures are reported as a null order id
    }
    return result;
  }

  @Override
  public String getOrderId(Long orderId) throws IllegalArgumentException {
    throw new IllegalStateException("Use General or Dated checkout manager.");
  }
}
