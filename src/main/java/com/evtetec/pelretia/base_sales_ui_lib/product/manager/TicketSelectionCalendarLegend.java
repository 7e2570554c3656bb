/*
 * Holds the data for one entry in the calendar legend: a drawable, an optional tier name, an
 * optional starting price and a benchmark flag. Instances come only from the two static factories,
 * which pick the drawable by index into a fixed list of four backgrounds. The first three are for
 * selectable dated tickets and the last is for unavailable dates. Missing names or prices are
 * exposed as absent Optionals rather than nulls.
 */
package com.evtetec.pelretia.base_sales_ui_lib.product.manager;

import com.evtetec.pelretia.base_sales_ui_lib.R;
import com.evtetec.pelretia.ticket_sales_base_lib.business.Price;
import com.evtetec.pelretia.ticket_sales_lib.business.tiers.TicketTierName;
import com.google.common.base.Optional;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

/**
 * This class is a structured data object for binding data to the Ticket Selection Calendar
 * widget legend panel at the bottom of the main calendar.  The data contained within this object
 * dictates what will be presented to the user at the bottom of the calendar component in the UI.
 * This Legend class favors immutability, but does not enforce it.
 */
public class TicketSelectionCalendarLegend {

    /**
     * Keyed by tier name with one background per tier; the DISABLED tier gets the plain value
     * background rather than a selector.
     */
    private static final EnumMap<TicketTierName, ResourceBundle> TICKET_TIER_NAME_TO_RESOURCE_ID_MAP = createTicketTierNameToResourceIdMap();
    /**
     * Order matters: indexes 0, 1 and 2 are the value, regular and peak selectors and index 3 is
     * the unavailable background, which the factories rely on.
     */
    private static final List<ResourceBundle> DATED_TICKETS_RESOURCE_LIST = createDatedTicketsResourceList();

    private final ResourceBundle resourceBundle;
    private final String tierName;
    private final Price startingFromPrice;
    /**
     * Not final because only the four-argument constructor sets it; legends built through the
     * three-argument path keep false.
     */
    private boolean isBenchmarkPrice;

    private static EnumMap<TicketTierName, ResourceBundle> createTicketTierNameToResourceIdMap() {
        EnumMap<TicketTierName, ResourceBundle> ticketTierNameToResourceBundleMap = Maps.newEnumMap(TicketTierName.class);
        ticketTierNameToResourceBundleMap.put(TicketTierName.VALUE, new ResourceBundle(R.drawable.ts_value_legend_background_selector));
        ticketTierNameToResourceBundleMap.put(TicketTierName.REGULAR, new ResourceBundle(R.drawable.ts_regular_legend_background_selector));
        ticketTierNameToResourceBundleMap.put(TicketTierName.PEAK, new ResourceBundle(R.drawable.ts_peak_legend_background_selector));
        ticketTierNameToResourceBundleMap.put(TicketTierName.DISABLED, new ResourceBundle(R.drawable.ts_value_legend_background));
        // Comparing counts catches a tier constant with no put above, and class initialization
        // then fails with IllegalStateException.
        if (TicketTierName.values().length != ticketTierNameToResourceBundleMap.size()) {
            throw new IllegalStateException("Not all tiers are mapped for resources.");
        }
        return ticketTierNameToResourceBundleMap;
    }

    private static List<ResourceBundle> createDatedTicketsResourceList() {
        List<ResourceBundle> ticketDateResourceList = new ArrayList<>();
        ticketDateResourceList.add(new ResourceBundle(R.drawable.ts_value_legend_background_selector));
        ticketDateResourceList.add(new ResourceBundle(R.drawable.ts_regular_legend_background_selector));
        ticketDateResourceList.add(new ResourceBundle(R.drawable.ts_peak_legend_background_selector));
        ticketDateResourceList.add(new ResourceBundle(R.drawable.ts_unavailable_legend_background));
        return ticketDateResourceList;
    }

    private TicketSelectionCalendarLegend(int drawableResourceId, String tierName, Price startingFromPrice) {
        // The first argument is used as an index into the list, not as a resource ID; an index
        // outside 0 to 3 throws IndexOutOfBoundsException.
        this.resourceBundle = DATED_TICKETS_RESOURCE_LIST.get(drawableResourceId);
        this.tierName = tierName;
        this.startingFromPrice = startingFromPrice;
    }

    private TicketSelectionCalendarLegend(int drawableResourceId, String tierName, Price startingFromPrice, boolean isBenchmarkPrice) {
        this(drawableResourceId, tierName, startingFromPrice);
        this.isBenchmarkPrice = isBenchmarkPrice;
    }

    /**
     * This method restricts the drawable resource index to ensure that disabled days are never possible at this point.
     * Returns null when the index is out of range.
     */
    public static TicketSelectionCalendarLegend createDatedTicketCalendarLegend(int drawableResourceId, String tierName, Price startingFromPrice, boolean isBenchmarkPrice) {
        // The upper check uses size()-1, so with four entries only 0, 1 and 2 pass; for example 3
        // >= 3 returns null, and any negative index does too.
        if (drawableResourceId < 0 || drawableResourceId >= DATED_TICKETS_RESOURCE_LIST.size()-1) {
            return null;
        }
        return new TicketSelectionCalendarLegend(drawableResourceId, tierName, startingFromPrice, isBenchmarkPrice);
    }

    public static TicketSelectionCalendarLegend createUnavailableDatedTicketLegend(String tierName, Price startingFromPrice) {
        // Always uses the last index, 3 with the current list, so any added entries must keep the
        // unavailable background last.
        return new TicketSelectionCalendarLegend(DATED_TICKETS_RESOURCE_LIST.size()-1, tierName, startingFromPrice);
    }

    /**
     * Returns the drawable resource ID stored in the bundle, not the index the factories take.
     */
    public Integer getDrawableResourceId() {
        return resourceBundle.getDrawableResourceId();
    }

    public Optional<String> getGuestFacingTierName() {
        return Optional.fromNullable(tierName);
    }

    public Optional<Price> getStartingFromPrice() {
        return Optional.fromNullable(startingFromPrice);
    }

    public boolean isBenchmarkPrice() {
        return isBenchmarkPrice;
    }

    private static final class ResourceBundle {

        /**
         * Boxed Integer holding an R.drawable ID.
         */
        private final Integer drawableResourceId;

        private ResourceBundle(Integer drawableResourceId) {
            this.drawableResourceId = drawableResourceId;
        }

        private Integer getDrawableResourceId() {
            return drawableResourceId;
        }

    }
}
