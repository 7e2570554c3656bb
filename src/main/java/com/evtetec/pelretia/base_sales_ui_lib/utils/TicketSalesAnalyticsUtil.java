package com.evtetec.pelretia.base_sales_ui_lib.utils;

import com.evtetec.pelretia.ticket_sales_base_lib.business.Price;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.google.common.base.Optional;

/**
 * All the specific utils needed by Ticket Sales Flow.
 */
public final class TicketSalesAnalyticsUtil {


    /**
     * Gets the ATS code with quantity and price of the selected Products formatted to send to analytics.
     * Format: Tix;:::<ATS>;<QTY>;<PRICE>,Tix;:::<ATS>;<QTY>;<PRICE>
     * @return the ats code with quantity and price formatted to send to analytics
     */

    public static String getAnalyticsProductString(SelectedTicketProducts selectedTicketProducts){
        StringBuilder analyticsTicketString = new StringBuilder();

        // Entries always come in the order adult, child, senior. If every quantity is zero, the
        // result is an empty string.
        formatProduct(analyticsTicketString, selectedTicketProducts.getNumberOfAdultTickets(),
                selectedTicketProducts.getAdultCombinedSubtotal(), selectedTicketProducts.getAdultATSCode());
        formatProduct(analyticsTicketString, selectedTicketProducts.getNumberOfChildTickets(),
                selectedTicketProducts.getChildCombinedSubtotal(), selectedTicketProducts.getChildATSCode());
        formatProduct(analyticsTicketString, selectedTicketProducts.getNumberOfSeniorTickets(),
                selectedTicketProducts.getSeniorCombinedSubtotal(), selectedTicketProducts.getSeniorATSCode());

        return analyticsTicketString.toString();
    }

    private static StringBuilder formatProduct(StringBuilder analyticsTicketString, int numberOfProducts, Optional<Price> productSubtotal, Optional<String> atsCode) {
        // A zero or negative quantity adds nothing, and a comma goes only between entries.
        if (numberOfProducts > 0) {
            if (analyticsTicketString.length() > 0) {
                analyticsTicketString.append(",");
            }
            // An absent ATS code or subtotal is formatted by %s as the text "null". For example,
            // two tickets with code X give "Tix;:::X;2;" followed by the subtotal value.
            analyticsTicketString.append(String.format("Tix;:::%1$s;%2$s;%3$s", atsCode.orNull(), numberOfProducts, productSubtotal.isPresent() ? productSubtotal.get().getValue() : null));
        }
        return analyticsTicketString;
    }

    /**
     * Gets the party make up based on the WebStoreId formatted to send to analytics.
     * Format: <QtyA>A:<QtyC>C:<QtyS>S
     * Senior tickets are only included if WebStoreId is SHDR_MOBILE
     * @return the party make up formatted to send to analytics
     */

    public static String getAnalyticsPartyMakeUp(SelectedTicketProducts selectedTicketProducts){
        // Other store IDs drop the senior count even when it is nonzero. 2 adults, 1 child and 1
        // senior give "2A:1C:1S" here, otherwise "2A:1C".
        if(selectedTicketProducts.getWebStoreId() == WebStoreId.SHDR_MOBILE) {
            return String.format("%1$sA:%2$sC:%3$sS",
                    selectedTicketProducts.getNumberOfAdultTickets(),
                    selectedTicketProducts.getNumberOfChildTickets(),
                    selectedTicketProducts.getNumberOfSeniorTickets());
        }else {
            return String.format("%1$sA:%2$sC",
                    selectedTicketProducts.getNumberOfAdultTickets(),
                    selectedTicketProducts.getNumberOfChildTickets());
        }
    }
}
