package com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata;

import java.io.Serializable;
import java.util.Map;

/**
 * A policy of the service: its id, the group and subgroup it is filed under, and its descriptions
 * keyed by kind (such as "description" or "howToUseShortDescription").
 */
public class Policy implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String group;
    private String subgroup;
    private Map<String, Description> descriptions;

    public String getId() {
        return id;
    }

    public String getGroup() {
        return group;
    }

    public String getSubgroup() {
        return subgroup;
    }

    /**
     * Null when the service sent no descriptions.
     */
    public Map<String, Description> getDescriptions() {
        return descriptions;
    }
}
