/*
 * Loads dated price-calendar data through DatedTicketSalesFragmentDataManagerImpl from a
 * LocalHttpServer that serves a fixture. It then turns that data into ticket options, calendar
 * legend entries and drawable resources. The manager reads remote config through a supplier and
 * fetches data through a LexAssemblerApiClient over test HTTP clients. loadTicketSalesFragmentData
 * must run first, because its TicketProductServiceResponse payload is the input to every other
 * manager call tested here. Options are requested per party and per day, and the list comes back
 * empty when that day or party cannot be sold.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.product.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.base_sales_ui_lib.manager.TicketSalesFragmentDataEvent;
import com.evtetec.pelretia.base_sales_ui_lib.product.manager.TicketSelectionCalendarLegend;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.dated_ticket_sales_ui.R;
import com.evtetec.pelretia.dated_ticket_sales_ui.fragment.strategies.PriceDisplayForLegendStrategy;
import com.evtetec.pelretia.dated_ticket_sales_ui.fragment.strategies.TierDisplayForLegendStrategy;
import com.evtetec.pelretia.httpclient.LocalHttpServer;
import com.evtetec.pelretia.service.business.TestClients;
import com.evtetec.pelretia.ticket_sales_base_lib.business.DestinationId;
import com.evtetec.pelretia.ticket_sales_base_lib.business.TicketSalesFragmentDataRequestParameters;
import com.evtetec.pelretia.ticket_sales_base_lib.business.TosEnvironment;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.AffiliationType;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.DiscountGroupType;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.PolicyGroup;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.ProductCategoryDetails;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.TicketProductParameters;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.TicketProductServiceResponse;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.TicketProductType;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_lib.business.tiers.TicketTierName;
import com.evtetec.pelretia.ticket_sales_tos_lib.TicketSalesJson;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.product.lexvasapi.LexAssemblerApiClient;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatedTicketSalesFragmentDataManagerImplTest {

    private LocalHttpServer server;
    private DatedTicketSalesFragmentDataManagerImpl manager;
    /**
     * The supplier given to the manager reads this field on every call, so a test can replace it
     * before loading and the manager sees the new value.
     */
    private RemoteConfig remoteConfig = config("{}");

    @Before
    public void setUp() throws Exception {
        server = new LocalHttpServer((request, attempt) -> new LocalHttpServer.Reply(200, TicketSalesJson.priceCalendar()));
        // Only the product service URL points at the server. The other URLs return null because no
        // order or payment call is made in these tests.
        TosEnvironment environment = new TosEnvironment() {
            @Override
            public String getTicketSalesDatedTicketProductsServiceUrl() {
                // Reads the server field when called, so a test that replaces server is reached
                // without rebuilding the manager.
                return server.url() + "/lexvas";
            }

            @Override
            public String getTicketSalesTosFreezeOrderUrl() {
                return null;
            }

            @Override
            public String getTicketSalesTosCreateOrderUrl() {
                return null;
            }

            @Override
            public String getTicketSalesTosGetOrderUrl() {
                return null;
            }

            @Override
            public String getTicketSalesPaymentMiddleWareNewTransactionUrl() {
                return null;
            }
        };
        CrashHelper crashHelper = new CrashHelper() {
            @Override
            public void init() {
            }

            @Override
            public void sendBreadcrumb(String breadcrumb) {
            }

            @Override
            public void logHandledException(Throwable throwable) {
            }
        };
        manager = new DatedTicketSalesFragmentDataManagerImpl(() -> remoteConfig,
                new LexAssemblerApiClient(TestClients.oAuthClient(TestClients.httpClient()), environment), crashHelper);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Request id 5 comes back on the event, and only the session id changes between tests.
     */
    private TicketSalesFragmentDataEvent load(String sessionId) {
        return manager.loadTicketSalesFragmentData(TicketSalesFragmentDataRequestParameters.builder()
                .setRequestId(5L)
                .setProductCategory(new ProductCategoryDetails(ProductCategoryType.THEME_PARK_DATED_TICKETS,
                        Sets.newHashSet(TicketProductType.ProductId.SHDR_THEME_PARK)))
                .setWebStoreId(WebStoreId.SHDR_MOBILE)
                .setDestinationId(new DestinationId("shdr;entityType=destination"))
                .setAffiliationType(AffiliationType.STD_GST)
                .setSessionId(sessionId)
                .build());
    }

    /**
     * Wraps the given JSON in a "values" object so Gson can fill RemoteConfig. Passing "{}" gives
     * a config with no values.
     */
    private static RemoteConfig config(String values) {
        return new Gson().fromJson("{\"values\":" + values + "}", RemoteConfig.class);
    }

    /**
     * Parses the date with the service date format into a Calendar in the default time zone.
     */
    private static Calendar day(String date) throws Exception {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Time().getServiceDateFormatter().parse(date));
        return calendar;
    }

    /**
     * Always SHDR_THEME_PARK with STD_GST and the REGULAR tier. Only the ticket counts change.
     */
    private static TicketProductParameters party(int adults, int children, int seniors) {
        return TicketProductParameters.builder()
                .setTicketProductType(new TicketProductType(TicketProductType.ProductId.SHDR_THEME_PARK.getId()))
                .setNumAdultTickets(adults).setNumChildTickets(children).setNumSeniorTickets(seniors)
                .setDiscountGroupType(DiscountGroupType.STD_GST).setTier(TicketTierName.REGULAR).build();
    }

    @Test
    public void priceCalendarIsAskedForTheProductAndEachDayCountIsPricedForTheParty() throws Exception {
        TicketSalesFragmentDataEvent event = load("session-1");

        assertTrue(event.isSuccess());
        assertEquals(5L, event.getId());
        LocalHttpServer.Recorded request = server.requests.get(0);
        // The start date follows the current day, so the test checks only the fixed text before
        // and after it. The range is fixed at 90 days.
        assertTrue(request.uri, request.uri.startsWith("/lexvas/product-types/shdr-theme-park/price-calendar"
                + "?storeId=shdr_mobile&destinationId=shdr;entityType=destination&affiliations=STD_GST&availStartDate="));
        assertTrue(request.uri.endsWith("&availRange=90&view=mobile"));
        // The session id goes out as the X-Conversation-Id header.
        assertEquals("session-1", request.header("X-Conversation-Id"));

        TicketProductServiceResponse response = event.getPayload();
        // For 2 adults and 1 child on DAY_1, the fixture gives a one-day option followed by a
        // two-day option.
        ImmutableList<SelectedTicketProducts> options = manager.getSelectedDatedTicketProducts(party(2, 1, 0), response,
                day(TicketSalesJson.DAY_1));

        assertEquals(2, options.size());
        SelectedTicketProducts oneDay = options.get(0);
        assertEquals(1, oneDay.getNumberOfSelectedDays());
        // 798.00 is the two adults' subtotal, and 1097.00 − 798.00 leaves 299.00 for the one
        // child.
        assertEquals(0, new BigDecimal("1097.00").compareTo(oneDay.getCombinedTotal().get().getValue()));
        assertEquals(0, new BigDecimal("798.00").compareTo(oneDay.getAdultCombinedSubtotal().get().getValue()));
        assertEquals("SKU-A1", oneDay.getAdultATSCode().get());
        assertEquals("SKU-C1", oneDay.getChildATSCode().get());
        // No senior tickets were requested, so no senior SKU is set.
        assertFalse(oneDay.getSeniorATSCode().isPresent());
        assertEquals("Sun 20 Dec", oneDay.getOneDayDisplayDate().get());
        assertFalse(oneDay.getTwoDayDisplayDate().isPresent());
        assertEquals("DTI-SHDR", oneDay.getDtiStoreId());
        assertTrue(oneDay.isGovIdRequired());
        assertEquals("regular", oneDay.getAnalyticsTierName());
        // GOVID_POP_UP finds nothing under MOBILE_RESTRICTION but one policy under MATCH_ALL, so
        // the sub-group set also filters the result.
        assertEquals(1, oneDay.getMatchingPolicies(ImmutableSet.of(PolicyGroup.GUEST_POLICY),
                ImmutableSet.of(PolicyGroup.PolicySubGroup.MOBILE_RESTRICTION)).size());
        assertTrue(oneDay.getMatchingPolicies(ImmutableSet.of(PolicyGroup.GOVID_POP_UP),
                ImmutableSet.of(PolicyGroup.PolicySubGroup.MOBILE_RESTRICTION)).isEmpty());
        assertEquals(1, oneDay.getMatchingPolicies(ImmutableSet.of(PolicyGroup.GOVID_POP_UP),
                ImmutableSet.of(PolicyGroup.PolicySubGroup.MATCH_ALL)).size());

        SelectedTicketProducts twoDays = options.get(1);
        // At 718.00 per adult, the two adults come to 1436.00, and 1974.00 − 1436.00 leaves 538.00
        // for the child.
        assertEquals(0, new BigDecimal("1974.00").compareTo(twoDays.getCombinedTotal().get().getValue()));
        assertEquals("Mon 21 Dec", twoDays.getTwoDayDisplayDate().get());
        assertEquals(0, new BigDecimal("718.00").compareTo(twoDays.getPricePerTicket().getAdultPricePerTicket().get().getValue()));
    }

    @Test
    public void aPartyTheDayCannotSellOrAnUnsellableDayGivesNoOption() throws Exception {
        TicketProductServiceResponse response = load("session-2").getPayload();

        // no senior price exists for the 20th
        assertTrue(manager.getSelectedDatedTicketProducts(party(1, 0, 1), response, day(TicketSalesJson.DAY_1)).isEmpty());
        // A day that cannot be sold gives an empty list rather than an error.
        assertTrue(manager.getSelectedDatedTicketProducts(party(1, 0, 0), response, day("2026-12-22")).isEmpty());
        // the 21st only sells 1-day tickets
        assertEquals(1, manager.getSelectedDatedTicketProducts(party(1, 0, 0), response, day(TicketSalesJson.DAY_2)).size());
    }

    @Test
    public void failedLoadCarriesTheErrorAndTheLegendRanksDisplayPricesIntoTiers() throws Exception {
        // Swaps in a server whose reply has empty display prices and price grids, which the
        // manager reports as a failed load. The environment picks up the new server because it
        // reads the field on each call.
        server.close();
        server = new LocalHttpServer((request, attempt) -> new LocalHttpServer.Reply(200,
                "{\"destinationId\":\"d\",\"storeId\":\"s\",\"discountGroups\":{\"std-gst\":[]},\"displayPrices\":{},"
                        + "\"priceGrids\":{},\"policies\":{}}"));
        assertFalse(load("session-3").isSuccess());
        server.close();
        // Restores the normal fixture so the legend can be built. tearDown closes whichever server
        // is current at that point.
        server = new LocalHttpServer((request, attempt) -> new LocalHttpServer.Reply(200, TicketSalesJson.priceCalendar()));
        TicketProductServiceResponse response = load("session-3").getPayload();

        // getDisplayPriceMap turns the payload into the input that both the legend call and the
        // resources call take.
        LinkedHashMap<String, TicketSelectionCalendarLegend> legend =
                manager.getAvailableDatedCalendarLegend(manager.getDisplayPriceMap(response));

        // Keys come out ranked as value, regular and peak, with UNAVAILABLE last, and the
        // LinkedHashMap keeps that order for the caller.
        assertEquals(Lists.newArrayList("value", "regular", "peak", "UNAVAILABLE"), Lists.newArrayList(legend.keySet()));
        // The guest-facing name is the key in upper case, so "value" becomes "VALUE".
        assertEquals("VALUE", legend.get("value").getGuestFacingTierName().get());
        assertEquals("PEAK", legend.get("peak").getGuestFacingTierName().get());
        // With the empty config from setUp, the manager picks the price-display strategy.
        assertTrue(manager.getLegendStrategy(response) instanceof PriceDisplayForLegendStrategy);
        java.util.Map<String, DatedCalendarResourceBundle> resources =
                manager.getAvailableDatedCalendarResources(manager.getDisplayPriceMap(response));
        // Each legend key maps to its own drawable, including peak and UNAVAILABLE.
        assertEquals(R.drawable.ts_peak_day_selector, (int) resources.get("peak").getDrawableResourceId());
        assertEquals(R.drawable.ts_unavailable_day, (int) resources.get("UNAVAILABLE").getDrawableResourceId());
    }

    @Test
    public void theRemoteConfigBenchmarksSplitThePricesSoTheLegendShowsTiers() throws Exception {
        // Set before the load so the supplier returns it. A single benchmark of 299.00 makes the
        // manager pick the tier-display strategy instead.
        remoteConfig = config("{\"ticketSalesPriceBenchmarks\":[\"299.00\"]}");
        TicketProductServiceResponse response = load("session-4").getPayload();

        assertTrue(manager.getLegendStrategy(response) instanceof TierDisplayForLegendStrategy);
    }
}
