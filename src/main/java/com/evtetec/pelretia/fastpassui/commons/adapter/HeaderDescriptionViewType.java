/*
 * Supplies the title and description string resources shown by a header row.
 */
package com.evtetec.pelretia.fastpassui.commons.adapter;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

public interface HeaderDescriptionViewType extends RecyclerViewType {

    int getTitleResourceId();

    int getDescriptionResourceId();
}
