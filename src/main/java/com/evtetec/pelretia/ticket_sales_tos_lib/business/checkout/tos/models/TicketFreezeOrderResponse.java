/*
 * Parses the reply to a freeze order request: a store id, a freeze id and a non-empty list of
 * frozen items. getDecoder registers two deserializers; the outer one reads the top-level members
 * and passes each element of "items" through the context to the FreezeItem deserializer, which
 * reads sku, quantity, an entitlement freeze id map and a start time parsed into a Calendar.
 * Missing members surface as NullPointerException, which the outer deserializer wraps in
 * JsonParseException, and empty required values are rejected explicitly. Getters return immutable
 * copies, so callers cannot change the stored list or map.
 */
package com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models;

import com.evtetec.pelretia.httpclient.Decoder;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * POJO to represent a freeze order response of a TOS order.
 */
public final class TicketFreezeOrderResponse implements Serializable {

    private final static long serialVersionUID = 1L;

    private final int freezeId;

    private final String bookingStoreId;

    private final List<FreezeItem> orderItems;

    private TicketFreezeOrderResponse(final String bookingStoreId, final int freezeId, final List<FreezeItem> orderItems) {
        this.bookingStoreId = bookingStoreId;
        this.freezeId = freezeId;
        this.orderItems = orderItems;
    }

    public int getFreezeId() {
        return freezeId;
    }

    /**
     * Builds a new immutable copy on each call.
     */
    public List<FreezeItem> getOrderItems() {
        return ImmutableList.copyOf(orderItems);
    }

    /**
     * Both adapters are needed: without the FreezeItem one, items would be bound reflectively and
     * skip the date parsing and checks.
     */
    public static Decoder getDecoder() {
        final GsonBuilder builder = new GsonBuilder();

        builder.registerTypeAdapter(TicketFreezeOrderResponse.class, new TosFreezeOrderDeserializer());
        builder.registerTypeAdapter(FreezeItem.class, FreezeItem.getDeserializer());

        return new Decoder.GsonDecoder(builder);
    }

    private static class TosFreezeOrderDeserializer implements JsonDeserializer<TicketFreezeOrderResponse> {

        @Override
        public TicketFreezeOrderResponse deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {

            // A member missing from the JSON makes o.get return null, and the next call on it
            // throws NullPointerException; the catch below turns that into a JsonParseException,
            // including such failures raised inside the item deserializer.
            try {
                final JsonObject o = json.getAsJsonObject();

                final String bookingStoreId = o.get("storeId").getAsString();

                // getAsInt throws if the value is not a number.
                final Integer freezeid = o.get("freezeId").getAsInt();

                final List<FreezeItem> freezeItems = Lists.newArrayList();

                final JsonArray items = o.getAsJsonArray("items");

                // Decodes the items in order; a non-object element makes getAsJsonObject throw.
                for (int i = 0; i < items.size(); i++) {
                    freezeItems.add(context.<FreezeItem> deserialize(items.get(i).getAsJsonObject(), FreezeItem.class));
                }

                // An empty "items" array or an empty storeId is rejected even though both members
                // are present.
                if (freezeItems.isEmpty() || Strings.isNullOrEmpty(bookingStoreId) || freezeid == null) {
                    throw new JsonParseException(String.format("freezeItems[%s], bookingStoreId[%s], freezeId[%s]", freezeItems, bookingStoreId, freezeid));
                }

                return new TicketFreezeOrderResponse(bookingStoreId, freezeid, freezeItems);
            } catch (NullPointerException npe) {
                throw new JsonParseException(npe);
            }
        }

    }

    /**
     * One frozen order line: a sku, a quantity, a start time and the freeze ids of its
     * entitlements.
     */
    public final static class FreezeItem implements Serializable {

        private final static long serialVersionUID = 1L;

        private final String sku;

        private final int quantity;

        private final Calendar startDateTime;

        /**
         * Maps each entitlement key to its freeze id; it is never empty after decoding.
         */
        private final Map<String, Integer> entitlementFreezeIds;

        private FreezeItem(final String sku, final Calendar startDateTime, final Map<String, Integer> entitlementFreezeIds, final int quantity) {
            this.entitlementFreezeIds = entitlementFreezeIds;
            this.sku = sku;
            this.quantity = quantity;
            this.startDateTime = startDateTime;
        }

        /**
         * Builds a new immutable copy on each call.
         */
        public Map<String, Integer> getEntitlementFreezeIds() {
            return ImmutableMap.copyOf(entitlementFreezeIds);
        }

        public String getSku() {
            return sku;
        }

        public int getQuantity() {
            return quantity;
        }

        public static Object getDeserializer() {
            return new JsonDeserializer<FreezeItem>() {

                @Override
                public FreezeItem deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
                    final JsonObject o = json.getAsJsonObject();

                    // Each of these reads throws NullPointerException when the member is absent.
                    final Integer quantity = o.get("quantity").getAsInt();
                    final String sku = o.get("sku").getAsString();
                    final Calendar calendar = deserializeStartDateTime(o);
                    final Map<String, Integer> entitlementFreezeIdMap = Maps.newHashMap();

                    // Copies every member of the "entitlementFreezeIds" object; each value must be
                    // readable as an int.
                    for (final Map.Entry<String, JsonElement> entry : o.get("entitlementFreezeIds").getAsJsonObject().entrySet()) {
                        entitlementFreezeIdMap.put(entry.getKey(), entry.getValue().getAsInt());
                    }

                    // An empty freeze id object or an empty sku is rejected.
                    if (entitlementFreezeIdMap.isEmpty() || Strings.isNullOrEmpty(sku) || calendar == null || quantity == null) {
                        throw new JsonParseException(String.format("entitlementFreezeIdMap[%s], sku[%s], calendar[%s], quantity[%s]", entitlementFreezeIdMap, sku, calendar, quantity));
                    }

                    return new FreezeItem(sku, calendar, entitlementFreezeIdMap, quantity);
                }

                // Tries two timestamp patterns with milliseconds; the first handles an offset
                // written like +0800 and the fallback handles an ISO 8601 offset such as +08:00 or
                // Z.
                private Calendar deserializeStartDateTime(final JsonObject json) throws JsonParseException {
                    try {
                        final String startDateTimeStr = json.get("startDateTime").getAsString();
                        // The Calendar uses the default time zone and locale, holding the parsed
                        // instant rather than the original offset.
                        final Calendar calendar = Calendar.getInstance();
                        Date parsedDate;
                        try {
                            // A new formatter is made on each call, so no SimpleDateFormat
                            // instance is shared between calls or threads.
                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.getDefault());
                            parsedDate = format.parse(startDateTimeStr);
                        } catch (ParseException e) {
                            try {
                                DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault());
                                parsedDate = format.parse(startDateTimeStr);
                            } catch (ParseException pe) {
                                // Reached only when both patterns fail.
                                throw new JsonParseException("Could not parse the date");
                            }
                        }
                        calendar.setTime(parsedDate);
                        return calendar;
                    } catch (final Exception e) {
                        // Also wraps the inner JsonParseException and the NullPointerException
                        // from a missing "startDateTime", so every failure here comes out as
                        // JsonParseException.
                        throw new JsonParseException(e);
                    }
                }
            };
        }
    }
}
