/*
 * Keys for a product's display names; each constant's SerializedName value is the JSON key it is
 * matched against.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry;

import com.google.gson.annotations.SerializedName;

public enum  SHDREarlyEntryDisplayNameId {
  @SerializedName("pelretiaMobileName")
  PRODUCT_NAME,

  @SerializedName("standardName")
  SUB_PRODUCT_NAME,

  @SerializedName("qrCodeDisplayName")
  QRCODE_DISPLAY_NAME,

  @SerializedName("redeemButtonName")
  REDEEM_BUTTON_NAME
}
