package com.evtetec.pelretia.harmony_ui.create_party.listener;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

/***
 * Indicates that this type is a description type with title and description resources
 */
public interface HeaderDescriptionViewType extends RecyclerViewType {

    /**
     * Both return resource ids, not text; resolve them through Resources before display.
     */
    int getTitleResourceId();

    int getDescriptionResourceId();
}
