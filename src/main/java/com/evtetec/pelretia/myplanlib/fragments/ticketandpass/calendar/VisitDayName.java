/*
 * Maps the day-name ids sent by the service to constants and back; findById reads a table filled
 * once when the enum loads.
 */
package com.evtetec.pelretia.myplanlib.fragments.ticketandpass.calendar;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.EnumSet;
import java.util.Map;

/**
 * Defines possible calendar day names.
 */
public enum VisitDayName {

    DEFAULT("default"),

    GOOD_TO_GO("goodToGo"),

    GOOD_TO_GO_TWO("goodToGo2"),

    BLOCKED_OUT("blockedOut"),

    RESERVATION_AVAILABLE("reservationAvailable");

    private final String id;
    private static final Map<String, VisitDayName> lookup = Maps.newHashMap();

    static {
        // put returns the constant already under that id, so a repeated id fails class loading
        // with IllegalStateException.
        for (final VisitDayName e : EnumSet.allOf(VisitDayName.class))
            Preconditions.checkState(lookup.put(e.getId(), e) == null, "id needs to be unique");
    }

    private VisitDayName(final String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public static VisitDayName findById(final String id) {
        // An unknown or null id gives null rather than an exception.
        return lookup.containsKey(id) ? lookup.get(id) : null;
    }
}
