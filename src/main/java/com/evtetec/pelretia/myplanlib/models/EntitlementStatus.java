/*
 * Booking states, read from title-case JSON text such as "In Queue"; NONE has no annotation, so
 * Gson uses its constant name.
 */
package com.evtetec.pelretia.myplanlib.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum EntitlementStatus implements Serializable {

  @SerializedName("Booked") BOOKED,
  @SerializedName("In Queue") IN_QUEUE,
  @SerializedName("Redeemed") REDEEMED,
  @SerializedName("Expired") EXPIRED,
  @SerializedName("Cancelled") CANCELLED,
  NONE;
}
