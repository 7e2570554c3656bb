/*
 * Describes one ticket transfer: an entitlement id, a guest identifier, the receiving guest id and
 * the owning guest id. Values are gathered on the nested Builder with chained setters and copied
 * into final fields when build creates the object.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model;

public class TicketTransfer {

    private final String entitlementId;
    private final String guestIdentifier;
    private final String toGuestId;
    private final String ownedGuestId;

    /**
     * Reads the builder's fields once, so later setter calls on the same builder do not change
     * this instance; any field never set stays null.
     */
    public TicketTransfer(Builder builder) {
        this.entitlementId = builder.entitlementId;
        this.guestIdentifier = builder.guestIdentifier;
        this.toGuestId = builder.toGuestId;
        this.ownedGuestId = builder.ownedGuestId;
    }

    public String getEntitlementId() {
        return entitlementId;
    }

    public String getGuestIdentifier() {
        return guestIdentifier;
    }

    public String getToGuestId() {
        return toGuestId;
    }

    public String getOwnedGuestId() {
        return ownedGuestId;
    }

    public static class Builder {
        private String entitlementId;
        private String guestIdentifier;
        private String toGuestId;
        private String ownedGuestId;

        public Builder setEntitlementId(String entitlementId) {
            this.entitlementId = entitlementId;
            return this;
        }

        public Builder setGuestIdentifier(String guestIdentifier) {
            this.guestIdentifier = guestIdentifier;
            return this;
        }

        public Builder setToGuestId(String toGuestId) {
            this.toGuestId = toGuestId;
            return this;
        }

        public Builder setOwnedGuestId(String ownedGuestId) {
            this.ownedGuestId = ownedGuestId;
            return this;
        }

        public TicketTransfer build() {
            // Each call creates a new instance from the builder's current values, so one builder
            // can yield several transfers.
            return new TicketTransfer(this);
        }
    }
}
