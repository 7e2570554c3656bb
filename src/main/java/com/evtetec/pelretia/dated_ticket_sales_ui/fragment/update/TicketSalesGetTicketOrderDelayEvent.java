/*
 * Wraps the TosGetTicketOrderEvent that the fetch task settles on, so listeners can tell the
 * task's final answer apart from the raw event of each fetch.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.fragment.update;

import com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager.TosGetTicketOrderEvent;

public class TicketSalesGetTicketOrderDelayEvent {

  private TosGetTicketOrderEvent tosGetTicketOrderEvent;

  public TicketSalesGetTicketOrderDelayEvent(TosGetTicketOrderEvent tosGetTicketOrderEvent) {
    this.tosGetTicketOrderEvent = tosGetTicketOrderEvent;
  }

  public TosGetTicketOrderEvent getTosGetTicketOrderEvent() {
    return tosGetTicketOrderEvent;
  }

}
