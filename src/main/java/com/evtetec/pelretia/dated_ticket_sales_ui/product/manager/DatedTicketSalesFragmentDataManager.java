/*
 * Declares the data operations behind the dated ticket sales screen. These are loading the
 * screen's data, reading the date calendar and display prices from a product service response,
 * building the selected products for a date, and deriving calendar legends and day resources from
 * the display price map.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.product.manager;

import com.evtetec.pelretia.base_sales_ui_lib.manager.TicketSalesFragmentDataEvent;
import com.evtetec.pelretia.base_sales_ui_lib.product.manager.TicketSelectionCalendarLegend;
import com.evtetec.pelretia.dated_ticket_sales_ui.fragment.strategies.BaseLegendStrategy;
import com.evtetec.pelretia.midichlorian.CacheContextModifier;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.ticket_sales_base_lib.business.Price;
import com.evtetec.pelretia.ticket_sales_base_lib.business.TicketSalesFragmentDataRequestParameters;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.TicketProductParameters;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.TicketProductServiceResponse;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.product.assemblerapi.model.DiscountGroupForCalendarsMap;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

public interface DatedTicketSalesFragmentDataManager extends CacheContextModifier<DatedTicketSalesFragmentDataManager> {

  @UIEvent
  TicketSalesFragmentDataEvent loadTicketSalesFragmentData(TicketSalesFragmentDataRequestParameters params);
  
  Optional<DiscountGroupForCalendarsMap.DiscountGroupCalendarMap> getCalendarForDatedTickets(TicketProductServiceResponse ticketProductServiceResponse);

   /**
    * Returns an immutable list, so callers cannot add products to it or remove them from it.
    */
   ImmutableList<SelectedTicketProducts> getSelectedDatedTicketProducts(TicketProductParameters parameters,
                                                                       TicketProductServiceResponse ticketProductServiceResponse,
                                                                       Calendar calendarDate);
  
  Map<DisplayPriceKey, Price> getDisplayPriceMap(TicketProductServiceResponse ticketProductServiceResponse);
  
  BaseLegendStrategy getLegendStrategy(TicketProductServiceResponse ticketProductServiceResponse);
  
  /**
   * Returns a LinkedHashMap, so legend entries keep the order in which they were inserted.
   */
  LinkedHashMap<String, TicketSelectionCalendarLegend> getAvailableDatedCalendarLegend(Map<DisplayPriceKey, Price> displayPriceMap);
  
  /**
   * Takes the same display price map as the legend method and also keys its result by string.
   */
  Map<String, DatedCalendarResourceBundle> getAvailableDatedCalendarResources(Map<DisplayPriceKey, Price> displayPriceMap);
}
