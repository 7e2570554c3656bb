package com.evtetec.pelretia.profile_ui.model;

import com.evtetec.pelretia.profile_ui.model.adapter_items.UiAvatar;

import java.util.List;

/**
 * Orders the avatars offered to the user.
 */
public interface AvatarSorter {

    /**
     * Returns the avatars in display order, as a new list.
     */
    List<UiAvatar> sort(List<UiAvatar> uiAvatars);
}
