/*
 * Description keys; their serialized names are what SHDRPremiumDescriptionMap matches incoming
 * JSON keys against.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model;

import com.google.gson.annotations.SerializedName;

public enum DescriptionId {

    @SerializedName("groupTag")
    TIME_BASE_GROUP_TAG,

    @SerializedName("description")
    DESCRIPTION,

    @SerializedName("shortDescription")
    SHORT_DESCRIPTION

}
