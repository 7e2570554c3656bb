/*
 * Describes a feature by id, type and a plain description, with an optional venue, an optional
 * value and an optional map of Description objects keyed by string. Venue, value and descriptions
 * default to absent, and the class has no setters.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.evas;

import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.Map;

public class Feature implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String type;
    private String description;
    private Optional<String> venue = Optional.absent();
    private Optional<String> value = Optional.absent();
    private Optional<Map<String, Description>> descriptions = Optional.absent();

    public String getDescription() {
        return description;
    }

    /**
     * Absent when no keyed descriptions were set, so check isPresent before calling get.
     */
    public Optional<Map<String, Description>> getDescriptions() {
        return descriptions;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public Optional<String> getVenue() {
        return venue;
    }

    public Optional<String> getValue() {
        return value;
    }
}
