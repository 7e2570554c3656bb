/*
 * Fills each ordinary legend with its starting-from price, formatted with the dagger-mark string
 * appended as extra text.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.fragment.strategies;

import com.evtetec.pelretia.base_sales_ui_lib.product.manager.TicketSelectionCalendarLegend;
import com.evtetec.pelretia.base_sales_ui_lib.utils.DisplayPriceFormatter;
import com.evtetec.pelretia.base_sales_ui_lib.views.CalendarLegend;
import com.evtetec.pelretia.dated_ticket_sales_ui.R;

import java.util.LinkedHashMap;

public class PriceDisplayForLegendStrategy extends BaseLegendStrategy {

    public PriceDisplayForLegendStrategy(LinkedHashMap<String, TicketSelectionCalendarLegend> map) {
        super(map);
    }

    @Override
    void show(CalendarLegend legend, TicketSelectionCalendarLegend ticketSelectionCalendarLegend) {
        // get() is called without a presence check, so every entry other than "UNAVAILABLE" passed
        // to this strategy must carry a starting price.
        legend.setLegendValue(DisplayPriceFormatter.formatDisplayPriceAndExtraText(ticketSelectionCalendarLegend.getStartingFromPrice().get(),
                legend.getResources().getString(R.string.ticket_sales_dagger)));
    }
}
