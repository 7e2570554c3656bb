/*
 * Sends the dated ticket checkout calls to the ticket order service and the payment middleware,
 * through an OAuth HTTP client using guest authentication. freezeOrder groups the form's tickets
 * by sku into a freeze request. createOrderWithTos needs a TosApiSession that already holds the
 * freeze response, and turns its freeze id, per-sku quantities and entitlements into an order
 * request. getOrderWithTos reads an order back by the session's order id, and
 * createPaymentTransactionWithPMW opens a payment transaction for the session's payment session
 * id. Every request sends the form's session id through a ConversationIdInterceptor, and adds a
 * system date override header when the form's sellable-on date formats to a non-empty string.
 */
package com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.ticket_sales_base_lib.business.Pricing;
import com.evtetec.pelretia.ticket_sales_base_lib.business.SettablePersonName;
import com.evtetec.pelretia.ticket_sales_base_lib.business.TosEnvironment;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.UserDataContainer;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models.Guest;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models.TicketItem;
import com.evtetec.pelretia.ticket_sales_lib.business.httpclient.ConversationIdInterceptor;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.DisplayNames;
import com.evtetec.pelretia.ticket_sales_lib.business.utils.ServiceDateFormatter;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.PaymentSession;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.TicketFreezeOrderResponse;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.TicketServerError;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.TosApiSession;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.TosTicketCreateOrderResponse;
import com.google.common.base.Strings;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

public class TosApiClientImpl implements TosApiClient {

    private final OAuthApiClient httpApiClient;
    private final TosEnvironment ticketSalesEnvironment;
    /**
     * Turns the form's sellable-on Calendar into the string sent in the system date override
     * header.
     */
    private final ServiceDateFormatter dateFormatter;

    @Inject
    public TosApiClientImpl(final OAuthApiClient httpApiClient,
            final TosEnvironment ticketSalesEnvironment) {

        // Fixes the formatter to the Zulu time zone and the US locale, so the override string does
        // not follow the running JVM's default zone.
        this(httpApiClient, ticketSalesEnvironment, new ServiceDateFormatter(new Time(TimeZone.getTimeZone("Zulu"),
                Locale.US)));
    }

    /**
     * Package-private so a caller in this package can supply its own formatter; the injected
     * constructor delegates here.
     */
    TosApiClientImpl(final OAuthApiClient httpApiClient,
            final TosEnvironment ticketSalesEnvironment,
            final ServiceDateFormatter dateFormatter) {

        this.httpApiClient = httpApiClient;
        this.ticketSalesEnvironment = ticketSalesEnvironment;
        this.dateFormatter = dateFormatter;
    }

    @Override
    public TicketFreezeOrderResponse freezeOrder(DatedTicketOrderForm datedTicketOrderForm)
            throws IOException, JsonParseException {

        final TosApiFreezeOrderRequest.Builder freezeOrderRequestBuilder = TosApiFreezeOrderRequest.builder();

        // A multimap keyed by sku keeps every ticket of the same sku, so the number of values
        // under a key becomes that sku's freeze quantity.
        final Multimap<String, TicketItem> ticketItems = ArrayListMultimap.create();

        // group tickets by sku
        {
            int i = 0;
            final int count = datedTicketOrderForm.getTicketCount();
            while (i < count) {
                final TicketItem ticket = datedTicketOrderForm.getTicket(i);
                ticketItems.put(ticket.getSku(), ticket);
                ++i;
            }
        }

        String bookingStoreId = null;
        final String startDateTime = datedTicketOrderForm.getStartDateTime();

        // Adds one freeze entry per distinct sku; for tickets A, A, B this adds A with quantity 2
        // and B with quantity 1. The key order of an ArrayListMultimap is not guaranteed, so which
        // sku is visited first is not fixed.
        for (final String sku : ticketItems.keySet()) {
            final List<TicketItem> itemList = Lists.newArrayList(ticketItems.get(sku));
            final TicketItem item = itemList.get(0);

            // The booking store is the first non-null store id found among each sku's first
            // ticket; if none is found it stays null and build() throws IllegalArgumentException.
            if (bookingStoreId == null) {
                bookingStoreId = item.getDtiStoreId();
            }

            // Every entry shares the form's single start date-time; a null or empty one makes
            // addTicketFreeze throw.
            freezeOrderRequestBuilder.addTicketFreeze(sku, startDateTime, itemList.size());

        }

        // set other fields in request
        freezeOrderRequestBuilder.setBookingStoreId(bookingStoreId);
        // The form's session id is reused as the conversation id that the interceptor sends with
        // the request.
        String conversationId =  datedTicketOrderForm.getSessionId();

        // An absent sellable-on date is unwrapped to null before it is formatted.
        Calendar systemDateOverride = datedTicketOrderForm.getSellableOnDate().orNull();
        String systemDateOverrideZuluDateStringForServiceRequest = dateFormatter.getZuluDateStringForServiceRequest(systemDateOverride);

        // Throws IllegalArgumentException when the form has no tickets, because then no freeze
        // entry was added.
        final TosApiFreezeOrderRequest requestBody = freezeOrderRequestBuilder.build();

        final String url = ticketSalesEnvironment.getTicketSalesTosFreezeOrderUrl();

        final HttpApiClient.RequestBuilder<TicketFreezeOrderResponse> requestBuilder = httpApiClient
                .post(url, TicketFreezeOrderResponse.class)
                .withGuestAuthentication()
                .setJsonContentType()
                .withBody(requestBody)
                .withRequestInterceptor(new ConversationIdInterceptor(conversationId))
                .withResponseDecoder(TicketFreezeOrderResponse.getDecoder());

        // The override header is sent only when the formatted date is non-empty, so a null or
        // empty result leaves the request without it.
        if (!Strings.isNullOrEmpty(systemDateOverrideZuluDateStringForServiceRequest)) {
            requestBuilder.withHeader("X-Disney-Internal-SystemDateOverride",
                    systemDateOverrideZuluDateStringForServiceRequest);
        }

        // Returns the decoded response payload; transport and parsing failures surface as the
        // declared IOException or JsonParseException.
        return requestBuilder.execute().getPayload();
    }

    @Override
    public TosTicketCreateOrderResponse createOrderWithTos(DatedTicketOrderForm datedTicketOrderForm,
            TosApiSession tosApiSession) throws IOException, JsonParseException {

        final TosApiCreateOrderRequest.Builder createOrderRequestBuilder = TosApiCreateOrderRequest.builder();

        // The government id is copied into the contact builder before the contact is built below;
        // doing it after build() would leave the id out of the order's contact.
        if (datedTicketOrderForm.isGovIdRequired()) {
            datedTicketOrderForm.getContactBuilder().setGovernmentId(datedTicketOrderForm.getGovernmentId());
        }

        // set contact
        createOrderRequestBuilder.setContact(datedTicketOrderForm.getContactBuilder().build());

        // set freeze id from freeze
        createOrderRequestBuilder.setFreezeId(tosApiSession.getFreezeOrderResponse().getFreezeId());

        final String startDateTime = datedTicketOrderForm.getStartDateTime();

        // group the guests and the pricing of the assigned tickets by sku
        final Multimap<String, Guest> ticketGuests = ArrayListMultimap.create();
        // Keeps one pricing per sku; a later ticket of the same sku overwrites the pricing stored
        // by an earlier one.
        final Map<String, Pricing> ticketVariants = Maps.newHashMap();

        // Like freezeOrder, the first non-null store id found becomes the booking store; if none
        // is found, build() rejects the request.
        String bookingStoreId = null;

        // Only users with assigned tickets are visited, so unassigned tickets contribute no guest,
        // pricing or store id.
        for (final UserDataContainer userData : datedTicketOrderForm.getUsersWithAssignedTickets()) {
            final SettablePersonName personName = userData.getPersonName();

            final Collection<TicketItem> items = datedTicketOrderForm.getTicketsAssignedToUser(userData);

            for (final TicketItem item : items) {
                // Guest names are collected only when no government id is required; when it is
                // required, each sku is sent with an empty guest list instead.
                if (!datedTicketOrderForm.isGovIdRequired()) {
                    ticketGuests.put(item.getSku(), new Guest(personName.getGuestName().get()));
                }
                ticketVariants.put(item.getSku(), item.getPricing());
                if (bookingStoreId == null) {
                    bookingStoreId = item.getDtiStoreId();
                }
            }

        }

        // Adds one order item per sku seen among the assigned tickets. The quantity and
        // entitlement freeze ids come from the session's freeze data, not from the number of
        // guests collected here.
        for (Map.Entry<String, Pricing> entry : ticketVariants.entrySet()) {
            final String sku = entry.getKey();
            final List<Guest> guests = datedTicketOrderForm.isGovIdRequired() ? new ArrayList<Guest>() : Lists.newArrayList(ticketGuests.get(sku));
            final Map<String, Integer> entitlementFreezeIdMap = tosApiSession.getEntitlementForSku(sku);
            createOrderRequestBuilder
                    .addItemsInUniqueSku(sku, startDateTime, entitlementFreezeIdMap, entry.getValue(), tosApiSession.getQuantityForSku(sku), guests);
        }

        // The null check is needed because setLegalClauses copies the set with
        // ImmutableSet.copyOf, which throws NullPointerException on null.
        if (datedTicketOrderForm.getLegalClauses() != null) {
            createOrderRequestBuilder.setLegalClauses(datedTicketOrderForm.getLegalClauses());
        }

        // other fields in request
        createOrderRequestBuilder.setBookingStoreId(bookingStoreId);
        // The payment detail is the web store's region, the channel "APP" and the name of the
        // supported payment type; createPaymentTransactionWithPMW sends the same three values.
        createOrderRequestBuilder.addPaymentDetail(datedTicketOrderForm.getWebStoreId().getRegion(), "APP",
                datedTicketOrderForm.getSupportedPaymentType().name());
        String conversationId = datedTicketOrderForm.getSessionId();
        Calendar systemDateOverride = datedTicketOrderForm.getSellableOnDate().orNull();
        String systemDateOverrideZuluDateStringForServiceRequest = dateFormatter.getZuluDateStringForServiceRequest(systemDateOverride);

        // Rejects an order with no items, an empty store id, a freeze id of zero or less, or no
        // payment detail.
        final TosApiCreateOrderRequest requestBody = createOrderRequestBuilder.build();

        final String url = ticketSalesEnvironment.getTicketSalesTosCreateOrderUrl();

        DisplayNames displayNamesOpt = datedTicketOrderForm.getTicketDisplayNames().orNull();

        // The decoder receives the display names and the one-day and two-day display dates, any of
        // which may be null, plus the government-ID flag.
        final Decoder decoder = TosTicketCreateOrderResponse.getDecoder(displayNamesOpt,
                datedTicketOrderForm.getTicketOneDayDisplayDate().orNull(),
                datedTicketOrderForm.getTicketTwoDayDisplayDate().orNull(),
                datedTicketOrderForm.isGovIdRequired());

        // The request encoder registers the Pricing serializer, and error responses are decoded as
        // TicketServerError.
        final HttpApiClient.RequestBuilder<TosTicketCreateOrderResponse> requestBuilder = httpApiClient
                .post(url, TosTicketCreateOrderResponse.class)
                .withGuestAuthentication()
                .setJsonContentType()
                .withBody(requestBody)
                .withRequestInterceptor(new ConversationIdInterceptor(conversationId))
                .withRequestEncoder(TosApiCreateOrderRequest.getEncoder()) // for pricing serializer
                .withResponseDecoder(decoder)
                .withErrorPayload(TicketServerError.class);

        if (!Strings.isNullOrEmpty(systemDateOverrideZuluDateStringForServiceRequest)) {
            requestBuilder.withHeader("X-Disney-Internal-SystemDateOverride",
                    systemDateOverrideZuluDateStringForServiceRequest);
        }

        return requestBuilder.execute().getPayload();
    }

    @Override
    public TosTicketCreateOrderResponse getOrderWithTos(DatedTicketOrderForm datedTicketOrderForm,
            TosApiSession tosApiSession) throws IOException, JsonParseException {
        String orderId = tosApiSession.getOrderId();
        String conversationId = datedTicketOrderForm.getSessionId();
        Calendar systemDateOverride = datedTicketOrderForm.getSellableOnDate().orNull();

        String systemDateOverrideZuluDateStringForServiceRequest = dateFormatter.getZuluDateStringForServiceRequest(systemDateOverride);

        final String url = ticketSalesEnvironment.getTicketSalesTosGetOrderUrl();
        // Uses the same decoder arguments as createOrderWithTos, so a fetched order is decoded the
        // same way as a created one.
        final Decoder decoder = TosTicketCreateOrderResponse.getDecoder(datedTicketOrderForm.getTicketDisplayNames().orNull(),
                datedTicketOrderForm.getTicketOneDayDisplayDate().orNull(),
                datedTicketOrderForm.getTicketTwoDayDisplayDate().orNull(),
                datedTicketOrderForm.isGovIdRequired());

        // The session's order id is appended as an encoded path segment to the get-order URL; this
        // GET has no body.
        final HttpApiClient.RequestBuilder<TosTicketCreateOrderResponse> requestBuilder = httpApiClient
                .get(url, TosTicketCreateOrderResponse.class)
                .withGuestAuthentication()
                .appendEncodedPath(orderId)
                .setJsonContentType()
                .withRequestInterceptor(new ConversationIdInterceptor(conversationId))
                .withResponseDecoder(decoder);

        if (!Strings.isNullOrEmpty(systemDateOverrideZuluDateStringForServiceRequest)) {
            requestBuilder.withHeader("X-Disney-Internal-SystemDateOverride",
                    systemDateOverrideZuluDateStringForServiceRequest);
        }

        return requestBuilder.execute().getPayload();
    }

    @Override
    public PaymentSession.RedirectInfo createPaymentTransactionWithPMW(DatedTicketOrderForm datedTicketOrderForm,
            TosApiSession tosApiSession) throws IOException, JsonParseException {
        // The payment session id must already be present in the session; it fills the placeholder
        // of the payment URL template below.
        String sessionId = tosApiSession.getPaymentSessionInfo().getSessionId();

        final TosApiCreateOrderRequest.PaymentDetail paymentDetail = new TosApiCreateOrderRequest.PaymentDetail(
                datedTicketOrderForm.getWebStoreId().getRegion(),
                "APP",
                datedTicketOrderForm.getSupportedPaymentType().name());
        String conversationId = datedTicketOrderForm.getSessionId();
        Calendar systemDateOverride = datedTicketOrderForm.getSellableOnDate().orNull();
        String systemDateOverrideZuluDateStringForServiceRequest = dateFormatter.getZuluDateStringForServiceRequest(systemDateOverride);

        String url = ticketSalesEnvironment.getTicketSalesPaymentMiddleWareNewTransactionUrl();
        // The configured URL is used as a String.format template whose placeholder receives the
        // payment session id.
        url = String.format(url, sessionId);

        // The body is only the payment detail, and error responses are decoded as
        // TicketServerError.
        final HttpApiClient.RequestBuilder<PaymentSession.RedirectInfo> requestBuilder = httpApiClient
                .post(url, PaymentSession.RedirectInfo.class)
                .withGuestAuthentication()
                .setJsonContentType()
                .withBody(paymentDetail)
                .withErrorPayload(TicketServerError.class)
                .withRequestInterceptor(new ConversationIdInterceptor(conversationId))
                .withResponseDecoder(PaymentSession.RedirectInfo.getDecoder());

        if (!Strings.isNullOrEmpty(systemDateOverrideZuluDateStringForServiceRequest)) {
            requestBuilder.withHeader("X-Disney-Internal-SystemDateOverride",
                    systemDateOverrideZuluDateStringForServiceRequest);
        }

        return requestBuilder.execute().getPayload();
    }

}
