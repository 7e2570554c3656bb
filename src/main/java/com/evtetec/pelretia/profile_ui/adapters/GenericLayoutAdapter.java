/*
 * Inflates a layout chosen at construction and binds no data, for rows whose content is entirely
 * static.
 */
package com.evtetec.pelretia.profile_ui.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

public class GenericLayoutAdapter implements DelegateAdapter<GenericLayoutAdapter.GenericLayoutViewHolder, RecyclerViewType> {

    private final int layoutId;

    public GenericLayoutAdapter(final int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public GenericLayoutViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new GenericLayoutViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final GenericLayoutViewHolder holder, final RecyclerViewType item) {
        // Does nothing, just a generic way to inflate the views
    }

    /**
     * Inner class, so the holder reads the outer adapter's layoutId when inflating. Binding does
     * nothing, so the layout shows exactly as inflated.
     */
    public class GenericLayoutViewHolder extends RecyclerView.ViewHolder {
        public GenericLayoutViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        }
    }
}
