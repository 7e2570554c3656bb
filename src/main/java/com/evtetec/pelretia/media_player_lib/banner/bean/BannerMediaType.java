/*
 * Enumerates banner media kinds, each with a fixed integer code: image 1, video 2, gravity image
 * 3.
 */
package com.evtetec.pelretia.media_player_lib.banner.bean;

public enum BannerMediaType {
    IMAGE(1),
    VIDEO(2),
    GRAVITY_IMAGE(3);

    private final int code;

    BannerMediaType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
