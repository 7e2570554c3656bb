package com.evtetec.pelretia.facility.model;

import java.io.Serializable;

/**
 * One description text; a new instance has no text.
 */
public class DescriptionItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String text;

    public String getText() {
        return text;
    }
}
