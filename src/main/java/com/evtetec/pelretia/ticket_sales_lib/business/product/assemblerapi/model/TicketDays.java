/*
 * Turns a JSON object holding a "ticketDays" array into a list of TicketDay values, using a Gson
 * deserializer handed out by a static method. Each array entry is deserialized through the
 * surrounding Gson context, and entries that throw are dropped.
 */
package com.evtetec.pelretia.ticket_sales_lib.business.product.assemblerapi.model;

import com.google.common.collect.Sets;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Set;

public class TicketDays extends ArrayList<TicketDay> {

  /**
   * Returned as Object, a form that Gson's registerTypeAdapter accepts. Each call builds a new
   * stateless deserializer.
   */
  public static Object getDeserializer() {
    return new JsonDeserializer<TicketDays>() {
      public TicketDays deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
          throws JsonParseException {

        TicketDays ticketDayList = new TicketDays();
        JsonObject jsonRoot = json.getAsJsonObject();

        // Without the key the result is an empty list, not null.
        if (jsonRoot.has("ticketDays")) {
          // Entries first go into a hash set, so any entry equal to one already collected is
          // dropped, and the list order follows the set's iteration order rather than the array's.
          Set<TicketDay> ticketDaySet = Sets.newHashSet();

          for (JsonElement ticketDayJson : jsonRoot.get("ticketDays").getAsJsonArray()) {
            try {
              TicketDay ticketDay = context.deserialize(ticketDayJson, TicketDay.class);
              ticketDaySet.add(ticketDay);
            } catch (Exception e) {
              // Entries that fail to deserialize are skipped
            }
          }

          ticketDayList.addAll(ticketDaySet);
        }

        return ticketDayList;
      }

    };
  }

}
