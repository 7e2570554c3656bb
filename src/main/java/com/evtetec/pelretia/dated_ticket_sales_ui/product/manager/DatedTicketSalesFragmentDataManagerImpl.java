/*
 * Loads dated ticket products for the sales screen and turns them into calendar display data.
 * loadTicketSalesFragmentData refreshes the remoteConfig field and then fetches products through
 * the assembler client. getDisplayPriceMap later reads that field to flag each display price as a
 * benchmark or not. The flagged map feeds sortDisplayPrices, which ranks price ids by value within
 * each flag, and those ranks choose tier names for the legends, the resource bundles and, through
 * getLegendStrategy, the legend style. Every method that takes a TicketProductServiceResponse
 * casts it to DatedTicketProductServiceResponseImpl, so it must be that implementation, as built
 * by getTicketProducts.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.product.manager;

import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.base_sales_ui_lib.TicketSalesConstants;
import com.evtetec.pelretia.base_sales_ui_lib.manager.TicketSalesFragmentDataEvent;
import com.evtetec.pelretia.base_sales_ui_lib.product.manager.TicketSelectionCalendarLegend;
import com.evtetec.pelretia.commons.config.api.RemoteConfigApiClient;
import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.dated_ticket_sales_ui.fragment.strategies.BaseLegendStrategy;
import com.evtetec.pelretia.dated_ticket_sales_ui.fragment.strategies.PriceDisplayForLegendStrategy;
import com.evtetec.pelretia.dated_ticket_sales_ui.fragment.strategies.TierDisplayForLegendStrategy;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.ticket_sales_base_lib.business.DestinationId;
import com.evtetec.pelretia.ticket_sales_base_lib.business.Price;
import com.evtetec.pelretia.ticket_sales_base_lib.business.TicketSalesFragmentDataRequestParameters;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.AffiliationType;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.ProductCategoryDetails;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.TicketProductParameters;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.TicketProductServiceResponse;
import com.evtetec.pelretia.ticket_sales_lib.business.tiers.TicketTierName;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.product.assemblerapi.model.DiscountGroup;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.product.assemblerapi.model.DiscountGroupForCalendarsMap;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.product.lexvasapi.LexAssemblerApiClient;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.inject.Inject;

/**
 * This data managers role is to call services and glean the basic
 * information needed to populate the fragment.
 */
public class DatedTicketSalesFragmentDataManagerImpl implements DatedTicketSalesFragmentDataManager {

    private final RemoteConfigApiClient remoteConfigApiClient;
    /**
     * Source of the dated ticket products; getTicketProducts is its only caller here.
     */
    private final LexAssemblerApiClient lexAssemblerApiClient;

    /**
     * Fetched on each load. When null, getTicketSalesPriceBenchmarks returns null and every
     * display price is then treated as a benchmark price.
     */
    private RemoteConfig remoteConfig;
    /**
     * Reports the exceptions caught while loading products, after they are logged.
     */
    private final CrashHelper crashHelper;

    /**
     * Built through Dagger injection; the factory supplies one instance of each dependency.
     */
    @Inject
    public DatedTicketSalesFragmentDataManagerImpl(final RemoteConfigApiClient remoteConfigApiClient,
                                                   final LexAssemblerApiClient lexAssemblerApiClient,
                                                   final CrashHelper crashHelper) {
        this.lexAssemblerApiClient = lexAssemblerApiClient;
        this.remoteConfigApiClient = remoteConfigApiClient;
        this.crashHelper = crashHelper;
    }

    /**
     * The event carries the request id and is always returned, holding either the wrapped product
     * response or the exception that stopped the load.
     */
    @Override
    public TicketSalesFragmentDataEvent loadTicketSalesFragmentData(final TicketSalesFragmentDataRequestParameters ticketSalesFragmentDataRequestParameters) {
        final TicketSalesFragmentDataEvent ticketSalesFragmentDataEvent = new TicketSalesFragmentDataEvent(ticketSalesFragmentDataRequestParameters.getRequestId());

        // The price benchmarks come from the remote configuration. A failed fetch keeps the last
        // one, and the products still load.
        try {
            // Only IOException is swallowed; any other exception from the config fetch leaves this
            // method before products are requested.
            remoteConfig = remoteConfigApiClient.fetchConfiguration();
        } catch (final IOException ignored) {
        }

        // Any failure while fetching or wrapping products is logged, reported and stored on the
        // event instead of being thrown.
        try {
            final TicketProductServiceResponse ticketProductServiceResponse = getTicketProducts(ticketSalesFragmentDataRequestParameters);

            ticketSalesFragmentDataEvent.setResult(ticketProductServiceResponse);
        } catch (final Exception exception) {
            DLog.e(exception, "Could not parse ticket product response");
            crashHelper.logHandledException(exception);
            ticketSalesFragmentDataEvent.setException(exception);
        }
        return ticketSalesFragmentDataEvent;
    }

    /**
     * Returns null until a configuration has been fetched, otherwise whatever list that
     * configuration holds.
     */
    private List<String> getTicketSalesPriceBenchmarks() {
        List<String> ticketSalesPriceBenchmarkList = null;
        if (remoteConfig != null) {
            ticketSalesPriceBenchmarkList = remoteConfig.getValues().getTicketSalesPriceBenchmarks();
        }
        return ticketSalesPriceBenchmarkList;
    }

    /**
     * Asks the assembler client for products using the request's category, store, affiliation,
     * destination, sellable-on date and session, the fallback day count and a Calendar set to now
     * in the device's default time zone. The result is wrapped so the other methods can cast it
     * back.
     */
    private TicketProductServiceResponse getTicketProducts(final TicketSalesFragmentDataRequestParameters ticketSalesFragmentDataRequestParameters) throws IOException {
        final ProductCategoryDetails productCategoryDetails = ticketSalesFragmentDataRequestParameters.getProductCategory();
        final WebStoreId webStoreId = ticketSalesFragmentDataRequestParameters.getWebStoreId();
        final DestinationId destinationId = ticketSalesFragmentDataRequestParameters.getDestinationId();
        final AffiliationType affiliationType = ticketSalesFragmentDataRequestParameters.getAffiliationType();
        final String deviceSessionId = ticketSalesFragmentDataRequestParameters.getSessionId();
        final Calendar sellableOnDate = ticketSalesFragmentDataRequestParameters.getSellableOnDate();
        final String versionName = ticketSalesFragmentDataRequestParameters.getAppVersionName();
        Integer numberOfDaysToGet = TicketSalesConstants.FALLBACK_NUMBER_OF_DAYS_REQUESTED_FOR_DATED_TICKETS;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());

        return new DatedTicketProductServiceResponseImpl(lexAssemblerApiClient.getDatedTicketProducts(productCategoryDetails, numberOfDaysToGet, webStoreId, affiliationType, destinationId, sellableOnDate, calendar, deviceSessionId));
    }

    /**
     * Returns the discount group calendar map of the given dated ticket response.
     */
    @Override
    public Optional<DiscountGroupForCalendarsMap.DiscountGroupCalendarMap> getCalendarForDatedTickets(final TicketProductServiceResponse response) {
        Preconditions.checkNotNull(response, "response must not be null");
        // Throws ClassCastException if the response is any other TicketProductServiceResponse
        // implementation.
        DatedTicketProductServiceResponseImpl implementation = (DatedTicketProductServiceResponseImpl) response;
        return implementation.getDiscountGroupCalendarMap();
    }

    /**
     * Rekeys the response's display prices by DisplayPriceKey. A price is flagged as a benchmark
     * when no benchmark list is loaded, or when the string form of its BigDecimal value is in the
     * list.
     */
    @Override
    public Map<DisplayPriceKey, Price> getDisplayPriceMap(final TicketProductServiceResponse response) {
        Preconditions.checkNotNull(response, "response must not be null");
        DatedTicketProductServiceResponseImpl implementation = (DatedTicketProductServiceResponseImpl) response;
        final List<String> ticketSalesPriceBenchmarks = getTicketSalesPriceBenchmarks();
        final Map<DisplayPriceKey, Price> displayPriceMap = Maps.newHashMap();
        for (Map.Entry<String, Price> entry : implementation.getDisplayPriceMap().entrySet()) {
            final String displayPriceKey = entry.getKey();
            final Price price = entry.getValue();
            // The match is exact on the string, scale included, so a value of 49.00 matches
            // "49.00" but not "49".
            final DisplayPriceKey key = new DisplayPriceKey(null == ticketSalesPriceBenchmarks || ticketSalesPriceBenchmarks.contains(price.getValue().toString()),
                    displayPriceKey);
            displayPriceMap.put(key, price);
        }
        return displayPriceMap;
    }

    /**
     * Builds the legends in display order: benchmark ids from cheapest to dearest, then
     * non-benchmark ids the same way, then an UNAVAILABLE entry. Both groups start at tier
     * position 0, so the cheapest benchmark price and the cheapest non-benchmark price share a
     * tier name. An id found in both groups keeps its first position, but the later put replaces
     * its legend.
     */
    @Override
    public LinkedHashMap<String, TicketSelectionCalendarLegend> getAvailableDatedCalendarLegend(Map<DisplayPriceKey, Price> displayPriceMap) {
        final LinkedHashMap<String, TicketSelectionCalendarLegend> legendMap;
        legendMap = Maps.newLinkedHashMap();

        putPriceIdsToCalendarLegendMap(true, legendMap, displayPriceMap);
        putPriceIdsToCalendarLegendMap(false, legendMap, displayPriceMap);

        legendMap.put("UNAVAILABLE", TicketSelectionCalendarLegend.createUnavailableDatedTicketLegend(
                TicketTierName.DISABLED.name(), null));

        return legendMap;
    }

    /**
     * Adds one legend for each price id of the chosen group, in ascending price order, and the
     * rank of each id picks its tier.
     */
    private void putPriceIdsToCalendarLegendMap(Boolean isBenchmarkPrice, LinkedHashMap<String, TicketSelectionCalendarLegend> legendMap, Map<DisplayPriceKey, Price> displayPriceMap) {
        Map<Boolean, List<String>> pricesById = sortDisplayPrices(displayPriceMap);
        List<String> prices = pricesById.get(isBenchmarkPrice);
        for (int i = 0; i < prices.size(); i++) {
            String disPriceKey = prices.get(i);
            Price price = null;
            // DisplayPriceKey has no equals or hashCode of its own, so the price is found by
            // scanning the keys for a matching id. The last match in the map's iteration order
            // wins.
            for (DisplayPriceKey key : displayPriceMap.keySet()) {
                if (key.getDisplayPriceKey().equals(disPriceKey)) {
                    price = displayPriceMap.get(key);
                }
            }
            // Ranks past the second-to-last tier index reuse that index, so the last
            // TicketTierName is never chosen here. With five tier names, ranks 0 to 5 give
            // positions 0, 1, 2, 3, 3, 3.
            final int pricePosition = Math.min(i, TicketTierName.values().length - 2);
            final TicketTierName ticketTierName = TicketTierName.values()[pricePosition];
            final TicketSelectionCalendarLegend datedCalendarLegend = TicketSelectionCalendarLegend.createDatedTicketCalendarLegend(pricePosition,
                    ticketTierName.name(), price, isBenchmarkPrice);


            // The factory may return null, and the id then gets no legend.
            if (null != datedCalendarLegend) {
                legendMap.put(prices.get(i), datedCalendarLegend);
            }
        }
    }

    /**
     * Creates a map keyed with boolean to represent if it is benchmark price or not.
     * The value will be a list of ids sorted by price in smallest to largest order
     * @return a map with prices id's ordered by its price from smallest to largest
     */
    private Map<Boolean, List<String>> sortDisplayPrices(Map<DisplayPriceKey, Price> displayPriceMap) {
        final List<String> priceBenchmarkIds = sortDisplayPrices(displayPriceMap, true);
        final List<String> priceNoBenchmarkIds = sortDisplayPrices(displayPriceMap, false);
        final Map<Boolean, List<String>> pricesById = Maps.newHashMap();
        pricesById.put(true, priceBenchmarkIds);
        pricesById.put(false, priceNoBenchmarkIds);
        return pricesById;
    }

    /**
     * This sorts the provided display prices into a list of ids sorted in order of theirs prices natural order
     * @return a list of ids of the prices based on displayPrices provided and fully sorted
     */
    private List<String> sortDisplayPrices(final Map<DisplayPriceKey, Price> displayPriceMap, final boolean isBenchmark) {
        // Keys the TreeMap by Price, compared on its BigDecimal value with null values last.
        // Prices of equal value count as one key, so only the id put last among them survives. For
        // example, ids A and B both priced 25.00 (or 25.0 and 25.00) leave a single id in the
        // list.
        final SortedMap<Price, String> priceBenchmarks = new TreeMap<>(new Comparator<Price>() {
            @Override
            public int compare(final Price o1, final Price o2) {
                BigDecimal value1 = o1.getValue();
                BigDecimal value2 = o2.getValue();
                return Ordering.natural().nullsLast().compare(value1, value2);
            }
        });
        for (Map.Entry<DisplayPriceKey, Price> pair : displayPriceMap.entrySet()) {
            // Only entries whose flag matches isBenchmark are ranked.
            if (isBenchmark == pair.getKey().isBenchmarkPrice()) {
                priceBenchmarks.put(pair.getValue(), pair.getKey().getDisplayPriceKey());
            }
        }
        final List<String> list = new ArrayList<>();
        // TreeMap values come out in ascending key order, which gives ids from cheapest to
        // dearest.
        list.addAll(priceBenchmarks.values());
        return list;
    }

    /**
     * Finds the ticket products for the given calendarDate date in the DiscountGroupCalendarMap
     *
     * @return an empty list if the response has no calendar map OR any selected ticket type or total is unavailable.
     */
    @Override
    public ImmutableList<SelectedTicketProducts> getSelectedDatedTicketProducts(TicketProductParameters ticketProductParameters,
                                                                                TicketProductServiceResponse response, Calendar calendarDate) {
        Preconditions.checkNotNull(response, "response must not be null");
        Preconditions.checkNotNull(ticketProductParameters, "parameters must not be null");
        Preconditions.checkNotNull(calendarDate, "selectedDate must not be null");

        DatedTicketProductServiceResponseImpl implementation = (DatedTicketProductServiceResponseImpl) response;
        //Prepare tickets to add.
        ImmutableList.Builder<SelectedTicketProducts> selectedTicketsDatesBuilder = new ImmutableList.Builder<>();

        Optional<DiscountGroupForCalendarsMap.DiscountGroupCalendarMap> discountGroupCalendarMap = implementation.getDiscountGroupCalendarMap();
        if (!discountGroupCalendarMap.isPresent()) {
            return ImmutableList.of();
        }
        DiscountGroup selectedDiscountGroup = discountGroupCalendarMap.get().get(calendarDate);
        // A date missing from the calendar map leaves the builder empty, so an empty list is
        // returned.
        if (null != selectedDiscountGroup) {
            // One selection is gathered for each day count that the date's discount group offers.
            for (Integer numberOfDays : selectedDiscountGroup.getNumDays()) {
                final SelectedTicketProducts selectedTickets = implementation.getSelectedTicketProducts(ticketProductParameters, calendarDate, numberOfDays);
                // A null selection ends the loop but keeps the selections already gathered.
                if (null == selectedTickets) {
                    break; // No selected tickets, so bail
                }

                // An age group counts as available when none of its tickets are requested (count
                // zero or less) or when it has an ATS code.
                boolean adultSelectionAvailable = (ticketProductParameters.getNumAdultTickets() <= 0 || selectedTickets.getAdultATSCode().isPresent());
                boolean childSelectionAvailable = (ticketProductParameters.getNumChildTickets() <= 0 || selectedTickets.getChildATSCode().isPresent());
                boolean seniorSelectionAvailable = (ticketProductParameters.getNumSeniorTickets() <= 0 || selectedTickets.getSeniorATSCode().isPresent());
                boolean allAgesSelectionAvailable = (ticketProductParameters.getNumAllAgesTickets() <= 0 || selectedTickets.getAllAgesATSCode().isPresent());

                boolean totalsPresent = selectedTickets.getCombinedTotal().isPresent();

                selectedTicketsDatesBuilder.add(selectedTickets);

                // A requested age group without a code, or a missing combined total, discards
                // every selection gathered so far.
                if (!adultSelectionAvailable || !childSelectionAvailable || !seniorSelectionAvailable || !allAgesSelectionAvailable || !totalsPresent) {
                    return ImmutableList.of();
                }
            }
        }
        return selectedTicketsDatesBuilder.build();
    }

    @Override
    public BaseLegendStrategy getLegendStrategy(TicketProductServiceResponse response) {
        // Splits the legends other than UNAVAILABLE by their benchmark flag.
        final LinkedHashMap<String, TicketSelectionCalendarLegend> legendMap = getAvailableDatedCalendarLegend(getDisplayPriceMap(response));
        LinkedHashMap<String, TicketSelectionCalendarLegend> benchmarkLegendMap = Maps.newLinkedHashMap();
        LinkedHashMap<String, TicketSelectionCalendarLegend> nonBenchmarkLegendMap = Maps.newLinkedHashMap();
        boolean hasBenchmarks = false;
        boolean hasNoBenchmarks = false;
        for (Map.Entry<String, TicketSelectionCalendarLegend> pair : legendMap.entrySet()) {
            if (!pair.getKey().equals("UNAVAILABLE")) {
                TicketSelectionCalendarLegend legend = pair.getValue();
                if (legend.isBenchmarkPrice()) {
                    hasBenchmarks = true;
                    benchmarkLegendMap.put(pair.getKey(), pair.getValue());
                } else {
                    hasNoBenchmarks = true;
                    nonBenchmarkLegendMap.put(pair.getKey(), pair.getValue());
                }
            }
        }
        // The larger group wins, and a tie goes to the non-benchmark group. For example, 3
        // benchmark and 2 non-benchmark legends pick the benchmark map, while 2 and 2 pick the
        // non-benchmark one.
        final LinkedHashMap<String, TicketSelectionCalendarLegend> selectedLegendMap = nonBenchmarkLegendMap.size() >= benchmarkLegendMap.size() ?
                nonBenchmarkLegendMap : benchmarkLegendMap;

        // Tiers are shown only when both groups exist, and then only the chosen group plus
        // UNAVAILABLE is kept. With a single group, the whole map, UNAVAILABLE included, goes to
        // the price display.
        if (hasBenchmarks && hasNoBenchmarks) {
            // display tiers in legend
            selectedLegendMap.put("UNAVAILABLE",
                    legendMap.get("UNAVAILABLE"));
            return new TierDisplayForLegendStrategy(selectedLegendMap);
        } else {
            // display prices in legend
            return new PriceDisplayForLegendStrategy(legendMap);
        }
    }

    /**
     * Both noCache and preload always throw UnsupportedOperationException when called on this
     * class.
     */
    @Override
    public DatedTicketSalesFragmentDataManager noCache() {
        throw new UnsupportedOperationException("Should be handled by proxy");
    }

    @Override
    public DatedTicketSalesFragmentDataManager preload() {
        throw new UnsupportedOperationException("Should be handled by proxy");
    }

    /**
     * Maps each price id to a resource bundle by the same rank rule as the legends, and maps
     * UNAVAILABLE to the last bundle of a freshly created list.
     */
    @Override
    public Map<String, DatedCalendarResourceBundle> getAvailableDatedCalendarResources(Map<DisplayPriceKey, Price> displayPriceMap) {
        Preconditions.checkNotNull(displayPriceMap, "response must not be null");
        final Map<String, DatedCalendarResourceBundle> priceIdToBundleMap;
        priceIdToBundleMap = Maps.newHashMap();
        final List<DatedCalendarResourceBundle> resourceBundles = DatedCalendarResourceBundle.createResourceBundleList();

        // Non-benchmark ids are put second, so an id found in both groups ends with its
        // non-benchmark bundle.
        putPriceIdToAvailableDatedCalendarResources(true, priceIdToBundleMap, displayPriceMap);
        putPriceIdToAvailableDatedCalendarResources(false, priceIdToBundleMap, displayPriceMap);

        priceIdToBundleMap.put("UNAVAILABLE", resourceBundles.get(resourceBundles.size() - 1));

        return priceIdToBundleMap;
    }

    private void putPriceIdToAvailableDatedCalendarResources(Boolean isBenchmarkPrice, Map<String, DatedCalendarResourceBundle> priceIdToBundleMap, Map<DisplayPriceKey, Price> displayPriceMap) {
        final List<DatedCalendarResourceBundle> datedCalendarResourceBundles = DatedCalendarResourceBundle.createResourceBundleList();
        Map<Boolean, List<String>> pricesById = sortDisplayPrices(displayPriceMap);
        List<String> prices = pricesById.get(isBenchmarkPrice);
        for (int i = 0; i < prices.size(); i++) {
            final int pricePosition = Math.min(i, TicketTierName.values().length - 2);
            // The rank is clamped as for the tier names, so bundle positions stop at the
            // TicketTierName count minus two.
            final DatedCalendarResourceBundle datedCalendarResourceBundle = datedCalendarResourceBundles.get(pricePosition);
            priceIdToBundleMap.put(prices.get(i), datedCalendarResourceBundle);
        }
    }
}
