/*
 * Wraps a list of avatars read from an "entries" field and returns filtered copies of it. filter
 * copies the avatars that pass a predicate into a new list, and the public filters skip null
 * avatars. filterByAvatarMediaAsMap instead keys its matches by avatar id.
 */
package com.evtetec.pelretia.facility.model;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AvatarEntries {

    /**
     * This field is public and is reassigned by the constructor, so it may hold null; filter and
     * the map filter both check for that.
     */
    @SerializedName("entries")
    public List<Avatar> avatars = Collections.emptyList();

    public AvatarEntries(List<Avatar> avatars) {
        this.avatars = avatars;
    }

    public List<Avatar> getEntries() {
        return avatars;
    }

    private List<Avatar> filter(Predicate<Avatar> predicate) {
        if (avatars == null) {
            return Lists.newArrayList();
        }
        // Collections2.filter returns a live view, so the result is copied into a new ArrayList
        // that later changes to avatars cannot affect.
        return Lists.newArrayList(Collections2.filter(avatars, predicate));
    }

    public List<Avatar> filterDefaultEmptyAvatars() {
        return filter(new Predicate<Avatar>() {
            @Override public boolean apply(Avatar avatar) {
                return avatar != null && !avatar.isDefault();
            }
        });
    }

    public List<Avatar> filterByAvatarMedia(final String mediaFilter) {
        return filter(new Predicate<Avatar>() {
            @Override public boolean apply(Avatar avatar) {
                return avatar != null && avatar.getMedia() != null
                        && avatar.getMedia().keySet().contains(mediaFilter);
            }
        });
    }

    /**
     * Avatars with the same id collapse to the last one seen; for example, two avatars with id "a"
     * that both have the key leave one map entry.
     */
    public Map<String, Avatar> filterByAvatarMediaAsMap(final String mediaFilter) {
        Map<String, Avatar> uniqueAvatars = Maps.newHashMap();
        if (avatars != null && !avatars.isEmpty()) {
            for (Avatar avatar : avatars) {
                if (avatar != null && avatar.getMedia() != null) {
                    for (Map.Entry<String, MobileThumbnailUrl> entry : avatar.getMedia().entrySet()) {
                        if (entry.getKey().equals(mediaFilter)) {
                            uniqueAvatars.put(avatar.getId(), avatar);
                        }
                    }
                }
            }
        }
        return uniqueAvatars;
    }
}
