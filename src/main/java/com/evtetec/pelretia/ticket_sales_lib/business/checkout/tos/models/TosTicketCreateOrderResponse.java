/*
 * Parses a create-order response JSON into an object that is read only through getters. getDecoder
 * registers a custom deserializer for this type, plus adapters for its nested types. That
 * deserializer fills a private Builder field by field, checks the required values and hands the
 * Builder to the private constructor. Nested objects such as contact, items, payment session,
 * pricing, status and ticket entitlements are passed back to the Gson context, so they use the
 * adapters registered alongside. Tickets and the confirmation number end up wrapped in Optional,
 * absent when not supplied.
 */
package com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.ticket_sales_lib.business.Price;
import com.evtetec.pelretia.ticket_sales_lib.business.Pricing;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.BookingStatus;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.TicketEntitlement;
import com.evtetec.pelretia.ticket_sales_lib.business.product.DisplayNames;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Set;

public final class TosTicketCreateOrderResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private String orderId;
    private BookingStatus status;
    /**
     * The annotation only affects reflective Gson mapping; the registered deserializer reads the
     * storeId key itself.
     */
    @SerializedName("storeId") private String bookingStoreId;
    private String language;
    private Contact contact;
    private List<CreateOrderItem> items;
    private String paymentSessionId;
    private Set<String> legal;
    private PaymentSession paymentSession;
    private Pricing pricing;
    /**
     * Absent when the response had no tickets key or government ID is required; present but
     * possibly empty when every entry failed to parse or came back null.
     */
    private Optional<List<TicketEntitlement>> tickets;
    private Optional<String> confirmationNumber;

    /**
     * Mutable holder that the deserializer fills before validation; it keeps tickets and
     * confirmation number as plain nullable values, which the constructor wraps in Optional.
     */
    private static final class Builder {
        private String orderId;
        private BookingStatus status;
        private String bookingStoreId;
        private String language;
        private Contact contact;
        private List<CreateOrderItem> items;
        private String paymentSessionId;
        private Set<String> legal;
        private PaymentSession paymentSession;
        private Pricing pricing;
        private String confirmationNumber;
        private List<TicketEntitlement> tickets;
    }

    private TosTicketCreateOrderResponse(final Builder builder) {
        this.orderId = builder.orderId;
        this.status = builder.status;
        this.bookingStoreId = builder.bookingStoreId;
        this.language = builder.language;
        this.contact = builder.contact;
        this.items = builder.items;
        this.paymentSessionId = builder.paymentSessionId;
        this.legal = builder.legal;
        this.paymentSession = builder.paymentSession;
        this.pricing = builder.pricing;
        // fromNullable turns a null list or number into absent, so these two fields are never null
        // after this constructor.
        this.tickets = Optional.fromNullable(builder.tickets);
        this.confirmationNumber = Optional.fromNullable(builder.confirmationNumber);
    }

    /**
     * Leaves every field null, including the two Optional ones, unlike the builder constructor,
     * which always sets them to present or absent.
     */
    private TosTicketCreateOrderResponse() {}

    /**
     * The three ticket arguments reach only the TicketEntitlement deserializer, and
     * isGovIdRequired reaches only this type's deserializer, where it turns off ticket parsing.
     */
    public static Decoder getDecoder(DisplayNames ticketDisplayNames, String ticketOneDayDate, String ticketTwoDayDate, boolean isGovIdRequired) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(TosTicketCreateOrderResponse.class, new TosCreateOrderResponseDeserializer(isGovIdRequired));
        gsonBuilder.registerTypeAdapter(BookingStatus.class, new BookingStatus.BookingStatusDeserializer());
        gsonBuilder.registerTypeAdapter(Pricing.class, new Pricing.PricingDeserializer());
        gsonBuilder.registerTypeAdapter(Price.class, new Price.PriceDeserializer());
        gsonBuilder.registerTypeAdapter(PaymentSession.class, PaymentSession.getDeserializer());
        gsonBuilder.registerTypeAdapter(PaymentSession.SessionDetail.class, PaymentSession.SessionDetail.getDeserializer());
        gsonBuilder.registerTypeAdapter(PaymentSession.SessionInfo.class, PaymentSession.SessionInfo.getDeserializer());
        gsonBuilder.registerTypeAdapter(PaymentSession.RedirectInfo.class, PaymentSession.RedirectInfo.getDeserializer());
        gsonBuilder.registerTypeAdapter(PaymentSession.RedirectInfoParam.class, PaymentSession.RedirectInfoParam.getDeserializer());
        gsonBuilder.registerTypeAdapter(TicketEntitlement.class,
                new TicketEntitlement.TicketEntitlementDeserializer(ticketDisplayNames, ticketOneDayDate, ticketTwoDayDate));

        return new Decoder.GsonDecoder(gsonBuilder);
    }

    private static class TosCreateOrderResponseDeserializer implements JsonDeserializer<TosTicketCreateOrderResponse> {

        private final boolean isGovIdRequired;

        public TosCreateOrderResponseDeserializer(boolean isGovIdRequired) {
            this.isGovIdRequired = isGovIdRequired;
        }

        @Override
        public TosTicketCreateOrderResponse deserialize(JsonElement jsonElement, Type typeOf,
                                                        JsonDeserializationContext jsonContext) throws JsonParseException {
            JsonObject object = jsonElement.getAsJsonObject();
            Builder builder = new Builder();

            // Delegated to the context so Contact uses whatever adapter the Gson instance holds; a
            // null result fails the required-field check further down.
            builder.contact = jsonContext.deserialize(object.get("contact"), Contact.class);
            builder.items = Lists.newArrayList();

            // An absent items key gives null here, and the loop then adds nothing, leaving items
            // empty.
            JsonArray jsonCreateOrderItems = object.getAsJsonArray("items");
            for (int i = 0; jsonCreateOrderItems != null && i < jsonCreateOrderItems.size(); i++) {
                JsonObject item = jsonCreateOrderItems.get(i).getAsJsonObject();
                CreateOrderItem createOrderItem = jsonContext.deserialize(item, CreateOrderItem.class);
                builder.items.add(createOrderItem);
            }

            builder.language = object.get("language").getAsString();

            // A LinkedHashSet keeps the JSON order and drops repeats, so ["a","b","a"] becomes {a,
            // b}; without the key, legal stays null.
            if (object.has("legal")) {
                builder.legal = Sets.newLinkedHashSet();
                JsonArray legalJson = object.getAsJsonArray("legal");
                for(JsonElement legal: legalJson) {
                    builder.legal.add(legal.getAsString());
                }
            }

            builder.orderId = object.get("orderId").getAsString();
            builder.paymentSession = jsonContext.deserialize(object.get("paymentSession"), PaymentSession.class);
            builder.paymentSessionId = object.get("paymentSessionId").getAsString();
            builder.pricing = jsonContext.deserialize(object.get("pricing").getAsJsonObject(), Pricing.class);
            builder.status = jsonContext.deserialize(object.get("status"), BookingStatus.class);
            builder.bookingStoreId = object.get("storeId").getAsString();

            // When government ID is required, tickets are skipped even if present, which leaves
            // the Optional absent rather than empty.
            if (object.has("tickets") && !isGovIdRequired) {
                deserializeTickets(builder, object, jsonContext);
            }
            // Optional key; when missing, the constructor turns the null into an absent Optional.
            if (object.has("confirmationNumber")) {
                builder.confirmationNumber = object.get("confirmationNumber").getAsString();
            }
            // If any of the required fields are missing -> its a parsing error.
            if (builder.contact == null || Strings.isNullOrEmpty(builder.language) || Strings.isNullOrEmpty(builder.orderId)
                    || builder.paymentSession == null || Strings.isNullOrEmpty(builder.paymentSessionId)
                    || builder.pricing == null || builder.status == null || Strings.isNullOrEmpty(builder.bookingStoreId)) {
                // Items, legal, tickets and confirmationNumber are not checked, so an empty item
                // list still passes; empty strings count as missing, and the message lists every
                // value seen so the failing one can be spotted.
                throw new JsonParseException(String.format("Error while ticket create order response. " +
                                "TicketCreateOrderResponse details: " +
                                "contact[%s], items[%s], language[%s], orderId[%s], paymentSession[%s], " +
                                "paymentSessionId[%s], pricing[%s], bookingStatus[%s], storeId[%s]",
                        builder.contact, builder.items, builder.language, builder.orderId,
                        builder.paymentSession, builder.paymentSessionId, builder.pricing, builder.status,
                        builder.bookingStoreId));
            }
            return new TosTicketCreateOrderResponse(builder);
        }

        /**
         * Wraps each entitlement separately so one bad entry drops only itself: with three tickets
         * where the second throws, the list holds two and one warning is logged; null results are
         * dropped as well.
         */
        private void deserializeTickets(Builder builder, JsonObject object, JsonDeserializationContext context) {
            builder.tickets = Lists.newArrayList();
            JsonArray jsonTicketEntitlements = object.getAsJsonArray("tickets");
            for (JsonElement entitlement: jsonTicketEntitlements) {
                try {
                    TicketEntitlement ticketEntitlement = context.deserialize(entitlement, TicketEntitlement.class);
                    if (ticketEntitlement != null) {
                        builder.tickets.add(ticketEntitlement);
                    }
                }catch(Exception e) {
                    DLog.w("Could not parse the ticket entitlement %s", entitlement);
                }
            }
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public BookingStatus getStatus() {
        return status;
    }

    public Contact getContact() {
        return contact;
    }

    public PaymentSession getPaymentSession() {
        return paymentSession;
    }

    public Pricing getPricing() {
        return pricing;
    }

    /**
     * Check isPresent before reading: absent means tickets were not parsed, while an empty list
     * means they were parsed but none were usable.
     */
    public Optional<List<TicketEntitlement>> getTickets() {
        return tickets;
    }

    public Optional<String> getConfirmationNumber() {
        return confirmationNumber;
    }

}
