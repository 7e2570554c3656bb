/*
 * Lists the supported destinations, each with a short code and a one-source identifier.
 */
package com.evtetec.pelretia.service.business;

public enum DestinationCode {

    /**
     * The identifier carries its entity type as a matrix parameter after a semicolon.
     */
    WDW("WDW", "80007798;entityType=destination"),
    DLR("DLR", "80008297;entityType=destination"),
    /**
     * DCL has an empty one-source identifier.
     */
    DCL("DCL", "");

    private String destCode;
    private String oneSourceId;

    DestinationCode(String destCode, String oneSourceId) {
        this.destCode = destCode;
        this.oneSourceId = oneSourceId;
    }

    public String getDestinationCode() {
        return destCode;
    }

    public String getOneSourceId() { return oneSourceId; }
}
