/*
 * Runs DatedTicketSalesCheckoutManagerImpl against a LocalHttpServer that plays the freeze, order,
 * payment-transaction and get-order services. The manager is built from three parts: a
 * TosApiClientImpl over test HTTP clients, a TosApiSessionStore on the Robolectric application,
 * and a CrashHelper that does nothing. A full checkout makes four calls in a fixed order.
 * freezeTicketOrder stores a safe order id, createTosTicketOrder sends that id with the form data,
 * createPaymentTransactionWithPMW opens a transaction, and getOrderWithTos reads the final
 * booking. Each step returns an event, and server.requests records the body, URI and headers of
 * each request in the order they were sent.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.httpclient.LocalHttpServer;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.service.business.TestClients;
import com.evtetec.pelretia.ticket_sales_base_lib.business.DestinationId;
import com.evtetec.pelretia.ticket_sales_base_lib.business.Price;
import com.evtetec.pelretia.ticket_sales_base_lib.business.Pricing;
import com.evtetec.pelretia.ticket_sales_base_lib.business.SettablePersonName;
import com.evtetec.pelretia.ticket_sales_base_lib.business.TosEnvironment;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.UserDataContainer;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models.BookingStatus;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_tos_lib.TicketSalesJson;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.DatedTicketOrderForm;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.TosApiClientImpl;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.Contact;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.TicketServerError;
import com.google.common.collect.ImmutableSet;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatedTicketSalesCheckoutManagerImplTest {

    private LocalHttpServer server;

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Every URL below reads server when it is called, so each one points at the server this call
     * has just started.
     */
    private DatedTicketSalesCheckoutManagerImpl manager(LocalHttpServer.Handler handler) throws Exception {
        server = new LocalHttpServer(handler);
        // The create-order and get-order URLs share one path. The get call adds the order id to
        // it, as the fourth request's URI /tos/orders/ORD-1 shows.
        TosEnvironment environment = new TosEnvironment() {
            @Override
            public String getTicketSalesDatedTicketProductsServiceUrl() {
                return server.url() + "/lexvas";
            }

            @Override
            public String getTicketSalesTosFreezeOrderUrl() {
                return server.url() + "/tos/freeze";
            }

            @Override
            public String getTicketSalesTosCreateOrderUrl() {
                return server.url() + "/tos/orders";
            }

            @Override
            public String getTicketSalesTosGetOrderUrl() {
                return server.url() + "/tos/orders";
            }

            @Override
            public String getTicketSalesPaymentMiddleWareNewTransactionUrl() {
                // The %s placeholder is replaced with a payment session id, which becomes PS-1 in
                // the full checkout test.
                return server.url() + "/pmw/sessions/%s/transactions";
            }
        };
        // Each method does nothing, so failures show up only through the returned events.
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
        return new DatedTicketSalesCheckoutManagerImpl(new DatedTicketSalesCheckoutManagerImpl.Creator(
                new TosApiClientImpl(TestClients.oAuthClient(TestClients.httpClient()), environment)),
                new TosApiSessionStore(RuntimeEnvironment.getApplication()), crashHelper);
    }

    /**
     * The builder comes from the manager and is cast to the impl type to reach these setters. The
     * two lines are 2 × SKU-A1 at 399.00 and 1 × SKU-C1 at 299.00, which gives 3 slots and a total
     * of 2 × 399 + 299 = 1097.
     */
    private static DatedTicketOrderForm form(DatedTicketSalesCheckoutManagerImpl manager) {
        DatedTicketOrderFormImpl.Builder builder = (DatedTicketOrderFormImpl.Builder) manager.newDatedTicketOrderFormBuilder();
        builder.setIsGovIdRequired(true).setStartDateTime(TicketSalesJson.DAY_1).setTicketOneDayDisplayDate("Sun 20 Dec")
                .setTicketTwoDayDisplayDate(null);
        builder.addTicket("pi-SKU-A1", "SKU-A1", pricing("399.00"), "theme-park-dated-tickets", 2, "DTI-SHDR");
        builder.addTicket("pi-SKU-C1", "SKU-C1", pricing("299.00"), "theme-park-dated-tickets", 1, "DTI-SHDR");
        builder.setWebStoreId(WebStoreId.SHDR_MOBILE).setSessionId("session-9")
                .setDestinationId(new DestinationId("shdr;entityType=destination"))
                .setProductCategoryType(ProductCategoryType.THEME_PARK_DATED_TICKETS).setTicketDisplayName(null);
        return builder.build();
    }

    /**
     * Builds a Pricing that holds only a CNY total by calling its Gson deserializer directly, with
     * a null context.
     */
    private static Pricing pricing(String total) {
        JsonObject json = new JsonParser().parse("{\"total\":{\"currency\":\"CNY\",\"value\":\"" + total + "\"}}").getAsJsonObject();
        return new Pricing.PricingDeserializer().deserialize(json, Pricing.class, null);
    }

    /**
     * Freeze and payment paths get their own fixtures. Every other path gets an order whose status
     * is BOOKED for a GET and the given status otherwise, so creating an order reports the given
     * status and reading it back reports BOOKED.
     */
    private static LocalHttpServer.Reply tos(LocalHttpServer.Recorded request, String status) {
        if (request.uri.startsWith("/tos/freeze")) {
            return new LocalHttpServer.Reply(200, TicketSalesJson.freeze());
        } else if (request.uri.startsWith("/pmw/")) {
            return new LocalHttpServer.Reply(200, TicketSalesJson.redirectInfo());
        }
        return new LocalHttpServer.Reply(200, TicketSalesJson.order("GET".equals(request.method) ? "BOOKED" : status));
    }

    @Test
    public void freezeThenOrderThenPaymentUseTheStoredSession() throws Exception {
        DatedTicketSalesCheckoutManagerImpl manager = manager((request, attempt) -> tos(request, "PENDING_PAYMENT"));
        DatedTicketOrderForm form = form(manager);
        UserDataContainer purchaser = UserDataContainer.newBuilder().setSwid("{SWID}").setAccountCountryCode("CN")
                .setPersonName(new SettablePersonName(null, "Mei", null, "Li", null)).build();
        form.setPurchaser(purchaser);
        for (int i = 0; i < form.getTicketCount(); i++) {
            form.assignTicket(i, purchaser);
        }
        form.setGovernmentId(DatedTicketOrderForm.CitizenshipType.CHINESE, "11010119900101123X");
        form.setContactBuilder(Contact.newBuilder().setFirstName("Mei").setLastName("Li").setEmail("mei@example.com"));
        form.setLegalClauses(ImmutableSet.of("CASL"));
        form.setSupportedPaymentType(PaymentType.ALIPAY);

        // No safe order id exists for the form until a freeze has succeeded.
        assertNull(manager.getSafeOrderId(form.getFormId()));
        assertTrue(manager.freezeTicketOrder(form).isSuccess());
        // Recorded requests are indexed in call order: 0 is the freeze, 1 the create, 2 the
        // payment and 3 the get.
        JsonObject freeze = new JsonParser().parse(server.requests.get(0).body).getAsJsonObject();
        assertEquals("DTI-SHDR", freeze.get("storeId").getAsString());
        // The two ticket lines become two freeze items, and the form's session id goes out as the
        // X-Conversation-Id header.
        assertEquals(2, freeze.getAsJsonArray("items").size());
        assertEquals("session-9", server.requests.get(0).header("X-Conversation-Id"));
        // The id 77 comes from the freeze reply and is stored under the form id.
        assertEquals("77", manager.getSafeOrderId(form.getFormId()));

        TosCreateTicketOrderEvent created = manager.createTosTicketOrder(form);
        assertTrue(created.isSuccess());
        // The status comes from the create reply, which the handler answered with PENDING_PAYMENT
        // because this call is not a GET.
        assertEquals(BookingStatus.PENDING_PAYMENT, manager.getCurrentBookingStatus(form));
        assertEquals(TicketSalesJson.REDIRECT_TEXT, manager.getRedirectInfoParam(form).getResponseText());
        JsonObject order = new JsonParser().parse(server.requests.get(1).body).getAsJsonObject();
        // The stored freeze id goes back as a number. The government id, payment type and legal
        // clause set on the form all appear in the order body.
        assertEquals(77, order.get("freezeId").getAsInt());
        assertEquals("11010119900101123X", order.getAsJsonObject("contact").get("governmentId").getAsString());
        assertEquals("ALIPAY", order.getAsJsonObject("paymentDetail").get("payOption").getAsString());
        assertEquals("cn", order.getAsJsonObject("paymentDetail").get("region").getAsString());
        assertEquals("CASL", order.getAsJsonArray("legal").get(0).getAsString());
        JsonArray items = order.getAsJsonArray("items");
        // Items are matched by SKU rather than by position. SKU-A1 has quantity 2 and SKU-C1
        // quantity 1, each with one entitlement freeze id per ticket, an empty guests array and
        // its own pricing total.
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            boolean adult = "SKU-A1".equals(item.get("sku").getAsString());
            assertEquals(adult ? 2 : 1, item.get("quantity").getAsInt());
            assertEquals(adult ? 2 : 1, item.getAsJsonObject("entitlementFreezeIds").size());
            assertEquals(0, item.getAsJsonArray("guests").size());
            assertEquals(adult ? "399.00" : "299.00", item.getAsJsonObject("pricing").getAsJsonObject("total").get("value").getAsString());
        }

        // The request URI shows the %s in the template filled with PS-1, taken from an earlier
        // reply.
        assertTrue(manager.createPaymentTransactionWithPMW(form).isSuccess());
        assertEquals("/pmw/sessions/PS-1/transactions", server.requests.get(2).uri);
        // The GET reply says BOOKED, so the form's status moves on from PENDING_PAYMENT.
        assertTrue(manager.getOrderWithTos(form).isSuccess());
        assertEquals("/tos/orders/ORD-1", server.requests.get(3).uri);
        assertEquals(BookingStatus.BOOKED, manager.getCurrentBookingStatus(form));
        assertEquals("C-55", manager.getGetOrderResponseInfoParam(form).getConfirmationNumber().get());
        // The order total of 1097 matches 2 × 399.00 + 299.00 from the form. compareTo is used so
        // the decimal's scale does not affect the check.
        assertEquals(0, new BigDecimal("1097").compareTo(manager.getGetOrderResponseInfoParam(form).getPricing().getTotal().getValue()));
        assertEquals(Price.SupportedCurrency.CNY, manager.getGetOrderResponseInfoParam(form).getPricing().getTotal().getCurrency());
    }

    @Test
    public void serviceErrorsAndUnknownFormsFailTheStepWithoutASession() throws Exception {
        // Only the freeze path fails, with status 410 and a JSON error body. Every other path
        // keeps the default replies.
        DatedTicketSalesCheckoutManagerImpl manager = manager((request, attempt) -> request.uri.startsWith("/tos/freeze")
                ? new LocalHttpServer.Reply(410, "{\"errorCode\":3001,\"errorText\":\"sold out\"}",
                "Content-Type", "application/json")
                : tos(request, "PENDING_PAYMENT"));
        DatedTicketOrderForm form = form(manager);

        FreezeTicketOrderEvent freeze = manager.freezeTicketOrder(form);
        assertFalse(freeze.isSuccess());
        // A failed event still carries the form id, and its throwable is the status exception
        // holding the HTTP code.
        assertEquals(form.getFormId(), (long) freeze.getOrderFormId());
        assertEquals(410, ((UnSuccessStatusException) freeze.getThrowable()).getStatusCode());
        // Nothing is stored when the freeze fails, so this form has no freeze id for a later
        // create.
        assertNull(manager.getSafeOrderId(form.getFormId()));

        // A null form gives a failed event with a null form id instead of throwing.
        TosCreateTicketOrderEvent created = manager.createTosTicketOrder(null);
        assertFalse(created.isSuccess());
        assertNull(created.getOrderFormId());
    }

    @Test
    public void aRefusedOrderKeepsTheServiceErrorCode() throws Exception {
        // In this test the freeze succeeds, and both calls on the order path answer 400 with a
        // JSON error body.
        DatedTicketSalesCheckoutManagerImpl manager = manager((request, attempt) -> request.uri.startsWith("/tos/orders")
                ? new LocalHttpServer.Reply(400, "{\"errorCode\":1004,\"errorText\":\"session expired\"}",
                "Content-Type", "application/json")
                : tos(request, "PENDING_PAYMENT"));
        DatedTicketOrderForm form = form(manager);
        // The purchaser has only a swid, the contact builder is empty and no terms are accepted.
        // The request still goes out, and the failure comes from the server's reply.
        UserDataContainer purchaser = UserDataContainer.newBuilder().setSwid("{SWID}").build();
        for (int i = 0; i < form.getTicketCount(); i++) {
            form.assignTicket(i, purchaser);
        }
        form.setGovernmentId(DatedTicketOrderForm.CitizenshipType.INTERNATIONAL, "E12345678");
        form.setContactBuilder(Contact.newBuilder());
        form.setSupportedPaymentType(PaymentType.WECHATPAY);
        assertTrue(manager.freezeTicketOrder(form).isSuccess());

        TosCreateTicketOrderEvent created = manager.createTosTicketOrder(form);

        assertFalse(created.isSuccess());
        UnSuccessStatusException error = (UnSuccessStatusException) created.getThrowable();
        assertEquals(400, error.getStatusCode());
        // The JSON error body is parsed into a TicketServerError, so the service's own code 1004
        // is kept alongside the HTTP status.
        assertEquals(1004, ((TicketServerError) error.getServiceError()).getErrorCode());
        // A refused order leaves the form with no booking status.
        assertNull(manager.getCurrentBookingStatus(form));
    }
}
