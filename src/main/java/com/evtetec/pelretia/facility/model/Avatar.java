/*
 * Models an avatar with an id, a name and a map from media key to thumbnail URL. The two image
 * getters look up fixed AvatarMedia keys in that map. isDefault flags avatars whose id is empty or
 * equals one of the two default ids. Ordering and equality both use only the name, so two avatars
 * with different ids and the same name are equal.
 */
package com.evtetec.pelretia.facility.model;

import com.google.common.base.Strings;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import java.io.Serializable;
import java.util.Map;

public class Avatar implements Serializable, Comparable<Avatar> {

    public static final String DEFAULT_AVATAR_ID = "15655408";
    public static final String DEFAULT_AVATAR_GRAY_ID = "16818308";

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private Map<String, MobileThumbnailUrl> media;

    public Avatar() {

    }

    public Avatar(String id, String name, Map<String, MobileThumbnailUrl> media) {
        this.id = id;
        this.name = name;
        this.media = media;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Map<String, MobileThumbnailUrl> getMedia() {
        return media;
    }

    public String getImageAvatar() {
        return getMediaUrlForKey(AvatarMedia.AVATAR_MOBILE_SQUARE.toString());
    }

    public String getImageOverlay() {
        return getMediaUrlForKey(AvatarMedia.CHARACTER_TRANSPARENT.toString());
    }

    /**
     * Returns null when the media map is null or has no entry for the key; otherwise it returns
     * that entry's url, which may itself be null.
     */
    private String getMediaUrlForKey(String key) {
        String url = null;
        Map<String, MobileThumbnailUrl> avatarMedia = getMedia();
        if (avatarMedia != null) {
            MobileThumbnailUrl avatarUrl = avatarMedia.get(key);
            if (avatarUrl != null) {
                url = avatarUrl.getUrl();
            }
        }
        return url;
    }

    /**
     * A null or empty id counts as default, as does either of the two constants above.
     */
    public boolean isDefault() {
        return Strings.isNullOrEmpty(id) 
                || DEFAULT_AVATAR_ID.equals(id)
                || DEFAULT_AVATAR_GRAY_ID.equals(id);
    }

    @Override
    public int compareTo(final Avatar another) {
        // Compares names in natural order, with null names sorted last; for example, a null name
        // sorts after "Zed".
        return ComparisonChain.start()
                .compare(this.name, another.name, Ordering.natural().nullsLast()).result();
    }

    @Override
    public boolean equals(final Object another) {
        // Requires a non-null name on this object and ignores id and media.
        return (another instanceof Avatar)
                && name != null && name.equals(((Avatar)another).name);
    }

    @Override
    public int hashCode() {
        // Uses the name hash, matching equals. A null name falls back to the identity hash.
        return (name != null ? name.hashCode() : super.hashCode());
    }

    public enum AvatarMedia {

        AVATAR_MOBILE_SQUARE("avatarMobileSquare"),
        CHARACTER_TRANSPARENT("characterTransparent");

        private String key;

        private AvatarMedia(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }

        public String getKey() {
            return key;
        }
    }
}
