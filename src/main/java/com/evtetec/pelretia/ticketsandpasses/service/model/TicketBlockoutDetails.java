/*
 * Lists blockout dates per ticket code: each entry holds gate details, and each gate names its
 * site id and its blocked-out dates as strings.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model;

import java.util.List;

public class TicketBlockoutDetails {
    private final List<TicketCodeBlockoutDetails> entries;

    public TicketBlockoutDetails(List<TicketCodeBlockoutDetails> entries) {
        this.entries = entries;
    }

    public List<TicketCodeBlockoutDetails> getEntries() {
        return entries;
    }

    public static final class TicketCodeBlockoutDetails {
        public String ticketCode;
        public List<GateDetails> gateDetails;

        public static class GateDetails {
            public String gateName;
            /**
             * Primitive int, so a missing site id reads as 0.
             */
            public int siteId;
            public List<String> blockOutDates;
        }
    }
}
