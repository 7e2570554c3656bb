/*
 * Marks whether a navigation pick is the start or end point, with a lowercase string from
 * getType().
 */
package com.evtetec.pelretia.facilityui.util;

import java.io.Serializable;

public enum NavigationSelectTypeEnum implements Serializable {

    START("start"),
    END("end");

    private final String type;

    NavigationSelectTypeEnum(String type) { this.type = type; }

    public final String getType() {
        return type;
    }
}
