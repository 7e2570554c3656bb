package com.evtetec.pelretia.facilityui.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One text of a description, as the service sends it.
 */
public class DescriptionDetail implements Serializable {

    @SerializedName("text")
    private String text;

    public String getText() {
        return text;
    }
}
