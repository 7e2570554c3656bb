package com.evtetec.pelretia.facilityui.model;

import java.io.Serializable;

/**
 * A facility a Premier Access product is for: its short id and entity type ("attraction",
 * "entertainment", ...).
 */
public class PremiumFacility implements Serializable {

    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
