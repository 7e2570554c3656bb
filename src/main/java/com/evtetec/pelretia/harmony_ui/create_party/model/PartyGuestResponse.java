/*
 * Serializable per-guest entry of a party response: guest id, entitlement id, entitlement status
 * and modify/cancel flags, all in final fields. Unlike BaseModel.getStatus, getStatus here returns
 * the status as stored, so it may be null.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import java.io.Serializable;

public class PartyGuestResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String guestId;
    private final String entitlementId;
    private final EntitlementStatus status;
    private final boolean canModify;
    private final boolean canCancel;


    public PartyGuestResponse(String guestId, String entitlementId, EntitlementStatus status,
                              boolean canModify, boolean canCancel) {
        this.guestId = guestId;
        this.entitlementId = entitlementId;
        this.status = status;
        this.canModify = canModify;
        this.canCancel = canCancel;
    }

    public EntitlementStatus getStatus() {
        return status;
    }

    public String getEntitlementId() {
        return entitlementId;
    }

    public String getGuestId() {
        return guestId;
    }
}
