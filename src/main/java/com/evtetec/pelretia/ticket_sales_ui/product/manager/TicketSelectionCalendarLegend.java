/*
 * Builds the legend entries shown beside a ticket-selection calendar, each pairing a drawable
 * resource id with an optional guest-facing tier name and an optional starting price. Tier-based
 * legends look up their drawable in a static map keyed by tier name, while dated-ticket legends
 * pick one by position from a static list whose last entry is kept for the unavailable legend. The
 * drawable wrapper is a private nested class created only while the static fields initialize, so
 * both lookups are fixed once the class loads.
 */
package com.evtetec.pelretia.ticket_sales_ui.product.manager;

import com.evtetec.pelretia.ticket_sales_lib.business.Price;
import com.evtetec.pelretia.ticket_sales_lib.business.tiers.TicketTierName;
import com.evtetec.pelretia.ticket_sales_ui.R;
import com.google.common.base.Optional;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

public class TicketSelectionCalendarLegend {

    /**
     * Filled once at class load; if the builder's completeness check throws, class initialization
     * fails and no legend can be created.
     */
    private static final EnumMap<TicketTierName, ResourceBundle> TICKET_TIER_NAME_TO_RESOURCE_ID_MAP =
            createTicketTierNameToResourceIdMap();

    private static EnumMap<TicketTierName, ResourceBundle> createTicketTierNameToResourceIdMap() {
        EnumMap<TicketTierName, ResourceBundle> ticketTierNameToResourceBundleMap =
                Maps.newEnumMap(TicketTierName.class);

        ticketTierNameToResourceBundleMap.put(TicketTierName.VALUE,
                new ResourceBundle(R.drawable.ts_value_legend_background_selector));

        ticketTierNameToResourceBundleMap.put(TicketTierName.REGULAR,
                new ResourceBundle(R.drawable.ts_regular_legend_background_selector));

        ticketTierNameToResourceBundleMap.put(TicketTierName.PEAK,
                new ResourceBundle(R.drawable.ts_peak_legend_background_selector));

        ticketTierNameToResourceBundleMap.put(TicketTierName.DISABLED,
                new ResourceBundle(R.drawable.ts_value_legend_background));

        // An EnumMap holds at most one entry per constant, so equal sizes mean each tier has a
        // drawable; adding a tier without a matching put makes this throw.
        if (TicketTierName.values().length != ticketTierNameToResourceBundleMap.size()) {
            throw new IllegalStateException("Not all tiers are mapped for resources.");
        }

        return ticketTierNameToResourceBundleMap;
    }

    /**
     * Order matters: indices 0 to 2 are the available legends chosen by position, and the final
     * index is the unavailable one.
     */
    private static final List<ResourceBundle> DATED_TIKETS_RESOURCE_LIST = createDatedTicketsResourceList();

    private static List<ResourceBundle> createDatedTicketsResourceList() {
        List<ResourceBundle> datedTicketsResourceBundleList = new ArrayList<>();

        // Available values
        datedTicketsResourceBundleList.add(new ResourceBundle(R.drawable.ts_value_legend_background_selector));

        datedTicketsResourceBundleList.add(new ResourceBundle(R.drawable.ts_regular_legend_background_selector));

        datedTicketsResourceBundleList.add(new ResourceBundle(R.drawable.ts_peak_legend_background_selector));

        // Unavailable legend, always the last entry
        datedTicketsResourceBundleList.add(new ResourceBundle(R.drawable.ts_unavailable_legend_background));

        return datedTicketsResourceBundleList;
    }

    private final ResourceBundle resourceBundle;

    private final String tierName;
    private final Price startingFromPrice;

    public TicketSelectionCalendarLegend(TicketTierName tierName, String guestFacingTierName, Price startingFromPrice) {
        // A null tier yields a null bundle, so getDrawableResourceId would then throw
        // NullPointerException.
        this.resourceBundle = TICKET_TIER_NAME_TO_RESOURCE_ID_MAP.get(tierName);
        this.tierName = guestFacingTierName;
        this.startingFromPrice = startingFromPrice;
    }

    private TicketSelectionCalendarLegend(int position, String guestFacingTierName, Price startingFromPrice) {
        this.resourceBundle = DATED_TIKETS_RESOURCE_LIST.get(position);
        this.tierName = guestFacingTierName;
        this.startingFromPrice = startingFromPrice;
    }

    public static TicketSelectionCalendarLegend createDatedTicketCalendarLegend(int position, String guestFacingTierName, Price startingFromPrice) {
        // The last entry is reserved for the unavailable legend
        boolean validPosition = position >= 0 && position < DATED_TIKETS_RESOURCE_LIST.size()-1;
        // Out-of-range input gives null rather than an exception; with four entries, positions 0,
        // 1 and 2 are accepted while 3 and -1 return null, so callers must check the result.
        return validPosition ? new TicketSelectionCalendarLegend(position, guestFacingTierName, startingFromPrice) : null;
    }

    public static TicketSelectionCalendarLegend createUnavailableDatedTicketLegend(String guestFacingTierName,
                                                                                   Price startingFromPrice) {
        // Index size-1, which is 3 with the current list, is the one slot the positional factory
        // refuses to hand out.
        return new TicketSelectionCalendarLegend(DATED_TIKETS_RESOURCE_LIST.size()-1, guestFacingTierName,
                startingFromPrice);
    }

    public Integer getDrawableResourceId() {
        return resourceBundle.getDrawableResourceId();
    }

    /**
     * Both getters wrap in Optional because either value may have been passed to a constructor as
     * null.
     */
    public Optional<String> getGuestFacingTierName() {
        return Optional.fromNullable(tierName);
    }

    public Optional<Price> getStartingFromPrice() {
        return Optional.fromNullable(startingFromPrice);
    }

    /**
     * Bundles are shared by every legend of the same tier or position, since only the static
     * builders create them.
     */
    private static final class ResourceBundle {
        private final Integer drawableResourceId;

        private ResourceBundle(Integer drawableResourceId) {
            this.drawableResourceId = drawableResourceId;
        }

        private Integer getDrawableResourceId() {
            return drawableResourceId;
        }
    }
}
