/*
 * Per-guest entitlement data with cancel and modify permissions, status and IDs. The class
 * declares only getters, so each field starts at its Java default (false or null) unless set from
 * outside the shown methods.
 */
package com.evtetec.pelretia.myplanlib.models;

import java.io.Serializable;

public class PartyGuestResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean canCancel;
    private boolean canModify;
    private EntitlementStatus status;
    private String entitlementId;
    private String guestId;

    /**
     * @return the canCancel
     */
    public boolean isCanCancel() {
        // False unless a value has been set on this instance.
        return canCancel;
    }

    /**
     * @return the canModify
     */
    public boolean isCanModify() {
        // False unless a value has been set on this instance.
        return canModify;
    }

    /**
     * @return the status
     */
    public EntitlementStatus getStatus() {
        return status;
    }

    /**
     * @return the entitlementId
     */
    public String getEntitlementId() {
        return entitlementId;
    }

    /**
     * @return the guestId
     */
    public String getGuestId() {
        return guestId;
    }

}
