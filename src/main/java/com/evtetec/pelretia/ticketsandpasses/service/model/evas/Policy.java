package com.evtetec.pelretia.ticketsandpasses.service.model.evas;

import java.io.Serializable;
import java.util.Map;

/**
 * A product policy: its id and group decide where the texts go, the descriptions are keyed by
 * language or usage.
 */
public class Policy implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String group;
    private Map<String, Description> descriptions;

    public String getId() {
        return id;
    }

    public String getGroup() {
        return group;
    }

    public Map<String, Description> getDescriptions() {
        return descriptions;
    }
}
