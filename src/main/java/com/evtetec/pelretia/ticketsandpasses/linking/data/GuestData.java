/*
 * Holds the guest details used for a link request: account swid, guest xid, nickname, and whether
 * the link is primary or an order link. It is Serializable and its fields are final, set once from
 * a Builder whose builder() method creates the instance.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.data;

import java.io.Serializable;

public class GuestData implements Serializable{

    private final String swid;
    private final boolean isLinkAsPrimary;
    private final String ticketNickname;
    private final boolean isLinkOrder;
    private final String guestXid;

    public GuestData(Builder builder) {
        this.swid = builder.swid;
        this.guestXid = builder.guestXid;
        this.isLinkAsPrimary = builder.isLinkAsPrimary;
        this.ticketNickname = builder.ticketNickname;
        this.isLinkOrder = builder.isLinkOrder;
    }

    public String getSwid() {
        return swid;
    }

    public String getGuestXid() {
        return guestXid;
    }

    public boolean isLinkAsPrimary() {
        return isLinkAsPrimary;
    }

    public String getTicketNickname() {
        return ticketNickname;
    }

    public boolean isLinkOrder() {
        return isLinkOrder;
    }

    /**
     * Unset fields keep Java defaults, null strings and false flags; each setter returns the
     * Builder for chaining.
     */
    public static class Builder {

        private String swid;
        private String guestXid;
        private boolean isLinkAsPrimary;
        private String ticketNickname;
        private boolean isLinkOrder;

        public Builder setSwid(String swid) {
            this.swid = swid;
            return this;
        }

        public Builder isLinkAsPrimary(boolean isP) {
            this.isLinkAsPrimary = isP;
            return this;
        }

        public Builder setTicketNickname(String nixie) {
            this.ticketNickname = nixie;
            return this;
        }

        public Builder isLinkOrder(boolean isOrder) {
            this.isLinkOrder = isOrder;
            return this;
        }

        /**
         * Named builder rather than build; each call makes a new GuestData from the current
         * values.
         */
        public GuestData builder() {
            return new GuestData(this);
        }
    }
}
