package com.evtetec.pelretia.facilityui.model;

import java.io.Serializable;

/**
 * A park, resort or venue of the destination: its facility id and the string resource of its name.
 */
public interface Property extends Serializable {

    String getFacilityId();

    int getNameResourceId();
}
