package com.evtetec.pelretia.ticket_sales_ui;

/**
 * Constants for the Ticket Sales flow.
 */
public final class TicketSalesConstants {

  /**
   * Day count used when no dated-ticket range is supplied.
   */
  public static final Integer FALLBACK_NUMBER_OF_DAYS_REQUESTED_FOR_DATED_TICKETS = 90;

  public static final Integer TRANSACTION_TIMEOUT = 30;
}
