/*
 * Display-name keys; PremiumDisplayNameMap matches incoming JSON keys against these serialized
 * names, ignoring case, to choose the map entry. Renaming a constant leaves the JSON intact;
 * changing a serialized name does not.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model;

import com.google.gson.annotations.SerializedName;

public enum PremiumDisplayNameId {

    @SerializedName("pelretiaMobileName")
    PRODUCT_NAME,

    @SerializedName("standardName")
    SUB_PRODUCT_NAME,

    @SerializedName("pelretiaMobileFacilitySubtitle")
    FACILITY_SUB_TITLE,

    @SerializedName("pelretiaMobileFacilityStartDateTime")
    FACILITY_START_DATE_TIME,

    @SerializedName("arrivalTimeName")
    FACILITY_ARRIVE_DESCRIPTION,

    @SerializedName("shortDescription")
    FACILITY_SHORT_DESCRIPTION
    
}
