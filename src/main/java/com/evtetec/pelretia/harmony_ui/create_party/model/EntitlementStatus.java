/*
 * Statuses an entitlement can have; Gson maps the annotated constants from their display strings,
 * and NONE, which has no annotation, is what EntitlementStatusDeserializer returns for unknown
 * input.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum EntitlementStatus implements Serializable {
    @SerializedName("Booked")
    BOOKED,
    @SerializedName("In Queue")
    IN_QUEUE,
    @SerializedName("Redeemed")
    REDEEMED,
    @SerializedName("Expired")
    EXPIRED,
    @SerializedName("Cancelled")
    CANCELLED,
    NONE
}
