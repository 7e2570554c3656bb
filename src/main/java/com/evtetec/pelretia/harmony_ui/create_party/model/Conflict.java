/*
 * Serializable record pairing a list of entitlement strings with a ConflictType. Gson maps the
 * JSON key "message" onto conflictType, so renaming the field does not change the wire name.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Conflict implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<String> entitlements;
    @SerializedName("message")
    private final ConflictType conflictType;

    public Conflict(List<String> entitlements, ConflictType conflictType) {
        this.entitlements = entitlements;
        this.conflictType = conflictType;
    }
}
