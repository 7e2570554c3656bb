/*
 * Event reporting the outcome of a payment transaction: it keeps the order form's id and passes
 * the status to the base event as its result, and isSuccess reports success only when the payload
 * is DataStatus.SUCCESS.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui;

import com.evtetec.pelretia.ticket_sales_base_lib.ResponseEvent;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.DataStatus;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.DatedTicketOrderForm;

/**
 * Payment transaction event carrying the order form id and the resulting status.
 *
 */
public class PmwPaymentTransactionEvent extends ResponseEvent<DataStatus> {

  /**
   * Stays null when the event is built without an order form.
   */
  private Long ticketOrderFormId = null;

  /**
   * Constructor
   *
   * @param ticketOrderForm
   * @param status
   */
  public PmwPaymentTransactionEvent(DatedTicketOrderForm ticketOrderForm, DataStatus status) {
    if (ticketOrderForm != null) {
      this.ticketOrderFormId = ticketOrderForm.getFormId();
    }
    super.setResult(status);
  }

  public Long getOrderFormId() {
    return ticketOrderFormId;
  }

  @Override
  public boolean isSuccess() {
    // Identity comparison, so every other status, and a null payload, counts as not successful.
    return getPayload() == DataStatus.SUCCESS;
  }

}
