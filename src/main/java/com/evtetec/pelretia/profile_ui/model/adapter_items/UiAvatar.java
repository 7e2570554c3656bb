/*
 * Selectable avatar entry for a list. Its id, name and image URL are fixed at construction. The
 * checked flag is its only mutable state and changes only through setChecked.
 */
package com.evtetec.pelretia.profile_ui.model.adapter_items;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.profile_ui.utils.RecyclerViewConstants;

/**
 * Avatar as the avatar selector shows it: id, name and image URL, plus whether it is the one
 * picked.
 */
public class UiAvatar implements RecyclerViewType {

    private final String id;
    private final String name;
    private final String imageAvatar;
    /**
     * Starts false. The class does not enforce that only one avatar in a list is checked; whoever
     * holds the list must clear the others.
     */
    private boolean checked;

    public UiAvatar(String id, String name, String imageAvatar) {
        this.id = id;
        this.name = name;
        this.imageAvatar = imageAvatar;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageAvatar() {
        return imageAvatar;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getViewType() {
        // Same view type for every avatar entry.
        return RecyclerViewConstants.VIEW_AVATAR_SELECTOR_TYPE;
    }
}
