/*
 * Holds one discount group as read from JSON: its start date-time and display date as raw strings,
 * the ids of its display price and price grid, and an immutable list of day counts. The adapter
 * from getDeserializer fills the package-private Builder and passes it to the constructor. Any
 * failure is logged and turned into null instead of being thrown.
 */
package com.evtetec.pelretia.ticket_sales_tos_lib.business.product.assemblerapi.model;

import com.evtetec.pelretia.dlog.DLog;
import com.google.common.collect.ImmutableList;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;

public final class DiscountGroup implements Serializable {

    /**
     * Serializable.
     */
    private static final long serialVersionUID = 1L;

    private final String startDateTime;

    private final String displayDate;

    private final String displayPriceId;

    private final String priceGridId;

    /**
     * Never empty for objects built by the deserializer, which rejects an empty numDays array.
     */
    private final ImmutableList<Integer> numDays;

    public DiscountGroup(final Builder builder) {
        this.startDateTime = builder.startDateTime;
        this.displayDate = builder.displayDate;
        this.displayPriceId = builder.displayPriceId;
        this.priceGridId = builder.priceGridId;
        this.numDays = builder.numDays;
    }

    /**
     * @return the startDateTime
     */
    public String getStartDateTime() {
        return startDateTime;
    }

    /**
     * @return the displayDate
     */
    public String getDisplayDate() {
        return displayDate;
    }

    /**
     * @return the displayPriceId
     */
    public String getDisplayPriceId() {
        return displayPriceId;
    }

    /**
     * @return the priceGridId
     */
    public String getPriceGridId() {
        return priceGridId;
    }

    /**
     * @return the numDays
     */
    public ImmutableList<Integer> getNumDays() {
        return numDays;
    }

    /**
     * All five keys are required. A missing key, a value of the wrong kind, a non-integer day
     * count or an empty day list all end in the catch block, so callers get null and must skip it,
     * as DiscountGroupForCalendarsMap does.
     */
    public static Object getDeserializer() {
        return new JsonDeserializer<DiscountGroup>() {
            @Override
            public DiscountGroup deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                    throws JsonParseException {
                Builder builder = new Builder();
                try {
                    final JsonObject jsonObj = json.getAsJsonObject();
                    builder.startDateTime = jsonObj.get("startDateTime").getAsString();
                    builder.displayDate = jsonObj.get("displayDate").getAsString();
                    builder.displayPriceId = jsonObj.get("displayPriceId").getAsString();
                    builder.priceGridId = jsonObj.get("priceGridId").getAsString();
                    final JsonArray numDaysArray = jsonObj.get("numDays").getAsJsonArray();
                    ImmutableList.Builder<Integer> listBuilder = new ImmutableList.Builder<>();
                    // Each element is read with getAsInt, so [1, 2, 3] gives a list of 1, 2, 3 in
                    // array order, while an element such as "x" throws NumberFormatException.
                    for (JsonElement jsonElement : numDaysArray) {
                        listBuilder.add(jsonElement.getAsInt());
                    }
                    builder.numDays = listBuilder.build();
                    if (builder.numDays.isEmpty()) {
                        throw new JsonParseException("no number of days available!");
                    }
                    return new DiscountGroup(builder);
                } catch (Exception e) {
                    DLog.e(e, "Failed to get serialized annotation for DiscountGroup");
                    return null;
                }
            }
        };
    }

    static class Builder {

        private String startDateTime;

        private String displayDate;

        private String displayPriceId;

        private String priceGridId;

        private ImmutableList<Integer> numDays;
    }
}
