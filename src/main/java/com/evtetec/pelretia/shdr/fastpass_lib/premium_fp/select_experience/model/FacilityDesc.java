/*
 * Serializable holder for one text value, with no setter, so it is filled when read from data.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model;

import java.io.Serializable;

public class FacilityDesc implements Serializable {

    private static final long serialVersionUID = 1L;

    private String text;

    public FacilityDesc() {

    }

    public String getText() {
        return text;
    }
}
