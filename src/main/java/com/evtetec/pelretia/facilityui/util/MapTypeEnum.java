/*
 * Names the three map screens, each carrying a lowercase string key returned by getType().
 */
package com.evtetec.pelretia.facilityui.util;

import java.io.Serializable;

public enum MapTypeEnum implements Serializable {
    MAIN("main"),
    DETAIL("detail"),
    NAVIGATION("navigation");

    private final String type;

    MapTypeEnum(String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }
}
