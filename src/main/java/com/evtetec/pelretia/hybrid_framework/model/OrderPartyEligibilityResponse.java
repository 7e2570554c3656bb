/*
 * Read-only view of party size, whether it may change, and purchase start and end dates kept as
 * strings.
 */
package com.evtetec.pelretia.hybrid_framework.model;

public class OrderPartyEligibilityResponse {
    private int partySize;
    private boolean partySizeModifiable;
    private String purchaseStartDate;
    private String purchaseEndDate;

    /**
     * Leaves every field at its default: size 0, modifiable false, dates null.
     */
    public OrderPartyEligibilityResponse() {

    }

    public int getPartySize() {
        return partySize;
    }

    public boolean isPartySizeModifiable() {
        return partySizeModifiable;
    }

    public String getPurchaseStartDate() {
        return purchaseStartDate;
    }

    public String getPurchaseEndDate() {
        return purchaseEndDate;
    }
}
