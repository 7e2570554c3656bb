/*
 * Immutable triple of counts (entitlements, maximum entitlements and media) stored as boxed
 * Integers.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model;

public class GuestEntitlementCount {
    /**
     * Boxed, so any count may be null, and unboxing a null into an int throws
     * NullPointerException.
     */
    private final Integer entitlementCount;
    private final Integer maxEntitlement;
    private final Integer mediaCount;

    public GuestEntitlementCount(Integer entitlementCount, Integer maxEntitlement, Integer mediaCount) {
        this.entitlementCount = entitlementCount;
        this.maxEntitlement = maxEntitlement;
        this.mediaCount = mediaCount;
    }

    public Integer getEntitlementCount() {
        return entitlementCount;
    }

    public Integer getMaxEntitlement() {
        return maxEntitlement;
    }

    public Integer getMediaCount() {
        return mediaCount;
    }
}
