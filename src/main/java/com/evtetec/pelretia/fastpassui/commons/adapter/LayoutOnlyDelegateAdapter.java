/*
 * Supplies a RecyclerView delegate whose rows are one fixed layout. Each view holder inflates the
 * layout resource given to the constructor, and binding does nothing, so every item of this view
 * type shows the same static content.
 */
package com.evtetec.pelretia.fastpassui.commons.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

public class LayoutOnlyDelegateAdapter implements 
        DelegateAdapter<LayoutOnlyDelegateAdapter.LayoutOnlyViewHolder, RecyclerViewType> {

    private final int layoutId;

    public LayoutOnlyDelegateAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public LayoutOnlyViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LayoutOnlyViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(LayoutOnlyViewHolder holder, RecyclerViewType item) {
        // The layout is static, nothing to bind.
    }

    public class LayoutOnlyViewHolder extends RecyclerView.ViewHolder {

        public LayoutOnlyViewHolder(ViewGroup parent) {
            // Passing false for attachToRoot leaves attaching the row to the RecyclerView. The
            // inner holder reads layoutId from its enclosing adapter instance.
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        }
    }
}
