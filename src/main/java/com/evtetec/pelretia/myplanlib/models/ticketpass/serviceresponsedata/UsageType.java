/*
 * Lists usage types; each SerializedName gives the exact string Gson reads and writes for that
 * constant.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata;

import com.google.gson.annotations.SerializedName;

public enum UsageType {
  @SerializedName("PELRETIA Mobile")
  PELRETIA_MOBILE, @SerializedName("PELRETIA Mobile Magic Morning Toggle")
  PELRETIA_MOBILE_MAGIC_MORNING
}
