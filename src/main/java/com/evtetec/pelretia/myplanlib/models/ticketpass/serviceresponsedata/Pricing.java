/*
 * Serializable holder of an order's price figures with read-only getters.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata;

import java.io.Serializable;

public class Pricing implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Every amount, and the currency, is kept as a String, so any arithmetic needs parsing first.
   */
  private String subtotal;
  private String currency;
  private String tax;
  private String total;

  public String getSubtotal() {
    return subtotal;
  }

  public String getCurrency() {
    return currency;
  }

  public String getTax() {
    return tax;
  }

  public String getTotal() {
    return total;
  }
}
