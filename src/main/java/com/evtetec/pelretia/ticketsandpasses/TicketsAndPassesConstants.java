/*
 * Holds the tickets-and-passes entry-type enum and the analytics context entry that tags links
 * with the ticket-and-pass category.
 */
package com.evtetec.pelretia.ticketsandpasses;

import com.google.common.collect.Maps;

import java.util.Map;

public final class TicketsAndPassesConstants {
    public enum TicketAndPassEntryType {
        DEFAULT_ENTRY,
        PASS_UPGRADE_ENTRY,
        PASS_ACTIVE_ENTRY,
        CONFIRMID_OR_VID_ENTRY,
        PASS_RENEW_ENTRY;

        /**
         * Maps an int to a constant by ordinal with a linear scan. For example, 4 gives
         * PASS_RENEW_ENTRY, while -1 or 5 gives DEFAULT_ENTRY. Reordering the constants changes
         * this mapping.
         */
        public static TicketAndPassEntryType valueOf(int value) {
            TicketAndPassEntryType screenType = DEFAULT_ENTRY;
            for (TicketAndPassEntryType entry : TicketAndPassEntryType.values()) {
                if (entry.ordinal() == value) {
                    screenType = entry;
                    break;
                }
            }
            return screenType;
        }
    }

    public static final Map.Entry<String, String> ANALYTICS_CONTEXT_ENTRY_CATEGORY_TICKET_AND_PASS =
            Maps.immutableEntry("link.category", "TktsandPass");
}
