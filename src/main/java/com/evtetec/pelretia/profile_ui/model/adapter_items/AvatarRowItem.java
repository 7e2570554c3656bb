/*
 * Mutable list item for the profile header row: the user's name, its accessibility text, and the
 * avatar's image URL and name. Plain setters fill these values. getViewType gives every instance
 * the same avatar-and-name view type, so a list can choose this row's layout from it.
 */
package com.evtetec.pelretia.profile_ui.model.adapter_items;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.profile_ui.utils.RecyclerViewConstants;

/**
 * Row with the user's avatar, name and the "Change character" label. Fields start null and are
 * filled in as the profile loads.
 */
public class AvatarRowItem implements RecyclerViewType {

    private String userFullName;
    private String userFullNameContentDescription;
    private String avatarURL;
    private String avatarName;
    /**
     * Constant true with no setter, so every row of this kind offers the change-character action.
     */
    private final boolean showChangeCharacterCTA = true;

    public String getUserFullName() {
        return userFullName;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public String getUserFullNameContentDescription() {
        return userFullNameContentDescription;
    }

    public void setUserFullNameContentDescription(String userFullNameContentDescription) {
        this.userFullNameContentDescription = userFullNameContentDescription;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public String getAvatarName() {
        return avatarName;
    }

    public void setAvatarName(String avatarName) {
        this.avatarName = avatarName;
    }

    public boolean isShowChangeCharacterCTA() {
        return showChangeCharacterCTA;
    }

    @Override
    public int getViewType() {
        // Fixed for the class. Each instance reports the same type.
        return RecyclerViewConstants.VIEW_PROFILE_AVATAR_AND_NAME_TYPE;
    }
}
