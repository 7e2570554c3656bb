package com.evtetec.pelretia.facility.model;

/**
 * One text of a ticket, such as its title or description.
 */
public class TicketsDescription {

    private String text;

    public String getText() {
        return text;
    }
}
