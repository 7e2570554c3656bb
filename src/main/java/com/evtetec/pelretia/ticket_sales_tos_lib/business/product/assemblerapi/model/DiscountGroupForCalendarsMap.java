/*
 * Deserializes a JSON object keyed by discount group type id into a map from DiscountGroupType to
 * a date-ordered map of DiscountGroup values. Each key is resolved with
 * DiscountGroupType.findById, and each array element goes through the registered DiscountGroup
 * adapter via the context. Each group's startDateTime is parsed into a Calendar key. The result is
 * accepted only when it holds exactly one type, STD_GST.
 */
package com.evtetec.pelretia.ticket_sales_tos_lib.business.product.assemblerapi.model;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.DiscountGroupType;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Parses the JSON return object into a mapping of {@link DiscountGroupType} to calendar map.
 */
public class DiscountGroupForCalendarsMap
        extends HashMap<DiscountGroupType, DiscountGroupForCalendarsMap.DiscountGroupCalendarMap> {


    static Object getDeserializer() {
        return new JsonDeserializer<DiscountGroupForCalendarsMap>() {
            @Override
            public DiscountGroupForCalendarsMap deserialize(JsonElement json, Type typeOfT,
                                                            JsonDeserializationContext context)
                    throws JsonParseException {
                JsonObject discountGroupJsonObject = json.getAsJsonObject();
                DiscountGroupForCalendarsMap discountGroupForCalendarsMap = new DiscountGroupForCalendarsMap();
                for (Map.Entry<String, JsonElement> entry : discountGroupJsonObject.entrySet()) {

                    // Keys that findById does not resolve are skipped entirely, so they never
                    // count toward the size check below.
                    DiscountGroupType discountGroupType = DiscountGroupType.findById(entry.getKey());

                    // If the discountGroup is unknown, we discard the parsing
                    if (discountGroupType != null) {
                        JsonArray removeStartDay = entry.getValue().getAsJsonArray();
                        DiscountGroupCalendarMap discountGroups = new DiscountGroupCalendarMap();
                        // An empty array still puts an empty calendar map under its type.
                        for (JsonElement jsonElement : removeStartDay) {
                            DiscountGroup discountGroup = context.deserialize(jsonElement, DiscountGroup.class);
                            // Null comes back when the DiscountGroup adapter rejected the element,
                            // so bad groups are dropped while the others are kept.
                            if (discountGroup != null) {
                                String startDateTime = discountGroup.getStartDateTime();
                                // Calendar.getInstance uses the default time zone and locale, and
                                // setTime then replaces its instant with the parsed date. One
                                // unparseable date fails the whole parse.
                                Calendar calendar = Calendar.getInstance();
                                try {
                                    calendar.setTime(
                                            new Time().getServiceDateFormatter().parse(startDateTime));
                                } catch (ParseException e) {
                                    throw new JsonParseException("Could not parse the date");
                                }
                                // Keyed by start instant, so when two groups share a startDateTime
                                // only the later one in the array is kept.
                                discountGroups.put(calendar, discountGroup);
                            }
                        }
                        discountGroupForCalendarsMap.put(discountGroupType, discountGroups);
                    }
                }
                //Let's ensure that it contains only STD_GST calendar
                if (discountGroupForCalendarsMap.size() == 1
                        && discountGroupForCalendarsMap.containsKey(DiscountGroupType.STD_GST)) {
                    return discountGroupForCalendarsMap;
                }
                throw new JsonParseException("discountGroups either consists of multiple type or is missing STD_GST, " +
                        "parsing error");
            }
        };
    }

    /**
     * Wrapper for a mapping of calendars, starting from a specific date. Each calendar is sorted and add one per each
     * start date.
     */
    public static final class DiscountGroupCalendarMap extends TreeMap<Calendar, DiscountGroup> {
    }
}
