/*
 * Builds one CalendarLegend view for each entry of a caller-supplied insertion-ordered map and
 * appends it to a ViewGroup. showLegend does the shared work of icon size, tier tag, text style
 * and drawable. The abstract show method decides the value text for each entry except the one
 * keyed "UNAVAILABLE". A static table maps every TicketTierName to a string resource.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.fragment.strategies;

import android.view.Gravity;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.evtetec.pelretia.base_sales_ui_lib.product.manager.TicketSelectionCalendarLegend;
import com.evtetec.pelretia.base_sales_ui_lib.views.CalendarLegend;
import com.evtetec.pelretia.dated_ticket_sales_ui.R;
import com.evtetec.pelretia.ticket_sales_lib.business.tiers.TicketTierName;
import com.google.common.collect.Maps;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseLegendStrategy {

    /**
     * Built once at class load. If the completeness check throws, the class fails to initialize.
     */
    private static final EnumMap<TicketTierName, Integer> TICKET_TIER_NAME_TO_NAME_RESOURCE_ID_MAP = createTicketTierNameToNameResourceIdMap();
    private LinkedHashMap<String, TicketSelectionCalendarLegend> legendsToResourceMap;

    private static EnumMap<TicketTierName, Integer> createTicketTierNameToNameResourceIdMap() {
        EnumMap<TicketTierName, Integer> map = Maps.newEnumMap(TicketTierName.class);
        map.put(TicketTierName.VALUE, R.string.ticket_sales_for_tier_regular);
        map.put(TicketTierName.REGULAR, R.string.ticket_sales_for_tier_peak);
        map.put(TicketTierName.PEAK, R.string.ticket_sales_for_tier_super_peak);
        map.put(TicketTierName.DISABLED, R.string.ticket_sales_for_unavailable_day_title);

        // An EnumMap holds one entry per distinct key, so equal sizes prove every tier is mapped.
        // Adding a constant without a put above fails here.
        if (TicketTierName.values().length != map.size()) {
            throw new IllegalStateException("Not all tiers are mapped for resources.");
        }
        return map;
    }

    public BaseLegendStrategy(LinkedHashMap<String, TicketSelectionCalendarLegend> map) {
        this.legendsToResourceMap = map;
    }

    public int getTierResourcePerTierName (TicketTierName name) {
        return TICKET_TIER_NAME_TO_NAME_RESOURCE_ID_MAP.get(name);
    }

    public void showLegend(final ViewGroup viewGroup) {
        // Legends are added in the map's insertion order. Existing children of viewGroup are kept.
        for (Map.Entry<String, TicketSelectionCalendarLegend> legendEntry : legendsToResourceMap.entrySet()) {
            CalendarLegend legend = new CalendarLegend(viewGroup.getContext(), null);
            TicketSelectionCalendarLegend ticketSelectionCalendarLegend = legendEntry.getValue();
            int dimension = viewGroup.getResources().getDimensionPixelSize(R.dimen.calendar_legend_square_size);
            legend.setLegendIconSize(dimension, dimension);
            // The tag falls back to DISABLED's name when no guest-facing tier name is present.
            // Enum.valueOf then needs an exact constant name, such as "PEAK", or it throws
            // IllegalArgumentException.
            String legendViewTag = legendEntry.getValue().getGuestFacingTierName().isPresent() ?
                    legendEntry.getValue().getGuestFacingTierName().get() : TicketTierName.DISABLED.name();
            legend.setTag(TicketTierName.valueOf(TicketTierName.class, legendViewTag));
            legend.setLegendName("");
            legend.setLegendValueTextAppearance(R.style.Avenir_Roman_C2_D_Bold);
            legend.setLegendValueGravity(Gravity.CENTER);
            // Only the exact key "UNAVAILABLE" skips show and receives the disabled-day text.
            if (!legendEntry.getKey().equals("UNAVAILABLE")) {
                show(legend, ticketSelectionCalendarLegend);
            } else {
                //unavailable
                legend.setLegendValue(getTierResourcePerTierName(TicketTierName.DISABLED));
            }
            legend.setLegendIcon(ContextCompat.getDrawable(viewGroup.getContext(), ticketSelectionCalendarLegend.getDrawableResourceId()));
            viewGroup.addView(legend);
        }
    }

    /**
     * Sets the value text; runs after size, tag and style are applied and before the icon is
     * added.
     */
    abstract void show(CalendarLegend legend, TicketSelectionCalendarLegend ticketSelectionCalendarLegend);

}
