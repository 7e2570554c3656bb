/*
 * Holds two icon strings for a map marker, a normal one and a disabled one.
 */
package com.evtetec.pelretia.facility.model;

import java.io.Serializable;

public class MapIcons implements Serializable {

    private String mapIcon;

    private String mapDisableIcon;

    public String getMapIcon() {
        return mapIcon;
    }

    public String getMapDisableIcon() {
        return mapDisableIcon;
    }

}
