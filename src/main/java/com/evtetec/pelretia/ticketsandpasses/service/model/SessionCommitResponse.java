/*
 * Serializable wrapper around a single entitlement data object, set once in the constructor.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model;

import java.io.Serializable;

public class SessionCommitResponse implements Serializable {

    /**
     * Fixed version id keeps serialized forms compatible while it is unchanged.
     */
    private static final long serialVersionUID = 1;

    private final EntitlementData entitlements;

    public SessionCommitResponse(EntitlementData entitlements) {
        this.entitlements = entitlements;
    }

    public EntitlementData getEntitlements() {
        return entitlements;
    }
}
