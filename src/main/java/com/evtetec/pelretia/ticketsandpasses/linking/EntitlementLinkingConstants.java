/*
 * Holds one immutable key and value pair for tagging analytics context with the ticket-and-pass
 * link category.
 */
package com.evtetec.pelretia.ticketsandpasses.linking;

import com.google.common.collect.Maps;

import java.util.Map;

public final class EntitlementLinkingConstants {

    public static final Map.Entry<String, String> ANALYTICS_CONTEXT_ENTRY_CATEGORY_TICKET_AND_PASS =
            Maps.immutableEntry("link.category", "TktsandPass");
}
