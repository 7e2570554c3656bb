/*
 * Extends Property with a database id, an image resource id and an enum-like ordinal().
 */
package com.evtetec.pelretia.fastpassui.commons;

import com.evtetec.pelretia.facilityui.model.Property;

public interface ParkEntry extends Property {
    String getDatabaseId();

    int getImageResourceId();

    int ordinal();
}
