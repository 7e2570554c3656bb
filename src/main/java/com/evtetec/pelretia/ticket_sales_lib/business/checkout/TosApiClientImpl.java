/*
 * Sends the checkout requests through an OAuthApiClient. freezeOrder posts a ticket count per SKU.
 * createOrderWithTos posts the contact, the freeze id, one item per SKU with its guests and
 * pricing, any legal clauses and the payment detail. getOrderWithTos fetches an order by its id,
 * and createPaymentTransactionWithPMW posts payment detail to a URL that carries the payment
 * session id. Every request uses guest authentication, a JSON content type and a
 * ConversationIdInterceptor built from the form's session id. Each request adds the system-date
 * override header only when the form's sellable-on date formats to a non-empty string.
 */
package com.evtetec.pelretia.ticket_sales_lib.business.checkout;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.httpclient.Response;
import com.evtetec.pelretia.ticket_sales_lib.business.Pricing;
import com.evtetec.pelretia.ticket_sales_lib.business.SettablePersonName;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.TicketItem;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models.Contact;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models.Guest;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models.PaymentSession;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models.TicketFreezeOrderResponse;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models.TosApiSession;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models.TosTicketCreateOrderResponse;
import com.evtetec.pelretia.ticket_sales_lib.business.httpclient.ConversationIdInterceptor;
import com.evtetec.pelretia.ticket_sales_lib.business.urls.TicketSalesEnvironment;
import com.evtetec.pelretia.ticket_sales_lib.business.utils.ServiceDateFormatter;
import com.google.common.base.Strings;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

public class TosApiClientImpl implements TosApiClient {

    private final OAuthApiClient httpApiClient;
    private final TicketSalesEnvironment ticketSalesEnvironment;
    /**
     * Turns the optional sellable-on date into the header value that all four requests may send.
     */
    private final ServiceDateFormatter dateFormatter;

    /**
     * Injected path: fixes the formatter to the Zulu time zone with a US locale, so override dates
     * are rendered in UTC whatever the device zone is.
     */
    @Inject
    public TosApiClientImpl(final OAuthApiClient httpApiClient,
                            final TicketSalesEnvironment ticketSalesEnvironment) {
        this(httpApiClient, ticketSalesEnvironment,
             new ServiceDateFormatter(new Time(TimeZone.getTimeZone("Zulu"), Locale.US)));
    }

    /**
     * Accepts the formatter directly, so a caller in this package can supply one with a different
     * Time.
     */
    TosApiClientImpl(final OAuthApiClient httpApiClient,
                     final TicketSalesEnvironment ticketSalesEnvironment,
                     final ServiceDateFormatter dateFormatter) {
        this.httpApiClient = httpApiClient;
        this.ticketSalesEnvironment = ticketSalesEnvironment;
        this.dateFormatter = dateFormatter;
    }

    @Override
    public TicketFreezeOrderResponse freezeOrder(TicketOrderForm ticketOrderForm) throws IOException, JsonParseException {
        final TosApiFreezeOrderRequest.Builder reqBuilder = TosApiFreezeOrderRequest.builder();

        // Group the SKUs together
        Multimap<String, TicketItem> skuToQuantity = ArrayListMultimap.create();
        // Groups tickets by SKU so that each SKU is frozen once with its count; for SKUs A, A, B
        // this yields freeze entries (A, 2) and (B, 1), both with the form's start date-time.
        int numOfTickets = ticketOrderForm.getTicketCount();
        for (int i = 0; i < numOfTickets; i++) {
            TicketItem ticket = ticketOrderForm.getTicket(i);
            String sku = ticket.getSku();
            skuToQuantity.put(sku, ticket);
        }

        String dtiStoreId = null;
        String startDateTime = ticketOrderForm.getStartDateTime();
        for (String sku : skuToQuantity.keySet()) {
            List<TicketItem> ticketItems = Lists.newArrayList(skuToQuantity.get(sku));
            // get(0) cannot fail here, because a multimap key exists only while it has at least
            // one value.
            TicketItem firstTicketItem = ticketItems.get(0);

            // The booking store id comes from the first item of whichever SKU is visited first;
            // store ids on other tickets are not checked. With no tickets, the request has no
            // freeze entries and a null store id.
            if (dtiStoreId == null) {
                dtiStoreId = firstTicketItem.getDtiStoreId();
            }
            reqBuilder.addTicketFreeze(sku, startDateTime, ticketItems.size());
        }
        reqBuilder.setBookingStoreId(dtiStoreId);

        final String sessionId = ticketOrderForm.getSessionId();
        // An absent sellable-on date is passed to the formatter as null; the header check below
        // then decides whether anything is sent.
        final Calendar nullableSellableOnDate = ticketOrderForm.getSellableOnDate().orNull();
        final String sellableOnDateString = dateFormatter.getZuluDateStringForServiceRequest(nullableSellableOnDate);

        final TosApiFreezeOrderRequest apiRequest = reqBuilder.build();

        final String url = ticketSalesEnvironment.getTicketSalesTosFreezeOrderUrl();

        HttpApiClient.RequestBuilder<TicketFreezeOrderResponse> builder =
                this.httpApiClient
                        .post(url, TicketFreezeOrderResponse.class)
                        .withGuestAuthentication()
                        .setJsonContentType()
                        .withBody(apiRequest)
                        .withRequestInterceptor(new ConversationIdInterceptor(sessionId))
                        .withResponseDecoder(TicketFreezeOrderResponse.getDecoder());

        if (!Strings.isNullOrEmpty(sellableOnDateString)) {
            builder.withHeader("X-Disney-Internal-SystemDateOverride", sellableOnDateString);
        }

        return (TicketFreezeOrderResponse) builder.execute().getPayload();
    }

    @Override
    public TosTicketCreateOrderResponse createOrderWithTos(final TicketOrderForm ticketOrderForm,
                                                           final TosApiSession session)
            throws IOException, JsonParseException {
        final TosApiCreateOrderRequest.Builder reqBuilder = TosApiCreateOrderRequest.builder();

        // The government id must be set on the contact builder before build() on the next
        // statement, or the contact is built without it.
        if (ticketOrderForm.isGovIdRequired()) {
            ticketOrderForm.getContactBuilder().setGovernmentId(ticketOrderForm.getGovernmentId());
        }

        final Contact contact = ticketOrderForm.getContactBuilder().build();
        reqBuilder.setContact(contact);

        // Requires that the session already holds a freeze response, normally the result of
        // freezeOrder.
        reqBuilder.setFreezeId(session.getFreezeOrderResponse().getFreezeId());

        // Get the booking dtiStoreId & get the guest name for each SKU's
        String dtiStoreId = null;
        final String startDateTime = ticketOrderForm.getStartDateTime();
        final Multimap<String, Guest> skuToGuests = ArrayListMultimap.create();
        // Keeps one pricing per SKU; when several tickets share a SKU, the last one visited wins.
        final Map<String, Pricing> skuToPricing = Maps.newHashMap();
        final ImmutableSet<UserDataContainer> guestUsers = ticketOrderForm.getUsersWithAssignedTickets();
        // Walks users and then their assigned tickets; for example, user X with two SKU A tickets
        // and user Y with one gives A → [X, X, Y] in skuToGuests.
        for (final UserDataContainer guestUserDataContainer : guestUsers) {
            final SettablePersonName settablePersonName = guestUserDataContainer.getPersonName();
            final ImmutableList<TicketItem> ticketsAssignedToThisGuest = ticketOrderForm.getTicketsAssignedToUser
                    (guestUserDataContainer);
            for (final TicketItem ticketItem : ticketsAssignedToThisGuest) {
                // If GovId is required then the Guest list passed to TOS is empty
                if(!ticketOrderForm.isGovIdRequired()) {
                    skuToGuests.put(ticketItem.getSku(), new Guest(settablePersonName.getGuestName().get()));
                }
                skuToPricing.put(ticketItem.getSku(), ticketItem.getPricing());
                // As in freezeOrder, the booking store id is the first one met in iteration order.
                if (dtiStoreId == null) {
                    dtiStoreId = ticketItem.getDtiStoreId();
                }
            }
        }

        // Add the item for each sku
        for (Map.Entry<String, Pricing> ticketPricing : skuToPricing.entrySet()) {
            final String sku = ticketPricing.getKey();

            // If GovId is required then the Guest list passed to TOS is empty
            // So you need to create an Array list empty instead of Guests
            final ArrayList<Guest> guests = ticketOrderForm.isGovIdRequired()? new ArrayList<Guest>():Lists.newArrayList(skuToGuests.get(sku));

            reqBuilder.addItemsInUniqueSku(
                    sku,
                    startDateTime,
                    session.getEntitlementForSku(sku),
                    ticketPricing.getValue(),
                    session.getQuantityForSku(sku),
                    guests);
        }

        // Add legal clauses when applicable
        if (ticketOrderForm.getLegalClauses() != null) {
            // Legal clauses are sent only when the form has them.
            reqBuilder.setLegalClauses(ticketOrderForm.getLegalClauses());
        }

        reqBuilder.setBookingStoreId(dtiStoreId);

        // Payment detail uses the web store region, the fixed channel value "APP" and the enum
        // name of the supported payment type; createPaymentTransactionWithPMW builds the same
        // three values.
        reqBuilder.addPaymentDetail(ticketOrderForm.getWebStoreId().getRegion(),
                                    "APP",
                                    ticketOrderForm.getSupportedPaymentType().name());

        final String sessionId = ticketOrderForm.getSessionId();
        final Calendar nullableSellableOnDate = ticketOrderForm.getSellableOnDate().orNull();
        final String sellableOnDateString = dateFormatter.getZuluDateStringForServiceRequest(nullableSellableOnDate);

        final TosApiCreateOrderRequest apiRequest = reqBuilder.build();

        final String url = ticketSalesEnvironment.getTicketSalesTosCreateOrderUrl();

        // The decoder gets the display names, the day display dates (null when absent) and the
        // government-id flag, so the parsed response reflects these form settings.
        Decoder createOrderResponseDecoder = TosTicketCreateOrderResponse.getDecoder(ticketOrderForm.getTicketDisplayNames().orNull(),
                                                                                     ticketOrderForm.getTicketOneDayDisplayDate().orNull(),
                                                                                     ticketOrderForm.getTicketTwoDayDisplayDate().orNull(),
                                                                                     ticketOrderForm.isGovIdRequired());

        HttpApiClient.RequestBuilder<TosTicketCreateOrderResponse> builder =
                this.httpApiClient
                        .post(url, TosTicketCreateOrderResponse.class)
                        .withGuestAuthentication()
                        .setJsonContentType()
                        .withBody(apiRequest)
                        .withRequestInterceptor(new ConversationIdInterceptor(sessionId))
                        .withRequestEncoder(TosApiCreateOrderRequest.getEncoder())
                        .withResponseDecoder(createOrderResponseDecoder);

        if (!Strings.isNullOrEmpty(sellableOnDateString)) {
            builder.withHeader("X-Disney-Internal-SystemDateOverride", sellableOnDateString);
        }

        return (TosTicketCreateOrderResponse) builder.execute().getPayload();
    }

    @Override
    public TosTicketCreateOrderResponse getOrderWithTos(TicketOrderForm ticketOrderForm, TosApiSession apiSession)
            throws IOException, JsonParseException {

        // The order id from the session becomes an encoded path segment after the get-order URL;
        // this GET sends no body.
        final String orderId = apiSession.getOrderId();
        final String sessionId = ticketOrderForm.getSessionId();
        final Calendar nullableSellableOnDate = ticketOrderForm.getSellableOnDate().orNull();
        final String sellableOnDateString = dateFormatter.getZuluDateStringForServiceRequest(nullableSellableOnDate);

        final String url = ticketSalesEnvironment.getTicketSalesTosGetOrderUrl();

        // Uses the same decoder inputs as createOrderWithTos, so both calls return the response in
        // the same shape.
        Decoder createOrderResponseDecoder = TosTicketCreateOrderResponse.getDecoder(ticketOrderForm.getTicketDisplayNames().orNull(),
                                                                                     ticketOrderForm.getTicketOneDayDisplayDate().orNull(),
                                                                                     ticketOrderForm.getTicketTwoDayDisplayDate().orNull(),
                                                                                     ticketOrderForm.isGovIdRequired());

        HttpApiClient.RequestBuilder<TosTicketCreateOrderResponse> builder =
                this.httpApiClient
                        .get(url, TosTicketCreateOrderResponse.class)
                        .withGuestAuthentication()
                        .appendEncodedPath(orderId)
                        .setJsonContentType()
                        .withRequestInterceptor(new ConversationIdInterceptor(sessionId))
                        .withResponseDecoder(createOrderResponseDecoder);

        if (!Strings.isNullOrEmpty(sellableOnDateString)) {
            builder.withHeader("X-Disney-Internal-SystemDateOverride", sellableOnDateString);
        }

        Response<TosTicketCreateOrderResponse> response = builder.execute();
        return response.getPayload();
    }

    @Override
    public PaymentSession.RedirectInfo createPaymentTransactionWithPMW(TicketOrderForm ticketOrderForm,
                                                                       TosApiSession tosApiSession)
            throws IOException, JsonParseException {

        // The session must already hold payment session info; its session id is substituted into
        // the payment URL below.
        final String paymentSessionId = tosApiSession.getPaymentSessionInfo().getSessionId();

        TosApiCreateOrderRequest.PaymentDetail apiRequest = new TosApiCreateOrderRequest.PaymentDetail(ticketOrderForm
                        .getWebStoreId().getRegion(),
                "APP",
                ticketOrderForm
                        .getSupportedPaymentType().name());

        final String sessionId = ticketOrderForm.getSessionId();
        final Calendar nullableSellableOnDate = ticketOrderForm.getSellableOnDate().orNull();
        final String sellableOnDateString = dateFormatter.getZuluDateStringForServiceRequest(nullableSellableOnDate);

        // The environment URL is treated as a format template, and the payment session id fills
        // its placeholder.
        final String url = String.format(ticketSalesEnvironment.getTicketSalesPaymentMiddleWareNewTransactionUrl(), paymentSessionId);

        HttpApiClient.RequestBuilder<PaymentSession.RedirectInfo> builder =
                this.httpApiClient
                        .post(url, PaymentSession.RedirectInfo.class)
                        .withGuestAuthentication()
                        .setJsonContentType()
                        .withBody(apiRequest)
                        .withRequestInterceptor(new ConversationIdInterceptor(sessionId))
                        .withResponseDecoder(PaymentSession.RedirectInfo.getDecoder());

        if (!Strings.isNullOrEmpty(sellableOnDateString)) {
            builder.withHeader("X-Disney-Internal-SystemDateOverride", sellableOnDateString);
        }

        Response<PaymentSession.RedirectInfo> response = builder.execute();
        return response.getPayload();
    }
}
