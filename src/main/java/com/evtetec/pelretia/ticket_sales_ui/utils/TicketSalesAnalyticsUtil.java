/*
 * Turns selected ticket counts and subtotals into analytics strings, and copies the HTTP status
 * code of a failed response into an analytics map. The product string lists adult, child and
 * senior entries in that order, each only when its count is above zero.
 */
package com.evtetec.pelretia.ticket_sales_ui.utils;

import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.ticket_sales_lib.business.Price;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.pelretia.ticket_sales_ui.manager.ResponseEvent;
import com.google.common.base.Optional;

import java.util.Map;

public final class TicketSalesAnalyticsUtil {

  public static String getAnalyticsProductString(final SelectedTicketProducts selectedTicketProducts) {

    StringBuilder productString = new StringBuilder();

    formatProduct( productString,
        selectedTicketProducts.getNumberOfAdultTickets(),
        selectedTicketProducts.getAdultCombinedSubtotal(),
        selectedTicketProducts.getAdultATSCode() );

    formatProduct( productString,
        selectedTicketProducts.getNumberOfChildTickets(),
        selectedTicketProducts.getChildCombinedSubtotal(), selectedTicketProducts.getChildATSCode() );

    formatProduct( productString,
        selectedTicketProducts.getNumberOfSeniorTickets(),
        selectedTicketProducts.getSeniorCombinedSubtotal(), selectedTicketProducts.getSeniorATSCode() );

    return productString.toString();
  }

  private static StringBuilder formatProduct(final StringBuilder productString, int numberOfTickets,
      Optional<Price> subtotal, Optional<String> atsCode) {
    if (numberOfTickets > 0) {
      // The comma goes only between entries, so skipped categories leave no empty segments: 2
      // adults and 1 senior give two entries joined by one comma.
      if (productString.length() > 0) {
        productString.append(",");
      }
      // With code C, 2 tickets and subtotal value V this appends Tix;:::C;2;V, and an absent code
      // or subtotal is formatted as the text null.
      productString.append(String.format("Tix;:::%1$s;%2$s;%3$s", atsCode.orNull(), numberOfTickets,
          subtotal.isPresent() ? subtotal.get().getValue() : null));
    }
    return productString;
  }

  public static void addEventDataToContext(Map<String, Object> analyticsContext, ResponseEvent response) {
    Throwable throwable = response.getThrowable();
    if (throwable != null && throwable instanceof UnSuccessStatusException) {
      analyticsContext.put("error.statuscode", ((UnSuccessStatusException) throwable)
          .getStatusCode());
    }
  }

  public static String getAnalyticsPartyMakeUp(SelectedTicketProducts selectedTicketProducts) {

    // Only the SHDR_MOBILE store adds the senior count: 2 adults, 1 child and 0 seniors give
    // 2A:1C:0S there and 2A:1C elsewhere.
    return selectedTicketProducts.getWebStoreId() == WebStoreId.SHDR_MOBILE
        ? String.format("%1$sA:%2$sC:%3$sS", selectedTicketProducts.getNumberOfAdultTickets(),
            selectedTicketProducts.getNumberOfChildTickets(), selectedTicketProducts.getNumberOfSeniorTickets())
        : String.format("%1$sA:%2$sC", selectedTicketProducts.getNumberOfAdultTickets(),
            selectedTicketProducts.getNumberOfChildTickets());

  }
}
