package com.evtetec.pelretia.facility.model;

import java.io.Serializable;

/**
 * One image of an avatar, stored under its media key in {@link Avatar#getMedia()}.
 */
public class MobileThumbnailUrl implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
    private String type;
    private String altText;

    public MobileThumbnailUrl(String url, String type, String altText) {
        this.url = url;
        this.type = type;
        this.altText = altText;
    }

    public String getUrl() {
        return url;
    }
}
