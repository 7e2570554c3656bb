/*
 * Deserializes the discountGroups section into a map from discount group type to a
 * calendar-ordered map of DiscountGroup entries. Each key is resolved with
 * DiscountGroupType.findById, and unrecognized keys are skipped. For a recognized key, each array
 * element goes through the DiscountGroup adapter, null results are dropped, and each remaining
 * entry is keyed by its start date-time parsed with the service date format. The result must
 * contain exactly one type, STD_GST, or parsing fails.
 */
package com.evtetec.pelretia.ticket_sales_lib.business.product.assemblerapi.model;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.ticket_sales_lib.business.product.DiscountGroupType;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class DiscountGroupForCalendarsMap extends HashMap<DiscountGroupType, DiscountGroupForCalendarsMap.DiscountGroupCalendarMap>{

    static Object getDeserializer() {
        return new JsonDeserializer<DiscountGroupForCalendarsMap>() {

            @Override
            public DiscountGroupForCalendarsMap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                                              throws JsonParseException {
                DiscountGroupForCalendarsMap groupMap = new DiscountGroupForCalendarsMap();
                JsonObject jsonObject = json.getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> set = jsonObject.entrySet();
                for (Map.Entry<String, JsonElement> entry : set) {
                    DiscountGroupType discountGroupType = DiscountGroupType.findById(entry.getKey());
                    if (discountGroupType != null) {
                        JsonElement jsonElement = entry.getValue();
                        JsonArray jsonArray = jsonElement.getAsJsonArray();
                        DiscountGroupCalendarMap map = new DiscountGroupCalendarMap();
                        for (JsonElement friendlyElement : jsonArray) {
                            // Dispatches to the DiscountGroup adapter, which returns null for a
                            // malformed entry instead of throwing.
                            DiscountGroup discountGroup = context.deserialize(friendlyElement, DiscountGroup.class);
                            if (discountGroup != null) {
                                String startDateTime = discountGroup.getStartDateTime();
                                // Calendar.getInstance uses the default time zone and locale; its
                                // time is then replaced with the instant parsed from the start
                                // date-time string.
                                Calendar startDateTimeCalendar = Calendar.getInstance();
                                try {
                                    Time time = new Time();
                                    SimpleDateFormat sdf = time.getServiceDateFormatter();
                                    startDateTimeCalendar.setTime(sdf.parse(startDateTime));
                                }
                                catch (ParseException e) {
                                    // An unparseable date aborts the whole section, whereas a
                                    // malformed DiscountGroup entry is only skipped.
                                    throw new JsonParseException("Could not parse the date");
                                }
                                // Two entries with the same start instant share one key, so the
                                // later one replaces the earlier.
                                map.put(startDateTimeCalendar, discountGroup);
                            }
                        }
                        // A recognized type whose entries were all dropped is still stored, with
                        // an empty calendar map.
                        groupMap.put(discountGroupType, map);
                    }
                }
                // Counts only recognized types. For example, keys STD_GST and another known type
                // give size 2 and throw, while only unknown keys give size 0 and throw.
                if (groupMap.size() != 1) {
                    throw new JsonParseException("discountGroups either consists of multiple type or is missing STD_GST, parsing error");
                }
                if (!groupMap.containsKey(DiscountGroupType.STD_GST)) {
                    throw new JsonParseException("discountGroups either consists of multiple type or is missing STD_GST, parsing error");
                }
                return groupMap;
            }
        };
    }

    /**
     * A TreeMap ordered by Calendar comparison, so iteration runs from the earliest start time to
     * the latest.
     */
    public static final class DiscountGroupCalendarMap extends TreeMap<Calendar, DiscountGroup> {

    }
}
