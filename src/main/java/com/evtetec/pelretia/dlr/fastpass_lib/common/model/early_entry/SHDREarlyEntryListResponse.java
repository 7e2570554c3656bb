/*
 * Top-level early-entry list response: orders grouped under string keys and product instances
 * under string keys. getDecoder builds the Gson decoder that can read it, by registering a custom
 * deserializer for each map, order group, policy, display-name map and redemption status type in
 * the response tree. Parsing depends on these registrations, because the nested maps and
 * enum-keyed name maps are not read by Gson's default reflection.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry;

import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.EarlyEntryRedemptionStatus;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.EarlyEntryRedemptionStatusDeserializer;
import com.evtetec.pelretia.httpclient.Decoder;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class SHDREarlyEntryListResponse implements Serializable {

  private static final long serialVersionUID = 1L;

  private SHDREarlyEntryOrderMap orders;
  private SHDREarlyEntryProductMap productInstances;

  public SHDREarlyEntryOrderMap getOrders() {
    return orders;
  }

  public SHDREarlyEntryProductMap getProductInstances() {
    return productInstances;
  }

  /**
   * Each call makes a new decoder and registers the adapters on its builder before returning it,
   * so a decoder built some other way lacks them.
   */
  public static Decoder.GsonDecoder getDecoder() {
    Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
    GsonBuilder builder = decoder.getBuilder();
    builder.registerTypeAdapter(SHDREarlyEntryOrderMap.class, new SHDREarlyEntryOrderMap.SHDREarlyEntryOrderMapDeserializer());
    builder.registerTypeAdapter(SHDREarlyEntryOrders.class, new SHDREarlyEntryOrders.SHDREarlyEntryOrdersDeserializer());
    builder.registerTypeAdapter(SHDREarlyEntryProductMap.class, new SHDREarlyEntryProductMap.SHDREarlyEntryProductMapDeserializer());
    builder.registerTypeAdapter(SHDREarlyEntryPolicy.class, new SHDREarlyEntryPolicy.SHDRREarlyEntryPolicyDeserializer());
    builder.registerTypeAdapter(SHDREarlyEntryDisplayNameMap.class, new SHDREarlyEntryDisplayNameMap.EarlyEntryDisplayNameMapDeserializer());
    builder.registerTypeAdapter(EarlyEntryRedemptionStatus.class, new EarlyEntryRedemptionStatusDeserializer());
    return decoder;
  }
}
