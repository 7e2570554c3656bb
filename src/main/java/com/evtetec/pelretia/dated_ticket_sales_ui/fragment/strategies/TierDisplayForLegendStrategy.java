/*
 * Fills each ordinary legend with a tier label looked up from its guest-facing tier name through
 * the base class's resource table.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.fragment.strategies;

import com.evtetec.pelretia.base_sales_ui_lib.product.manager.TicketSelectionCalendarLegend;
import com.evtetec.pelretia.base_sales_ui_lib.views.CalendarLegend;
import com.evtetec.pelretia.ticket_sales_lib.business.tiers.TicketTierName;

import java.util.LinkedHashMap;

public class TierDisplayForLegendStrategy extends BaseLegendStrategy {

    public TierDisplayForLegendStrategy(LinkedHashMap<String, TicketSelectionCalendarLegend> map) {
        super(map);
    }

    @Override
    void show(CalendarLegend legend, TicketSelectionCalendarLegend ticketSelectionCalendarLegend) {
        // A present name must exactly match a constant, such as "REGULAR", or valueOf throws.
        // Without a name, the literal text "unknown" is shown instead of a resource.
        if (ticketSelectionCalendarLegend.getGuestFacingTierName().isPresent()) {
            legend.setLegendValue(getTierResourcePerTierName(
                    TicketTierName.valueOf(TicketTierName.class, ticketSelectionCalendarLegend.getGuestFacingTierName().get())));
        } else {
            legend.setLegendValue("unknown");
        }
    }
}
