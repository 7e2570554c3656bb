/*
 * Keys of the policy descriptions map; each constant's SerializedName value is the JSON key
 * matched, ignoring case, by the policy deserializer.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry;

import com.google.gson.annotations.SerializedName;

public enum SHDREarlyEntryPolicyId {
  @SerializedName("mobile-early-entry-my-plan-exchangeable-desc")
  EARLY_ENTRY_EXCHANGEABLE_DESC,

  @SerializedName("mobile-early-entry-my-plan-non-exchangeable-desc")
  EARLY_ENTRY_NON_EXCHANGEABLE_DESC,

  @SerializedName("mobile-early-entry-qr-code-how-to-use-simple")
  EARLY_ENTRY_QRCODE_SIMPLE,

  @SerializedName("mobile-early-entry-qr-code-how-to-use-title")
  EARLY_ENTRY_QRCODE_TITLE,

  @SerializedName("mobile-early-entry-qr-code-how-to-use-desc")
  EARLY_ENTRY_QRCODE_DISCLAIMER;

}
