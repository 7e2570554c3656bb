/*
 * Immutable holder that pairs an entitlement type with an entitlement code; both are set once in
 * the constructor and only read afterwards through the two getters.
 */
package com.evtetec.pelretia.ticketsandpasses.analytics;

public class AnalyticsContextData {
    private final String entitlementType;
    private final String entitlementCode;

    public AnalyticsContextData(String entitlementType, String entitlementCode) {
        this.entitlementType = entitlementType;
        this.entitlementCode = entitlementCode;
    }

    public String getEntitlementType() {
        return entitlementType;
    }

    public String getEntitlementCode() {
        return entitlementCode;
    }
}
