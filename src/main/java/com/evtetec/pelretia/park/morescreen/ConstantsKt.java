/*
 * String keys for the more screen. Each constant's value is its own name in lower case: help,
 * my-account and property-rules sections, the ticket-linking entry, and the adapter group.
 */
package com.evtetec.pelretia.park.morescreen;

public final class ConstantsKt {
    public static final String HELP_SECTION = "help_section";
    public static final String LINK_TICKETS_AND_RESERVATIONS = "link_tickets_and_reservations";
    public static final String MORE_ADAPTERS = "more_adapters";
    public static final String MY_ACCOUNT_SECTION = "my_account_section";
    public static final String PROPERTY_RULES_SECTION = "property_rules_section";
}
