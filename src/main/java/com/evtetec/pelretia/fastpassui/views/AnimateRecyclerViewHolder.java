package com.evtetec.pelretia.fastpassui.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder that carries a flag telling whether it should be animated.
 */
public abstract class AnimateRecyclerViewHolder extends RecyclerView.ViewHolder {
    /**
     * This stays false until setAnimate is called. The holder only stores the flag and acts on
     * nothing itself.
     */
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
