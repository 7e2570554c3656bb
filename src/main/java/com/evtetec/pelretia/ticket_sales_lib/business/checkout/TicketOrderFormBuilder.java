/*
 * Declares a fluent builder for a TicketOrderForm. Every setter and both addTicket overloads
 * return the builder so calls can be chained, and build() turns the collected purchaser, session,
 * store, destination, date, display and ticket data into the form. TosApiClientImpl later reads
 * that form's tickets, session id, start date-time, sellable-on date and display values when it
 * builds its service requests.
 */
package com.evtetec.pelretia.ticket_sales_lib.business.checkout;

import com.evtetec.pelretia.ticket_sales_lib.business.DestinationId;
import com.evtetec.pelretia.ticket_sales_lib.business.Pricing;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_lib.business.product.DisplayNames;
import com.evtetec.pelretia.ticket_sales_lib.business.product.ProductCategoryType;

import java.util.Calendar;

public interface TicketOrderFormBuilder {

    TicketOrderFormBuilder setPurchaserSwid(String swid);

    TicketOrderFormBuilder setSellableOnDate(Calendar sellableOnDate);

    TicketOrderFormBuilder setProductCategoryType(ProductCategoryType productCategoryType);

    TicketOrderFormBuilder setIsGovIdRequired(boolean isGovIdRequired);

    TicketOrderFormBuilder setWebStoreId(WebStoreId webStoreId);

    TicketOrderFormBuilder setSessionId(String sessionId);

    TicketOrderFormBuilder setStartDateTime(String startDateTime);

    TicketOrderFormBuilder setDestinationId(DestinationId destinationId);

    /**
     * Adds a ticket line with its id, SKU, pricing, name, quantity and store id; TosApiClientImpl
     * reads the SKU, pricing and store id of each ticket back from the form.
     */
    TicketOrderFormBuilder addTicket(String ticketId,
                                     String sku,
                                     Pricing price,
                                     String ticketName,
                                     int quantity,
                                     String dtiStoreId);

    /**
     * Same as the six-argument overload, with an extra ticket type string.
     */
    TicketOrderFormBuilder addTicket(String ticketId,
                                     String sku,
                                     Pricing price,
                                     String ticketName,
                                     int quantity,
                                     String dtiStoreId,
                                     String ticketType);

    /**
     * Display names end up in the form and are passed, possibly absent, to the create-order and
     * get-order response decoder.
     */
    TicketOrderFormBuilder setTicketDisplayName(DisplayNames displayNames);

    /**
     * The one-day and two-day display dates below are likewise handed to that decoder, each as
     * null when absent.
     */
    TicketOrderFormBuilder setTicketOneDayDisplayDate(String ticketOneDayDisplayDate);

    TicketOrderFormBuilder setTicketTwoDayDisplayDate(String ticketTwoDayDisplayDate);

    /**
     * Ends the chain and returns the assembled form.
     */
    TicketOrderForm build();
}
