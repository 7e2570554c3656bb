package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The status of EarlyEntry: whether a redemption is active, has been redeemed or has expired.
 */
public enum EarlyEntryRedemptionStatus implements Serializable {
    /**
     * Carries no serialized name; the deserializer returns it for any status string it cannot
     * match.
     */
    @SerializedName("ACTIVE")
    ACTIVE,
    @SerializedName("REDEEMED")
    REDEEMED,
    @SerializedName("EXPIRED")
    EXPIRED,
    NONE
}
