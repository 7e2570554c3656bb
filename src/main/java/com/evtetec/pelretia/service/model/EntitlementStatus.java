/*
 * Entitlement states whose JSON forms are the annotated display strings, e.g. "In Queue" for
 * IN_QUEUE; NONE has no annotation and uses its constant name.
 */
package com.evtetec.pelretia.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum EntitlementStatus implements Serializable {
  @SerializedName("Booked")
  BOOKED,
  @SerializedName("In Queue")
  IN_QUEUE,
  @SerializedName("Redeemed")
  REDEEMED,
  @SerializedName("Expired")
  EXPIRED,
  @SerializedName("Cancelled")
  CANCELLED,
  NONE
}
