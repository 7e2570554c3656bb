/*
 * Models the response of a ticket create-order call, built from JSON by a custom Gson
 * deserializer. getDecoder makes a GsonBuilder, registers that deserializer and adapters for the
 * nested status, pricing, payment session and ticket types, and wraps it in a Decoder.GsonDecoder.
 * The deserializer reads each JSON field into a private Builder, parses tickets only when no
 * government id is required, rejects the response if required fields are missing or empty, and
 * then the private constructor copies the Builder. Tickets and confirmation number are wrapped in
 * Optional, and the getters expose the values read-only.
 */
package com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.ticket_sales_base_lib.business.Price;
import com.evtetec.pelretia.ticket_sales_base_lib.business.Pricing;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models.BookingStatus;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models.TicketEntitlement;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.DisplayNames;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.PaymentSession.RedirectInfo;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.PaymentSession.RedirectInfoParam;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.PaymentSession.SessionDetail;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.PaymentSession.SessionInfo;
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
    
    /**
     * Mutable holder filled field by field inside deserialize; being private, only this class can
     * create one.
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
        private List<TicketEntitlement> tickets;
        private String confirmationNumber;
    }

    /**
     * Maps the JSON key "storeId" to this field; the custom deserializer also reads "storeId" by
     * name.
     */
    @SerializedName("storeId")
    private String bookingStoreId;
    private BookingStatus status;
    private String orderId;
    private Contact contact;
    private PaymentSession paymentSession;
    private Pricing pricing;
    private List<CreateOrderItem> items;
    private String language;
    private Set<String> legal;
    private String paymentSessionId;

    /**
     * Built through the Builder constructor these are never null: absent means the key was missing
     * or tickets were skipped.
     */
    private Optional<List<TicketEntitlement>> tickets;
    private Optional<String> confirmationNumber;

    /**
     * Leaves every field null, the Optional fields included.
     */
    private TosTicketCreateOrderResponse() {
    }

    private TosTicketCreateOrderResponse(Builder builder) {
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

        // fromNullable turns a null tickets list, left when tickets were not parsed, into
        // Optional.absent().
        this.tickets = Optional.fromNullable(builder.tickets);
        this.confirmationNumber = Optional.fromNullable(builder.confirmationNumber);
    }

    /**
     * displayNames, devicePlatform and language go only to the ticket entitlement adapter, and
     * isGovIdRequired only to the order deserializer; each call builds a new GsonBuilder, so
     * decoders do not share settings.
     */
    public static Decoder getDecoder(DisplayNames displayNames, String devicePlatform, String language,
            boolean isGovIdRequired) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(TosTicketCreateOrderResponse.class,
                new TosCreateOrderResponseDeserializer(isGovIdRequired));
        gsonBuilder.registerTypeAdapter(BookingStatus.class, new BookingStatus.BookingStatusDeserializer());
        gsonBuilder.registerTypeAdapter(Pricing.class, new Pricing.PricingDeserializer());
        gsonBuilder.registerTypeAdapter(Price.class, new Price.PriceDeserializer());
        gsonBuilder.registerTypeAdapter(PaymentSession.class, PaymentSession.getDeserializer());
        gsonBuilder.registerTypeAdapter(SessionDetail.class, SessionDetail.getDeserializer());
        gsonBuilder.registerTypeAdapter(SessionInfo.class, SessionInfo.getDeserializer());
        gsonBuilder.registerTypeAdapter(RedirectInfo.class, RedirectInfo.getDeserializer());
        gsonBuilder.registerTypeAdapter(RedirectInfoParam.class, RedirectInfoParam.getDeserializer());
        gsonBuilder.registerTypeAdapter(SHDRTicketEntitlement.class,
                new SHDRTicketEntitlement.SHDRTicketEntitlementDeserializer(displayNames, devicePlatform, language));
        return new Decoder.GsonDecoder(gsonBuilder);
    }

    private static class TosCreateOrderResponseDeserializer implements JsonDeserializer<TosTicketCreateOrderResponse> {

        /**
         * When true, any "tickets" array in the JSON is ignored.
         */
        private final boolean isGovIdRequired;

        public TosCreateOrderResponseDeserializer(boolean isGovIdRequired) {
            this.isGovIdRequired = isGovIdRequired;
        }

        @Override
        public TosTicketCreateOrderResponse deserialize(JsonElement json, Type typeOfT,
                JsonDeserializationContext context) throws JsonParseException {

            JsonObject jsonObj = json.getAsJsonObject();
            Builder builder = new Builder();

            // A missing "contact" key gives a null JsonElement, which context.deserialize turns
            // into null, and the check below then rejects it.
            builder.contact = context.deserialize(jsonObj.get("contact"), Contact.class);

            builder.items = Lists.newArrayList();
            // "items" is not in the final check; if the key is missing, getAsJsonArray returns
            // null and items.size() throws NullPointerException.
            JsonArray items = jsonObj.getAsJsonArray("items");
            for (int i = 0; i < items.size(); i++) {
                JsonObject item = items.get(i).getAsJsonObject();
                // Each element must be a JSON object; getAsJsonObject throws IllegalStateException
                // for any other kind.
                CreateOrderItem orderItem = context.deserialize(item, CreateOrderItem.class);
                builder.items.add(orderItem);
            }

            // A missing key makes get return null and fails here, so the later emptiness check
            // only catches an empty string; orderId, paymentSessionId and storeId behave the same.
            builder.language = jsonObj.get("language").getAsString();

            // Optional: a LinkedHashSet keeps the JSON order and drops repeats, so ["a","b","a"]
            // becomes [a, b], and with no key legal stays null.
            if (jsonObj.has("legal")) {
                builder.legal = Sets.newLinkedHashSet();
                JsonArray legalArray = jsonObj.getAsJsonArray("legal");
                for (JsonElement element : legalArray) {
                    builder.legal.add(element.getAsString());
                }
            }

            builder.orderId = jsonObj.get("orderId").getAsString();
            builder.paymentSession = (PaymentSession) context.deserialize(jsonObj.get("paymentSession"),
                    PaymentSession.class);
            builder.paymentSessionId = jsonObj.get("paymentSessionId").getAsString();
            // Unlike the other nested types, pricing must be a JSON object; a missing key throws
            // here, not in the final check.
            builder.pricing = context.deserialize(jsonObj.get("pricing").getAsJsonObject(), Pricing.class);
            builder.status = (BookingStatus) context.deserialize(jsonObj.get("status"), BookingStatus.class);
            builder.bookingStoreId = jsonObj.get("storeId").getAsString();

            // Tickets are skipped when a government id is required
            if (jsonObj.has("tickets") && !isGovIdRequired) {
                deserializeTickets(builder, jsonObj, context);
            }

            // Optional; when absent, the constructor wraps the null as Optional.absent().
            if (jsonObj.has("confirmationNumber")) {
                builder.confirmationNumber = jsonObj.get("confirmationNumber").getAsString();
            }

            // Checks only the required fields; items, legal, tickets and confirmationNumber may be
            // empty or null and still pass.
            if (builder.contact == null || Strings.isNullOrEmpty(builder.language)
                    || Strings.isNullOrEmpty(builder.orderId) || builder.paymentSession == null
                    || Strings.isNullOrEmpty(builder.paymentSessionId) || builder.pricing == null
                    || builder.status == null || Strings.isNullOrEmpty(builder.bookingStoreId)) {

                // The message lists every checked value so the failing field can be seen in logs.
                throw new JsonParseException(
                        String.format(
                                "Error while ticket create order response. "
                                        + "TicketCreateOrderResponse details: contact[%s], items[%s], language[%s], orderId[%s], paymentSession[%s], paymentSessionId[%s], pricing[%s], bookingStatus[%s], storeId[%s]",
                                builder.contact, builder.items, builder.language, builder.orderId,
                                builder.paymentSession, builder.paymentSessionId, builder.pricing, builder.status,
                                builder.bookingStoreId));
            }

            return new TosTicketCreateOrderResponse(builder);
        }

        /**
         * Each ticket is parsed on its own: one that fails is logged and skipped and null results
         * are dropped, so the list can be shorter than the array, or empty yet still present.
         */
        private void deserializeTickets(Builder builder, JsonObject jsonObj, JsonDeserializationContext context) {
            builder.tickets = Lists.newArrayList();
            JsonArray tickets = jsonObj.getAsJsonArray("tickets");
            for (JsonElement element : tickets) {
                try {
                    // The cast works because the SHDRTicketEntitlement adapter registered in
                    // getDecoder produces that type.
                    SHDRTicketEntitlement ticket = (SHDRTicketEntitlement) context.deserialize(element,
                            SHDRTicketEntitlement.class);
                    if (ticket != null) {
                        builder.tickets.add(ticket);
                    }
                } catch (Exception ex) {
                    DLog.w("Could not parse the ticket entitlement %s", element);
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
     * Present, possibly empty, when tickets were parsed; absent when the key was missing or a
     * government id was required.
     */
    public Optional<List<TicketEntitlement>> getTickets() {
        return tickets;
    }

    /**
     * Absent when the response had no "confirmationNumber" key.
     */
    public Optional<String> getConfirmationNumber() {
        return confirmationNumber;
    }

}
