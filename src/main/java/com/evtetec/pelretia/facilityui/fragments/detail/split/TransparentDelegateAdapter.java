/*
 * Supplies the empty spacer row for the split list. Each holder inflates the transparent item
 * layout and overrides its height with the value given at construction, which SplitAdapter sets to
 * the screen height. Binding does nothing, as the row shows no data.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.split;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.facilityui.R;

public class TransparentDelegateAdapter
        implements DelegateAdapter<TransparentDelegateAdapter.TransparentViewHolder, RecyclerViewType> {

    private final int transparentHeight;

    public TransparentDelegateAdapter(int transparentHeight) {
        this.transparentHeight = transparentHeight;
    }

    @Override
    public TransparentViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TransparentViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(TransparentViewHolder holder, RecyclerViewType item) {

    }

    /**
     * An inner class rather than static, so each holder reads the enclosing adapter's height.
     */
    public class TransparentViewHolder extends RecyclerView.ViewHolder {

        public TransparentViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_transparent, parent, false));
            // Inflating against the parent gives the view layout params, whose height is replaced
            // here.
            itemView.getLayoutParams().height = transparentHeight;
        }
    }
}
