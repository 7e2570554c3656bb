/*
 * Holds one dated discount-group entry: a start date-time string, a display date, the ids of a
 * display price and a price grid, and a list of day counts. Instances come from the adapter
 * returned by getDeserializer, which fills a Builder and then calls the constructor. On any
 * failure the adapter logs and returns null instead of throwing, so DiscountGroupForCalendarsMap,
 * which calls it per array element, drops bad entries rather than failing.
 */
package com.evtetec.pelretia.ticket_sales_lib.business.product.assemblerapi.model;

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

public final class DiscountGroup implements Serializable{

    private static final long serialVersionUID = 1L;

    private final String startDateTime;
    private final String displayDate;
    private final String displayPriceId;
    private final String priceGridId;
    private final ImmutableList<Integer> numDays;


    /**
     * Public, but it takes the package-private Builder. It does no checks of its own and relies on
     * the deserializer having rejected an empty numDays.
     */
    public DiscountGroup(Builder builder) {
        this.startDateTime = builder.startDateTime;
        this.displayDate = builder.displayDate;
        this.displayPriceId = builder.displayPriceId;
        this.priceGridId = builder.priceGridId;
        this.numDays = builder.numDays;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public String getDisplayPriceId() {
        return displayPriceId;
    }

    public String getPriceGridId() {
        return priceGridId;
    }

    public ImmutableList<Integer> getNumDays() {
        return numDays;
    }

    public static Object getDeserializer() {
        return new JsonDeserializer<DiscountGroup>() {
            @Override
            public DiscountGroup deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                                             throws JsonParseException {
                DiscountGroup.Builder builder = new DiscountGroup.Builder();
                DiscountGroup discountGroup;
                try {
                    JsonObject rootObject = json.getAsJsonObject();

                    builder.startDateTime = rootObject.get("startDateTime").getAsString();
                    builder.displayDate = rootObject.get("displayDate").getAsString();
                    builder.displayPriceId = rootObject.get("displayPriceId").getAsString();
                    builder.priceGridId = rootObject.get("priceGridId").getAsString();
                    // Each element must be numeric. A value such as "two" makes getAsInt throw,
                    // which the catch below turns into a null result.
                    JsonArray array = rootObject.get("numDays").getAsJsonArray();
                    ImmutableList.Builder<Integer> listBuilder = new ImmutableList.Builder<Integer>();
                    for (JsonElement element : array) {
                        listBuilder.add(element.getAsInt());
                    }
                    builder.numDays = listBuilder.build();

                    // An empty list is rejected. For example, "numDays": [] throws here, is caught
                    // just below and yields null.
                    if (builder.numDays.isEmpty()) {
                        throw new JsonParseException("no number of days available!");
                    }
                    discountGroup = new DiscountGroup(builder);
                }
                catch (Exception e) {
                    DLog.e(e, "Failed to get serialized annotation for DiscountGroup");
                    discountGroup = null;
                }
                return discountGroup;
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
