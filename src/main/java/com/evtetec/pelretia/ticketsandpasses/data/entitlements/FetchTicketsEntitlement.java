/*
 * Bundles the parameters of a ticket-entitlement fetch into one object built through the nested
 * Builder: the swid, an optional sellable-on date, the theme park, the upgrade flag and the entry
 * type. Each with method stores one value and returns the builder, and build hands the builder to
 * the public constructor, which copies the values across. Values never set stay null, false or
 * zero.
 */
package com.evtetec.pelretia.ticketsandpasses.data.entitlements;

import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesConstants;
import com.evtetec.pelretia.ticketsandpasses.service.DisneyThemePark;
import com.google.common.base.Optional;

public class FetchTicketsEntitlement {

    private String swid;
    /**
     * This is a raw Optional. If withTicketsSellableOnDate is never called it stays null rather
     * than absent, so callers of the getter must handle null.
     */
    private Optional ticketsSellableOnDate;
    private DisneyThemePark disneyThemePark;
    private RemoteConfig remoteConfig;
    private long requestId;
    private boolean isUpgrade;
    private TicketsAndPassesConstants.TicketAndPassEntryType ticketAndPassEntryType;

    public FetchTicketsEntitlement(Builder builder) {
        this.swid = builder.swid;
        this.ticketsSellableOnDate = builder.ticketsSellableOnDate;
        this.disneyThemePark = builder.disneyThemePark;
        this.remoteConfig = builder.remoteConfig;
        this.requestId = builder.requestId;
        // isUpgrade stays false and the entry type stays null when the builder leaves them unset.
        isUpgrade = builder.isUpgrade;
        ticketAndPassEntryType = builder.ticketAndPassEntryType;
    }

    public String getSwid() {
        return swid;
    }

    public Optional getTicketsSellableOnDate() {
        return ticketsSellableOnDate;
    }

    public DisneyThemePark getDisneyThemePark() {
        return disneyThemePark;
    }

    public boolean isUpgrade() {
        return isUpgrade;
    }

    public TicketsAndPassesConstants.TicketAndPassEntryType getTicketAndPassEntryType() {
        return ticketAndPassEntryType;
    }

    public static class Builder {

        private String swid;
        private Optional ticketsSellableOnDate;
        private DisneyThemePark disneyThemePark;
        private RemoteConfig remoteConfig;
        private long requestId;
        private boolean isUpgrade;
        private TicketsAndPassesConstants.TicketAndPassEntryType ticketAndPassEntryType;

        public Builder() {
        }

        public Builder withSwid(String swid) {
            this.swid = swid;
            return this;
        }

        public Builder withTicketsSellableOnDate(Optional ticketsSellableOnDate) {
            this.ticketsSellableOnDate = ticketsSellableOnDate;
            return this;
        }

        public Builder withDisneyThemePark(DisneyThemePark disneyThemePark) {
            this.disneyThemePark = disneyThemePark;
            return this;
        }

        public Builder withRemoteConfig(RemoteConfig rmoteConfig) {
            this.remoteConfig = rmoteConfig;
            return this;
        }

        public Builder withIsUpgrade(boolean isUpgrade) {
            this.isUpgrade = isUpgrade;
            return this;
        }

        public Builder withTicketAndPassEntryType(TicketsAndPassesConstants.TicketAndPassEntryType ticketAndPassEntryType) {
            this.ticketAndPassEntryType = ticketAndPassEntryType;
            return this;
        }

        /**
         * Can be called more than once; each call creates a new request from the builder's current
         * values.
         */
        public FetchTicketsEntitlement build() {
            return new FetchTicketsEntitlement(this);
        }
    }
}
