package com.evtetec.pelretia.harmony_ui.create_party.model;

import com.google.gson.annotations.SerializedName;

/**
 * The enum HarmonyTicketTypes.
 */
public enum HarmonyTicketTypes {
    /**
     * SerializedName maps the JSON strings "TICKET" and "PASS" to these constants under Gson.
     */
    @SerializedName(value = "TICKET")
    TICKET("TICKET"), @SerializedName(value = "PASS")
    PASS("PASS");

    private String ticketType;

    /**
 * Instantiates a new Harmony ticket types.
 * 
 * @param tickettype
 *            ticket type
 */
    HarmonyTicketTypes(String tickettype) {
        this.ticketType = tickettype;
    }

    /**
     * Gets get ticket type.
     * 
     * @return the ticket type
     */
    public String getTicketType() {
        return ticketType;
    }

    /**
     * Capitalizes only the first letter, e.g. "TICKET" becomes "Ticket". Requires a non-empty type
     * string, which both constants have.
     */
    public String getFirstUpperTicketType() {
        return ticketType.substring(0, 1).toUpperCase() + ticketType.substring(1).toLowerCase();
    }
}
