package com.evtetec.pelretia.service.model;

import java.io.Serializable;

/**
 * One image of an avatar, stored under its media key in {@link Avatar#getMedia()}.
 */
public class Media implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;

    public Media(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
