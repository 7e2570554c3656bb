package com.evtetec.pelretia.facilityui.model;

import java.io.Serializable;

/**
 * The title text of a FastPass product.
 */
public class FastPassTitle implements Serializable {

    private String text;

    @Override
    public String toString() {
        return String.valueOf(text);
    }
}
