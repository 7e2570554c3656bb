/*
 * Holds shared integer settings: a transaction timeout and a fallback day count for dated-ticket
 * requests.
 */
package com.evtetec.pelretia.base_sales_ui_lib;

/**
 * Ticket Sales constants
 */
final public class TicketSalesConstants {
    public static final Integer TRANSACTION_TIMEOUT = 30;

    public static final Integer FALLBACK_NUMBER_OF_DAYS_REQUESTED_FOR_DATED_TICKETS = 90;
}
