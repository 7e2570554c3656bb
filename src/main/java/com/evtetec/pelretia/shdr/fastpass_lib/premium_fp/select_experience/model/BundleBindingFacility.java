/*
 * Holds a facility bound to a bundle, with its descriptions, and builds a compound facility id
 * string from its id, type and destination.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model;

import java.io.Serializable;

public class BundleBindingFacility implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String type;
    private String destinationId;
    private Descriptions descriptions;

    public BundleBindingFacility() {

    }

    // The raw id may carry a "::"-separated suffix; only the first part is the facility id.
    public String getId() {
        return id.split("::")[0];
    }

    public Descriptions getDescription() {
        return descriptions;
    }

    /**
     * Example: id A::x, type T and destination D give A;entityType=T;destination=D.
     */
    public String getFacilityId() {
        StringBuffer sb = new StringBuffer(getId()).append(";").append("entityType").append("=")
                .append(type).append(";").append("destination").append("=").append(destinationId);
        return sb.toString();
    }
}
