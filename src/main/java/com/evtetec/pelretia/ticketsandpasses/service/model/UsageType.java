package com.evtetec.pelretia.ticketsandpasses.service.model;

import com.google.gson.annotations.SerializedName;

/**
 * Usage types expected in ticket policy descriptions.
 */

public enum UsageType {
    /**
     * Gson reads and writes these exact strings. Constants can be renamed, but the strings must
     * match the payload, and an unmatched string reads as null.
     */
    @SerializedName("PELRETIA Mobile")
    PELRETIA_MOBILE,
    @SerializedName("PELRETIA Mobile Magic Morning Toggle")
    PELRETIA_MOBILE_MAGIC_MORNING;
}
