package com.evtetec.pelretia.ticket_sales_base_lib.business.product;

import com.evtetec.pelretia.ticket_sales_base_lib.business.DestinationId;
import com.evtetec.pelretia.ticket_sales_base_lib.business.Price;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.assemblerapi.model.PolicyMap;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.google.common.base.Optional;

import java.util.Calendar;
import java.util.Map;
import java.util.SortedMap;

/**
 * Products on sale as a product service returned them, and the pricing of a selection.
 */
public interface TicketProductServiceResponse {

    /**
     * The sellable days in date order, each with its pricing entry; absent when nothing is on sale.
     */
    Optional<? extends SortedMap<Calendar, ?>> getDiscountGroupCalendarMap();

    /**
     * The "from" price of each display price id.
     */
    Map<String, Price> getDisplayPriceMap();

    WebStoreId getWebStoreId();

    boolean isGovIdRequired();

    String getDtiStoreId();

    String getSessionId();

    DestinationId getDestinationId();

    PolicyMap getDatedTicketPolicies();

    /**
     * The option for the given date and number of days, or null when the products for it are not
     * on sale.
     */
    SelectedTicketProducts getSelectedTicketProducts(TicketProductParameters ticketProductParameters,
                                                     Calendar selectedDateCalendar, int numSelectedDays);
}
