/*
 * Parses a ticket freeze-order response into an immutable object with a store id, a numeric freeze
 * id and one FreezeItem per element of the items array. getDecoder registers two Gson
 * deserializers: the outer one walks the items array and hands each element to the context, which
 * runs FreezeItem's deserializer on it. FreezeItem reads the SKU, the quantity, a start time
 * parsed into a Calendar, and a map from string keys to integer freeze ids. Missing or empty
 * required data ends in a JsonParseException rather than a partly filled object.
 */
package com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models;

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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class TicketFreezeOrderResponse implements Serializable {

    private static final long serialVersionUID = 1;

    private final String bookingStoreId;
    private final int freezeId;
    private final List<FreezeItem> orderItems;

    private TicketFreezeOrderResponse(String bookingStoreId, int freezeId, List<FreezeItem> orderItems) {
        this.bookingStoreId = bookingStoreId;
        this.freezeId = freezeId;
        this.orderItems = orderItems;
    }

    public int getFreezeId() {
        return freezeId;
    }

    /**
     * Returns a fresh immutable copy on each call, so callers cannot change the stored list;
     * ImmutableList.copyOf throws if an element is null.
     */
    public List<FreezeItem> getOrderItems() {
        return ImmutableList.copyOf(orderItems);
    }

    public static Decoder getDecoder() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(TicketFreezeOrderResponse.class, new TosFreezeOrderDeserializer());
        gsonBuilder.registerTypeAdapter(FreezeItem.class, FreezeItem.getDeserializer());
        return new Decoder.GsonDecoder(gsonBuilder);
    }

    private static class TosFreezeOrderDeserializer implements JsonDeserializer<TicketFreezeOrderResponse> {
        @Override
        public TicketFreezeOrderResponse deserialize(JsonElement jsonElement, Type typeOf, JsonDeserializationContext jsonContext)
                throws JsonParseException {
            try {
                // A missing key makes get or getAsJsonArray return null, and the next call on it
                // throws NullPointerException, which the catch below converts to
                // JsonParseException. This also covers null-field failures inside FreezeItem
                // parsing, since that deserializer runs within this call.
                JsonObject object = jsonElement.getAsJsonObject();
                String bookingStoreId = object.get("storeId").getAsString();
                Integer freezeId = object.get("freezeId").getAsInt();
                List<FreezeItem> freezeItems = Lists.newArrayList();
                JsonArray jsonFreezeItems = object.getAsJsonArray("items");
                for (int i = 0; i < jsonFreezeItems.size(); i++) {
                    JsonObject item = jsonFreezeItems.get(i).getAsJsonObject();
                    // The context runs the FreezeItem deserializer registered in getDecoder, so
                    // each element is checked there before it is added in array order.
                    FreezeItem freezeItem = jsonContext.deserialize(item, FreezeItem.class);
                    freezeItems.add(freezeItem);
                }
                // An empty items array or an empty store id is rejected; for example, a response
                // with a store id, a freeze id and an empty items array fails here.
                if (freezeItems.isEmpty() || Strings.isNullOrEmpty(bookingStoreId) || freezeId == null) {
                    throw new JsonParseException(String.format("freezeItems[%s], bookingStoreId[%s], freezeId[%s]", freezeItems, bookingStoreId, freezeId));
                }
                return new TicketFreezeOrderResponse(bookingStoreId, freezeId, freezeItems);
            } catch (NullPointerException nullPointerException) {
                throw new JsonParseException(nullPointerException);
            }
        }
    }


    public static final class FreezeItem implements Serializable {
        private static final long serialVersionUID = 1;
        private final Map<String, Integer> entitlementFreezeIds;
        private final String sku;
        private final int quantity;
        private final Calendar startDateTime;

        private FreezeItem(String sku, Calendar startDateTime, Map<String, Integer> entitlementFreezeIdMap, int quantity) {
            entitlementFreezeIds = entitlementFreezeIdMap;
            this.sku = sku;
            this.quantity = quantity;
            this.startDateTime = startDateTime;
        }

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
                public FreezeItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    JsonObject item = json.getAsJsonObject();
                    // quantity and sku must be present. A missing key gives null, and the chained
                    // call then throws NullPointerException, which this method does not catch.
                    Integer quantity = item.get("quantity").getAsInt();
                    String sku = item.get("sku").getAsString();
                    Calendar calendar = deserializeStartDateTime(item);
                    Map<String, Integer> entitlementFreezeIdMap = Maps.newHashMap();
                    // Every entry of the entitlementFreezeIds object is copied with its value read
                    // as an int; for example, {"E1": 101, "E2": 102} becomes a two-entry map. A
                    // value that is not a number fails.
                    JsonObject entitlementFreeze = item.get("entitlementFreezeIds").getAsJsonObject();
                    Set<Map.Entry<String, JsonElement>> entries = entitlementFreeze.entrySet();
                    for (Map.Entry<String, JsonElement> entry : entries) {
                        entitlementFreezeIdMap.put(entry.getKey(), entry.getValue().getAsInt());
                    }
                    // An empty entitlement map or an empty SKU is rejected, and the message lists
                    // all four values.
                    if (entitlementFreezeIdMap.isEmpty() || Strings.isNullOrEmpty(sku) || calendar == null || quantity == null) {
                        throw new JsonParseException(String.format("entitlementFreezeIdMap[%s], sku[%s], calendar[%s], quantity[%s]",entitlementFreezeIdMap,sku, calendar,quantity));
                    }

                    return new FreezeItem(sku, calendar, entitlementFreezeIdMap, quantity);

                }

                private Calendar deserializeStartDateTime(JsonObject item) throws JsonParseException {

                    // The outer catch wraps every failure in a JsonParseException, including a
                    // missing startDateTime and the exception thrown below.
                    try {
                        String startDateTime = item.get("startDateTime").getAsString();
                        Calendar calendar = Calendar.getInstance();
                        Date date;
                        try {
                            // First tries an RFC 822 style offset without a colon, such as +0100.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ",
                                    Locale.getDefault());
                            date = sdf.parse(startDateTime);
                        } catch (ParseException e) {
                            try {
                                // Falls back to an ISO 8601 offset, such as +01:00 or Z.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
                                        Locale.getDefault());
                                date = sdf.parse(startDateTime);
                            } catch (ParseException ex) {
                                throw new JsonParseException("Could not parse the date");

                            }
                        }
                        // Calendar.getInstance uses the default time zone and locale. setTime
                        // keeps the parsed instant, so the offset in the text fixes the moment but
                        // not the Calendar's zone.
                        calendar.setTime(date);
                        return calendar;
                    }
                    catch(Exception exception) {
                        throw new JsonParseException(exception);
                    }

                }
            };
        }
    }

}
