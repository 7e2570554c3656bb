package com.evtetec.pelretia.service.model;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Model relative to the response of Avatar Service methods.
 * 
 * Provides filter methods that return Lists or Maps of Avatars.
 * 
 */
public class AvatarEntries {

    /**
     * The response may fill either "entries" or "results". A non-empty entries list takes
     * precedence over avatars.
     */
    public List<Avatar> entries;

    @SerializedName("results")
    public List<Avatar> avatars;

    public AvatarEntries() {
        entries = Collections.emptyList();
        avatars = Collections.emptyList();
    }

    public AvatarEntries(List<Avatar> avatars) {
        entries = Collections.emptyList();
        this.avatars = avatars;
    }

    /**
     * Side effect: a non-empty entries list replaces avatars, so later calls that read avatars
     * directly see entries too.
     */
    public List<Avatar> getEntries() {
        if (!entries.isEmpty()) {
            avatars = entries;
        }
        return avatars;
    }

    /**
     * Filter the list of Avatars with the given predicate.
     * 
     */
    private List<Avatar> filter(Predicate<Avatar> predicate) {
        // Always returns a new modifiable list. The filtered view is copied so it no longer tracks
        // the source list.
        if (avatars.isEmpty() && entries.isEmpty()) {
            return Lists.newArrayList();
        }

        if (!entries.isEmpty()) {
            avatars = entries;
        }
        return Lists.newArrayList(Collections2.filter(avatars, predicate));
    }

    /**
     * Filter the default Avatar setted by the system
     * 
     * @return the list of Avatar without the default avatars
     */
    public List<Avatar> filterDefaultEmptyAvatars() {

        return filter(new Predicate<Avatar>() {
            @Override
            public boolean apply(Avatar input) {

                return input != null && !input.isDefault();
            }
        });
    }

    /**
     * Filter avatars by media key at first position on media map.
     * 
     * @param mediaFilter
     *            the media key to filter
     * @return the list of Avatar whose first media key matches
     */
    public List<Avatar> filterByAvatarMedia(final String mediaFilter) {

        return filter(new Predicate<Avatar>() {

            @Override
            public boolean apply(Avatar input) {
                // Looks only at the first key in the media map's iteration order. An avatar whose
                // later keys match is excluded, and an empty map gives false.
                if (input != null && input.getMedia() != null) {
                    for (Map.Entry<String, Media> media : input.getMedia().entrySet()) {
                        return media.getKey().equals(mediaFilter);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Filter avatars having the given media key, as a map keyed by
     * the avatar id
     * 
     * @param mediaKey
     *            the media key to filter
     * @return the map of Avatar with the given media
     */
    public Map<String, Avatar> filterByAvatarMediaAsMap(final String mediaKey) {
        // getEntries lets a non-empty entries list replace avatars, as in the other filter
        // methods. Avatars sharing an id overwrite each other, and the last one is kept.
        Map<String, Avatar> avatarMap = Maps.newHashMap();

        if (getEntries() != null && !avatars.isEmpty()) {

            for (Avatar avatar : avatars) {

                if (avatar != null && avatar.getMedia() != null) {

                    // Any matching key counts here, unlike filterByAvatarMedia, which checks only
                    // the first.
                    for (Map.Entry<String, Media> media : avatar.getMedia().entrySet()) {

                        if (media.getKey().equals(mediaKey)) {

                            avatarMap.put(avatar.getId(), avatar);
                        }
                    }
                }
            }
        }
        return avatarMap;
    }

}
