/*
 * Serializable holder that pairs a Property with a name and a facility id kept alongside it.
 */
package com.evtetec.pelretia.facilityui.util;

import com.evtetec.pelretia.facilityui.model.Property;
import com.google.common.base.Preconditions;

import java.io.Serializable;

public class PropertyWrapper implements Serializable {

    private Property property;

    private String name;

    private String facilityId;

    public PropertyWrapper(Property property, String name, String facilityId) {
        // Only the property is required: a null one throws NullPointerException, while the name
        // and facility id may be null.
        Preconditions.checkNotNull(property);
        this.property = property;
        this.name = name;
        this.facilityId = facilityId;
    }

    public Property getProperty() {
        return property;
    }

    public String getName() {
        return name;
    }

    public String getFacilityId() {
        return facilityId;
    }
}
