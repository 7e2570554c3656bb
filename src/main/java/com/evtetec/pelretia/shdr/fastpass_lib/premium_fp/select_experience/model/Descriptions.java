/*
 * Holds two pieces of facility text, a description and a show time, each readable through its
 * getter or its public field.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model;

import java.io.Serializable;

public class Descriptions implements Serializable {
    private static final long serialVersionUID = 1L;

    public FacilityDesc facilityDesc;
    public FacilityDesc facilityShowTime;

    public FacilityDesc getFacilityDesc() {
        return facilityDesc;
    }

    public FacilityDesc getFacilityShowTime() {
        return facilityShowTime;
    }
}
