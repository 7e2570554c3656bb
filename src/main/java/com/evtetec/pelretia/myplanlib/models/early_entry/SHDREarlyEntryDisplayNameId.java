/*
 * Names the display-name kinds; each constant's SerializedName value is the JSON key that the
 * display-name map deserializer matches, ignoring case.
 */
package com.evtetec.pelretia.myplanlib.models.early_entry;

import com.google.gson.annotations.SerializedName;

public enum SHDREarlyEntryDisplayNameId {
    @SerializedName("pelretiaMobileName") PRODUCT_NAME,
    @SerializedName("standardName") SUB_PRODUCT_NAME,
    @SerializedName("qrCodeDisplayName") QRCODE_DISPLAY_NAME,
    @SerializedName("redeemButtonName") REDEEM_BUTTON_NAME
}
