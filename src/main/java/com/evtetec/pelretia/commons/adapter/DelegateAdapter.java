package com.evtetec.pelretia.commons.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract delegate that accommodates for different view types for a given position in a recycler view.
 */

public interface DelegateAdapter<VH extends RecyclerView.ViewHolder, T extends RecyclerViewType> {
    /**
     * Called only when a new holder is needed; item data is bound separately in onBindViewHolder.
     */
    VH onCreateViewHolder(ViewGroup parent);
    void onBindViewHolder(VH holder, T item);
}
