/*
 * Maps fast-pass status strings to enum constants, either through findStatus or through a Gson
 * deserializer, with UNKNOWN as the fallback when nothing matches.
 */
package com.evtetec.pelretia.service.model.fastpass;

import com.google.common.base.Strings;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public enum FastPassStatus {

  UNKNOWN("Unknown"),
  BOOKED("Booked"),
  EXPIRED("Expired"),
  REDEEMED("Redeemed"),
  IN_QUEUE("InQueue");

  private final String statusName;

  private FastPassStatus(final String statusName) {
    this.statusName = statusName;
  }

  public String getStatusName() {
    return statusName;
  }

  /**
   * Searches every constant's statusName, including UNKNOWN's, ignoring case; null or empty input
   * and unmatched text give UNKNOWN, so the result is never null. E.g. "inqueue" gives IN_QUEUE.
   */
  public static FastPassStatus findStatus(final String name) {

    FastPassStatus fastPassStatus = UNKNOWN;

    if (Strings.isNullOrEmpty(name)) {
      return fastPassStatus;
    }

    for (FastPassStatus tempFastPassStatus : FastPassStatus.values()) {
      if (tempFastPassStatus.getStatusName().equalsIgnoreCase(name)) {
        fastPassStatus = tempFastPassStatus;
        break;
      }
    }

    return fastPassStatus;
  }

  public static class FastPassStatusDeserializer implements JsonDeserializer<FastPassStatus> {

    public FastPassStatusDeserializer() {

    }

    @Override
    public FastPassStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
        throws JsonParseException {
      JsonElement fpStatus = json;
      String fpStatusName = fpStatus.getAsString();
      // Checks the four named statuses in turn, ignoring case, and falls back to UNKNOWN;
      // "REDEEMED" gives REDEEMED and "Cancelled" gives UNKNOWN.
      return BOOKED.getStatusName().equalsIgnoreCase(fpStatusName) ? BOOKED : EXPIRED.getStatusName()
          .equalsIgnoreCase(fpStatusName) ? EXPIRED
          : REDEEMED.getStatusName().equalsIgnoreCase(fpStatusName) ? REDEEMED : IN_QUEUE.getStatusName()
              .equalsIgnoreCase(fpStatusName) ? IN_QUEUE : UNKNOWN;
    }
  }

}
