package com.evtetec.pelretia.ticketsandpasses.service.model;

import java.io.Serializable;

/**
 * Name of a calendar kind (good to go, blocked out) as the service calls it and as it is shown.
 */
public class CalendarNameDetail implements Serializable {

    private final String name;
    private final String displayName;

    public CalendarNameDetail(String name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }
}
