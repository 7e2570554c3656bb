/*
 * Holds two TicketsDescription values, one for the description and one for the title, and exposes
 * them only through getters.
 */
package com.evtetec.pelretia.facility.model;

public class TicketsDescriptions {

    private TicketsDescription description;
    private TicketsDescription title;

    public TicketsDescription getDescription() {
        return description;
    }

    public TicketsDescription getTitle() {
        return title;
    }
}
