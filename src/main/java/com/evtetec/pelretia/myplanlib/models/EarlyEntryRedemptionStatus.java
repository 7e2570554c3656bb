/*
 * Early entry redemption states as read from JSON; NONE has no JSON value and is the
 * deserializer's fallback.
 */
package com.evtetec.pelretia.myplanlib.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum EarlyEntryRedemptionStatus implements Serializable {
  @SerializedName("ACTIVE")
  ACTIVE,
  @SerializedName("REDEEMED")
  REDEEMED,
  @SerializedName("EXPIRED")
  EXPIRED,
  NONE
}
