/*
 * Serializable snapshot of a guest's entitlement count, maximum entitlement, assigned count and
 * guest identity, copied from a guest entitlement count object at construction.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model;

import java.io.Serializable;

public class TicketPassEntitlementCount implements Serializable {
    private static final long serialVersionUID = 1;

    private int entitlementCount;
    private int maxEntitlement;
    private String guestIdType;
    private String guestId;
    private int assignedCount;

    public TicketPassEntitlementCount(GuestEntitlementCount guestEntitlementCount, String guestIdType, String guestID, int assignedCount){
        // When guestEntitlementCount is null every field keeps its default: the three counts are 0
        // and guestIdType and guestId stay null, as the passed identity and assigned count are
        // skipped too.
        if(guestEntitlementCount != null) {
            this.entitlementCount = guestEntitlementCount.getEntitlementCount();
            this.maxEntitlement = guestEntitlementCount.getMaxEntitlement();
            this.guestIdType = guestIdType;
            this.guestId = guestID;
            this.assignedCount = assignedCount;
        }
    }

    public int getEntitlementCount() {
        return entitlementCount;
    }

    public int getMaxEntitlement() {
        return maxEntitlement;
    }

    public String getGuestIdType(){
        return guestIdType;
    }

    public String getGuestId(){
        return guestId;
    }

    public int getAssignedCount() {
        return assignedCount;
    }

}
