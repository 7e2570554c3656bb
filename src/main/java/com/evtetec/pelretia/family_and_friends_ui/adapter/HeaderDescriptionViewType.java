package com.evtetec.pelretia.family_and_friends_ui.adapter;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

/**
 * Interface for the types shown in HeaderDescriptionAdapter
 */
public interface HeaderDescriptionViewType extends RecyclerViewType {
    /**
     * Return -1 to hide the title.
     */
    int getTitleResourceId();
    /**
     * Return -1 to hide the description.
     */
    int getDescriptionResourceId();
}
