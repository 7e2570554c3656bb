/*
 * Holds one Promotion read through getFacility; toString gives its text, or null when it is unset.
 */
package com.evtetec.pelretia.facilityui.model;

import java.io.Serializable;

public final class UpsellData implements Serializable {

    public final Promotion getFacility() {
        return this.facility;
    }

    public String toString() {
        return String.valueOf(this.facility);
    }

    private Promotion facility;
}
