/*
 * Represents a selectable avatar identified by id, with its media stored in a map under string
 * keys. Identity, ordering and hashing all use only the id. URL lookups go through
 * getMediaUrlForKey using the keys defined in AvatarMedia.
 */
package com.evtetec.pelretia.service.model;

import com.google.common.base.Strings;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import java.io.Serializable;
import java.util.Map;

/**
 * Represents an avatar available for the account owner.
 */
public class Avatar implements Serializable, Comparable<Avatar> {

    private static final long serialVersionUID = 1L;

    public static final String DEFAULT_AVATAR_ID = "15655408";
    public static final String DEFAULT_AVATAR_GRAY_ID = "16818308";

    public enum AvatarMedia {

        /**
         * toString returns the key, so the two image getters look up "avatarMobileSquare" and
         * "characterTransparent" in the media map.
         */
        AVATAR_MOBILE_SQUARE("avatarMobileSquare"), CHARACTER_TRANSPARENT("characterTransparent");

        private String key;

        AvatarMedia(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return this.key;
        }

        public String getKey() {
            return this.key;
        }
    }

    private String id;
    private String name;
    private Map<String, Media> media;

    public Avatar() {

    }

    public Avatar(String id, String name, Map<String, Media> media) {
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

    public Map<String, Media> getMedia() {
        return this.media;
    }

    public String getImageAvatar() {
        return getMediaUrlForKey(AvatarMedia.AVATAR_MOBILE_SQUARE.toString());
    }

    public String getImageOverlay() {
        return getMediaUrlForKey(AvatarMedia.CHARACTER_TRANSPARENT.toString());
    }

    /**
     * Returns null when the media map is null or has no entry for the key.
     */
    public String getMediaUrlForKey(String key) {
        Map<String, Media> mediaMap = getMedia();

        if (mediaMap != null) {
            Media mediaObj = mediaMap.get(key);

            if (mediaObj != null) {
                return mediaObj.getUrl();
            }
        }
        return null;
    }

    public boolean isDefault() {
        // An avatar counts as default when it has no id or its id is one of the two constants.
        return Strings.isNullOrEmpty(id) || DEFAULT_AVATAR_ID.equals(id) || DEFAULT_AVATAR_GRAY_ID.equals(id);
    }

    @Override
    public int compareTo(Avatar that) {
        // Orders by id with null ids after all others; two null ids compare as equal, which
        // matches equals.
        return ComparisonChain.start().compare(this.id, that.id, Ordering.<String> natural().nullsLast()).result();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object == null || getClass() != object.getClass()) {
            return false;
        } else {

            Avatar that = (Avatar) object;

            return this.id == null ? that.id == null : this.id.equals(that.id);
        }
    }

    @Override
    public int hashCode() {
        // Uses the id alone, matching equals; a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
