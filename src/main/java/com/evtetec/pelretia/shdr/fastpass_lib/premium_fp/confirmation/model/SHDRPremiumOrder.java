/*
 * Holds a premium order received from the server and builds it from JSON through a custom Gson
 * deserializer. getOrderDecoder registers that deserializer, and the Pricing one, on a
 * Decoder.GsonDecoder's builder, so callers decode through the decoder it returns. The
 * deserializer reads the entitlement fields from the top-level object. It then reads the order
 * fields from a nested "order" object or, when that key is absent, from the same top-level object,
 * and it rejects orders that lack core identifiers with a JsonParseException. Only some fields
 * have getters; the rest are carried as part of the serialized object.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model;

import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.Pricing;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class SHDRPremiumOrder implements Serializable {

    private String orderId;
    private String status;
    private String storeId;
    private String language;
    private List<Object> items;
    private SHDRPremiumContact contact;
    private String paymentSessionId;
    private String confirmationNumber;
    private String secureToken;
    private String commission;
    private SHDRPremiumPaymentSession paymentSession;
    private List<Object> tickets;
    private Pricing pricing;
    private String entitlementId;
    private String startDateTime;
    private String endDateTime;
    private String entitlementStatus;

    /**
     * Parameter order differs from field order: entitlementStatus comes before startDateTime and
     * endDateTime, so positional callers must follow this signature.
     */
    public SHDRPremiumOrder(String orderId, String status, String storeId, String language, List<Object> items, SHDRPremiumContact contact, String paymentSessionId, String confirmationNumber, String secureToken, String commission, SHDRPremiumPaymentSession paymentSession, List<Object> tickets, Pricing pricing, String entitlementId, String entitlementStatus, String startDateTime, String endDateTime) {
        this.orderId = orderId;
        this.status = status;
        this.storeId = storeId;
        this.language = language;
        this.items = items;
        this.contact = contact;
        this.paymentSessionId = paymentSessionId;
        this.confirmationNumber = confirmationNumber;
        this.secureToken = secureToken;
        this.commission = commission;
        this.paymentSession = paymentSession;
        this.tickets = tickets;
        this.pricing = pricing;
        this.entitlementId = entitlementId;
        this.endDateTime = endDateTime;
        this.startDateTime = startDateTime;
        this.entitlementStatus = entitlementStatus;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public String getPaymentSessionId() {
        return paymentSessionId;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public SHDRPremiumPaymentSession getPaymentSession() {
        return paymentSession;
    }

    public String getEntitlementId() {
        return entitlementId;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public static Decoder.GsonDecoder getOrderDecoder() {
        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        final GsonBuilder builder = decoder.getBuilder();
        // Both adapters must be registered before decoding, because the order deserializer calls
        // context.deserialize for the pricing object, and that call goes through
        // PricingDeserializer.
        builder.registerTypeAdapter(Pricing.class,  new Pricing.PricingDeserializer());
        builder.registerTypeAdapter(SHDRPremiumOrder.class, new SHDRPremiumOrdersDeserializer());
        return decoder;
    }

    public static class SHDRPremiumOrdersDeserializer implements JsonDeserializer<SHDRPremiumOrder> {

        @Override
        public SHDRPremiumOrder deserialize(JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {

            // Entitlement values default to empty strings, so an absent field shows up as "" and
            // never as null.
            String entitlementId = "";
            String entitlementStatus = "";
            String startDateTime = "";
            String endDateTime = "";
            // Entitlement fields always come from the root object, even when the order is nested;
            // for {"entitlementId":"E1","order":{...}} entitlementId is E1 while orderId comes
            // from the inner object.
            JsonObject entitlement = json.getAsJsonObject();

            if (entitlement.has("entitlementId")) {
                entitlementId = json.getAsJsonObject().get("entitlementId").getAsString();
            }
            if (entitlement.has("entitlementStatus")) {
                entitlementStatus = json.getAsJsonObject().get("entitlementStatus").getAsString();
            }
            if (entitlement.has("startDateTime")) {
                startDateTime = json.getAsJsonObject().get("startDateTime").getAsString();
            }
            if (entitlement.has("endDateTime")) {
                endDateTime = json.getAsJsonObject().get("endDateTime").getAsString();
            }

            // The order is either nested under "order" or is the root object itself
            JsonObject json_order = json.getAsJsonObject().getAsJsonObject("order");
            // getAsJsonObject returns null when the "order" key is missing, which is the case this
            // line handles.
            if (json_order == null) json_order = json.getAsJsonObject();
            String status = "";

            // orderId, storeId, language, items, contact, paymentSessionId, commission,
            // paymentSession and pricing are read without a presence check, so each key must
            // exist; a missing one makes get return null, and the next call then fails with a
            // NullPointerException rather than a JsonParseException.
            String orderId = json_order.get("orderId").getAsString();

            // status has a presence check here but defaults to "", which the final check rejects,
            // so an order without status still fails, only later.
            if (json_order.get("status") != null) {
                status = json_order.get("status").getAsString();
            }
            String storeId = json_order.get("storeId").getAsString();
            String language = json_order.get("language").getAsString();

            // Items are deserialized as plain Object lists, so Gson yields its generic maps,
            // lists, strings and doubles rather than typed models.
            Type itemsListType = new TypeToken<List<Object>>() {}.getType();
            List<Object> items = context.deserialize(json_order.get("items").getAsJsonArray(), itemsListType);
            SHDRPremiumContact contact = context.deserialize(json_order.get("contact").getAsJsonObject(), SHDRPremiumContact.class);
            String paymentSessionId = json_order.get("paymentSessionId").getAsString();

            // confirmationNumber and secureToken are optional and stay "" when absent; the final
            // check does not look at them.
            String confirmationNumber = "";
            if (json_order.get("confirmationNumber") != null) {
                confirmationNumber = json_order.get("confirmationNumber").getAsString();
            }

            String secureToken = "";
            if (json_order.get("secureToken") != null) {
                secureToken = json_order.get("secureToken").getAsString();
            }

            String commission = json_order.get("commission").getAsString();
            SHDRPremiumPaymentSession paymentSession = context.deserialize(json_order.get("paymentSession").getAsJsonObject(), SHDRPremiumPaymentSession.class);

            // Starts as an empty list, so an absent "tickets" key and an empty array both give an
            // empty list that is not null.
            List<Object> tickets = Lists.newArrayList();

            if (json_order.has("tickets") && json_order.get("tickets").getAsJsonArray().size() != 0) {
                Type ticketsListType = new TypeToken<List<Object>>() {}.getType();
                tickets = context.deserialize(json_order.get("tickets").getAsJsonArray(), ticketsListType);
            }
            Pricing pricing = context.deserialize(json_order.get("pricing").getAsJsonObject(), Pricing.class);

            // if any Required field is null or empty then should failed at Parsing
            if (Strings.isNullOrEmpty(orderId) || Strings.isNullOrEmpty(status) || Strings.isNullOrEmpty(paymentSessionId)
                    || paymentSession == null || tickets == null) {
                // For an order whose status key is missing, status stays "" and this throws with
                // status[] in the message.
                throw new JsonParseException(String.format("Error parsing orderId[%s], status[%s], paymentSessionId[%s]" +
                        "paymentSession[%s]tickets[%s]", orderId, status, paymentSessionId, paymentSession, tickets));
            }

            // The arguments follow the constructor's own order, with entitlementStatus placed
            // before the two date-times.
            return new SHDRPremiumOrder(orderId, status, storeId, language, items, contact, paymentSessionId,
                    confirmationNumber, secureToken, commission, paymentSession, tickets, pricing, entitlementId,
                    entitlementStatus, startDateTime, endDateTime);
        }
    }

    private static final long serialVersionUID = 1L;
}
