/*
 * Paints the whole container view of a row with one fixed color. The layout defaults to
 * fp_background_color_layout, but any layout can be passed in as long as it contains
 * fp_background_color_container. The holder inflates the layout, and binding only sets the
 * background, so the bound view type's contents are ignored.
 */
package com.evtetec.pelretia.fastpassui.commons.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.fastpassui.R;

/**
 * DelegateAdapter implementation that does nothing more that backgrounding the viewholder container with a certain
 * color.
 */
public class BackgroundColorAdapter implements DelegateAdapter<BackgroundColorAdapter.BackgroundColorViewHolder, RecyclerViewType> {

    protected final int color;
    /**
     * This default is kept unless the two-argument constructor replaces it.
     */
    private int layoutResource = R.layout.fp_background_color_layout;

    public BackgroundColorAdapter(int color) {
        this.color = color;
    }

    public BackgroundColorAdapter(int color, int layoutResource) {
        this.color = color;
        this.layoutResource = layoutResource;
    }

    @Override
    public BackgroundColorViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BackgroundColorViewHolder(parent, layoutResource);
    }


    @Override
    public void onBindViewHolder(BackgroundColorViewHolder holder, RecyclerViewType viewType) {
        holder.container.setBackgroundColor(color);
    }

    /**
     * Each call creates a new anonymous instance, but every instance reports the same type id,
     * 10043.
     */
    public static RecyclerViewType getViewType(){
        return new RecyclerViewType(){

            @Override
            public int getViewType() {
                return 10043;
            }
        };
    }

    public class BackgroundColorViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after the super constructor has inflated the layout, so itemView
         * is already set when this lookup runs. A layout without this id leaves the field null.
         */
        private final View container = itemView.findViewById(R.id.fp_background_color_container);

        public BackgroundColorViewHolder(ViewGroup parent, int layoutResource) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutResource, parent, false));
        }
    }
}
