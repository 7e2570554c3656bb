package com.evtetec.pelretia.commons.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Interface defining additional methods to support accessibility
 */

public interface AccessibilityDelegateAdapter<VH extends RecyclerView.ViewHolder, T extends RecyclerViewType> {

    /**
     * Bind accessibility infos to the holder of a particular view type
     * @param holder ViewHolder
     * @param item RecyclerViewType item
     */
    void onBindViewHolderAccessibility(VH holder, T item);
}
