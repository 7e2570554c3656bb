/*
 * Declares the fluent builder for a dated ticket order form. Each setter returns the builder so
 * calls can be chained, and build() yields a DatedTicketOrderForm carrying the government-ID flag,
 * the display dates and the start date-time.
 */
package com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout;

import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.TicketOrderFormBuilder;

public interface DatedTicketOrderFormBuilder extends TicketOrderFormBuilder {
    public DatedTicketOrderFormBuilder setIsGovIdRequired(boolean isGovIdRequired);

    public DatedTicketOrderFormBuilder setTicketOneDayDisplayDate(String ticketDisplayFriendlyName);

    public DatedTicketOrderFormBuilder setTicketTwoDayDisplayDate(String ticketDisplayFriendlyName);

    public DatedTicketOrderFormBuilder setStartDateTime(String startDateTime);

    public DatedTicketOrderForm build();
}
