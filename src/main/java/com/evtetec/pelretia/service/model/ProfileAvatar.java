package com.evtetec.pelretia.service.model;

import java.io.Serializable;

/**
 * The avatar as the profile service sends it inside a profile: its id, name and the urls of its
 * two images. Profile and CompactProfile turn it into an {@link Avatar}.
 */
class ProfileAvatar implements Serializable {

    private static final long serialVersionUID = 1L;

    String id;
    String name;
    ProfileAvatarMedia media;

    static class ProfileAvatarMedia implements Serializable {

        private static final long serialVersionUID = 1L;

        String characterTransparent;
        String avatarMobileSquare;
    }
}
