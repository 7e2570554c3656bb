/*
 * Inflates a caller-chosen layout and forces each bound item to a fixed width. Both values are set
 * in the constructor. The item's content is not touched.
 */
package com.evtetec.pelretia.fastpassui.commons.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

public class CustomTimeDelegateAdapter implements DelegateAdapter<CustomTimeDelegateAdapter.TimeEmptyViewHolder, RecyclerViewType> {

    private final int itemWidth;
    private final int layoutResId;

    public CustomTimeDelegateAdapter(int itemWidth, int layoutResId) {
        this.itemWidth = itemWidth;
        this.layoutResId = layoutResId;
    }

    @Override
    public TimeEmptyViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TimeEmptyViewHolder(parent);
    }


    @Override
    public void onBindViewHolder(TimeEmptyViewHolder holder, RecyclerViewType viewType) {
       // The layout params exist because inflate was given the parent. Changing their width alone
       // does not resize the view, so requestLayout applies it.
       holder.itemView.getLayoutParams().width = itemWidth;
        holder.itemView.requestLayout();
    }

    public class TimeEmptyViewHolder extends RecyclerView.ViewHolder {

        public TimeEmptyViewHolder(ViewGroup parent) {
            // The inner class reads the outer adapter's layoutResId, so each holder is tied to the
            // adapter that created it.
            super(LayoutInflater.from(parent.getContext())
                    .inflate(layoutResId, parent, false));
        }
    }
}
