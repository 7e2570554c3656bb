package com.evtetec.pelretia.hybrid_framework.model;

import com.evtetec.pelretia.support.dialog.Banner;

/**
 * A banner the page asks to show; type is a {@link Banner.Hierarchy} name such as
 * "SERVICE_ERROR".
 */
public class BannerModel {

    private String title;
    private String message;
    private Banner.Hierarchy type;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public Banner.Hierarchy getType() {
        return type;
    }
}
