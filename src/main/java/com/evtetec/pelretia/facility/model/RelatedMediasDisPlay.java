package com.evtetec.pelretia.facility.model;

/**
 * One image of a related media entry.
 */
public class RelatedMediasDisPlay {

    private String url;

    public String getUrl() {
        return url;
    }
}
