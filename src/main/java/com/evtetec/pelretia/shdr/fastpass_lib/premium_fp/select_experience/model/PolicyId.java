/*
 * Policy content keys, each bound by Gson's SerializedName to its hyphenated JSON name, so a
 * constant can be renamed without changing the JSON it reads or writes.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model;

import com.google.gson.annotations.SerializedName;

public enum PolicyId {
    @SerializedName("mobile-fastpass-how-to-use-title")
    FASTPASS_HOW_TO_USE_TITLE,

    @SerializedName("mobile-fastpass-premier-access-single-disclaimer")
    FASTPASS_PREMIER_ACCESS_SINGLE_DISCLAIMER,

    @SerializedName("mobile-fastpass-premier-access-disclaimer")
    FASTPASS_PREMIER_ACCESS_BUNDLE_DISCLAIMER,

    @SerializedName("mobile-fastpass-how-to-use-steps")
    FASTPASS_HOW_TO_USE_STEPS,

    @SerializedName("mobile-fastpass-terms-and-condition")
    FASTPASS_TERMS_AND_CONDITION
}
