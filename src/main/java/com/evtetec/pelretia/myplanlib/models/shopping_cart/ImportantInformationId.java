/*
 * Lists the three important-information entries and gives each the JSON key that
 * ImportantInformation's deserializer matches when reading a JSON object.
 */
package com.evtetec.pelretia.myplanlib.models.shopping_cart;

import com.google.gson.annotations.SerializedName;

public enum ImportantInformationId {
    @SerializedName("important-information-title")
    IMPORTANT_TITLE_INFORMATION,
    @SerializedName("important-information-short-description")
    IMPORTANT_SHORT_DESCRIPTION_INFORMATION,
    @SerializedName("important-information-full-description")
    IMPORTANT_FULL_DESCRIPTION_INFORMATION

}
