/*
 * Group of early-entry orders read from a JSON array. The deserializer has Gson reflect each
 * element into SHDREarlyEntryOrder. getOrders(Time) then rebuilds each one through the Time
 * constructor, so that the base-model dates and entitlement status are derived from the visit date
 * and redemption status.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry;

import com.evtetec.pelretia.commons.Time;
import com.google.common.collect.Lists;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.List;

public class SHDREarlyEntryOrders implements Serializable {

  private static final long serialVersionUID = 1L;

  SHDREarlyEntryOrders(List<SHDREarlyEntryOrder> orders) {
    this.orders = orders;
  }

  private List<SHDREarlyEntryOrder> orders;

  public List<SHDREarlyEntryOrder> getOrders() {
    return orders;
  }

  /**
   * Returns new order objects and leaves the stored list as it is. Any visitDate that fails to
   * parse stops the whole call with ParseException.
   */
  public List<SHDREarlyEntryOrder> getOrders(Time time) throws ParseException {
    List<SHDREarlyEntryOrder> timeOrders = Lists.newArrayList();
    for (SHDREarlyEntryOrder order : orders) {
      timeOrders.add(new SHDREarlyEntryOrder(time, order.getConfirmationNumber(), order.getPartySize(),
          order.getVisitDate(), order.getExchangeStatus(), order.getProductInstanceId(), order.getSku(), order.getRedemptionStatus()));
    }
    return timeOrders;
  }


  public static class SHDREarlyEntryOrdersDeserializer implements JsonDeserializer<SHDREarlyEntryOrders> {
    @Override
    public SHDREarlyEntryOrders deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
      // The anonymous TypeToken subclass keeps the generic List<SHDREarlyEntryOrder> type so that
      // Gson can deserialize each element.
      List<SHDREarlyEntryOrder> orders = context.deserialize(json.getAsJsonArray(), new TypeToken<List<SHDREarlyEntryOrder>>() {}.getType());
      return new SHDREarlyEntryOrders(orders);
    }
  }
}
