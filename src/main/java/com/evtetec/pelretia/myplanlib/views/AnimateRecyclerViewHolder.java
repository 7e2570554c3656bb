/*
 * Abstract RecyclerView ViewHolder that adds one boolean animate flag, false until setAnimate
 * changes it and readable through isAnimate.
 */
package com.evtetec.pelretia.myplanlib.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AnimateRecyclerViewHolder extends RecyclerView.ViewHolder {
    
    private boolean animate;

    public AnimateRecyclerViewHolder(View itemView) {
        super(itemView);
    }
    
    public boolean isAnimate() {
        return animate;
    }
    
    public void setAnimate(boolean animate) {
        this.animate = animate;
    }
}
