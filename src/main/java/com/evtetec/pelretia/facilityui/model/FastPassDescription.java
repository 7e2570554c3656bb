package com.evtetec.pelretia.facilityui.model;

import java.io.Serializable;

/**
 * Wraps a single FastPassTitle that has no setter and is read through getTitle; toString delegates
 * to that title.
 */
public class FastPassDescription implements Serializable {
    private FastPassTitle title;

    public FastPassTitle getTitle() {
        return this.title;
    }

    public String toString() {
        return this.title.toString();
    }
}
